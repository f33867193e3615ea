package com.draladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.draladex.database.DataManager;
import com.draladex.database.PlanItem;
import com.draladex.host.Screen;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ApiStub;

/**
 * Runs each test with DraladexApplication started by Robolectric from the manifest and a fresh API
 * stand-in on a free port, the app's host names pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ApiStub stub;

	@Before
	public void startStub() throws IOException {
		stub = ApiStub.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity as Android does: created, started, resumed, shown. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the app last asked to start. */
	protected static Activity startNext() throws ClassNotFoundException {
		Intent intent = nextStarted();
		assertNotNull("no activity started", intent);
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	protected static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Runs the main looper while the network answers, until the condition holds (5 s at most). */
	protected static void waitFor(BooleanSupplier condition) {
		assertTrue("timed out", Screen.waitFor(condition, 5000));
	}

	/** The dialog showing now (MessageDialog or LoadingDialog), or null. */
	protected static Dialog dialog() {
		return Screen.dialog();
	}

	/** Clicks a button of the showing message dialog (R.id.posBtn / R.id.negBtn). */
	protected static void clickDialog(int buttonId) {
		Dialog dialog = dialog();
		assertNotNull("no dialog", dialog);
		Button button = dialog.findViewById(buttonId);
		assertTrue(button.getVisibility() == View.VISIBLE);
		button.performClick();
		Screen.waitFor(() -> false, 0);
	}

	/** The only plan stored: checks its message and gives its extra JSON. */
	protected static JSONObject onlyPlan(String message) throws JSONException {
		List<?> plans = new DataManager(app()).getPlans();
		assertEquals(1, plans.size());
		PlanItem plan = (PlanItem) plans.get(0);
		assertEquals(message, plan.message);
		return new JSONObject(plan.extra);
	}
}
