/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so Retrofit builds the request for
 * each method from its annotations and parameters. Most methods send a form-encoded POST. When a
 * method takes several @FieldMap maps and @Field values, Retrofit encodes all their entries into
 * one body, so callers can pass a shared common-parameter map beside the request-specific fields.
 * Methods with an @Url parameter post to whatever URL the caller passes; the others use a fixed
 * path resolved against the Retrofit base URL, and under standard URL resolution a path that
 * starts with "/" replaces the base URL's path instead of being appended to it. Methods returning
 * Call send nothing until the caller runs execute or enqueue, while Observable methods send their
 * request when subscribed, once for each subscription.
 */
package com.brarilin.te.common.http;

import com.brarilin.te.business.account.login.bean.NewIdentifyResultBean;
import com.brarilin.te.business.account.login.bean.OldIdentifyResultBean;
import com.brarilin.te.business.account.login.bean.UserResultBean;
import com.brarilin.te.business.callrecord.data.model.TranslatorEntity;
import com.brarilin.te.business.collection.data.model.ChatEntity;
import com.brarilin.te.business.discovery.data.model.ArticleEntity;
import com.brarilin.te.business.discovery.data.model.CommenedTranslatorInfoResultBean;
import com.brarilin.te.business.discovery.data.model.DiscoveryEntity;
import com.brarilin.te.business.im.bean.CallBillingResultBean;
import com.brarilin.te.business.im.bean.CollectTranslatorResultBean;
import com.brarilin.te.business.im.bean.FristContentRestultBean;
import com.brarilin.te.business.im.bean.HangCallResult;
import com.brarilin.te.business.im.bean.PackageListResultBean;
import com.brarilin.te.business.im.bean.QueryMyCoinResultBean;
import com.brarilin.te.business.im.bean.ShareImMessageResultBean;
import com.brarilin.te.business.im.bean.TranslatorOnlineStatusResultBean;
import com.brarilin.te.business.interpreter.bean.VolunteerBean;
import com.brarilin.te.business.main.bean.CommendedTranslatorResultBean;
import com.brarilin.te.business.main.bean.GoodsOrderIdResultBean;
import com.brarilin.te.business.main.bean.MainFgArticleListResultBean;
import com.brarilin.te.business.main.bean.NewUserStatiscticsReslutBean;
import com.brarilin.te.business.mypackage.data.model.DrivingEntity;
import com.brarilin.te.business.mypackage.data.model.DrivingItemInfo;
import com.brarilin.te.business.mypackage.data.model.InsuranceEntity;
import com.brarilin.te.business.mypackage.data.model.InsuranceItemInfo;
import com.brarilin.te.business.mypackage.data.model.TravelEntity;
import com.brarilin.te.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.te.business.shake.bean.ReceivePrizeResultBean;
import com.brarilin.te.business.shake.bean.ShakeGiftResultBean;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.ServiceConfigBean.ServiceConfigResultBean;
import com.brarilin.te.common.bean.ADContentResultBean;
import com.brarilin.te.common.bean.AliLocalBean;
import com.brarilin.te.common.bean.AliPayBean;
import com.brarilin.te.common.bean.CheckUpdataApkReusltBean;
import com.brarilin.te.common.bean.LanguageAbleResultBean;
import com.brarilin.te.common.bean.LanguageList;
import com.brarilin.te.common.bean.OrderCouponResultBean;
import com.brarilin.te.common.bean.PayPalBean;
import com.brarilin.te.common.bean.PushRecommendAritcalReusltBean;
import com.brarilin.te.common.bean.QiNiuToken;
import com.brarilin.te.common.bean.TextBelongLanguageResult;
import com.brarilin.te.common.bean.TextMachineResultBean;
import com.brarilin.te.common.bean.WXPayBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Des    :Te翻译业务接口
 */

public interface TeServiceApi {

