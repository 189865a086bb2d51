// Stand-in for Tencent's ad SDK (com.qq.e.ads): an ad network can't be had here.
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
	void onADReceive();

	void onADExposure();

	void onADClicked();

	void onADClosed();

	void onADLeftApplication();

	void onADOpened();

	void onNoAD(int errorCode);
}
