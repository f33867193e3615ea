/*
 * Drives the login screen against the ApiStub server. An account is set up by registering through
 * RegisterActivityTest and then logging out; submit fills the two fields and taps login, and
 * messageTitle waits for the result dialog. The tests cover the MD5 password that is sent and
 * saved, and the 6-to-20 length check that stops input before any request. They also cover the
 * dialogs for a wrong password or no network, and the register screen's result closing login as
 * logged in. A successful login finishes with result code 48.
 */
package com.draladex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.dialog.LoadingDialog;
import com.draladex.dialog.MessageDialog;
import com.draladex.util.Md5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class LoginActivityTest extends AppTest {

	/** Registers through the register screen, then logs out. */
	private static void registered(String name, String password) {
		RegisterActivityTest.register(name, password);
		// Registering leaves the user logged in; clearing and saving the account means login
		// starts logged out while the account still exists on the server.
		UserSettings.getInstance().clearAccount();
		UserSettings.getInstance().save();
	}

	private static void submit(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.username)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
	}

	/** Waits for the message dialog and gives its title. */
	private static String messageTitle() {
		waitFor(() -> dialog() instanceof MessageDialog);
		return ((TextView) dialog().findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void loginSendsTheMd5AndStoresTheAccount() {
		registered("student1", "secret1");
		LoginActivity login = start(LoginActivity.class, new Intent());
		// the stand-in compares what is sent with the md5 of the registered password
		submit(login, "student1", "secret1");
		// The screen finishes only after the reply arrives, so the test polls.
		waitFor(login::isFinishing);
		assertEquals(48, shadowOf(login).getResultCode());
		UserSettings user = UserSettings.getInstance();
		assertEquals("1", user.getUid());
		assertEquals("student1", user.getUname());
		assertEquals(Md5Util.md5Hex("secret1"), user.getPassword());
		// The MD5 hex, not the plain password, is what lands in bf_preference.
		assertEquals(user.getPassword(), app().getSharedPreferences("bf_preference", 0).getString("password", ""));
	}

	@Test
	public void onlyNamesAndPasswordsOf6To20AreSent() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		// non-ASCII characters count twice
		String[][] kept = {{"abcde", "secret1"}, {"学生", "secret1"}, {"abcdefghijklmnopqrstu", "secret1"},
				{"student1", "12345"}, {"student1", "密码"},
				{"student1", "123456789012345678901"}};
		for (String[] c : kept) {
			submit(login, c[0], c[1]);
			// No dialog at all means the check failed locally and nothing was sent.
			assertNull(c[0] + "/" + c[1], dialog());
		}
		// Worked lengths: 学生名 is 6, the ten-character name is 20, 密码密 is 6 and the 20-digit
		// password is 20. All are within range.
		String[][] sent = {{"学生名", "secret1"}, {"一二三四五六七八九十", "密码密"},
				{"abcdef", "12345678901234567890"}};
		for (String[] c : sent) {
			submit(login, c[0], c[1]);
			// The LoadingDialog shows as soon as a request goes out. The server rejects these
			// unregistered accounts with 登录失败.
			assertTrue(c[0] + "/" + c[1], dialog() instanceof LoadingDialog);
			assertEquals("登录失败", messageTitle());
			clickDialog(R.id.posBtn);
		}
		// posBtn closes the failure dialog and keeps the login screen open.
		assertFalse(login.isFinishing());
	}

	@Test
	public void wrongAccountAndNetworkErrorShowTheirDialogs() {
		registered("student1", "secret1");
		LoginActivity login = start(LoginActivity.class, new Intent());
		for (int button : new int[] {R.id.posBtn, R.id.negBtn}) { // retry here, or leave
			assertFalse(login.isFinishing());
			submit(login, "student1", "secret2");
			assertEquals("登录失败", messageTitle());
			clickDialog(button);
		}
		assertTrue(login.isFinishing());
		// A failed login stores no account.
		assertFalse(UserSettings.getInstance().isLoggedIn());

		// With the server stopped, the next request fails as a network error.
		stub.stop();
		LoginActivity offline = start(LoginActivity.class, new Intent());
		submit(offline, "student1", "secret1");
		assertEquals("网络错误", messageTitle());
		Dialog failed = dialog();
		clickDialog(R.id.negBtn); // retry: sent again, so a new network error comes
		assertEquals("网络错误", messageTitle());
		assertNotSame(failed, dialog());
		assertFalse(offline.isFinishing());
	}

	@Test
	public void registerButtonOpensARegistrationThatReturnsLoggedIn() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.registerBtn).performClick();
		IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(RegisterActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(53, next.requestCode);
		shadowOf(login).receiveResult(next.intent, Activity.RESULT_CANCELED, null); // back unregistered
		assertFalse(login.isFinishing());

		RegisterActivity register = RegisterActivityTest.register("student1", "secret1"); // no extras to pass
		// The register screen's own result code is replayed to login, which then finishes with 48,
		// the same as after a direct login.
		shadowOf(login).receiveResult(next.intent, shadowOf(register).getResultCode(), null);
		assertTrue(login.isFinishing());
		assertEquals(48, shadowOf(login).getResultCode());
		assertTrue(UserSettings.getInstance().isLoggedIn());
		assertEquals("student1", UserSettings.getInstance().getUname());
	}
}
