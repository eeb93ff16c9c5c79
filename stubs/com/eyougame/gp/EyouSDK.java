// Stand-in for the publisher's login and payment SDK: it logs each call with what it received, and its
// answers come from the system properties eyou.uid (the account), eyou.twd (TWD currency) and
// eyou.active (four comma-separated service flags). Payments are never completed.
package com.eyougame.gp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.eyougame.gp.listener.OnActiveListener;
import com.eyougame.gp.listener.OnLoginListener;
import com.eyougame.gp.model.PayParam;

public class EyouSDK {
	private static final EyouSDK instance = new EyouSDK();

	public static void sdkInitialize(Activity activity) {
		log("sdkInitialize");
	}

	public static EyouSDK getInstance() {
		return instance;
	}

	private static void log(Object... values) {
		Log.i("EyouSDK", TextUtils.join(" ", values));
	}

	public void login(Activity activity, OnLoginListener listener) {
		String uid = System.getProperty("eyou.uid", "");
		log("login", uid);
		if (uid.isEmpty()) {
			listener.onLoginFailed("no account");
		} else {
			listener.onLoginSuccessful(uid);
		}
	}

	public void eyouPay(Activity activity, PayParam p) {
		log("eyouPay (unpaid) serverId=" + p.serverId, "roleid=" + p.roleid, "sdkuid=" + p.sdkuid,
				"product=" + p.product, "amount=" + p.amount, "googleSku=" + p.googleSku, "cpOrderId=" + p.cpOrderId,
				"ctext=" + p.ctext);
	}

	public boolean isTWDCurrency(Activity activity) {
		boolean twd = Boolean.getBoolean("eyou.twd");
		log("isTWDCurrency", twd);
		return twd;
	}

	public void initEyouServiceInfo(Activity activity, String zoneId, String roleId, String uid,
			OnActiveListener listener) {
		log("initEyouServiceInfo", zoneId, roleId, uid);
		String[] flags = System.getProperty("eyou.active", "").split(",");
		boolean[] on = new boolean[4];
		for (int i = 0; i < on.length && i < flags.length; i++) {
			on[i] = Boolean.parseBoolean(flags[i].trim());
		}
		listener.onSuccess(on[0], on[1], on[2], on[3]);
	}

	public void startForGift(Activity activity, String zoneId, String roleId, String uid, String extra) {
		log("startForGift", zoneId, roleId, uid, extra);
	}

	public void morePay(Activity activity, String zoneId, String roleId, String uid, String extra) {
		log("morePay", zoneId, roleId, uid, extra);
	}

	public void goGooglePlay(Activity activity, String packageName) {
		log("goGooglePlay", packageName);
	}

	public void setAutoLoginStauts(Activity activity, boolean auto) {
		log("setAutoLoginStauts", auto);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult", requestCode, resultCode, data);
	}

	public void onDestroy() {
		log("onDestroy");
	}
}
