package com.brarilin.te.common.ServiceConfigBean;

/**
 * The first-purchase offer of the config (firstBuyAD / enFirstBuyAD): banner image and the offered package.
 */
public class FristBuyADBean {
    private String imageUrl;
    /**
     * The offered package; the banner image is kept apart in imageUrl.
     */
    private FristBuyData data;

    public String getImageUrl() {
        return imageUrl;
    }

    public FristBuyData getData() {
        return data;
    }

    /**
     * Package id, pay page, the minutes left at or below which the offer shows, coins, price and discount.
     */
    public static class FristBuyData {
        private String goodsId;
        private String payUrl;
        /**
         * The offer shows at or below this many minutes left; as an int, a missing value reads as
         * 0.
         */
        private int showLowerTimes;
        /**
         * Coin, price and discount are strings and need parsing before any arithmetic.
         */
        private String coin;
        private String money;
        private String discountMoney;

        public String getGoodsId() {
            return goodsId;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public int getShowLowerTimes() {
            return showLowerTimes;
        }

        public String getCoin() {
            return coin;
        }

        public String getMoney() {
            return money;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }
    }
}
