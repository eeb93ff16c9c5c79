/*
 * Exposes the entry points Unity's scripts call on the running activity: onCreate reads the Wi-Fi
 * MAC, UpdatePlayerInfo keeps the zone and role ids (empty until then), Login, Pay and LoginOut
 * only log, and Exit finishes the activity.
 */
package com.obtedex.xmb;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The activity Unity runs in. Unity's scripts call its public methods; a channel's subclass does the work.
 */
public class CommonBaseActivity extends UnityPlayerActivity {
	private static final String TAG = "CommonBaseActivity";
	protected String MAC;
	protected String zoneId = "";
	protected String roleId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		MAC = wifi.getConnectionInfo().getMacAddress();
	}

	public void Login() {
		Log.i(TAG, "Login");
	}

	public void Pay(String PayInfo) {
		Log.i(TAG, "Pay " + PayInfo);
	}

	// PlayerInfo is space-separated: zone (server) id, role id, ...
	public void UpdatePlayerInfo(String PlayerInfo) {
		String[] info = PlayerInfo.split(" ");
		// Needs two or more fields; "7 1001" gives zone 7 and role 1001, and any later fields are
		// dropped.
		zoneId = info[0];
		roleId = info[1];
	}

	public void LoginOut() {
		Log.i(TAG, "LoginOut");
	}

	public void Exit() {
		finish();
	}
}
