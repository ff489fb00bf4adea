/*
 * Read-only record of a country's id, Chinese and English names and flag, all strings behind
 * getters; with no setters, unfilled fields stay null.
 */
package com.brarilin.te.police.bean;

/**
 * A country of config/getCountryList.
 */
public class Country {
    private String countryId;
    private String countryChineseName;
    private String countryEnglishName;
    private String countryFlag;

    public String getCountryId() {
        return countryId;
    }

    public String getCountryChineseName() {
        return countryChineseName;
    }

    public String getCountryEnglishName() {
        return countryEnglishName;
    }

    public String getCountryFlag() {
        return countryFlag;
    }
}
