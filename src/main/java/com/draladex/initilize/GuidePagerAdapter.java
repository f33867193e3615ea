/*
 * Backs the splash ViewPager with a list of prebuilt guide pages. addPage inflates a page, fills
 * in its images and caption and appends it. As the pager scrolls, it adds and removes each page's
 * stored view, so every view is built only once.
 */
package com.draladex.initilize;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.R;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {

	final InitilizeActivity activity;
	
	public ArrayList<GuideItem> items = new ArrayList<GuideItem>();
	private LayoutInflater inflater;

	public GuidePagerAdapter(InitilizeActivity activity, Context context) {
		this.activity = activity;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough.
		return view == object;
	}
	
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {		
		container.addView(items.get(position).view);
		return items.get(position).view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(items.get(position).view);
	}

	public void addPage(String text, int backgroundID, int resourceID, View.OnClickListener onClickListener) {		
		final GuideItem item = new GuideItem(activity);
		item.view = inflater.inflate(R.layout.pageitem_guide, null);
		item.text = (TextView) item.view.findViewById(R.id.text);
		item.image = (ImageView) item.view.findViewById(R.id.image);
		item.upImage = (ImageView) item.view.findViewById(R.id.upImage);
		
		// A resource id of zero means no image, and the view is cleared.
		if (backgroundID != 0) {
			item.image.setImageResource(backgroundID);
		} else {
			item.image.setImageBitmap(null);
		}
		
		if (resourceID != 0){
			item.upImage.setImageResource(resourceID);
		} else {
			item.upImage.setImageBitmap(null);
		}
		item.text.setText(text);

		// Only the background image takes clicks, and a null listener removes any earlier handler.
		if (onClickListener != null) {
			item.image.setOnClickListener(onClickListener);
		} else {
			item.image.setOnClickListener(null);
		}
		// The page is appended through activity.adapter, so that field must already refer to this
		// adapter, as initPager sets it first. Pages go in before setAdapter because no data
		// change is signalled here.
		if (items != null) {
			activity.adapter.items.add(item);
		}
	}

}
