// Stand-in for the UnionPay UPOMP plug-in's SplashActivity (vendor jar, not available). It pays
// nothing: it returns respCode 9999 (unpaid) unless a test calls setRespCode("0000").
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

	private static String respCode = "9999";

	/** For tests only. */
	public static void setRespCode(String code) {
		respCode = code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String xml = getIntent().getExtras().getString("xml");
		setResult(RESULT_OK, new Intent().putExtra("xml", "<upomp><respCode>" + respCode + "</respCode></upomp>"));
		finish();
	}

}
