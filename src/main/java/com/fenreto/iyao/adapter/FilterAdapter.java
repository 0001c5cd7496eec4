/*
 * Draws each category in the shared publish-data list as a card with rounded corners, coloured
 * from that category's own colour string. A marker image is shown only for positions flagged in
 * FilterActivity's selection map. Rows are recycled through a ViewHolder kept in the row's tag, so
 * every bind must reset the title, the background and the marker visibility.
 */
package com.fenreto.iyao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreto.iyao.activity.FilterActivity;
import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.model.IyaoPublishData;

import iyao.iyao.R;

import java.util.ArrayList;

/**
 * Grid of publish categories backed by the shared IyaoMainActivity.listData; selection state comes
 * from FilterActivity.selected.
 */
public class FilterAdapter extends BaseAdapter {
	private Context c;
	private LayoutInflater inflater;
	private ArrayList<IyaoPublishData> listData;

	public FilterAdapter(Context c) {
		this.c = c;
		// The list object is captured only once, here. If IyaoMainActivity.listData is later
		// pointed at a different list, this adapter does not see it; changes made to this same
		// list do appear after notifyDataSetChanged.
		listData = IyaoMainActivity.listData;
		inflater = LayoutInflater.from(c);
	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		IyaoPublishData data = listData.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_filter_item, null);

			viewHolder = new ViewHolder();
			viewHolder.sanjiao = (ImageView) convertView
					.findViewById(R.id.sanjiao);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.card = (RelativeLayout) convertView
					.findViewById(R.id.card_1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(data.getContents());

		GradientDrawable myGrad = new GradientDrawable();
		// Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
		// for any other string.
		myGrad.setColor(Color.parseColor(listData.get(position).getBackgroundColor()));
		myGrad.setCornerRadius(10);
		viewHolder.card.setBackground(myGrad);
		// Every position must have an entry in FilterActivity.selected; a missing key unboxes null
		// and throws NullPointerException.
		if (FilterActivity.selected.get(position)) {
			viewHolder.sanjiao.setVisibility(View.VISIBLE);
		} else {
			viewHolder.sanjiao.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the three views that are looked up once per inflated row, so rebinding skips
	 * findViewById.
	 */
	public class ViewHolder {
		RelativeLayout card;
		TextView title;
		ImageView sanjiao;
	}
}
