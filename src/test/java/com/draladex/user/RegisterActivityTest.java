/*
 * Robolectric tests of the registration screen. The helpers fill the four form fields in a fixed
 * order and click the register button. The tests then check four things: the validity label beside
 * each field, that an invalid form starts no request, the error dialog text for each refusal, and
 * that a successful registration stores the account. register() returns only once the screen is
 * finishing, and errorMessage() waits for a MessageDialog, so both can follow a click directly.
 */
package com.draladex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.dialog.MessageDialog;
import com.draladex.util.Md5Util;


import org.json.JSONObject;
import org.junit.Test;

public class RegisterActivityTest extends AppTest {

	/**
	 * Every refusal message checked below is this prefix followed by the reason.
	 */
	private static final String BASE = "注册失败：";

	/** Starts the register screen and types name, mail, password and confirmation. */
	static RegisterActivity fill(String... fields) {
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		// The fields are read in this order: name, mail, password, confirmation. Fewer than four
		// arguments makes fields[i] throw ArrayIndexOutOfBoundsException.
		int[] ids = {R.id.username, R.id.mail, R.id.password, R.id.passAgain};
		for (int i = 0; i < ids.length; i++) {
			type(register, ids[i], fields[i]);
		}
		return register;
	}

	/** Registers name with password and mail name@school.example; returns the finished screen. */
	static RegisterActivity register(String name, String password) {
		RegisterActivity register = fill(name, name + "@school.example", password, password);
		register.findViewById(R.id.registerBtn).performClick();
		// This waits for the screen to finish, which the tests here see only after an accepted
		// registration. A refused one leaves the screen open, so this helper is used only with
		// names not yet taken.
		waitFor(register::isFinishing);
		return register;
	}

	static void type(RegisterActivity register, int id, String text) {
		((EditText) register.findViewById(id)).setText(text);
	}

