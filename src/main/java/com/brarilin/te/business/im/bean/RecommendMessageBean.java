/*
 * Pairs a recommendation type string with its data string. Both are set in the only constructor
 * and can be replaced later through the setters.
 */
package com.brarilin.te.business.im.bean;

/**
 * 显示推荐内容的相关实体类属性
 */

public class RecommendMessageBean {


    private String recommendMessageType;
    private String recommendData;

    /**
     * There is no no-argument constructor, so every instance starts with both values supplied by
     * the caller.
     */
    public RecommendMessageBean(String recommendMessageType, String recommendData) {
        this.recommendMessageType = recommendMessageType;
        this.recommendData = recommendData;
    }

    public String getRecommendMessageType() {
        return recommendMessageType;
    }

    public void setRecommendMessageType(String recommendMessageType) {
        this.recommendMessageType = recommendMessageType;
    }

    public String getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(String recommendData) {
        this.recommendData = recommendData;
    }
}
