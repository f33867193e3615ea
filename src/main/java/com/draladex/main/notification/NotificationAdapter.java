/*
 * Shows the stored notifications as list rows with a time, title, message and a button that opens
 * the notification's link. loadItems records today's year, month and day and fetches the list from
 * DataManager. getView then formats each item's timestamp against that snapshot, dropping the
 * leading year, month or day parts that match today. NotificationLinkListener reads this adapter's
 * context and items fields when its button is clicked, so the list it sees is the one loaded last.
 */
package com.draladex.main.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.database.DataManager;
import com.draladex.database.NotificationItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    /**
     * Package-private so NotificationLinkListener can start activities from this context and read
     * the clicked item.
     */
    Context context;
    List items;
    private LayoutInflater inflater;
    private DataManager dataManager;
    /**
     * Holds today's time after loadItems, then is overwritten with each row's timestamp in
     * getView, which is why today's parts are copied into the int fields first.
     */
    private Calendar calendar;
    private int day;
    private int year;
    private int month;

    public NotificationAdapter(Context c) {
        this.context = c;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loadItems(c);
    }

    /**
     * Runs from the constructor and can be called again to refresh both the today snapshot and the
     * list; it does not call notifyDataSetChanged itself.
     */
    public void loadItems(Context c) {
        this.calendar = Calendar.getInstance();
        this.calendar.setTime(new Date());
        this.year = this.calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, matching the same adjustment in
        // getView.
        this.month = this.calendar.get(Calendar.MONTH) + 1;
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        if (this.dataManager == null) {
            this.dataManager = new DataManager(c);
        }

        this.items = this.dataManager.getNotifications();
    }

    public int getCount() {
        // A null list counts as empty, and NotificationFragment uses a count of 0 to show its
        // empty view.
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;
        // A new row is inflated and its holder is stored as the tag, while a recycled row reuses
        // that holder and skips the view lookups.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listitem_notification, null);
            holder = new NotificationViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.loadMore = (Button) convertView.findViewById(R.id.loadmore);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        // For a null entry, and for a null title or message below, the recycled row keeps the text
        // it already had.
        if (this.items != null && this.items.get(position) != null) {
            this.calendar.setTimeInMillis(((NotificationItem) this.items.get(position)).time);
            int notifyYear = this.calendar.get(Calendar.YEAR);
            int notifyMonth = this.calendar.get(Calendar.MONTH) + 1;
            int notifyDay = this.calendar.get(Calendar.DAY_OF_MONTH);
            int notifyHour = this.calendar.get(Calendar.HOUR_OF_DAY);
            int notifyMin = this.calendar.get(Calendar.MINUTE);
            // The label keeps only the parts that differ from today: the same day at 9:05 shows
            // hour 9 and minute 5, and a different month also shows month and day. Minutes are not
            // zero-padded.
            if (this.year == notifyYear) {
                if (this.month == notifyMonth) {
                    if (this.day == notifyDay) {
                        holder.time.setText(notifyHour + "时" + notifyMin + "分");
                    } else {
                        holder.time.setText(notifyDay + "日 " + notifyHour + "时" + notifyMin + "分");
                    }
                } else {
                    holder.time.setText(notifyMonth + "月" + notifyDay + "日 " + notifyHour + "时" + notifyMin + "分");
                }
            } else {
                holder.time.setText(notifyYear + "年" + notifyMonth + "月" + notifyDay + "日 " + notifyHour + "时" + notifyMin + "分");
            }

            String title = ((NotificationItem) this.items.get(position)).title;
            if (title != null) {
                holder.title.setText(title);
            }

            String message = ((NotificationItem) this.items.get(position)).message;
            if (message != null) {
                holder.message.setText(message);
            }

            // A new listener is attached on every bind so a recycled button opens the link for its
            // current position, not the one it was first bound to.
            holder.loadMore.setOnClickListener(new NotificationLinkListener(this, position));
        }

        return convertView;
    }

}
