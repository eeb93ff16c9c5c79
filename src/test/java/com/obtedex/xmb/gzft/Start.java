/*
 * Replays a script of Unity calls against MainActivity under Robolectric and prints what happens.
 * Each line is echoed, then either clicks a button on the latest dialog (Confirm or Cancel) or
 * invokes the public method named by its first word, passing the rest of the line as one String
 * when there is any. After each step the main looper is idled, and a dialog or toast that differs
 * by identity from the one seen before the step is printed. The activity is destroyed once the
 * file ends.
 */
package com.obtedex.xmb.gzft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The program's start: Robolectric is the Android host that launches MainActivity, and this plays Unity's
 * part, calling the activity's methods by name from the file -Dcalls, one call a line. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		// Sends the log output to stdout so the stubs' lines interleave with the echoed calls.
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			System.out.println("> " + line);
			// Splits at the first space only, so "Pay 35 x hello" calls Pay with "35 x hello".
			String[] call = line.split(" ", 2);
			Activity activity = UnityPlayer.currentActivity;
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			Toast toast = ShadowToast.getLatestToast();
			// Confirm and Cancel need a dialog to have been shown by an earlier step.
			if (call[0].equals("Confirm") || call[0].equals("Cancel")) {
				dialog.getButton(call[0].equals("Confirm") ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
			} else if (call.length > 1) {
				// getMethod finds only public methods; a name with no matching method throws and
				// ends the run.
				activity.getClass().getMethod(call[0], String.class).invoke(activity, call[1]);
			} else {
				activity.getClass().getMethod(call[0]).invoke(activity);
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
				dialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage()
						+ " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
						+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
			}
			if (ShadowToast.getLatestToast() != toast) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		controller.destroy();
	}
}
