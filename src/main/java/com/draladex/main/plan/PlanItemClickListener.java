/*
 * Opens the screen described by a plan's extra JSON when its row is clicked. The "type" value
 * picks the target: course opens DetailActivity, classroom opens ClassRoomActivity, and video
 * opens MediaPlayActivity with the playback position. Each branch copies its own keys into the
 * intent extras and plays the same slide-in animation. An unknown type does nothing.
 */
package com.draladex.main.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draladex.R;
import com.draladex.database.PlanItem;
import com.draladex.detail.DetailActivity;
import com.draladex.main.classroom.ClassRoomActivity;
import com.draladex.player.MediaPlayActivity;

import org.json.JSONException;
import org.json.JSONObject;

class PlanItemClickListener implements AdapterView.OnItemClickListener {
    final PlanFragment fragment;


    PlanItemClickListener(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // The item is fetched again through the adapter at click time, and its extra must hold
            // a JSON object.
            JSONObject json = new JSONObject(((PlanItem) this.fragment.adapter.getItem(position)).extra);
            String type = json.getString("type");
            Intent intent;
            if (type.equals("course")) {
                // For a course, the JSON id is passed on under the goods_id key.
                String goodsId = json.getString("id");
                intent = new Intent(this.fragment.getActivity(), DetailActivity.class);
                intent.putExtra("goods_id", goodsId);
                this.fragment.startActivity(intent);
                this.fragment.getActivity().overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, 0);
            } else if (type.equals("classroom")) {
                // A classroom needs both id and ccserver, and getString throws if either is
                // missing, so no screen opens.
                String courseId = json.getString("id");
                String ccServer = json.getString("ccserver");
                intent = new Intent(this.fragment.getActivity(), ClassRoomActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("ccserver", ccServer);
                this.fragment.startActivity(intent);
                this.fragment.getActivity().overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, 0);
            } else if (type.equals("video")) {
                String name = json.getString("name");
                String videoUrl = json.getString("url");
                String ccServer = json.getString("ccserver");
                // getInt throws if position is missing or not a number, which stops the video from
                // opening.
                int videoPosition = json.getInt("position");
                // This branch uses the activity field set in onCreateView, while the other
                // branches call getActivity.
                intent = new Intent(this.fragment.activity, MediaPlayActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("videoId", videoUrl);
                intent.putExtra("ccserver", ccServer);
                intent.putExtra("position", videoPosition);
                this.fragment.activity.startActivity(intent);
                this.fragment.getActivity().overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
