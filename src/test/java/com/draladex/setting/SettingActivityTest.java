/*
 * Exercises the settings screen: the user bar and logout button that follow the stored account,
 * the image-loading switch saved to bf_preference with a toast, the clear-cache confirmation, the
 * about dialog and the feedback toast. Login is simulated by writing an account into UserSettings
 * and delivering result 48 to the screen, the answer the login screen gives. Dialog texts are read
 * through their windows with the same text helper used for the activity.
 */
package com.draladex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.user.LoginActivity;
import com.draladex.user.RegisterActivityTest;
import com.draladex.util.Md5Util;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTest {

	private static String text(Window window, int id) {
		return ((TextView) window.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE, the same file that UserSettings writes.
		return app().getSharedPreferences("bf_preference", 0);
	}

	@Test
	public void settingsFollowTheLoginState() {
		SettingActivity settings = start(SettingActivity.class, new Intent());
		assertEquals("未登录", text(settings.getWindow(), R.id.userName));
		assertEquals("点击登录或注册", text(settings.getWindow(), R.id.userInfo));
		assertEquals(View.GONE, settings.findViewById(R.id.logoutBtn).getVisibility());

		settings.findViewById(R.id.userBar).performClick();
		IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Login is started for a result with request code 48. A successful login also answers with
		// result code 48, which receiveResult replays below.
		assertEquals(48, login.requestCode);

		// the login screen stores the account and answers 48
		UserSettings.getInstance().setAccount("1", "student1", Md5Util.md5Hex("secret1"));
		// save() writes the account to bf_preference before the result arrives.
		UserSettings.getInstance().save();
		shadowOf(settings).receiveResult(login.intent, 48, null);
		assertEquals("student1", text(settings.getWindow(), R.id.userName));
		assertEquals("已登录", text(settings.getWindow(), R.id.userInfo));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.logoutBtn).getVisibility());
		settings.findViewById(R.id.userBar).performClick();
		// While logged in, tapping the user bar starts nothing.
		assertNull(shadowOf(settings).getNextStartedActivityForResult());

		settings.findViewById(R.id.logoutBtn).performClick();
		assertEquals("未登录", text(settings.getWindow(), R.id.userName));
		assertEquals(View.GONE, settings.findViewById(R.id.logoutBtn).getVisibility());
		// Logout writes uid "0" instead of removing the key.
		assertEquals("0", prefs().getString("uid", null));
	}

	@Test
	public void downloadToggleIsSavedWithItsToast() {
		SettingActivity settings = start(SettingActivity.class, new Intent());
		CheckBox download = settings.findViewById(R.id.downloadBtn);
		// With no isDownload value stored, image loading starts switched on.
		assertTrue(download.isChecked());
		download.performClick();
		assertEquals("已关闭图片加载", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().getBoolean("isDownload", true));
		// A new settings screen reads the saved value, so the switch stays off across screens.
		CheckBox again = start(SettingActivity.class, new Intent()).findViewById(R.id.downloadBtn);
		assertFalse(again.isChecked());

		again.performClick();
		assertEquals("已开启图片加载", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getBoolean("isDownload", false));
	}

	@Test
	public void cacheIsClearedOnlyAfterConfirmation() throws Exception {
		SettingActivity settings = start(SettingActivity.class, new Intent());
		// A file in a volley folder under the cache dir gives the clear something to remove.
		File cached = new File(settings.getCacheDir(), "volley/page");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());

		settings.findViewById(R.id.clearBtn).performClick();
		assertEquals("清除缓存", text(dialog().getWindow(), R.id.title));
		// Cancelling closes the dialog and leaves the file in place.
		clickDialog(R.id.negBtn);
		assertNull(dialog());
		assertTrue(cached.exists());

		settings.findViewById(R.id.clearBtn).performClick();
		clickDialog(R.id.posBtn);
		assertNull(dialog());
		// Confirming removes the volley folder but keeps the cache dir itself.
		assertFalse(cached.getParentFile().exists());
		assertTrue(settings.getCacheDir().exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutDialogAndFeedback() {
		SettingActivity settings = start(SettingActivity.class, new Intent());
		// Either button of the about dialog only closes it, so the loop opens it once for each
		// button.
		for (int button : new int[] {R.id.posBtn, R.id.negBtn}) {
			settings.findViewById(R.id.aboutBtn).performClick();
			Window about = dialog().getWindow();
			assertEquals("关于", text(about, R.id.title));
			assertTrue(text(about, R.id.message).startsWith("Draladex课堂 1.0"));
			clickDialog(button);
			assertNull(dialog());
		}
		settings.findViewById(R.id.feedBackBtn).performClick();
		assertEquals("反馈服务在此版本中不可用", ShadowToast.getTextOfLatestToast());
	}
}
