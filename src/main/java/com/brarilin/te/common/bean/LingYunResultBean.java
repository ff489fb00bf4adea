/*
 * Holds the header fields of a text-to-speech reply, all kept as strings. Unlike the read-only
 * beans, it has a setter for each field, so the code that reads the XML part fills it one field at
 * a time.
 */
package com.brarilin.te.common.bean;

/**
 * Header of a text-to-speech reply, read from its XML part.
 */
public class LingYunResultBean {
    private String resCode;
    private String resMessage;
    private String errorNo;
    private String result_token;
    /**
     * This length is a String, so a caller must parse it into a number before using it to size or
     * split the audio data, and must handle a null or non-numeric value.
     */
    private String data_Len;

    public String getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public String getErrorNo() {
        return errorNo;
    }

    public String getResult_token() {
        return result_token;
    }

    public String getData_Len() {
        return data_Len;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public void setErrorNo(String errorNo) {
        this.errorNo = errorNo;
    }

    public void setResult_token(String result_token) {
        this.result_token = result_token;
    }

    public void setData_Len(String data_Len) {
        this.data_Len = data_Len;
    }
}
