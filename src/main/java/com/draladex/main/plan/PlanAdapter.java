/*
 * Shows the stored plans as list rows with a relative date label and a message. loadItems records
 * the current year, month, day, hour and minute and fetches the plans from DataManager. getView
 * turns each plan's timestamp into a label by comparing it with that snapshot.
 * PlanItemClickListener reads rows back through getItem.
 */
package com.draladex.main.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.database.DataManager;
import com.draladex.database.PlanItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlanAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DataManager dataManager;
    private List items;
    private Calendar calendar;
    /**
     * Snapshot of the time at the last loadItems call. Labels are computed against it, not the
     * time at which a row is drawn.
     */
    private int year;
    private int day;
    private int hour;
    private int minute;
    private int month;

    public PlanAdapter(Context c) {
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loadItems(c);
    }

    public void loadItems(Context c) {
        this.calendar = Calendar.getInstance();
        this.calendar.setTime(new Date());
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH) + 1;
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = this.calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = this.calendar.get(Calendar.MINUTE);
        // The DataManager is created once and reused when loadItems runs again.
        if (this.dataManager == null) {
            this.dataManager = new DataManager(c);
        }

        this.items = this.dataManager.getPlans();
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listitem_plan, null);
            PlanViewHolder viewHolder = new PlanViewHolder();
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.message = (TextView) convertView.findViewById(R.id.message);
            convertView.setTag(viewHolder);
        }

        // Both paths read the holder from the tag, which the branch above sets on newly inflated
        // rows.
        PlanViewHolder holder = (PlanViewHolder) convertView.getTag();
        if (this.items != null && this.items.get(position) != null) {
            this.calendar.setTimeInMillis(((PlanItem) this.items.get(position)).time);
            int planYear = this.calendar.get(Calendar.YEAR);
            int planMonth = this.calendar.get(Calendar.MONTH) + 1;
            int planDay = this.calendar.get(Calendar.DAY_OF_MONTH);
            int planHour = this.calendar.get(Calendar.HOUR_OF_DAY);
            int planMin = this.calendar.get(Calendar.MINUTE);
            // The year is compared first, then the month, so the day switch only runs for plans in
            // the current month.
            if (this.year == planYear) {
                if (this.month == planMonth) {
                    // Example with the snapshot at 14:30 on the 15th: a plan at 14:10 the same day
                    // shows 20 minutes ago, and one at 11:50 shows 3 hours ago because only the
                    // hour is compared. A plan on the 14th gets the yesterday label and one on the
                    // 13th the day-before label, each with its hour and minute. A plan on the 10th
                    // shows a count of 5 days.
                    switch (this.day - planDay) {
                        case 0:
                            if (this.hour == planHour) {
                                holder.date.setText("今天\n" + (this.minute - planMin) + "分钟前");
                            } else {
                                holder.date.setText("今天\n" + (this.hour - planHour) + "小时前");
                            }
                            break;
                        case 1:
                            holder.date.setText("昨天\n" + planHour + "点" + planMin + "分");
                            break;
                        case 2:
                            holder.date.setText("前天\n" + planHour + "点" + planMin + "分");
                            break;
                        default:
                            holder.date.setText((this.day - planDay) + "天前\n" + planHour + "点" + planMin + "分");
                    }
                } else {
                    // Only the month difference and the plan's day and time are shown; the day is
                    // not compared.
                    holder.date.setText((this.month - planMonth) + "个月前\n" + planDay + "日\n" + planHour + "点" + planMin + "分");
                }
            } else {
                // Differences of 1 and 2 years get fixed labels, and larger differences show the
                // count, always followed by the plan's month, day and time.
                switch (this.year - planYear) {
                    case 1:
                        holder.date.setText("去年\n" + planMonth + "月" + planDay + "日\n" + planHour + "点" + planMin + "分");
                        break;
                    case 2:
                        holder.date.setText("前年\n" + planMonth + "月" + planDay + "日\n" + planHour + "点" + planMin + "分");
                        break;
                    default:
                        holder.date.setText((this.year - planYear) + "年前\n" + planMonth + "月" + planDay + "日\n" + planHour + "点" + planMin + "分");
                }
            }

            String message = ((PlanItem) this.items.get(position)).message;
            if (message != null) {
                holder.message.setText(message);
            } else {
                holder.message.setText("");
            }
        }

        return convertView;
    }
}
