/*
 * Opens a notification's link in WebViewActivity, building the url extra from a fixed site prefix
 * plus the item's url. The item is looked up in the adapter's list when the click happens. The
 * cast to Activity works because NotificationFragment builds the adapter with its host activity.
 */
package com.draladex.main.notification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draladex.R;
import com.draladex.database.NotificationItem;
import com.draladex.webview.WebViewActivity;

class NotificationLinkListener implements View.OnClickListener {
    private final int position;
    final NotificationAdapter adapter;

    NotificationLinkListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, WebViewActivity.class);
        intent.putExtra("url", "http://www.training-site.example/" + ((NotificationItem) this.adapter.items.get(this.position)).url);
        this.adapter.context.startActivity(intent);
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, 0);
    }
}
