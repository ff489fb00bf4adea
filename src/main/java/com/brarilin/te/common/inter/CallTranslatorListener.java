/*
 * Four outcome callbacks: success, failure, insufficient package, or an order already present.
 */
package com.brarilin.te.common.inter;

public interface CallTranslatorListener {
    void onSuccess();

    void onFail();

    void onPackageInsufficient();

    void onHasOrder();
}
