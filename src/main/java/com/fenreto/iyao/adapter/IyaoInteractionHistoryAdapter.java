/*
 * Shows one row per interaction-history entry, with the other user's name, avatar and two respond
 * counts. The labels and the order of the counts depend on the signed-in user's gender, read from
 * Constants.getUser(). Rows are recycled through a static ViewHolder kept in the view tag. Item
 * ids come from each entry's user id, so every entry needs a non-null user.
 */
package com.fenreto.iyao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.InteractionHistoryData;
import com.nostra13.universalimageloader.core.ImageLoader;

import iyao.iyao.R;

import java.util.List;

public class IyaoInteractionHistoryAdapter extends BaseAdapter {

	private List<InteractionHistoryData> datas;

	private Context mContext;

	public IyaoInteractionHistoryAdapter(Context context,
			List<InteractionHistoryData> datas) {
		this.mContext = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the user's id rather than the position, so each row's id is tied to the person
		// shown.
		return datas.get(position).getUser().getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
	
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(
					R.layout.activity_interaction_history_item, null, false);
			 viewHolder = new ViewHolder();
			 viewHolder.head = (ImageView) convertView.findViewById(R.id.head);

			 viewHolder. fromMe = (TextView) convertView.findViewById(R.id.self_introduce);
			 viewHolder. fromMeNum = (TextView) convertView.findViewById(R.id.self_introduce_num);
			 viewHolder. toOther = (TextView) convertView.findViewById(R.id.invited);
			 viewHolder. toOtherNum = (TextView) convertView.findViewById(R.id.invited_num);
			 viewHolder. name = (TextView) convertView.findViewById(R.id.inHisName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		InteractionHistoryData  ihData = datas.get(position);

		 viewHolder.name .setText(ihData.getUser().getName());
		 // Logs the raw URL at verbose level, printing "null" when it is absent.
		 Log.v("getProfile_image_url", String.valueOf(ihData.getUser().getProfile_image_url()));
		 // The null check comes first, so equals is never called on null. Both a null and an empty
		 // URL fall back to the bundled default avatar.
		 if (ihData.getUser().getProfile_image_url()!=null&&(!ihData.getUser().getProfile_image_url().equals(""))) {
				ImageLoader.getInstance().displayImage(
						ihData.getUser().getProfile_image_url(),
						viewHolder. head, ImageLoaderConfig.corn());	
		} else {
			viewHolder.head.setImageResource(R.drawable.avator_head);
		}
		 
		 // Gender "m" keeps the counts in their own columns and relabels both to match; any other
		 // value swaps the two counts and leaves the label as is.
		 if (Constants.getUser().getGender().equals("m")) { // 我是男生的话
				viewHolder.fromMe.setText("我召唤她");
				viewHolder.toOther.setText("被她召唤");

				viewHolder.fromMeNum.setText(ihData.getTotalRespondFromMe() + "");
				viewHolder.toOtherNum.setText(ihData.getTotalRespondFromOther() + "");
			} else {

				viewHolder.fromMeNum.setText(ihData.getTotalRespondFromOther() + "");
				viewHolder.toOtherNum.setText(ihData.getTotalRespondFromMe() + "");
			}
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter; its fields are filled once when a row
	 * is inflated.
	 */
	static class ViewHolder {
		ImageView head; 

		TextView fromMe;

		TextView fromMeNum; 
	
		TextView toOther;
	
		TextView toOtherNum; 
	
		TextView name; 
	}

}
