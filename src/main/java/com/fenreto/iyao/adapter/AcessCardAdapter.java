/*
 * Feeds a list of reply choices. Row 0 is a fixed write-something-else entry and each later row
 * shows one preset reply, so rows are offset by one from listData. Every row's card background
 * follows the current user's gender.
 */
package com.fenreto.iyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.IyaoPublishData;

import iyao.iyao.R;

import java.util.ArrayList;

/**
 * 响应卡片的回应列表：第0行“写点别的”，之后是预设的回应
 */
public class AcessCardAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<IyaoPublishData> listData;

	public AcessCardAdapter(Context mContext, ArrayList<IyaoPublishData> listData) {
		this.mContext = mContext;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// One extra row for the fixed entry, so an empty list still gives one row.
		return listData.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 has no data item and returns null; row n maps to listData index n-1, e.g. row 3 is
		// index 2.
		return position == 0 ? null : listData.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_acesscard_item, null);
			viewHolder = new ViewHolder();
			viewHolder.card = (RelativeLayout) convertView.findViewById(R.id.card_1);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Gender f picks the girl card; any other value, including null, picks the boy card.
		if ("f".equals(Constants.getUser().getGender())) {
			viewHolder.card.setBackgroundResource(R.drawable.access_card_girl);
		} else {
			viewHolder.card.setBackgroundResource(R.drawable.access_card_boy);
		}
		if (position == 0) {
			viewHolder.title.setText("写点别的...");
		} else {
			viewHolder.title.setText(listData.get(position - 1).getContents());
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout card;
		TextView title;
	}
}
