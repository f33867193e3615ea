/*
 * Lists the stored notifications and shows a placeholder view when there are none. onCreateView
 * must inflate the root first, because setupList looks its views up there. It also casts the host
 * to MainActivity before setupTitle, which sets the shared title bar text and hides its right-hand
 * control.
 */
package com.draladex.main.notification;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.main.MainActivity;

public class NotificationFragment extends Fragment {
    private MainActivity activity;
    private NotificationAdapter adapter;
    private View rootView;
    private ListView listView;
    private LinearLayout emptyView;

    private void setupTitle() {
        this.activity.titleText.setText(R.string.fragment_notification_title);
        this.activity.titleRight.setVisibility(View.INVISIBLE);
    }

    private void setupList() {
        this.emptyView = (LinearLayout) this.rootView.findViewById(R.id.notifyBack);
        this.listView = (ListView) this.rootView.findViewById(R.id.notificationList);
        this.adapter = new NotificationAdapter(this.getActivity());
        // The empty view is chosen once here from the first load; later changes to the adapter do
        // not toggle it.
        if (this.adapter.getCount() != 0) {
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }

        this.listView.setAdapter(this.adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        this.activity = (MainActivity) this.getActivity();
        this.setupTitle();
        this.setupList();

        return this.rootView;
    }
}
