package com.brarilin.te.common.logic;

import java.util.Map;

/**
 * The result map Alipay's payV2 returns: resultStatus ("9000" paid, "8000" being confirmed, "6001"
 * cancelled, "6002" network error), result and memo.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves every field null, so callers must handle a null status and result.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
