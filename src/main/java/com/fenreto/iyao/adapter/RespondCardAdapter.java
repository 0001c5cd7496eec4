/*
 * Shows each CardData as one row with the card's contents and its respond count after an x, so a
 * count of 3 reads x3. A colour flag given at construction turns both texts light red.
 */
package com.fenreto.iyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenreto.iyao.model.CardData;

import iyao.iyao.R;

import java.util.List;

/**
 * 响应卡片Adapter
 */
public class RespondCardAdapter extends BaseAdapter {

	Context mcontext;
	List<CardData> mdatas;
	int color;//为1时文字显示为红色

	public RespondCardAdapter(Context c,List<CardData> datas,int color) {
		this.color=color;
		mcontext = c;
		mdatas = datas;
	}

	@Override
	public int getCount() {
		// Throws if the list passed in was null, since there is no check.
		return mdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vholder;
		if (convertView == null) {
			vholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.interactioncarditem, null);
			vholder.cardContentTv = (TextView) convertView
					.findViewById(R.id.ih_card);
			vholder.cardRespondNum = (TextView) convertView
					.findViewById(R.id.ih_respondnum);
			convertView.setTag(vholder);
		} else {
			vholder = (ViewHolder) convertView.getTag();
		}
		// Only the value 1 sets red; any other value leaves the colours from the row layout.
		if(color==1){
			vholder.cardContentTv.setTextColor(mcontext.getResources().getColor(R.color.red_light));
			vholder.cardRespondNum.setTextColor(mcontext.getResources().getColor(R.color.red_light));
		}

		// Each item's getCardInfo() must be non-null, or binding throws.
		vholder.cardContentTv.setText(mdatas.get(position).getCardInfo().getContents());
		vholder.cardRespondNum.setText("x" + mdatas.get(position).getRespondTimes());
		return convertView;
	}

	class ViewHolder {
		TextView cardContentTv;
		TextView cardRespondNum;
	}

}
