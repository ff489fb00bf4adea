/*
 * Adds one translator status string, with a getter and setter, to the library BaseResult.
 */
package com.brarilin.te.police.http.resultbean;

import com.te.iol8.telibrary.http.result.BaseResult;

/**
 * 翻译状态查询结果
 */

public class TranslatorStatusResult extends BaseResult {

    private String translatorStatus;

    public String getTranslatorStatus() {
        return translatorStatus;
    }

    public void setTranslatorStatus(String translatorStatus) {
        this.translatorStatus = translatorStatus;
    }

    /**
     * Prints only translatorStatus; fields inherited from BaseResult are left out.
     */
    @Override
    public String toString() {
        return "TranslatorStatusResult{" +
                "translatorStatus='" + translatorStatus + '\'' +
                '}';
    }
}
