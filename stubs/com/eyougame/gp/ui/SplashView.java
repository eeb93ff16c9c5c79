// Stand-in for the publisher SDK's splash screen: it only logs that it was shown.
package com.eyougame.gp.ui;

import android.app.Activity;
import android.util.Log;

public class SplashView {
	public static void show(Activity activity) {
		Log.i("EyouSDK", "SplashView.show");
	}
}
