/*
 * Tests the UserSettings singleton against the "bf_preference" shared preferences: login needs a
 * non-zero uid, a name and a password, and save followed by load gives back the saved values.
 */
package com.draladex.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.draladex.AppTest;

import org.junit.Test;

/** Both tests save, so whichever runs second also checks that a save reaches this run's preferences. */
public class UserSettingsTest extends AppTest {

	/**
	 * The same singleton backs every test, so what one test saves the other may see.
	 */
	private final UserSettings settings = UserSettings.getInstance();

	private static SharedPreferences prefs() {
		return app().getSharedPreferences("bf_preference", Context.MODE_PRIVATE);
	}

	@Test
	public void loggedInNeedsAllThreeFieldsAndSurvivesSaveAndLoad() {
		assertFalse(settings.isLoggedIn());
		assertTrue(settings.isFirst() && settings.isDownload());
		// A uid of "0" counts as logged out, as do an empty name or an empty password in the next
		// two calls.
		settings.setAccount("0", "alice", "secret");
		assertFalse(settings.isLoggedIn());
		settings.setAccount("7", "", "secret");
		assertFalse(settings.isLoggedIn());
		settings.setAccount("7", "alice", "");
		assertFalse(settings.isLoggedIn());
		settings.setAccount("7", "alice", "secret");
		assertTrue(settings.isLoggedIn());

		settings.setDownload(false);
		settings.setNotFirst();
		settings.save();
		assertEquals("alice", prefs().getString("uname", null));
		// Changing the account after saving, then loading, shows that load reads the stored values
		// rather than keeping those in memory.
		settings.setAccount("8", "bob", "other");
		settings.load();
		assertEquals("7 alice secret", settings.getUid() + " " + settings.getUname() + " " + settings.getPassword());
		assertFalse(settings.isFirst() || settings.isDownload());
	}

	@Test
	public void logoutClearsTheSavedAccount() {
		settings.setAccount("7", "alice", "secret");
		settings.save();
		settings.clearAccount();
		assertFalse(settings.isLoggedIn());
		settings.save();
		settings.load();
		assertFalse(settings.isLoggedIn());
		// clearAccount leaves uid "0" and an empty name, and this save writes them over the stored
		// account; listcount reads 10 after it.
		assertEquals("0", prefs().getString("uid", null));
		assertEquals("", prefs().getString("uname", null));
		assertEquals(10, prefs().getInt("listcount", 0));
	}
}
