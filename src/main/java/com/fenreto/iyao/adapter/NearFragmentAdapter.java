/*
 * Binds a list of NearFragmentData posts to list rows. Each row shows the post's publish time as a
 * relative age, its distance from Constants.Location, an optional image, a coloured tip and a
 * response count. Row taps compare the post owner's id with the logged-in user's id to choose a
 * respond screen, a profile screen or a menu dialog. The menu starts report or delete requests
 * through HttpUtil, and a successful delete removes the entry from the shared list and refreshes
 * the adapter. Layout params built once in the constructor are reused by every row.
 */
package com.fenreto.iyao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenreto.iyao.activity.AcessCardActivity;
import com.fenreto.iyao.activity.MyDataActivity;
import com.fenreto.iyao.activity.OtherDataActivity;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.NearFragmentData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.util.StringUtils;
import com.fenreto.iyao.util.UserInfoUtil;
import com.fenreto.iyao.view.CircleImageView;
import com.fenreto.iyao.view.MyDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import iyao.iyao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class NearFragmentAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, so when deleteCardByID removes an item the caller's list
	 * loses it too.
	 */
	List<NearFragmentData> listData;
	Context mContext;
	/**
	 * Holds the dialog most recently built by showDialog. The listener reads this field when a
	 * button is clicked, so it dismisses whichever dialog was created last.
	 */
	private MyDialog myDialog = null;
	MyDialog.MyDialoglistener listener;
	/**
	 * When true, getView hides the distance text and its divider. It is read only while rows are
	 * bound, so a change shows after the list redraws.
	 */
	public Boolean isNeedHide =false;
	LinearLayout.LayoutParams params;
	LinearLayout.LayoutParams params2;

	public NearFragmentAdapter(Context mContext,
			List<NearFragmentData> listData) {
		this.listData = listData;
		this.mContext = mContext;
		// Screen width in pixels. The cast requires the context to be an Activity; any other
		// context throws ClassCastException.
		int W = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth();
		// Square box seven eighths of the screen width for the content image, with 10-pixel top
		// and bottom margins. For example, a width of 1080 gives 945 x 945.
		this.params = new LinearLayout.LayoutParams(W * 7 / 8, W * 7 / 8);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = 10;
		params.bottomMargin = 10;
		// Same width, but the height wraps content; it is applied to the header, footer and text
		// so they line up with the image.
		this.params2 = new LinearLayout.LayoutParams(W * 7 / 8,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_HORIZONTAL;
		params2.topMargin = 10;
		params2.bottomMargin = 10;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view can be attached before any data arrives.
		return (listData == null || listData.isEmpty()) ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches each row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		CircleImageView head;
		ImageView content_image;
		TextView contents;
		TextView name;
		TextView time;
		TextView km;
		TextView tip;
		RelativeLayout tip_rel;
		TextView click;
		RelativeLayout top;
		RelativeLayout bottom;
		LinearLayout lay;
		ImageView action;
		ImageView vip_ch;
		TextView vline;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Inflated without a parent; the widths come from the params that getView sets later.
			convertView = inflater.inflate(R.layout.fragment_near_item_new,
					null, false);
			viewHolder = new ViewHolder();

			viewHolder.head = (CircleImageView) convertView
					.findViewById(R.id.head);

			viewHolder.content_image = (ImageView) convertView
					.findViewById(R.id.content_image);

			viewHolder.contents = (TextView) convertView
					.findViewById(R.id.contents);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);

			viewHolder.km = (TextView) convertView.findViewById(R.id.km);
			viewHolder.tip = (TextView) convertView.findViewById(R.id.tip);
			viewHolder.tip_rel = (RelativeLayout) convertView
					.findViewById(R.id.tip_rel);

			viewHolder.click = (TextView) convertView.findViewById(R.id.click);

			viewHolder.top = (RelativeLayout) convertView.findViewById(R.id.top);

			viewHolder.bottom = (RelativeLayout) convertView
					.findViewById(R.id.bottom);

			viewHolder.lay = (LinearLayout) convertView.findViewById(R.id.lay);

			viewHolder.action = (ImageView) convertView
					.findViewById(R.id.action);
			viewHolder.vip_ch = (ImageView) convertView
					.findViewById(R.id.vip_chatacter);
			viewHolder.vline = (TextView) convertView
					.findViewById(R.id.vline);
			convertView.setTag(viewHolder);

		} else {
			// 使用缓存视图convertView作为方法返回值返回
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//显示VIP
		if (listData.get(position).isVip()) {
			viewHolder.vip_ch.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the badge's space reserved for non-VIP rows.
			viewHolder.vip_ch.setVisibility(View.INVISIBLE);
		}
		//时间分钟换算
		Calendar c = Calendar.getInstance();
		// The publish time arrives with a T between date and time; replacing it with a space fits
		// this pattern, which parses in the device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = listData.get(position).getPublishTime()
				.replace("T", " ");
		Date date;
		try {
			date = df.parse(dateStr);
			// Seconds since publishing, divided step by step into minutes, hours and days. For
			// example, 7500 s gives 125 min and then 2 h, shown as hours ago; 4,000,000 s gives 46
			// days, which is over 15, so the text reads as long ago. A future time gives a
			// negative value and falls into just now.
			long diff = (int) ((c.getTimeInMillis() - date.getTime()) / 1000); // /1000离现在多少s
			if (diff > 59) { // 分钟
				int b = (int) (diff / 60);
				if (b > 59) { // 小时
					b = b / 60;
					if (b > 23) { // 天
						b = b / 24;
						if (b > 15){
								viewHolder.time.setText("很久前发布");
							}else {
								viewHolder.time.setText(b + "天前发布");
							}
					}else{
						viewHolder.time.setText(b + "小时前发布");
					}
				}else{
					viewHolder.time.setText(b +"分钟前发布");
				}
			} else {
				viewHolder.time.setText("刚刚发布");
			}

		} catch (ParseException e) {
			// When parsing fails, the time text is not set, so a recycled row keeps the text from
			// its earlier post.
			e.printStackTrace();
		}
		//头像
		if (listData.get(position).getProfile_image_url() != null)
			ImageLoader.getInstance().displayImage(
					listData.get(position).getProfile_image_url(),
					viewHolder.head, ImageLoaderConfig.corn());
		else
			viewHolder.head.setImageResource(R.drawable.avator_head);

		// The same two params instances are set on many views across all rows.
		viewHolder.top.setLayoutParams(params2);
		viewHolder.bottom.setLayoutParams(params2);
		viewHolder.contents.setLayoutParams(params2);
		// 图片
		if (!StringUtils.isEmpty(listData.get(position).getImg())) {
			viewHolder.content_image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					listData.get(position).getImg(),
					viewHolder.content_image, ImageLoaderConfig.corn());
			// The square params are applied only when an image is shown; rows without one set the
			// image view to GONE.
			viewHolder.content_image.setLayoutParams(params);
		} else {
			viewHolder.content_image.setVisibility(View.GONE);
		}
		//内容
		viewHolder.contents.setText(listData.get(position).getDetail());
		//点击次数
		viewHolder.click.setText(listData.get(position).getRespondTimes()
				+ " 次一样");
		//background color
		GradientDrawable myGrad = new GradientDrawable();
		// Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException for
		// anything it cannot read.
		myGrad.setColor(Color.parseColor(listData.get(position).getBackgroundColor()));
		myGrad.setCornerRadius(30);
		viewHolder.tip_rel.setBackground(myGrad);

		//tip
		viewHolder.tip.setText(listData.get(position).getCardStoreContent());
		Log.d("ee","---"+listData.get(position).getCardStoreContent());
		//距离
		 double distance = UserInfoUtil
					.distanceOfTwoPoints(Constants.Location.lat,
							Constants.Location.lng,
							Double.parseDouble(listData.get(position)
									.getLatitude()), Double
									.parseDouble(listData.get(position)
											.getLongitude())) * 1000;

		// The coordinates are parsed from strings, so a non-numeric latitude or longitude throws
		// NumberFormatException. The distance is scaled by 1000 and truncated to int before
		// distanceStr formats it.
		viewHolder.km.setText(UserInfoUtil.distanceStr((int) distance));
		
		if (isNeedHide) {
			viewHolder.km.setVisibility(View.INVISIBLE);
			viewHolder.vline.setVisibility(View.INVISIBLE);
		}else {
			viewHolder.km.setVisibility(View.VISIBLE);
			viewHolder.vline.setVisibility(View.VISIBLE);
		}
			//name
		viewHolder.name.setText(listData.get(position).getName());

		// Tapping the row body parses the post's owner id to long and compares it with the
		// logged-in user's id. A match shows a toast; otherwise AcessCardActivity opens.
		viewHolder.lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Constants.getUser().getId()==Long.parseLong(listData.get(
						position).getId())) {
					CommonUtils.showToast(mContext,"不能响应自己哦");
				}else {
					// Passes the owner id, card id, name, card store id, contents and gender as
					// string-keyed extras.
					Intent intent=new Intent(mContext,AcessCardActivity.class);
					intent.putExtra("id", listData.get(position).getId());
					intent.putExtra("cardid", listData.get(position).getCardID());
					intent.putExtra("name", listData.get(position).getName());
					intent.putExtra("cardstro", listData.get(position).getCardStoreID());
					intent.putExtra("contents", listData.get(position).getContents());
					intent.putExtra("gender", listData.get(position).getGender());
					mContext.startActivity(intent);
				}
			}

		});
		// Avatar tap compares ids as text, using the user's numeric id turned into a string. Your
		// own post opens MyDataActivity; any other opens OtherDataActivity with the owner id.
		viewHolder.head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!listData.get(position).getId()
						.equals(Constants.getUser().getId() + "")) {
					mContext.startActivity(new Intent(mContext,
							OtherDataActivity.class)
							.putExtra("id", listData.get(position).getId()));
				} else {
					mContext.startActivity(new Intent(mContext,
							MyDataActivity.class));
				}
			}
		});
		// The self flag picks the cardself dialog layout for your own post and the addimage layout
		// otherwise; both use the one listener built in showDialog.
		viewHolder.action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listData.get(position).getId().equals(Constants.getUser().getId()+""))
					showDialog(listData.get(position).getCardID(),position,true );
				else
					showDialog(listData.get(position).getCardID(),position,false );
				
			}
		});
		
		return convertView;
	}

	/**
	 * Builds one listener for the report, cancel and delete buttons, then creates and shows the
	 * dialog. The id is the card id passed to deleteCardByID, and position indexes listData for
	 * reporting or removal.
	 */
	private void showDialog(final String id,final int position, Boolean self) {
		listener = new MyDialog.MyDialoglistener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.jubao:
					// Each branch dismisses the menu first; the request methods then show their
					// own progress dialog.
					myDialog.dismiss();
					jubao(position);
					break;
				case R.id.textview_cancel:
					myDialog.dismiss();
					break;
				case R.id.delete:
					myDialog.dismiss();
					deleteCardByID(id,position);
					break;
				}
			}
		};
		if(self){
			myDialog = new MyDialog(mContext, R.style.myDialogTheme,
					R.layout.iyao_cardself_dialog, listener);
		}else{
			myDialog = new MyDialog(mContext, R.style.myDialogTheme,
					R.layout.iyao_addimage_dialog, listener);
		}
		myDialog.showDialog(0, 0);

	}
	
	/**
	 * Reports the post's owner by sending the reporter id, the owner id, the card id and a fixed
	 * reason. It toasts success when the JSON state is 1 and failure for any other state.
	 */
	private void jubao(int position) {
		final MyLoginDialog dialog = new MyLoginDialog(mContext,
				R.style.myDialogTheme, "举报中...");
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("prosecutor", Constants.getUser().getId());
		params.put("defendant", listData.get(position).getId());
		params.put("rid", listData.get(position).getCardID());
		params.put("reson", "太坏");
		Log.v("params", params.toString());
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-1.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=AddProsecution",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						// Both callbacks dismiss the progress dialog before doing anything else.
						dialog.dismiss();
						Toast.makeText(mContext, "请求异常请稍后再试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						dialog.dismiss();
						String data = new String(arg2);
						try {
							JSONObject json = new JSONObject(data);
							int state = json.getInt("state");
							Toast.makeText(mContext,
									state == 1 ? "举报成功" : "举报失败",
									Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							// Malformed JSON or a missing state field is only printed, and no
							// toast appears.
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * Asks the server to delete a card. If the JSON state is 1, the item at position is removed
	 * and the list redraws; position is the index captured when the menu opened.
	 */
	private void deleteCardByID(String cardId,final int position){
		final MyLoginDialog dialog = new MyLoginDialog(mContext,
				R.style.myDialogTheme, "删除卡片中...");
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("cardID", cardId);
		CommonUtils.LD("ee", params.toString());
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=DeleteCardByID", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
				dialog.dismiss();
				// A null body skips parsing, so the list stays unchanged and no message is shown.
				if(responseBody!=null){
					String response = new String(responseBody);
					try {
						JSONObject j=new JSONObject(response);
						Log.d("json", response);
						if(j.getInt("state")==1){
							// Removes by index, so this relies on listData still holding the same
							// item at that position; notifyDataSetChanged then rebinds the visible
							// rows.
							listData.remove(position);
							notifyDataSetChanged();
						}else{
							Toast.makeText(mContext, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// On a network failure the list is left unchanged and only a toast is shown.
				dialog.dismiss();
				Toast.makeText(mContext, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
