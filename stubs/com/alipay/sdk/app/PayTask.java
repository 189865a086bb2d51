// Stand-in for the Alipay SDK (com.alipay.sdk): a billing service can't be had here.
// It answers unpaid: resultStatus 6001, the code Alipay gives an order that was not paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("memo", "not paid");
		return result;
	}
}
