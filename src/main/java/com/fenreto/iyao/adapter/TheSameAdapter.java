/*
 * Lists UserData entries as rows. Each row shows a name, an avatar, the age on a gender-coloured
 * badge, a VIP mark and a signature. One line joins the distance from the logged-in user with how
 * long ago the user last logged in. The relative time uses the same minute, hour and day steps as
 * NearFragmentAdapter but drops the word for published. A null entry skips binding, so its
 * recycled row keeps its old contents.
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

public class TheSameAdapter extends BaseAdapter {
	private Context c;
	/**
	 * Created once from the context and reused to inflate every row.
	 */
	private LayoutInflater inflater;
	private List<UserData> datas;

	public TheSameAdapter(Context c, List<UserData> datas) {
		this.c = c;
		this.inflater = LayoutInflater.from(c);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_thesame_item, null);
			vHolder = new ViewHolder();
			vHolder.userHeadIv = (ImageView) convertView.findViewById(R.id.user_iv);
			vHolder.userNameTv = (TextView) convertView.findViewById(R.id.user_name);			
			vHolder.userAge = (TextView) convertView.findViewById(R.id.user_age);			
			vHolder.userDisTv = (TextView) convertView.findViewById(R.id.distanceAndTime);	
			vHolder.sign =(TextView) convertView.findViewById(R.id.sign);				
			vHolder.userVipIv = (ImageView) convertView.findViewById(R.id.user_vip_chatacter);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		UserData data = datas.get(position);
		if(data != null){
			vHolder.userNameTv.setText(data.getName());
			ImageLoader.getInstance().displayImage(data.getProfile_image_url(), vHolder.userHeadIv, ImageLoaderConfig.corn());
			// Only the exact string m picks the boy badge; any other value, uppercase M included,
			// gets the red one, and a null gender throws.
			if (data.getGender().equals("m")) {
				vHolder.userAge.setBackgroundResource(R.drawable.boy_age_bg);
			} else {
				vHolder.userAge.setBackgroundResource(R.drawable.red_background);
			}
			
			if(data.isVip()){
				vHolder.userVipIv.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE keeps the badge's space reserved for non-VIP users.
				vHolder.userVipIv.setVisibility(View.INVISIBLE);
			}
			vHolder.userAge.setText(data.getAge());
			vHolder.sign.setText(data.getSign());
			
			// Stays empty if the last login time fails to parse, so the combined line ends with a
			// bare separator.
			String time="";
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateStr = data.getLastLoginTime()
					.replace("T", " ");
			Date date;
			try {
				date = df.parse(dateStr);
				// Seconds since the last login. For example, 200 s gives 3 minutes; 90,000 s gives
				// 1500 min, then 25 h, which is over 23, so it becomes 1 day.
				long diff = (int) ((c.getTimeInMillis() - date.getTime()) / 1000); // /1000离现在多少s
				if (diff > 59) { // 分钟
					int b = (int) (diff / 60);
					if (b > 59) { // 小时
						b = b / 60;
						if (b > 23) { // 天
							b = b / 24;
							if (b > 15)
								time = "很久前";
							else {
								time = b + "天前";
							}
						} else
							time = b + "小时前";
					} else
						time = b + "分钟前";
				} else
					time = "刚刚";

			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// 距离
			double distance = UserInfoUtil
					.distanceOfTwoPoints(Constants.getUser().getLatitude(),
							Constants.getUser().getLongitude(),
							data.getLatitude(), data.getLongitude())
					* 1000;
			// Distance and relative time share one text view, split by a vertical bar.
			vHolder.userDisTv.setText(UserInfoUtil.distanceStr((int) distance) + "|" +time);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView userHeadIv;
		TextView userNameTv;
		TextView userAge;
		TextView sign;
		ImageView userVipIv;
		TextView userDisTv;
	}
}
