/*
 * Fills a list of nearby published items. Each row shows the poster's avatar, name and signature,
 * a category tag, how long ago the item was published, and its distance from the stored location.
 * getView recycles rows through a ViewHolder tag. On every bind it recomputes the time label from
 * the current clock and the distance from Constants.Location.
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

import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.NearFragmentData;
import com.fenreto.iyao.util.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import iyao.iyao.R;

import java.util.Calendar;
import java.util.List;

public class IyaoFastMatchAdapter extends BaseAdapter {
	private Context c;
	private LayoutInflater inflater;
	private List<NearFragmentData> listData;

	public IyaoFastMatchAdapter(Context c, List<NearFragmentData> listData) {
		this.c = c;
		inflater = LayoutInflater.from(c);

		this.listData = listData;
	}
	public int getCount() {
		return listData.size();
	}

	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		NearFragmentData data = listData.get(position);
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.activity_iyaofastmatch_item, null);

			vHolder = new ViewHolder();

			vHolder.userNameTv = (TextView) convertView.findViewById(R.id.name);
			vHolder.detail = (TextView) convertView.findViewById(R.id.detail);
			vHolder.head = (ImageView) convertView.findViewById(R.id.head);
			vHolder.km = (TextView) convertView.findViewById(R.id.km);
			vHolder.time = (TextView) convertView.findViewById(R.id.time);
			vHolder.tip_rel = (RelativeLayout) convertView.findViewById(R.id.tip_rel);
			vHolder.tip = (TextView) convertView.findViewById(R.id.tip);
			convertView.setTag(vHolder);

		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(data.getProfile_image_url(), vHolder.head, ImageLoaderConfig.corn());
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		// publishTime is read at fixed offsets, so it must be at least 16 characters laid out as
		// yyyy?MM?dd?HH?mm with single separator characters. A shorter string throws
		// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		String str = data.getPublishTime();
		int push_year = Integer.parseInt(str.substring(0, 4));
		int push_month = Integer.parseInt(str.substring(5, 7));
		int push_day = Integer.parseInt(str.substring(8, 10));
		int push_hour = Integer.parseInt(str.substring(11, 13));
		int push_minute = Integer.parseInt(str.substring(14, 16));
		if (year - push_year > 1) {

			vHolder.time.setText((year - push_year) + "年前");
		} else if (year - push_year == 1) {

			// When the years are exactly one apart, months are counted across the year boundary.
			// Posted in November and viewed in February gives 12 - 11 + 2 = 3个月前.
			vHolder.time.setText((12 - push_month + month) + "个月前");
		} else {
			if (month - push_month > 1) {
				vHolder.time.setText((month - push_month) + "个月前");
			} else if (month - push_month == 1) {
				// When the months are one apart, every month is taken as 30 days. Posted on the
				// 28th and viewed on the 3rd gives 30 - 28 + 3 = 5天前.
				vHolder.time.setText((30 - push_day + day) + "天前");
			} else {
				// Within the same month and year, the first positive difference among day, hour
				// and minute picks the unit. If none is positive, the label is 刚刚.
				if (day - push_day > 0) {
					vHolder.time.setText((day - push_day) + "天前");
				} else if (hour - push_hour > 0) {
					vHolder.time.setText((hour - push_hour) + "小时前");
				} else if (minute - push_minute > 0) {
					vHolder.time.setText((minute - push_minute) + "分钟前");
				} else {
					vHolder.time.setText("刚刚");
				}
			}
		}
		// The latitude and longitude arrive as strings and are parsed here. The result multiplied
		// by 1000 is truncated to int before distanceStr formats it.
		double distance = UserInfoUtil.distanceOfTwoPoints(Constants.Location.lat, Constants.Location.lng, Double.parseDouble(data.getLatitude()),
				Double.parseDouble(data.getLongitude()))
				* 1000;
		vHolder.km.setText(UserInfoUtil.distanceStr((int) distance));

		vHolder.detail.setText(data.getSign());
		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setColor(Color.parseColor(data.getBackgroundColor()));
		myGrad.setCornerRadius(30);
		vHolder.tip_rel.setBackground(myGrad);
		vHolder.tip.setText(data.getContents());
		vHolder.userNameTv.setText(data.getName());
		return convertView;
	}

	/**
	 * Per-row view cache stored in the row's tag; its fields are filled once, when the row is
	 * inflated.
	 */
	class ViewHolder {

		ImageView head; // 主人图像

		TextView km; // 距离
		TextView time; // 发布时间

		TextView userNameTv; // 用户名

		RelativeLayout tip_rel;

		TextView tip;

		TextView detail; // 签名
	}
}
