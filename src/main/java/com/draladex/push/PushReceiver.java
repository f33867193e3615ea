/*
 * Handles push broadcasts by checking the intent action. One action opens InitilizeActivity in a
 * new task. Two other actions read a JSON payload and a title and description from the extras,
 * then store them through a new DataManager. Those two branches differ only in which extras keys
 * give the title and description. Both accept payload type "notify", stored with its url, and
 * "course", stored with its goodsId.
 */
package com.draladex.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.b.f;

import com.draladex.database.DataManager;
import com.draladex.initilize.InitilizeActivity;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    /**
     * 处理推送广播：第一种动作启动应用，
     * 另外两种动作按附加信息中的 type 保存通知或课程。
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (f.g.equals(intent.getAction())) {
            Intent launchIntent = new Intent(context, InitilizeActivity.class);
            // The context a receiver gets is not an activity, so startActivity throws unless the
            // launch intent carries FLAG_ACTIVITY_NEW_TASK.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        } else if (f.f.equals(intent.getAction())) {
            try {
                Bundle extras = intent.getExtras();
                // The payload extra must hold a JSON object string. A missing extra or malformed
                // text throws here and lands in the catch, so nothing is stored.
                JSONObject extrasJsonObject = new JSONObject(extras.getString(f.u));
                String description = extras.getString(f.q);
                String title = extras.getString(f.n);
                // getString throws when "type" is absent. A type other than "notify" or "course"
                // matches neither branch, and the broadcast is dropped.
                final String type = extrasJsonObject.getString("type");
                if ("notify".equals(type)) {
                    final String url = extrasJsonObject.getString("url");
                    DataManager dataManager = new DataManager(context);
                    dataManager.addNotification(title, description, url);
                } else if ("course".equals(type)) {
                    final String goodsId = extrasJsonObject.getString("goodsId");
                    DataManager dataManager = new DataManager(context);
                    dataManager.addCourse(title, description, goodsId);
                }
            } catch (Exception e) {
                Log.d("halfman", e.toString());
            }
        } else if (f.e.equals(intent.getAction())) {
            try {
                Bundle extras = intent.getExtras();
                JSONObject extrasJsonObject = new JSONObject(extras.getString(f.u));
                // Same flow as the branch above, but the description and title come from different
                // extras keys.
                String description = extras.getString(f.r);
                String title = extras.getString(f.t);
                final String type = extrasJsonObject.getString("type");
                if ("notify".equals(type)) {
                    final String url = extrasJsonObject.getString("url");
                    DataManager dataManager = new DataManager(context);
                    dataManager.addNotification(title, description, url);
                } else if ("course".equals(type)) {
                    final String goodsId = extrasJsonObject.getString("goodsId");
                    DataManager dataManager = new DataManager(context);
                    dataManager.addCourse(title, description, goodsId);
                }
            } catch (Exception e) {
                Log.d("halfman", e.toString());
            }
        }
    }
}