	private static String errorMessage() {
		// The dialog appears only after the response is handled, so this waits before reading the
		// title and message.
		waitFor(() -> dialog() instanceof MessageDialog);
		assertEquals("注册失败", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
		return ((TextView) dialog().findViewById(R.id.message)).getText().toString();
	}

	private static void assertLabel(RegisterActivity register, int labelId, int textId) {
		TextView label = register.findViewById(labelId);
		assertEquals(register.getString(textId), label.getText().toString());
		// Green goes only with the "correct" text; every other label text is expected in red.
		assertEquals(textId == R.string.correct ? Color.GREEN : Color.RED, label.getCurrentTextColor());
	}

	@Test
	public void registrationStoresTheAccount() {
		RegisterActivity register = register("student1", "secret1");
		assertEquals(53, shadowOf(register).getResultCode());
		UserSettings user = UserSettings.getInstance();
		// The first account registered in this test is expected to get uid "1", and the password
		// is kept as its MD5 hex, not as typed.
		assertEquals("1", user.getUid());
		assertEquals("student1", user.getUname());
		assertEquals(Md5Util.md5Hex("secret1"), user.getPassword());
		// The uid is also written to the "bf_preference" shared preferences, not only held by the
		// UserSettings singleton.
		assertEquals("1", app().getSharedPreferences("bf_preference", 0).getString("uid", null));
	}

	@Test
	public void labelsFollowTheInputAndOnlyValidFormsAreSent() {
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		// lengths count non-ASCII characters twice
		String[][] lengths = {{"abcde", "less"}, {"学生", "less"}, {"学生名", "ok"},
				{"abcdefghijklmnopqrst", "ok"}, {"abcdefghijklmnopqrstu", "ex"}, {"一二三四五六七八九十", "ok"},
				{"一二三四五六七八九十a", "ex"}};
		// The length rule accepts 6 to 20, counting a non-ASCII character as 2. For example, "学生"
		// is 4 (too short), "学生名" is 6 (ok), ten Chinese characters are 20 (ok), and adding "a"
		// makes 21 (too long).
		for (String[] c : lengths) {
			int expected = c[1].equals("ok") ? R.string.correct : c[1].equals("less") ? R.string.label_less
					: R.string.label_ex;
			type(register, R.id.username, c[0]);
			assertLabel(register, R.id.username_label, expected);
			// The same text goes into the password field, so passwords follow the same length rule
			// and labels as names.
			type(register, R.id.password, c[0]);
			assertLabel(register, R.id.password_label, expected);
		}
		// "student1@school" has no dot after the @, so it is not accepted as a mail.
		type(register, R.id.mail, "student1@school");
		assertLabel(register, R.id.mail_label, R.string.maillabel_no_mail);
		type(register, R.id.mail, "student1@school.example");
		assertLabel(register, R.id.mail_label, R.string.correct);
		type(register, R.id.password, "secret1");
		type(register, R.id.passAgain, "secret2");
		assertLabel(register, R.id.passAgain_label, R.string.pass_no_match);
		type(register, R.id.passAgain, "secret1");
		assertLabel(register, R.id.passAgain_label, R.string.correct);

		// one field wrong at a time: nothing is sent (no loading dialog)
		String[][] wrong = {{"abcde", "s1@school.cn", "secret1", "secret1"}, {"student1", "s1@school", "secret1",
				"secret1"}, {"student1", "s1@school.cn", "12345", "12345"}, {"student1", "s1@school.cn", "secret1", "x"}};
		// Each row breaks exactly one rule: a 5-character name, a mail without a domain dot, a
		// 5-character password, and a non-matching confirmation. No dialog afterwards shows that
		// no request was started.
		for (String[] fields : wrong) {
			RegisterActivity form = fill(fields);
			form.findViewById(R.id.registerBtn).performClick();
			assertNull(dialog());
		}
	}

	@Test
	public void takenNameOrMailGivesTheRegisterErrorWithItsReason() {
		register("student1", "secret1");
		// The stored account is cleared and saved so the next form starts logged out, while the
		// name "student1" stays registered.
		UserSettings.getInstance().clearAccount();
		UserSettings.getInstance().save();

		RegisterActivity register = fill("student1", "s2@school.example", "secret2", "secret2");
		register.findViewById(R.id.registerBtn).performClick();
		assertEquals(BASE + "该用户名已存在！", errorMessage());
		// The positive button only closes the dialog and leaves the form open for another try.
		clickDialog(R.id.posBtn);
		assertNull(dialog());
		assertFalse(register.isFinishing());

		type(register, R.id.username, "student2");
		// This mail differs from the first account's only in letter case and is still refused, so
		// mails are compared ignoring case.
		type(register, R.id.mail, "Student1@School.example");
		register.findViewById(R.id.registerBtn).performClick();
		assertEquals(BASE + "该邮箱已被注册！", errorMessage());
		// The negative button closes the screen without logging in.
		clickDialog(R.id.negBtn);
		assertTrue(register.isFinishing());
		assertFalse(UserSettings.getInstance().isLoggedIn());
	}

	@Test
	public void everyRefusalCodeNamesItsReason() throws Exception {
		RegisterActivity register = fill("student1", "s1@school.cn", "secret1", "secret1");
		String[][] codes = {{"-3", "用户名格式错误！"}, {"-4", "密码格式错误！"}, {"-5", "邮箱格式错误！"},
				{"0", "服务器拒绝注册！"}};
		for (String[] code : codes) {
			// Responses are fed straight to handleResponse, covering codes the form's own checks
			// would stop before any request is sent.
			register.handleResponse(new JSONObject().put("uid", code[0]));
			// code[0] is the assertion message, so a failure names the code that went wrong.
			assertEquals(code[0], BASE + code[1], errorMessage());
			// Each dialog is dismissed before the next code, so the next check reads the new
			// message.
			clickDialog(R.id.posBtn);
		}
		assertFalse(register.isFinishing());
		assertFalse(UserSettings.getInstance().isLoggedIn());
	}
}
