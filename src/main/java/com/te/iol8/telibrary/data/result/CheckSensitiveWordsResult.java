/*
 * data and its list are created with the object, so a new result starts with an empty word list
 * rather than null.
 */
package com.te.iol8.telibrary.data.result;

import com.te.iol8.telibrary.data.bean.SensitiveWord;

import java.util.ArrayList;

/**
 * Parsed reply of the sensitive-word check.
 */
public class CheckSensitiveWordsResult {
    public Data data = new Data();

    public static class Data {
        public String originalContents;
        public String messageId;
        public ArrayList<SensitiveWord> sensitiveWordsList = new ArrayList<>();
    }
}
