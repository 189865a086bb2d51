// Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat is a host program that can't be had here.
// The pay response's type is 5.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	public abstract int getType();
}
