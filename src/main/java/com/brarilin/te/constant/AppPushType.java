package com.brarilin.te.constant;

/**
 * Push categories; reordering changes ordinal() values, and renaming changes name(), for any code
 * that stores or compares them.
 */
public enum AppPushType {
    Register,//注册没购买
    FrisBuy,
    FristCall,
    RecommendArtical,//推荐文章
    Shake,//摇一摇
    Coupons,//优惠券到期
    Favorite,//收藏
    ReturnCoin,//金币返还
}
