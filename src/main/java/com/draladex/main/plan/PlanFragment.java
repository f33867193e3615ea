/*
 * Lists the stored plans, shows a placeholder when there are none, and sends item clicks to
 * PlanItemClickListener. The root view must be inflated before setupList, and the activity field
 * must be set before setupTitle, which sets the shared title bar. The listener relies on both
 * package-private fields, activity and adapter, being set here.
 */
package com.draladex.main.plan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.main.MainActivity;

public class PlanFragment extends Fragment {
    MainActivity activity;
    private View rootView;
    private ListView listView;
    private LinearLayout emptyView;
    PlanAdapter adapter;

    private void setupTitle() {
        this.activity.titleText.setText(R.string.fragment_plan_title);
        this.activity.titleRight.setVisibility(View.INVISIBLE);
    }

    private void setupList() {
        this.emptyView = (LinearLayout) this.rootView.findViewById(R.id.planBack);
        this.listView = (ListView) this.rootView.findViewById(R.id.planList);
        this.adapter = new PlanAdapter(this.getActivity());
        // The empty view is chosen once from the first load and is not updated if the adapter's
        // contents change later.
        if (this.adapter.getCount() != 0) {
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }

        // The listener keeps the fragment, not the adapter, so it reads the adapter field when a
        // click happens.
        this.listView.setOnItemClickListener(new PlanItemClickListener(this));
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_plan, container, false);
        this.activity = (MainActivity) this.getActivity();
        this.setupTitle();
        this.setupList();
        return this.rootView;
    }
}
