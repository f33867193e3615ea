package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the feedback service's agent, which can't be had here: where the real service opens
 * its feedback conversation, this one tells the user so and does nothing else.
 */
public class m {

	private final Context context;

	public m(Context context) {
		this.context = context;
	}

	/** start the feedback conversation */
	public void e() {
		Toast.makeText(context, "反馈服务在此版本中不可用", Toast.LENGTH_LONG).show();
	}
}
