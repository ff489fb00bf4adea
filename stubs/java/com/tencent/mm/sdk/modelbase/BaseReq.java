/*
 * Stand-in for the WeChat SDK's request base type (com.tencent.mm.sdk.modelbase): what PayReq
 * needs to be sent through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
