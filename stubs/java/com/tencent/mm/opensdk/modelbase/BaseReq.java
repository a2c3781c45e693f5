package com.tencent.mm.opensdk.modelbase;

/** Plain stand-in for WeChat's open SDK request base (payments are not rebuilt). */
public abstract class BaseReq {
}
