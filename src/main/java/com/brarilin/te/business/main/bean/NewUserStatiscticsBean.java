/*
 * Holds a single purchase-coin count from a response; as a primitive int it reads zero until it is
 * set.
 */
package com.brarilin.te.business.main.bean;

public class NewUserStatiscticsBean {

    private int purchaseCoin;

    public int getPurchaseCoin() {
        return purchaseCoin;
    }

    public void setPurchaseCoin(int purchaseCoin) {
        this.purchaseCoin = purchaseCoin;
    }
}
