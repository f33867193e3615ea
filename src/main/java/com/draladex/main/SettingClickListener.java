/*
 * Opens the settings screen from the menu's user bar. It is started through the fragment so that
 * the result comes back to MenuFragment.onActivityResult.
 */
package com.draladex.main;

import android.content.Intent;
import android.view.View;

import com.draladex.R;
import com.draladex.setting.SettingActivity;

class SettingClickListener implements View.OnClickListener {

    final MenuFragment menuFragment;

    SettingClickListener(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(menuFragment.getActivity(), SettingActivity.class);
        // Request code 53 must match the check in MenuFragment.onActivityResult, or the user title
        // will not refresh.
        menuFragment.startActivityForResult(intent, 53);
        // The new screen slides in, and 0 means the current screen has no exit animation.
        menuFragment.getActivity().overridePendingTransition(R.anim.umeng_fb_slide_in_from_right,
                                                   0);
    }
}
