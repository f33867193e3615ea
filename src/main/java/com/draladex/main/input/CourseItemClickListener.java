/*
 * Opens the detail screen for a tapped course after first recording it in the local course plan. A
 * failure while recording is printed and does not stop the detail screen from opening, and the
 * course id travels in the goods_id extra.
 */
package com.draladex.main.input;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draladex.R;
import com.draladex.api.goods.Goods;
import com.draladex.database.DataManager;
import com.draladex.detail.DetailActivity;

class CourseItemClickListener implements AdapterView.OnItemClickListener {

    final CourseFragment fragment;

    CourseItemClickListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Goods goods = (Goods) fragment.courseAdapter.getItem(position);

        try {
            DataManager dataManager = new DataManager(fragment.getActivity());
            dataManager.addCoursePlan(goods.goodsId, goods.title);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
        intent.putExtra("goods_id", goods.goodsId);
        fragment.startActivity(intent);
        // 0 for the exit animation means the current screen does not animate out.
        fragment.getActivity().overridePendingTransition(R.anim.umeng_fb_slide_in_from_right,
                                               0);

    }

}
