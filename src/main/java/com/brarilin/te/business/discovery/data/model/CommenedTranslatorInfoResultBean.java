/*
 * Response wrapper that adds one CommenedTranslatorInfo payload to the shared BaseHttpResultBean
 * fields; data is null until set.
 */
package com.brarilin.te.business.discovery.data.model;

import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.bean.CommenedTranslatorInfo;

public class CommenedTranslatorInfoResultBean extends BaseHttpResultBean {

private CommenedTranslatorInfo data;

public CommenedTranslatorInfo getData() {
    return data;
}

public void setData(CommenedTranslatorInfo data) {
    this.data = data;
}


}
