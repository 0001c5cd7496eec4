/*
 * Lists friend requests with their requesters' profiles and lets the user accept or refuse each
 * one. Rows follow msgs. Profiles sit in a separate list filled by the caller, and each row finds
 * its profile by requester id, showing a placeholder until it arrives. Accepting first updates the
 * relation on the server and accepts the chat invitation only when the server reports success;
 * refusing goes straight to the chat SDK. Either way the new status is written to the invite store
 * and the list is redrawn.
 */
package com.fenreto.iyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.hxsdkhelper.InviteMessage;
import com.fenreto.iyao.hxsdkhelper.InviteMessage.InviteMesageStatus;
import com.fenreto.iyao.hxsdkhelper.InviteMessgeDao;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import iyao.iyao.R;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 好友申请列表：每条申请一行，用户信息按id对应（返回顺序不定）
 */
public class ApplyFriendAdapter extends BaseAdapter {
	private Context c;
	private LayoutInflater inflater;
	/**
	 * One request per row; setStatus changes these objects in place.
	 */
	private List<InviteMessage> msgs;
	/**
	 * Profiles in whatever order they arrived, possibly incomplete; null entries are skipped by
	 * findUser.
	 */
	private List<UserData> datas;
	/**
	 * Persists the status changes made by setStatus.
	 */
	private InviteMessgeDao dao;

	public ApplyFriendAdapter(Context c, List<InviteMessage> msgs, List<UserData> datas) {
		this.c = c;
		inflater = LayoutInflater.from(c);
		this.msgs = msgs;
		this.datas = datas;
		dao = new InviteMessgeDao(c);
	}

	@Override
	public int getCount() {
		return msgs.size();
	}

	@Override
	public InviteMessage getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 该申请人的用户信息，尚未返回时为null
	 */
	private UserData findUser(String from) {
		// Linear search by id, compared as strings because the sender is a string; if a profile
		// appears twice, the first match wins.
		for (int i = 0; i < datas.size(); i++) {
			UserData data = datas.get(i);
			if (data != null && (data.getId() + "").equals(from)) {
				return data;
			}
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_applyfriend_item, null);
			vHolder = new ViewHolder();
			vHolder.userHeadIv = (ImageView) convertView.findViewById(R.id.user_iv);
			vHolder.userNameTv = (TextView) convertView.findViewById(R.id.user_name);
			vHolder.userAge = (TextView) convertView.findViewById(R.id.user_age);
			vHolder.detail = (TextView) convertView.findViewById(R.id.detail);
			vHolder.status = (TextView) convertView.findViewById(R.id.status);
			vHolder.agree = (Button) convertView.findViewById(R.id.agree);
			vHolder.refuse = (Button) convertView.findViewById(R.id.refuse);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		final InviteMessage msg = msgs.get(position);
		UserData data = findUser(msg.getFrom());
		if (data != null) {
			ImageLoader.getInstance().displayImage(data.getProfile_image_url(), vHolder.userHeadIv,
					ImageLoaderConfig.corn());
			vHolder.userNameTv.setText(data.getName());
			vHolder.userAge.setText(data.getAge());
			vHolder.userAge.setVisibility(View.VISIBLE);
			if ("m".equals(data.getGender())) {
				vHolder.userAge.setBackgroundResource(R.drawable.boy_age_bg);
			} else {
				// Gender m gets the boy badge; any other value gets the red one.
				vHolder.userAge.setBackgroundResource(R.drawable.red_background);
			}
		} else {
			// 用户信息还没返回
			vHolder.userHeadIv.setImageResource(R.drawable.avator_head);
			// Clearing the name and hiding the age matter because a recycled row would otherwise
			// keep the previous requester's data.
			vHolder.userNameTv.setText("");
			vHolder.userAge.setVisibility(View.INVISIBLE);
		}
		vHolder.detail.setText(msg.getReason());

		// Only a pending request shows the two buttons; any other status shows a text, with AGREED
		// shown as agreed and everything else as refused.
		if (msg.getStatus() == InviteMesageStatus.BEINVITEED) {
			vHolder.status.setVisibility(View.GONE);
			vHolder.agree.setVisibility(View.VISIBLE);
			vHolder.refuse.setVisibility(View.VISIBLE);
		} else {
			vHolder.status.setVisibility(View.VISIBLE);
			vHolder.status.setText(msg.getStatus() == InviteMesageStatus.AGREED ? "已同意" : "已拒绝");
			vHolder.agree.setVisibility(View.GONE);
			vHolder.refuse.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind, so a recycled row acts on the request it now
		// shows.
		vHolder.agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				agree(msg);
			}
		});
		vHolder.refuse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refuse(msg);
			}
		});
		return convertView;
	}

	/**
	 * 同意：更新好友关系，接受环信好友邀请
	 */
	private void agree(final InviteMessage msg) {
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("friendID", msg.getFrom());
		params.put("relationType", 1);
		HttpUtil.get(Constants.Urls.UPDATEREL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// The chat invitation is accepted only after the server reports state 1;
					// another state, an unreadable body or an exception from acceptInvitation
					// leads to the failure toast and leaves the status unchanged.
					if (new JSONObject(new String(responseBody)).getInt("state") == 1) {
						EMChatManager.getInstance().acceptInvitation(msg.getFrom());
						setStatus(msg, InviteMesageStatus.AGREED);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				CommonUtils.showToast(c, "操作失败，请稍后重试~");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				CommonUtils.showToast(c, "网络请求失败，请稍后重试");
			}
		});
	}

	/**
	 * 拒绝环信好友邀请
	 */
	private void refuse(InviteMessage msg) {
		try {
			// Unlike agree, refusing makes no server call; if refuseInvitation throws, the status
			// stays unchanged and a toast is shown.
			EMChatManager.getInstance().refuseInvitation(msg.getFrom());
			setStatus(msg, InviteMesageStatus.REFUSED);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(c, "操作失败，请稍后重试~");
		}
	}

	private void setStatus(InviteMessage msg, InviteMesageStatus status) {
		// The message is changed in place, so the same object in msgs shows the new status once
		// notifyDataSetChanged redraws the rows.
		msg.setStatus(status);
		dao.updateStatus(msg);
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView userHeadIv; // 用户图像
		TextView userNameTv; // 用户姓名
		TextView userAge; // 用户年龄
		TextView detail; // 申请理由
		TextView status; // 处理结果
		Button agree, refuse;
	}
}
