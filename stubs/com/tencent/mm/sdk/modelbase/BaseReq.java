// Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat is a host program that can't be had here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