    /**
     * 注册账号
     *
     * @param commParams
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/old/account/register")
    Call<UserResultBean> registerAccount(@FieldMap Map<String, String> commParams,
                                         @FieldMap Map<String, String> params);


    /**
     * 查找账号
     *
     * @param commParams
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/old/account/findPassword")
    Call<UserResultBean> findAccount(@FieldMap Map<String, String> commParams,
                                     @FieldMap Map<String, String> params);

    /**
     * 服务器ping通检查
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/app/ping")
    Call<BaseHttpResultBean> pingService(@FieldMap Map<String, String> params);


    /**
     * 服务器ping通结果集
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/app/addPing")
    Observable<BaseHttpResultBean> putPingData(@FieldMap Map<String, String> params);


    //===============通用请求===============//

    /**
     * 新获取url的本地信息
     *
     * @param url
     * @return
     */
    @GET
    Observable<AliLocalBean> getLocalFromAli(@Url String url);

    /**
     * 获取七牛Token
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<QiNiuToken> getQiNiuToken(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 获取转换语种列表
     *
     * @return
     */
    @POST("v6/teLanguageZh/getTeLanguageZhList")
    Observable<LanguageList> getLanguages();

    /**
     * 服务配置接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/cfg/getConfig")
    Observable<ServiceConfigResultBean> getServiceConfig(@FieldMap Map<String, String> params);

    //===============用户中心===============//

    /**
     * 用户统计数据
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<UserStaticsEntity> getUserStatics(@Url String url, @FieldMap Map<String, String> params);


    //===============登录注册===============//
    /**
     * 用户登录
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<UserResultBean> userLogin(@Url String url, @FieldMap Map<String, String> params);


    /**
     * 发送验证码
     *
     * @param url
     * @param params
     * @param phone
     * @param email
     * @param imageCode
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<NewIdentifyResultBean> getIdentify(@Url String url,
                                                  @FieldMap Map<String, String> params,
                                                  @Field("phone") String phone,
                                                  @Field("email") String email,
                                                  @Field("imageCode") String imageCode,
                                                  @Field("type") String type
    );


    /**
     * 根据手机号等发送验证码（不带图片验证）
     *
     * @param commParams
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/account/identifyingCode/send/noImage")
    Call<OldIdentifyResultBean> oldGetIdentify(@FieldMap Map<String, String> commParams,
                                               @FieldMap Map<String, String> params);


    /**
     * 根据手机号等发送验证码（不带图片验证）
     *
     * @param commParams
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/account/identifyingCode/send/noImage")
    Call<NewIdentifyResultBean> newGetIdentify(@FieldMap Map<String, String> commParams,
                                               @FieldMap Map<String, String> params);

    /**
     * 修改密码
     *
     * @param url
     * @param params
     * @param phone
     * @param identifyingCode
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> modPwd(@Url String url,
                                          @FieldMap Map<String, String> params,
                                          @Field("phone") String phone,
                                          @Field("identifyingCode") String identifyingCode,
                                          @Field("password") String password
    );

    //===============个人中心===============//
    //===============base===================//

    /**
     * 信息反馈 {content:"", contact:""}
     *
     * @param url
     * @param commonParams
     * @param content
     * @param contact
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> addFeedback(@Url String url,
                                               @FieldMap Map<String, String> commonParams,
                                               @Field("content") String content,
                                               @Field("contact") String contact
    );


    /**
     * 修改用户其他信息
     *
     * @param url
     * @param params  others
     * @param imgUrl  头像url
     * @param mark    nickName
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> modUserInfo(@Url String url,
                                               @FieldMap Map<String, String> params,
                                               @Field("imageUrl") String imgUrl,
                                               @Field("nickName") String mark
    );

    /**
     * 绑定手机
     *
     * @param url
     * @param params
     * @param phone
     * @param code
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> bindPhone(@Url String url,
                                             @FieldMap Map<String, String> params,
                                             @Field("phone") String phone,
                                             @Field("identifyingCode") String code,
                                             @Field("password") String pwd
    );

    /**
     * 绑定邮箱
     *
     * @param url
     * @param params
     * @param mail
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> bindMail(@Url String url,
                                            @FieldMap Map<String, String> params,
                                            @Field("email") String mail,
                                            @Field("identifyingCode") String code
    );

    /**
     * 电子保单/巴比币申领表单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("")
    Observable<BaseHttpResultBean> getHistoricalForm(@FieldMap Map<String, String> params);

    /**
     * 增加分享次数
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/activity/addCount")
    Observable<BaseHttpResultBean> getAddShareSuccess(@FieldMap Map<String, String> params);

    /**
     * 分享巴比币
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/userCoinShare/share")
    Observable<BaseHttpResultBean> shareBabi(@FieldMap Map<String, String> params);


    /**
     * 巴比币申领成功
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("")
    Observable<BaseHttpResultBean> getItemSelection(@FieldMap Map<String, String> params);


    /**
     * 获取用户列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("")
    Observable<BaseHttpResultBean> getMorelan(@FieldMap Map<String, String> params);


    /**
     * 获取点击跳转用户列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("")
    Observable<BaseHttpResultBean> getMainMorelan(@FieldMap Map<String, String> params);

    /**
     * 检查最新版本
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/app/checkVersion")
    Observable<CheckUpdataApkReusltBean> getApkUpdataData(@FieldMap Map<String, String> params);


    /**
     * 判断语言是否可用
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/teLanguage/getTeLanguageList")
    Observable<LanguageAbleResultBean> getLanguageAble(@FieldMap Map<String, String> params);

    //===============套餐支付===============//

    /**
     * 根据商品编码获取对应的订单id
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/order/createOrder")
    Observable<GoodsOrderIdResultBean> getGoodsOrderId(@FieldMap Map<String, String> params);


    /**
     * paypal支付
     *
     * @param commParams
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/paypal/pay")
    Call<BaseHttpResultBean> paypalPayResult(@FieldMap Map<String, String> commParams, @FieldMap Map<String, String> params);


    //===============券===============//

    /**
     * 获取所有订单优惠券
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/orderCoupon/getAllOrderCoupon")
    Observable<OrderCouponResultBean> getOrderCoupon(@FieldMap Map<String, String> params);

    /**
     * 获取套餐列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/goods/getAllGoodsList")
    Observable<PackageListResultBean> getPackageList(@FieldMap Map<String, String> params);


    //===============活动===============//

    /**
     * 摇一摇抽奖
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/lottery/shake")
    Call<ShakeGiftResultBean> shakeGift(@FieldMap Map<String, String> params);


    /**
     * 摇一摇领取奖励
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/lottery/shakeReceive")
    Call<ReceivePrizeResultBean> ShakeReceivePrize(@FieldMap Map<String, String> params);


    /**
     * 获取所有广告活动
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/activity/getAllContent")
    Observable<ADContentResultBean> getADContent(@FieldMap Map<String, String> params);


    /**
     * 增加抽奖次数
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/lottery/wheelOneMore")
    Observable<BaseHttpResultBean> addShakeTime(@FieldMap Map<String, String> params);

    //===============翻译官测试===============//

    /**
     * 根据应用集和翻译官id来获取对应的数据
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/translator/getIndexTrIds")
    Observable<CommendedTranslatorResultBean> commendedTranslator(@FieldMap Map<String, String> params);

    /**
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v6/volunteers/queryAllVolunteers")
    Observable<VolunteerBean> getVolunteern(@FieldMap Map<String, String> params);

    //===============权益领取===============//

    /**
     * 商户提交提领
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> commitDriving(@Url String url,
                                                 @FieldMap Map<String, String> params,
                                                 @FieldMap Map<String, String> params2
    );

    /**
     * 驾驶接送服务列表
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<DrivingEntity> getDrivingList(@Url String url,
                                             @FieldMap Map<String, String> params,
                                             @Field("startCount") int startCount
    );


    /**
     * 接送服务商户物品信息
     *
     * @param url
     * @param params
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<DrivingItemInfo> getDrivingItemInfo(@Url String url,
                                                   @FieldMap Map<String, String> params,
                                                   @Field("id") String id
    );

    /**
     * 我的权益旅行服务列表
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<TravelEntity> getTravelList(@Url String url,
                                           @FieldMap Map<String, String> params,
                                           @Field("startCount") int startCount
    );


    /**
     * 我的保险服务列表
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<InsuranceEntity> getInsuranceList(@Url String url,
                                                 @FieldMap Map<String, String> params,
                                                 @Field("startCount") int startCount
    );

    /**
     * 保险服务商户信息
     *
     * @param url
     * @param params
     * @param packageId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<InsuranceItemInfo> getnsuranceItemInfo(@Url String url,
                                                      @FieldMap Map<String, String> params,
                                                      @Field("packageId") String packageId
    );

    //===============红包===============//

    /**
     * 获取红包
     *
     * @param url
     * @param params
     * @param flowId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<RedPacketEntity> getRedPacket(@Url String url,
                                             @FieldMap Map<String, String> params,
                                             @Field("flowId") String flowId
    );


    //===============回显记录===============//

    /**
     * 聊天列表
     *
     * @param url
     * @param params
     * @param startCount
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ChatEntity> getChatList(@Url String url,
                                       @FieldMap Map<String, String> params,
                                       @Field("startCount") String startCount
    );


    /**
     * 更新通话记录
     *
     * @param url
     * @param params
     * @param idString
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> updateCallRecords(@Url String url,
                                                     @FieldMap Map<String, String> params,
                                                     @Field("translatorIds") String idString
    );


    /**
     * 已拨打电话列表
     *
     * @param url
     * @param params
     * @param startCount
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<TranslatorEntity> getCallRecords(@Url String url,
                                                @FieldMap Map<String, String> params,
                                                @Field("startCount") int startCount
    );


    /**
     * 删除消息列表
     *
     * @param url
     * @param params
     * @param messageId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> cancelChatList(@Url String url,
                                                  @FieldMap Map<String, String> params,
                                                  @Field("messageId") String messageId
    );

    //===============我的收藏===============//

    /**
     * 阅读更多文章
     *
     * @param url
     * @param page
     * @param dest
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ArticleEntity> getArticles(@Url String url,
                                          @Field("page") String page,
                                          @Field("dest") String dest
    );

    @FormUrlEncoded
    @POST
    Observable<ArticleEntity> getArticles(@Url String url,
                                          @Field("page") String page
    );


    /**
     * 获取个人中心中我的关注接口
     *
     * @param url
     * @param params
     * @param startCount
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<com.brarilin.te.business.collection.data.model.TranslatorEntity> getCollectionTranslators(@Url String url,
                                                                                                     @FieldMap Map<String, String> params,
                                                                                                     @Field("createTime") String startCount
    );

    /**
     * 获取个人中心中我的收藏内容的接口
     *
     * @param url
     * @param params
     * @param startCount
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<com.brarilin.te.business.collection.data.model.ArticleEntity> getCollectionArticles(@Url String url,
                                                                                               @FieldMap Map<String, String> params,
                                                                                               @Field("page") int startCount
    );

    /**
     * 取消收藏的文章接口
     *
     * @param url
     * @param params
     * @param articleId     id
     * @param collectStatus
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> cancleCollectionArticles(@Url String url,
                                                            @FieldMap Map<String, String> params,
                                                            @Field("articleId") String articleId,
                                                            @Field("collectStatus") Boolean collectStatus
    );


    /**
     * 取消收藏的翻译官接口
     *
     * @param url
     * @param params
     * @param favoriteId id
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> cancleCollectionTranslators(@Url String url,
                                                               @FieldMap Map<String, String> params,
                                                               @Field("favoriteId") String favoriteId
    );


    //===============发现===============//

    /**
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<DiscoveryEntity> getDiscoveryData(@Url String url,
                                                 @FieldMap Map<String, String> params
    );

    /**
     * 分享文章透传后台接口
     *
     * @param url
     * @param params
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseHttpResultBean> inShareTimes(@Url String url,
                                                @FieldMap Map<String, String> params,
                                                @Field("articleId") String articleId
    );

    /**
     * 获取发现页推荐翻译官信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/translator/getCateTrIds")
    Observable<CommenedTranslatorInfoResultBean> getCommendedTranstor(@FieldMap HashMap<String, String> params);


    /**
     * 分享应用成功
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/shareApp/shareSuccess")
    Observable<BaseHttpResultBean> shareAppSuccess(@FieldMap Map<String, String> params);

    //===============翻译===============//

    /**
     * 获取个人中心收藏列表文章接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/cms/content/listArticleInFavPage")
    Observable<ArticleEntity> getRecommendArticals(@FieldMap Map<String, String> params);

    //===============信息===============//

    /**
     * 推荐文章接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/cms/content/getArticleToPush")
    Observable<PushRecommendAritcalReusltBean> getPushRecommendArticals(@FieldMap Map<String, String> params);


    /**
     * 获取首次咨询的内容
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/imBeforeCall/getContentList")
    Observable<FristContentRestultBean> questFirstContent(@FieldMap Map<String, String> params);

    /**
     * 保存首次咨询的内容
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/imBeforeCall/saveContent")
    Observable<BaseHttpResultBean> saveFirstContent(@FieldMap Map<String, String> params);

    //===============新版登录接口===============//

    /**
     * 获取用户统计数据
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/app/getUserStatistics")
    Observable<NewUserStatiscticsReslutBean> getNewUserStatistics(@FieldMap Map<String, String> params);

    //===============新版Im信息===============//

    /**
     * 翻译文本
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/v6/translator/translateText")
    Observable<TextMachineResultBean> machineTextTranslate(@FieldMap Map<String, String> params);


    /**
     * 判断是否是文本还是句子
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/im/textCount")
    Call<TextBelongLanguageResult> textBelongLanguage(@FieldMap Map<String, String> params);

    /**
     * 首页分享消息接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/favoriteChart/shareChart")
    Observable<ShareImMessageResultBean> shareImMessage(@FieldMap Map<String, String> params);


    /**
     * 首页分享消息通过聊天记录转发
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ShareImMessageResultBean> shareChat(@Url String url,
                                                   @FieldMap Map<String, String> params,
                                                   @Field("id") String articleId
    );

    /**
     * 获取文章列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("cms/api/discovery/callArticleList")
    Call<MainFgArticleListResultBean> getArticleList(@FieldMap Map<String, String> params);


    /**
     * 根据收藏记录返回结果
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/favoriteTr/checkFavorite")
    Observable<CollectTranslatorResultBean> checkCollectedTransaltor(@FieldMap Map<String, String> params);

    /**
     * 收藏消息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/favoriteChart/favoriteChart")
    Observable<BaseHttpResultBean> collectMessage(@FieldMap Map<String, String> params);

    /**
     * 收藏翻译官
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/favoriteTr/favoriteTranslator")
    Observable<BaseHttpResultBean> collectTransaltor(@FieldMap Map<String, String> params);


    //===============套餐支付相关===============//

    /**
     * 微信支付
     *
     * @param commParams
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/wxPay/startPay")
    Call<WXPayBean> startWXPay(@FieldMap Map<String, String> commParams, @FieldMap Map<String, String> params);


    /**
     * 微信支付成功
     *
     * @param commParams
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/wxPay/paySuccess")
    Call<BaseHttpResultBean> wxPayResult(@FieldMap Map<String, String> commParams, @FieldMap Map<String, String> params);

    /**
     * paypal支付
     *
     * @param commParams
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/paypal/toPay")
    Call<PayPalBean> startPaypalPay(@FieldMap Map<String, String> commParams, @FieldMap Map<String, String> params);


    /**
     * 支付宝支付
     *
     * @param commParams
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/alipay/startPay")
    Call<AliPayBean> startAliPay(@FieldMap Map<String, String> commParams, @FieldMap Map<String, String> params);


    /**
     * 支付宝支付结果回调
     *
     * @param commParams
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/alipay/callbackFromClient")
    Call<BaseHttpResultBean> aliPayResult(@FieldMap Map<String, String> commParams, @FieldMap Map<String, String> params);


    /***************************语音*************************/


    /**
     * 发送开始拨打电话
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/call/startCall")
    Observable<CallBillingResultBean> sartCall(@FieldMap Map<String, String> params);

    /**
     * 查看自己的币
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/call/queryMyTime")
    Observable<QueryMyCoinResultBean> queryMyCoin(@FieldMap Map<String, String> params);


    /**
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/call/billing")
    Observable<CallBillingResultBean> itemBilling(@FieldMap Map<String, String> params);

    /**
     * 挂断接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/call/stopCall")
    Observable<HangCallResult> teServiceHangeup(@FieldMap Map<String, String> params);


    /**
     * Posts the caller's map to v6/call/change and parses the reply into CallBillingResultBean,
     * the same type that sartCall and itemBilling return, so the caller can handle all three
     * replies with the same result handling. As with the other Observable methods, the request is
     * sent on subscribe and again on each new subscription.
     */
    @FormUrlEncoded
    @POST("v6/call/change")
    Observable<CallBillingResultBean> chageToVoice(@FieldMap Map<String, String> params);


    /**
     * 获取操间是否有翻译官在线接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v6/translator/getTranslatorState")
    Observable<TranslatorOnlineStatusResultBean> translatorOnlineStatus(@FieldMap Map<String, String> params);
}
