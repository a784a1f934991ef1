// Stand-in for the Alipay SDK's AliPay (vendor jar, not available). It pays nothing: pay()
// answers 6001 (cancelled by the user, so unpaid) unless a test calls setResultStatus("9000").
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static String resultStatus = "6001";

	/** For tests only. */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + resultStatus + "};memo={};result={" + orderInfo + "}";
	}

}
