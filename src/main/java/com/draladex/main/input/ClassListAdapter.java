/*
 * Supplies the category list for the course drawer and loads it from the network once. Categories
 * are kept in a static array shared by every instance, so a later fragment shows them at once and
 * skips the request; until a reply comes, the list is empty. A failed load shows a network error
 * dialog, and its retry calls loadClasses again. The row at selectedIndex gets a highlight
 * background and the other rows are transparent.
 */
package com.draladex.main.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.api.goods.GoodsClass;
import com.draladex.api.goods.GoodsClassApi;
import com.draladex.application.RequestManager;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.MessageDialog;

import org.json.JSONObject;

public class ClassListAdapter extends BaseAdapter implements Response.ErrorListener, Response.Listener {

    private Activity activity;
    private LayoutInflater inflater;

    MessageDialog errorDialog;

    public int selectedIndex;

    private ApiRequest classRequest;

    /**
     * Stays null until the first successful parse, and loadClasses sends a request only while it
     * is null.
     */
    public static GoodsClass[] classes;

    /**
     * selectedIndex becomes the row whose typeId equals categoryId, or 0 when nothing matches or
     * nothing is loaded; with ids 0, 3, 7 and categoryId 7 it is 2.
     */
    public ClassListAdapter(Activity activity, String categoryId) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedIndex = 0;

        if (classes != null) {
            for (int i = 0; i < classes.length; i++) {
                if (classes[i].typeId.equals(categoryId)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

    }

    public void loadClasses() {
        if (classes == null) {
            if (classRequest == null) {
                // Built once per adapter and reused when the load is retried.
                classRequest = GoodsClassApi.buildGoodsClassRequest(this, this);
            }

            // Tagged with the fragment's name so CourseFragment.onDestroyView cancels it together
            // with the course requests.
            RequestManager.addRequest("CourseFragment", classRequest);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        errorDialog = DialogHelper.showNetworkErrorDialog(errorDialog, activity, new ClassRetryListener(this));
        errorDialog.show();
    }

    @Override
    public void onResponse(Object response) {
        parseClasses((JSONObject) response);
    }

    /**
     * If parsing throws, the error is printed and the previous array is kept.
     */
    public void parseClasses(JSONObject response) {
        try {
            classes = GoodsClassApi.parseGoodsClasses(response);
            this.notifyDataSetChanged();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        return classes == null ? 0 : classes.length;
    }

    @Override
    public Object getItem(int index) {
        // Returns null before the categories load; after that, an index outside the array throws.
        return classes == null ? null : classes[index];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ClassViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_class, null);
            holder = new ClassViewHolder();
            holder.title = (TextView) view.findViewById(R.id.classTitle);

            view.setTag(holder);
        }
        else {
            holder = (ClassViewHolder) view.getTag();
        }

        // Rows are recycled, so both branches must set the background, or an old highlight would
        // stay on a reused row.
        if (index == selectedIndex) {
            holder.title.setBackgroundResource(R.drawable.shape_listitem_class);
        }
        else {
            holder.title.setBackgroundColor(Color.TRANSPARENT);
        }

        // Reads classes directly, which holds because getCount is 0 until they load, so the list
        // asks for no rows.
        holder.title.setText(classes[index].typeName);

        return view;
    }

}
