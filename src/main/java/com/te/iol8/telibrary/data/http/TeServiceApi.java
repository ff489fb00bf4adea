/*
 * Every method takes its endpoint through @Url, so a path such as APIConfig.HTTPURL_CALL resolves
 * against the Retrofit base URL and no path is fixed here. All methods except getCountryByIp are
 * form-encoded POSTs of the given map. getCountryByIp is a GET that appends ip as a query
 * parameter. Replies of call, reCall, hangCall, loginIol and getCountryByIp are parsed by Gson
 * into their beans, and the rest return the raw ResponseBody for the caller to read and close.
 */
package com.te.iol8.telibrary.data.http;

import com.te.iol8.telibrary.data.bean.CallEntity;
import com.te.iol8.telibrary.data.bean.HangCallEntity;
import com.te.iol8.telibrary.data.bean.IpEntity;
import com.te.iol8.telibrary.data.bean.TwilioTokenEntity;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The call service's endpoints; each takes its path (APIConfig.HTTPURL_*) and form parameters.
 */
public interface TeServiceApi {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> login(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getLanguageList(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<TwilioTokenEntity> loginIol(@Url String url, @FieldMap HashMap<String, String> params);

    /**
     * An absolute URL passed here replaces the base URL, so the lookup can reach a different host
     * than the call service.
     */
    @GET
    Call<IpEntity> getCountryByIp(@Url String url, @Query("ip") String ip);

    @FormUrlEncoded
    @POST
    Call<CallEntity> call(@Url String url, @FieldMap HashMap<String, String> params);

    /**
     * Same signature and reply type as call; only the URL the caller passes tells the two requests
     * apart.
     */
    @FormUrlEncoded
    @POST
    Call<CallEntity> reCall(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<HangCallEntity> hangCall(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> rejectCall(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> sendTranslatorState(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> cancelOrder(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> pingServer(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> uploadException(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> keepAliveByMsg(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> userReceive(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> startService(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getTranslatorByFlowId(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> switchCallMode(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> checkSensitiveWords(@Url String url, @FieldMap HashMap<String, String> params);
}
