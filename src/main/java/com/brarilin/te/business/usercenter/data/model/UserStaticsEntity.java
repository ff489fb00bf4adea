/*
 * Holds one HTTP result: the fields inherited from BaseHttpResultBean plus a data object of
 * per-user counters, flags, coin values and id strings. Every value is reached through a plain
 * getter and setter pair with no checks or derived values. Any field that is never set keeps
 * Java's default of 0, false or null, so callers cannot tell a missing count from a real zero.
 * getData returns null until setData has been called.
 */
package com.brarilin.te.business.usercenter.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

public class UserStaticsEntity extends BaseHttpResultBean {

    private UserStaticsInfo data;

    public UserStaticsInfo getData() {
        return data;
    }

    public void setData(UserStaticsInfo data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, e.g.
     * entity.new UserStaticsInfo(); each instance keeps a reference to that outer object.
     */
    public class UserStaticsInfo {
        private int coinShareNum;//今日已分享次数
        private int callTimes;//拨打次数
        private int buyTimes;//购买次数
        private int shareTotalCoin;//邀请好友或者邀请老师奖励金币
        /**
         * Both share-coin values are stored side by side with no rule tying them; nothing here
         * checks that one stays below the other.
         */
        private int shareLimitCoin;//限制分享到的金币值
        private int shareMaxCoin;//最大分享到的金币值
        /**
         * textTime and time are bare ints whose unit is not fixed by this class.
         */
        private int textTime;
        /**
         * ordered and purchased are independent flags, alongside the buyTimes count, and nothing
         * here keeps them consistent with it.
         */
        private boolean ordered;
        private boolean purchased;
        private int coin;//金币数量
        private int time;
        private String coinTip;
        private int couponCount;

        private int userScore;
        /**
         * evalTrIds and favorTrIds are each kept as a single String; nothing in this class splits
         * or parses them.
         */
        private String evalTrIds;
        private String favorTrIds;

        public int getUserScore() {
            return userScore;
        }

        public void setUserScore(int userScore) {
            this.userScore = userScore;
        }

        public String getEvalTrIds() {
            return evalTrIds;
        }

        public void setEvalTrIds(String evalTrIds) {
            this.evalTrIds = evalTrIds;
        }

        public String getFavorTrIds() {
            return favorTrIds;
        }

        public void setFavorTrIds(String favorTrIds) {
            this.favorTrIds = favorTrIds;
        }

        public int getCoinShareNum() {
            return coinShareNum;
        }

        public void setCoinShareNum(int coinShareNum) {
            this.coinShareNum = coinShareNum;
        }

        public int getCallTimes() {
            return callTimes;
        }

        public void setCallTimes(int callTimes) {
            this.callTimes = callTimes;
        }

        public int getBuyTimes() {
            return buyTimes;
        }

        public void setBuyTimes(int buyTimes) {
            this.buyTimes = buyTimes;
        }

        public int getShareTotalCoin() {
            return shareTotalCoin;
        }

        public void setShareTotalCoin(int shareTotalCoin) {
            this.shareTotalCoin = shareTotalCoin;
        }

        public int getShareLimitCoin() {
            return shareLimitCoin;
        }

        public void setShareLimitCoin(int shareLimitCoin) {
            this.shareLimitCoin = shareLimitCoin;
        }

        public int getShareMaxCoin() {
            return shareMaxCoin;
        }

        public void setShareMaxCoin(int shareMaxCoin) {
            this.shareMaxCoin = shareMaxCoin;
        }

        public int getTextTime() {
            return textTime;
        }

        public void setTextTime(int textTime) {
            this.textTime = textTime;
        }

        public boolean isOrdered() {
            return ordered;
        }

        public void setOrdered(boolean ordered) {
            this.ordered = ordered;
        }

        public boolean isPurchased() {
            return purchased;
        }

        public void setPurchased(boolean purchased) {
            this.purchased = purchased;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getCoinTip() {
            return coinTip;
        }

        public void setCoinTip(String coinTip) {
            this.coinTip = coinTip;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }
    }
}
