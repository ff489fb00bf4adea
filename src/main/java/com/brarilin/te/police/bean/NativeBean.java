/*
 * Describes one selectable language with an identifier, an int flag icon id, a locale and pinyin
 * label and a country or region name. The constructor fills all four at once, the setters allow
 * later changes and toString formats them for logging.
 */
package com.brarilin.te.police.bean;

public class NativeBean {
    private String languageId;//语言ID
    private int imageId;//国旗图标
    private String local;//语言地区及拼音
    private String countryName;//国家地区名称

    /**
     * Takes the four values in field order. No argument is checked, so a null string is stored as
     * given and later prints as null in toString.
     */
    public NativeBean(String languageId, int imageId, String local, String countryName) {
        this.languageId = languageId;
        this.imageId = imageId;
        this.local = local;
        this.countryName = countryName;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    @Override
    public String toString() {
        return "NativeBean{" +
                "languageId='" + languageId + '\'' +
                ", imageId=" + imageId +
                ", local='" + local + '\'' +
                ", countryName='" + countryName + '\'' +
                '}';
    }
}
