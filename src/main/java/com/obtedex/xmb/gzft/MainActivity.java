/*
 * Connects a Unity game to EyouSDK for login, payment, gift, alternate payment, store rating and
 * logout. Overrides of the base activity's Login, Pay, UpdatePlayerInfo and LoginOut move onto the
 * UI thread and call the SDK, and results go back to Unity through U3DInterface messages and
 * calls. Login stores the SDK user id in Sdkuid, which the later service-info, gift,
 * alternate-payment and payment calls pass along. UpdatePlayerInfo sets isTWD, which showPay reads
 * to choose a price table. The three lookup tables are filled once in onCreate and read only by
 * showPay.
 */
package com.obtedex.xmb.gzft;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.eyougame.gp.EyouSDK;
import com.eyougame.gp.listener.OnActiveListener;
import com.eyougame.gp.listener.OnLoginListener;
import com.eyougame.gp.model.PayParam;
import com.eyougame.gp.ui.SplashView;
import com.google.firebase.FirebaseApp;
import com.unity3d.player.UnityPlayer;
import com.obtedex.xmb.CommonBaseActivity;
import com.obtedex.xmb.MessageType;
import com.obtedex.xmb.U3DInterface;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends CommonBaseActivity {
	String TAG = MainActivity.class.getSimpleName();
	/**
	 * Set only in UpdatePlayerInfo from the SDK's currency check; showPay unboxes it, so
	 * UpdatePlayerInfo has to run before any payment.
	 */
	Boolean isTWD;
	/**
	 * SDK user id from the latest successful login; stays empty until one succeeds.
	 */
	private String Sdkuid = "";
	String pack = "21000002";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Firebase and the SDK are initialized before setProductId fills the price tables, which
		// must be full before the first payment.
		FirebaseApp.initializeApp(this);
		SplashView.show(this);
		EyouSDK.sdkInitialize(this);
		setProductId();
	}

	protected void showlogin() {
		EyouSDK.getInstance().login(this, new OnLoginListener() {
			@Override
			public void onLoginSuccessful(String Uid) {
				Log.d(TAG, "Uid======" + Uid);
				Sdkuid = Uid;
				// Login payload for Unity as query-style pairs; MAC is an inherited field and is
				// sent under the IMEI key.
				String userInfo = "r=gzft&sdkuid=" + Sdkuid + "&IMEI=" + MAC;
				U3DInterface.SendMessage(MessageType.ON_LOGIN, userInfo);
			}
			// A failed login is dropped and Unity gets no message.
			@Override
			public void onLoginFailed(String msg) {
			}
		});
	}

	// PayInfo is space-separated: price key, ..., extra data passed through as Base64
	protected void showPay(String PayInfo) {
		Log.i(TAG, "PAYINFO=" + PayInfo);
		// Needs at least three tokens: index 0 is the price key and index 2 the extra data; index
		// 1 is not read.
		String[] PayDetail = PayInfo.split(" ");
		// Client order id is the prefix plus the current Unix time in whole seconds.
		String orderid = "gzft" + System.currentTimeMillis() / 1000;
		String id = map.get(PayDetail[0]);
		String cost;
		// With key "220", the non-TWD path gives cost "440" from money, while the TWD path gives
		// "210" from amount.
		if (!isTWD) {
			cost = money.get(PayDetail[0]);
		} else {
			// The parse and format round trip turns the amount entry into a plain integer string.
			cost = String.valueOf(Integer.parseInt(amount.get(PayDetail[0])));
		}
		// Base64.DEFAULT wraps long output and ends it with a newline, and that text is sent
		// as-is.
		String ctext = Base64.encodeToString(PayDetail[2].getBytes(), Base64.DEFAULT);
		Log.e(TAG, "amount=" + cost);
		PayParam payParam = new PayParam();
		payParam.serverId = zoneId;
		payParam.roleid = roleId;
		payParam.sdkuid = Sdkuid;
		// Product label is twice the cost followed by a fixed suffix, so cost 210 gives 420.
		payParam.product = Integer.parseInt(cost) * 2 + "\u5143\u5b9d";
		payParam.amount = cost;
		payParam.googleSku = id;
		payParam.cpOrderId = orderid;
		payParam.ctext = ctext;
		EyouSDK.getInstance().eyouPay(this, payParam);
	}

	@Override
	public void UpdatePlayerInfo(String PlayerInfo) {
		super.UpdatePlayerInfo(PlayerInfo);
		Log.i(TAG, "roleId=" + roleId);
		// The currency flag is refreshed on every player update, before the service-info request.
		isTWD = EyouSDK.getInstance().isTWDCurrency(this);
		EyouSDK.getInstance().initEyouServiceInfo(this, zoneId, roleId,
				Sdkuid, new OnActiveListener() {
					@Override
					public void onSuccess(boolean isFbShow, boolean isMorePayShow,boolean isFbEffectShow,boolean isEvalShow) {
						Log.d(TAG, "isFBshow :" + isFbShow + "\uff0b isMorePayShow :"	+ isMorePayShow+ " isFbEffectShow :" + isFbEffectShow+ " isEvalShow :" +isEvalShow);

						// Tell Unity which optional buttons and effects to show
						U3DInterface.Call("IsShowFButtom", String.valueOf(isFbShow));
						U3DInterface.Call("IsCommentButton", String.valueOf(isEvalShow));
						U3DInterface.Call("ISOpenMoreMode", String.valueOf(isMorePayShow));
						U3DInterface.Call("IsFButtomEffect", String.valueOf(isFbEffectShow));
						// Tells Unity to show the gold-type option only when the currency check
						// was TWD.
						if (isTWD) {
							U3DInterface.Call("IsShowGoldType", "true");
						} else {
							U3DInterface.Call("IsShowGoldType", "false");
						}
					}
				});
	}

	@Override
	public void Pay(final String PayInfo) {
		super.Pay(PayInfo);
		// The SDK payment UI runs on the main thread, whatever thread Pay is called on.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showPay(PayInfo);
			}
			
		});
	}

	public void OnfSpriteButton() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opens the SDK gift screen for the current zone, role and user, with an empty
				// last argument.
				EyouSDK.getInstance().startForGift(MainActivity.this, zoneId,
						roleId, Sdkuid, "");
			}
		});
	}

	public void OnStoredValueMethodButton() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opens the SDK's other payment methods for the same zone, role and user.
				EyouSDK.getInstance().morePay(MainActivity.this, zoneId, roleId,
						Sdkuid, "");
			}
		});
	}

	public void OnCommentButton() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opens the store page for this app's own package name.
				EyouSDK.getInstance().goGooglePlay(MainActivity.this,
						getPackageName());
			}
		});
	}

	@Override
	public void Login() {
		super.Login();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showlogin();
			}
		});
	}

	@Override
	public void Exit() {
		super.Exit();
	}

	@Override
	public void LoginOut() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The confirmation dialog can't be cancelled, so the user has to pick confirm or
				// cancel.
				new AlertDialog.Builder(
						MainActivity.this).setTitle("\u9000\u51fa").setMessage("\u786e\u5b9a\u8981\u6ce8\u9500\u6b64\u8d26\u53f7\u5417?")
						.setCancelable(false)
						.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Unity is told of the logout first, then SDK auto-login is
								// switched off.
								U3DInterface.SendMessage(MessageType.ON_LOGOUT,null);
								EyouSDK.getInstance().setAutoLoginStauts(
										MainActivity.this, false);
								Toast.makeText(MainActivity.this, "\u9000\u51fa", Toast.LENGTH_SHORT).show();
							}
						}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result so the SDK receives results from the screens it starts.
		EyouSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// SDK teardown runs after the activity's own onDestroy.
		EyouSDK.getInstance().onDestroy();
	}

	/**
	 * Lookup tables keyed by the price sent from Unity: Google SKU, money and TWD amount.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Price key to cost used on the non-TWD path of showPay.
	 */
	private Map<String, String> money = new HashMap<String, String>();
	/**
	 * Price key to cost used on the TWD path of showPay.
	 */
	private Map<String, String> amount = new HashMap<String, String>();

	private void setProductId() {
		// Keys come in two sets, whole numbers and .99 prices, and matching pairs such as "35" and
		// "0.99" map to the same SKU.
		map.put("35", "com.eyougame.clj.3000");
		map.put("65", "com.eyougame.clj.6000");
		map.put("95", "com.eyougame.clj.9000");
		map.put("130", "com.eyougame.clj.12000");
		map.put("160", "com.eyougame.clj.15000");
		map.put("190", "com.eyougame.clj.18000");
		map.put("220", "com.eyougame.clj.21000");
		map.put("250", "com.eyougame.clj.24000");
		map.put("280", "com.eyougame.clj.27000");
		map.put("320", "com.eyougame.clj.30000");
		map.put("350", "com.eyougame.clj.33000");
		map.put("480", "com.eyougame.clj.45000");
		map.put("630", "com.eyougame.clj.60000");
		map.put("940", "com.eyougame.clj.89000");
		map.put("1250", "com.eyougame.clj.119000");
		map.put("1570", "com.eyougame.clj.149000");
		map.put("1880", "com.eyougame.clj.179000");
		map.put("2200", "com.eyougame.clj.209000");
		map.put("2510", "com.eyougame.clj.239000");
		map.put("2830", "com.eyougame.clj.269000");
		map.put("3140", "com.eyougame.clj.299000");

		map.put("0.99", "com.eyougame.clj.3000");
		map.put("1.99", "com.eyougame.clj.6000");
		map.put("2.99", "com.eyougame.clj.9000");
		map.put("3.99", "com.eyougame.clj.12000");
		map.put("4.99", "com.eyougame.clj.15000");
		map.put("5.99", "com.eyougame.clj.18000");
		map.put("6.99", "com.eyougame.clj.21000");
		map.put("7.99", "com.eyougame.clj.24000");
		map.put("8.99", "com.eyougame.clj.27000");
		map.put("9.99", "com.eyougame.clj.30000");
		map.put("10.99", "com.eyougame.clj.33000");
		map.put("14.99", "com.eyougame.clj.45000");
		map.put("19.99", "com.eyougame.clj.60000");
		map.put("29.99", "com.eyougame.clj.89000");
		map.put("39.99", "com.eyougame.clj.119000");
		map.put("49.99", "com.eyougame.clj.149000");
		map.put("59.99", "com.eyougame.clj.179000");
		map.put("69.99", "com.eyougame.clj.209000");
		map.put("79.99", "com.eyougame.clj.239000");
		map.put("89.99", "com.eyougame.clj.269000");
		map.put("99.99", "com.eyougame.clj.299000");
		// For whole-number keys the value is double the key, so "35" gives "70".
		money.put("35", "70");
		money.put("65", "130");
		money.put("95", "190");
		money.put("130", "260");
		money.put("160", "320");
		money.put("190", "380");
		money.put("220", "440");
		money.put("250", "500");
		money.put("280", "560");
		money.put("320", "640");
		money.put("350", "700");
		money.put("480", "960");
		money.put("630", "1260");
		money.put("940", "1880");
		money.put("1250", "2500");
		money.put("1570", "3140");
		money.put("1880", "3760");
		money.put("2200", "4400");
		money.put("2510", "5020");
		money.put("2830", "5660");
		money.put("3140", "6280");
		
		
		// For .99 keys the value is thirty times the SKU step, so "0.99" gives "30" and "9.99"
		// gives "300".
		money.put("0.99", "30");
		money.put("1.99", "60");
		money.put("2.99", "90");
		money.put("3.99", "120");
		money.put("4.99", "150");
		money.put("5.99", "180");
		money.put("6.99", "210");
		money.put("7.99", "240");
		money.put("8.99", "270");
		money.put("9.99", "300");
		money.put("10.99", "330");
		money.put("14.99", "450");
		money.put("19.99", "600");
		money.put("29.99", "900");
		money.put("39.99", "1200");
		money.put("49.99", "1500");
		money.put("59.99", "1800");
		money.put("69.99", "2100");
		money.put("79.99", "2400");
		money.put("89.99", "2700");
		money.put("99.99", "3000");

		// Holds only the whole-number keys, so a .99 key finds no entry here.
		amount.put("35", "30");
		amount.put("65", "60");
		amount.put("95", "90");
		amount.put("130", "120");
		amount.put("160", "150");
		amount.put("190", "180");
		amount.put("220", "210");
		amount.put("250", "240");
		amount.put("280", "270");
		amount.put("320", "300");
		amount.put("350", "330");
		amount.put("480", "450");
		amount.put("630", "600");
		amount.put("940", "900");
		amount.put("1250", "1200");
		amount.put("1570", "1500");
		amount.put("1880", "1800");
		amount.put("2200", "2100");
		amount.put("2510", "2400");
		amount.put("2830", "2700");
		amount.put("3140", "3000");
	}
}
