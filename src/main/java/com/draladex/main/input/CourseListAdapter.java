/*
 * Holds the loaded courses and pages through them from the network. requestCourses sets the
 * filters and resets to offset 0 without sending, and requestPage sends the page at the current
 * offset. Each reply appends its courses and sets hasMore by whether the page was full. When the
 * last row is bound and hasMore is true, getView calls loadNextPage, so scrolling to the end
 * fetches more, and the load callback is told when a page starts and finishes.
 */
package com.draladex.main.input;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.Response;
import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.api.goods.Goods;
import com.draladex.api.goods.GoodsListApi;
import com.draladex.application.BitmapCache;
import com.draladex.application.RequestManager;
import com.draladex.application.UserSettings;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CourseListAdapter extends BaseAdapter implements Response.ErrorListener, Response.Listener {

    /**
     * An item offset, not a page number: 0, then listCount, then 2 × listCount.
     */
    private int offset;
    /**
     * Starts false, so no page loads on scroll until a full reply has arrived.
     */
    private boolean hasMore;

    private CourseLoadCallback loadMoreListener;

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Images load through the shared request queue and the shared bitmap cache.
     */
    private ImageLoader imageLoader;

    private ApiRequest courseRequest;

    /**
     * Each page's courses are appended in reply order.
     */
    private List courses;

    /**
     * Package-visible so CourseRetryListener can dismiss it.
     */
    MessageDialog errorDialog;

    public CourseListAdapter(Activity activity) {
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.imageLoader = new ImageLoader(RequestManager.requestQueue,
                BitmapCache.getInstance());
        this.courses = new ArrayList();
    }

    public void dismissDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The offset is left as it was, so the retry resends the same page.
        errorDialog = DialogHelper
                .showNetworkErrorDialog(errorDialog, activity, new CourseRetryListener(this));
        errorDialog.show();
    }

    public void setLoadMoreListener(CourseLoadCallback listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onResponse(Object response) {
        parseCourses((JSONObject) response);
    }

    /**
     * The request is built once and reused. Each call passes the keyword, sort, seq and category
     * to it, empties the list and sets offset to 0, and callers then send it with requestPage.
     */
    public void requestCourses(String classId, String keyword, int sort, int seq) {
        if (courseRequest == null) {
            courseRequest = GoodsListApi.buildGoodsListRequest(this, this);
        }

        GoodsListApi.addKeyWordFilter(courseRequest, keyword);
        GoodsListApi.addSortParam(courseRequest, sort);
        GoodsListApi.addSeqParam(courseRequest, seq);
        GoodsListApi.addTypeFilter(courseRequest, classId);

        clearCourses();

        offset = 0;
    }

    public void parseCourses(JSONObject response) {
        try {
            Goods[] pageCourses = GoodsListApi.parseGoodsList(response);

            // count starts at 1, so it ends at the item count plus 1. With listCount 20, 20 items
            // give 21 and hasMore is true; 7 items give 8 and hasMore is false, which ends paging.
            int count = 1;
            for (Goods course : pageCourses) {
                count++;
                courses.add(course);
            }

            // a full page means more courses may follow
            hasMore = (count == UserSettings.getInstance().getListCount() + 1);

            // The listener hears the result before the list redraws.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadFinished(hasMore);
            }

            // Redrawing rebinds the last row, and if this page was full, that starts the next
            // page.
            this.notifyDataSetChanged();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the shared request at the current offset with the page size from user settings; with
     * size 20 and offset 40 it asks for the page after the first 40 items.
     */
    public void requestPage() {
        GoodsListApi.addPagingParams(courseRequest, offset,
                UserSettings.getInstance().getListCount());
        RequestManager.addRequest("CourseFragment", courseRequest);
    }

    /**
     * The loading state is shown first, then the offset advances by one page before sending.
     * hasMore stays false until the page's reply, so binding the last row again sends nothing.
     */
    public void loadNextPage() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadStarted();
        }

        hasMore = false;
        offset += UserSettings.getInstance().getListCount();
        requestPage();
    }

    public void clearCourses() {
        if (courses != null) {
            courses.clear();
        }
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check, unlike getCount; courses is set in the constructor.
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        CourseViewHolder holder;
        // The holder caches the row's five views in its tag, so a recycled row skips the lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_course, null);
            holder = new CourseViewHolder(this);
            holder.teacher = (TextView) view.findViewById(R.id.teacher);
            holder.level = (TextView) view.findViewById(R.id.level);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.image = (NetworkImageView) view.findViewById(R.id.image);

            view.setTag(holder);
        } else {
            holder = (CourseViewHolder) view.getTag();
        }

        // A null text field shows as empty. A null image path, or downloads turned off, shows the
        // default image.
        Goods course = (Goods) this.getItem(index);

        if (course != null) {
            holder.title.setText(course.title != null ? course.title : "");
            holder.teacher.setText(course.teacher != null ? course.teacher : "");
            holder.level.setText(course.level != null ? course.level : "");
            holder.content.setText(course.content != null ? course.content : "");

            // The default is set on every bind, so it shows while a URL loads and when no URL is
            // given.
            holder.image.setDefaultImageResId(R.drawable.default_image);

            if (course.imagePath != null && UserSettings.getInstance().isDownload()) {
                holder.image.setImageUrl("http://www.school.example/"
                        + course.imagePath, imageLoader);
            } else {
                // A null URL also drops any load the recycled row had started for its previous
                // course.
                holder.image.setImageUrl(null, imageLoader);
            }
        }

        // With page size 20 and 20 rows loaded, binding row 19 while hasMore is true sends offset
        // 20.
        if (index == this.getCount() - 1 && this.hasMore) {
            this.loadNextPage();
        }

        return view;

    }

}
