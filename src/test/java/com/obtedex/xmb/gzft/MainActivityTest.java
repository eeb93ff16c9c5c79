/*
 * Drives MainActivity under Robolectric and checks its effects only through the lines the stubbed
 * SDK and Unity player log under the tags EyouSDK and Unity. Each test starts from a freshly
 * set-up activity with eyou.uid set to u1. player() sets the currency and service flags, clears
 * the log, logs in and sends zone 7 and role 1001, so later log indexes count from that login.
 * clear() removes the properties so one test's SDK answers don't carry into the next.
 */
package com.obtedex.xmb.gzft;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void launch() {
		System.setProperty("eyou.uid", "u1");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void clear() {
		System.clearProperty("eyou.uid");
		System.clearProperty("eyou.twd");
		System.clearProperty("eyou.active");
	}

	/** The messages logged under a tag, oldest first. */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static String last(String tag) {
		List<String> messages = logs(tag);
		// Throws if nothing was logged under the tag, so a missing call fails the test instead of
		// comparing against null.
		return messages.get(messages.size() - 1);
	}

	void player(String twd, String active) {
		System.setProperty("eyou.twd", twd);
		System.setProperty("eyou.active", active);
		// Clearing here makes logs("Unity") start at ON_LOGIN, so indexes 1 to 5 are the five flag
		// messages sent after the player info.
		ShadowLog.clear();
		activity.Login();
		activity.UpdatePlayerInfo("7 1001");
	}

	@Test
	public void launchInitialisesFirebaseAndTheSdk() {
		// The stubbed onCreate makes the activity the player's current one during setup().
		assertSame(activity, UnityPlayer.currentActivity);
		assertFalse(ShadowLog.getLogsForTag("FirebaseApp").isEmpty());
		assertEquals(List.of("SplashView.show", "sdkInitialize"), logs("EyouSDK"));
	}

	@Test
	public void loginSendsTheUidAndMacToUnity() {
		String mac = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		activity.Login();
		assertEquals("SDKManager.ON_LOGIN(r=gzft&sdkuid=u1&IMEI=" + mac + ")", last("Unity"));
		// Without a uid the stub SDK takes its failed-login branch, and the check below requires
		// that nothing then reaches Unity.
		System.clearProperty("eyou.uid");
		ShadowLog.clear();
		activity.Login();
		assertEquals(List.of(), logs("Unity"));
	}

	@Test
	public void playerInfoReachesTheSdkAndItsFlagsReachUnity() {
		// The four flags reach the listener as fb, more-pay, fb-effect and eval; with
		// "true,true,false,false" and no TWD, Unity gets IsShowFButtom true, IsCommentButton
		// false, ISOpenMoreMode true, IsFButtomEffect false and IsShowGoldType false.
		player("false", "true,true,false,false");
		assertEquals("initEyouServiceInfo 7 1001 u1", last("EyouSDK"));
		assertEquals(List.of("SDKManager.IsShowFButtom(true)", "SDKManager.IsCommentButton(false)",
				"SDKManager.ISOpenMoreMode(true)", "SDKManager.IsFButtomEffect(false)",
				"SDKManager.IsShowGoldType(false)"), logs("Unity").subList(1, 6));
		// With TWD on and flags "true,false,true,false", IsShowGoldType turns true and
		// ISOpenMoreMode and IsFButtomEffect follow the second and third flags.
		player("true", "true,false,true,false");
		assertEquals(List.of("SDKManager.IsShowFButtom(true)", "SDKManager.IsCommentButton(false)",
				"SDKManager.ISOpenMoreMode(false)", "SDKManager.IsFButtomEffect(true)",
				"SDKManager.IsShowGoldType(true)"), logs("Unity").subList(1, 6));
	}

	@Test
	public void payPricesTheKeyAndHandsTheOrderToTheSdk() {
		String order = "eyouPay (unpaid) serverId=7 roleid=1001 sdkuid=u1 product=%s\u5143\u5b9d amount=%s"
				+ " googleSku=com.eyougame.clj.3000 cpOrderId=gzft<s> ctext=aGVsbG8=\n";
		player("false", "");
		// Without TWD, key 35 must give product 140 and amount 70, and key 0.99 product 60 and
		// amount 30; with TWD, key 35 must give 60 and 30.
		assertEquals(String.format(order, "140", "70"), pay("35"));
		assertEquals(String.format(order, "60", "30"), pay("0.99"));
		player("true", "");
		assertEquals(String.format(order, "60", "30"), pay("35"));
	}

	/** The order the SDK got for a price key, its cpOrderId's seconds masked. */
	String pay(String key) {
		activity.Pay(key + " x hello");
		// The regex needs exactly ten digits after gzft and then a space; any other count leaves
		// the id unmasked and the comparison fails.
		return last("EyouSDK").replaceAll("gzft\\d{10} ", "gzft<s> ");
	}

	@Test
	public void buttonsOpenTheSdkPages() {
		player("false", "");
		activity.OnfSpriteButton();
		activity.OnStoredValueMethodButton();
		activity.OnCommentButton();
		// After player() the EyouSDK log already holds three entries, so the three button calls
		// sit at indexes 3 to 5.
		assertEquals(List.of("startForGift 7 1001 u1 ", "morePay 7 1001 u1 ", "goGooglePlay com.obtedex.xmb.gzft"),
				logs("EyouSDK").subList(3, 6));
	}

	@Test
	public void loginOutAsksAndOnlyConfirmLogsOut() {
		ShadowLog.clear();
		activity.LoginOut();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs whatever the click posted, so the checks below see the
		// click's full effect.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of(), logs("Unity"));
		assertEquals(List.of(), logs("EyouSDK"));
		assertNull(ShadowToast.getLatestToast());
		activity.LoginOut();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SDKManager.ON_LOGOUT()", last("Unity"));
		assertEquals("setAutoLoginStauts false", last("EyouSDK"));
		assertEquals("\u9000\u51fa", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitFinishesAndResultsAndDestroyReachTheSdk() {
		activity.Exit();
		assertTrue(activity.isFinishing());
		ShadowLog.clear();
		// Log is cleared after Exit, so only the forwarded result and the destroy are expected.
		activity.onActivityResult(1, 2, null);
		controller.destroy();
		assertEquals(List.of("onActivityResult 1 2 null", "onDestroy"), logs("EyouSDK"));
	}
}
