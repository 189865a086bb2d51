// Stand-in for Tencent's ad SDK (com.qq.e.ads): an ad network can't be had here.
// loadAD receives a blank ad at once; show shows it and the user closes it at once.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
	private InterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String placementId) {
	}

	public void setADListener(InterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		listener.onADReceive();
	}

	public void show() {
		listener.onADExposure();
		listener.onADClosed();
	}
}
