/*
 * Lists users one per row, with avatar, name, an age badge coloured by gender, a VIP marker, a
 * signature and a "distance|last-seen" line. getView recycles rows through a ViewHolder tag. For
 * each non-null entry, it derives the last-seen label from the gap between now and lastLoginTime.
 * It takes the distance from the signed-in user's coordinates in Constants.getUser().
 */
package com.fenreto.iyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.hxsdkhelper.User;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import iyao.iyao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyFriendsAdapter extends BaseAdapter {
	private Context c;
	private LayoutInflater inflater;
	private List<UserData> datas;
	private List<User> users;

	public MyFriendsAdapter(Context c, List<UserData> datas, List<User> users) {
		this.c = c;
		inflater = LayoutInflater.from(c);
		this.datas = datas;
		this.users = users;
	}

	public MyFriendsAdapter(Context c, List<UserData> datas) {
		this.c = c;
		inflater = LayoutInflater.from(c);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public UserData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.my_attention_item, null);
			vHolder = new ViewHolder();

			vHolder.userHeadIv = (ImageView) convertView.findViewById(R.id.user_iv);
			vHolder.userNameTv = (TextView) convertView.findViewById(R.id.user_name);
			vHolder.userAge = (TextView) convertView.findViewById(R.id.user_age);
			vHolder.userDisTv = (TextView) convertView.findViewById(R.id.distanceAndTime);
			vHolder.sign = (TextView) convertView.findViewById(R.id.sign);
			vHolder.userVipIv = (ImageView) convertView.findViewById(R.id.user_vip_chatacter);
			convertView.setTag(vHolder);

		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		UserData data = datas.get(position);

		if (data != null) {
			vHolder.userNameTv.setText(data.getName());

			ImageLoader.getInstance().displayImage(data.getProfile_image_url(), vHolder.userHeadIv, ImageLoaderConfig.corn());

			if (data.getGender().equals("m")) {
				vHolder.userAge.setBackgroundResource(R.drawable.boy_age_bg);
			} else {
				vHolder.userAge.setBackgroundResource(R.drawable.red_background);
			}
			if (data.isVip()) {
				vHolder.userVipIv.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
				// shift between VIP and non-VIP users.
				vHolder.userVipIv.setVisibility(View.INVISIBLE);
			}

			vHolder.userAge.setText(data.getAge());
			vHolder.sign.setText(data.getSign());
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// lastLoginTime is expected with a T between the date and the time. Replacing the T
			// with a space lets the space-separated pattern above parse it.
			String dateStr = data.getLastLoginTime().replace("T", " ");
			Date date;
			String time = "";

			try {
				date = df.parse(dateStr);
				// Elapsed seconds are bucketed with integer division. For example, 7,500 s is 125
				// minutes, which gives 2小时前. More than 15 days gives 很久前.
				int second = (int) ((c.getTimeInMillis() - date.getTime()) / 1000);
				if (second > 59) {
					int minute = second / 60;
					if (minute > 59) {
						int hours = minute / 60;
						if (hours > 23) {
							int days = hours / 24;
							if (days > 15) {
								time = "很久前";
							} else {
								time = days + "天前";
							}
						} else {
							time = hours + "小时前";
						}
					} else {
						time = minute + "分钟前";
					}
				} else {
					time = "刚刚";
				}
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
			// Here the coordinates are already numbers, not strings. The result multiplied by 1000
			// is truncated to int for distanceStr.
			double distance = UserInfoUtil.distanceOfTwoPoints(Constants.getUser().getLatitude(), Constants.getUser().getLongitude(), data.getLatitude(),
					data.getLongitude())
					* 1000;
			vHolder.userDisTv.setText(UserInfoUtil.distanceStr((int) distance) + "|" + time);
		}

		return convertView;
	}

	/**
	 * Row view cache, filled once when the row is inflated and read back from the tag when the row
	 * is reused.
	 */
	class ViewHolder {
		ImageView userHeadIv; // 用户图像
		ImageView userVipIv; // vip标识
		TextView userNameTv; // 用户姓名
		TextView sign; // 用户签名
		TextView userAge; // 用户年龄
		TextView userDisTv; // 距离和时间
	}
}
