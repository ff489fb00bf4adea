/*
 * Holds a header text, a language id and name, and a list of PoliceEventType, all readable through
 * getters only.
 */
package com.brarilin.te.police.http.resultbean;

import com.brarilin.te.police.bean.PoliceEventType;

import java.util.ArrayList;

public class PoliceItemsResult {

    private String topText;
    private String langId;
    private String langName;
    private ArrayList<PoliceEventType> list;

    public String getTopText() {
        return topText;
    }

    public String getLangId() {
        return langId;
    }

    public String getLangName() {
        return langName;
    }

    public ArrayList<PoliceEventType> getList() {
        return list;
    }

    /**
     * The list is printed through ArrayList.toString, which calls each element's own toString; a
     * null list prints as null.
     */
    @Override
    public String toString() {
        return "PoliceItemsResult{" +
                "topText='" + topText + '\'' +
                ", langId='" + langId + '\'' +
                ", langName='" + langName + '\'' +
                ", list=" + list +
                '}';
    }
}
