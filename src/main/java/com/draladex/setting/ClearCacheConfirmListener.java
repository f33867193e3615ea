/*
 * Confirm action of the clear-cache dialog. It deletes the directory at the activity's getCacheDir
 * path, calls CacheUtils.clearAppCache, shows a finish toast, and dismisses the dialog that
 * ClearCacheListener stored on the activity.
 */
package com.draladex.setting;

import android.view.View;
import android.widget.Toast;

import com.draladex.R;
import com.draladex.util.CacheUtils;

class ClearCacheConfirmListener implements View.OnClickListener {
    final ClearCacheListener owner;

    ClearCacheConfirmListener(ClearCacheListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // 清空内部缓存
        CacheUtils.deleteDir(owner.activity.getCacheDir().toString());
        CacheUtils.clearAppCache(owner.activity);

        Toast.makeText(owner.activity, R.string.activity_setting_toast_clear_finish, Toast.LENGTH_LONG).show();

        owner.activity.dialog.dismiss();
    }
}
