/*
 * A bundle of share parameters: URL, title, text, icon, success page, point count, callback,
 * article id, share flag and coupon id. Every field is a public String that also has a getter and
 * a setter, so it can be read either directly or through the accessor, and any field not set stays
 * null. Values that look numeric, such as shareNum, are kept as text and must be parsed by whoever
 * reads them.
 */
package com.brarilin.te.common.bean;

public class CommonShareBean {
    public String callback;// 回调业务接口
    public String shareSuccessUrl;// share playload 显示的图片和文字
    public String shareUrl;// 分享显示的url
    public String shareTitle;// 分享显示的title
    public String sharePic;// 分享显示的图片url(ICON)
    /**
     * Held as a String rather than a number, so an empty or non-numeric value is stored here
     * without any error.
     */
    public String shareNum;// 分享点数
    public String shareText; //分享的文本
    public String articleId;//分享文章ID
    /**
     * A free-form flag; this class checks none of the values it may take.
     */
    public String formType;//分享标志
    public String purId;//优惠券ID

    public String getPurId() {
        return purId;
    }

    public void setPurId(String purId) {
        this.purId = purId;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareSuccessUrl() {
        return shareSuccessUrl;
    }

    public void setShareSuccessUrl(String shareSuccessUrl) {
        this.shareSuccessUrl = shareSuccessUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
}
