/*
 * When the settings feedback button is clicked, builds an m from the activity and calls its e
 * method.
 */
package com.draladex.setting;

import android.view.View;

import com.umeng.fb.m;

class FeedbackListener implements View.OnClickListener {

    final SettingActivity activity;

    FeedbackListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 启动友盟用户反馈
        m agent = new m(activity);
        agent.e();
    }

}
