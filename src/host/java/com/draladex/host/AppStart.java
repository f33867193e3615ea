package com.draladex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.initilize.InitilizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.ApiStub;

/**
 * Host glue for README's start command: Robolectric plays Android's part. It starts the API
 * stand-in, points the app's host names at it, starts DraladexApplication and the launcher
 * activity, lets the app go on as a user would see it, and prints and saves each screen.
 * -DserverVersion=N / -DclientVersion=N set the stand-in's versions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiStub stub = ApiStub.start(0);
		stub.serverVersion = System.getProperty("serverVersion", stub.serverVersion);
		stub.clientVersion = System.getProperty("clientVersion", stub.clientVersion);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		try {
			InitilizeActivity start = Robolectric.buildActivity(InitilizeActivity.class).setup().get();
			Screen.show(start, "1-start");
			// the timer and the version check; on a first run the pager then moves to the enter page
			ViewPager pager = start.findViewById(R.id.pager);
			Screen.waitFor(() -> pager.getCurrentItem() == 1 || Screen.dialog() != null
					|| next() != null, 6000);
			Screen.frames(start, 30);
			Screen.show(start, "2-after-timer");
			Intent main = next();
			if (main == null && pager.getCurrentItem() == 1) {
				// tap the enter page
				pager.getChildAt(1).findViewById(R.id.image).performClick();
				main = next();
			}
			if (main == null) {
				return;
			}
			Activity activity = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName())
					.asSubclass(Activity.class), main).setup().get();
			ListView list = activity.findViewById(R.id.list);
			Screen.waitFor(() -> list != null && list.getAdapter().getCount() > 1, 6000);
			Screen.show(activity, "3-main");
		} finally {
			stub.stop();
		}
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}
}
