/*
 * Callback that receives a recommended-article bean on success; failure carries no details.
 */
package com.brarilin.te.common.inter;

import com.brarilin.te.common.bean.PushRecommendAritcalBean;

public interface PushRecommendArticalListener {
    void onSuccess(PushRecommendAritcalBean pushRecommendAritcal);

    void onFail();
}
