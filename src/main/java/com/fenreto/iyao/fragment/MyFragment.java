/*
 * Shows the signed-in user's profile tab: avatar, name, Y number, a VIP badge and a count of
 * pending new-friend requests, with rows that open other screens. onViewCreated binds the views
 * and fills them from the user held by Constants. The VIP badge comes from cached VIP info, or
 * else from a network lookup that caches its parsed result and then re-runs the badge check.
 * onResume recounts unread new-friend messages each time the tab returns, and onActivityResult
 * redraws the profile or badge when an opened screen reports a change.
 */
package com.fenreto.iyao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.fenreto.iyao.activity.IyaoHelpActivity;
import com.fenreto.iyao.activity.IyaoMyFriendsActivity;
import com.fenreto.iyao.activity.IyaoSettingActivity;
import com.fenreto.iyao.activity.MyDataActivity;
import com.fenreto.iyao.activity.VipActivity;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.hxsdkhelper.User;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.model.VipInfo;
import com.fenreto.iyao.util.AddLogUtil;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import org.apache.http.Header;

public class MyFragment extends Fragment implements View.OnClickListener {

	private ImageView my_head_iv;
	private RelativeLayout my_information, vip_rl, shezhi_rl, bangzhu_rl, detials, guanzhu_list_rl;
	private TextView apply_num;
	private TextView myName,myIINum;
	/**
	 * Badge that is visible only while the cached VIP info has a nonzero isVip.
	 */
	private ImageView vip_ch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, layout attributes on the XML root are not applied against the
		// container.
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_my, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AddLogUtil.addUseFeaturesLog("我的");
		apply_num = (TextView) view.findViewById(R.id.apply_number);
		my_information = (RelativeLayout) view
				.findViewById(R.id.my_information);
		my_head_iv = (ImageView) view.findViewById(R.id.my_head_iv);
		detials = (RelativeLayout) view.findViewById(R.id.my_detials);
		guanzhu_list_rl = (RelativeLayout) view.findViewById(R.id.guanzhu_list_rl);
		vip_ch = (ImageView) view.findViewById(R.id.my_vip_chatacter);
		// vip_ch must be found before this call, because vipInit sets its visibility.
		vipInit();
		vip_rl = (RelativeLayout) view.findViewById(R.id.vip_rl);
		shezhi_rl = (RelativeLayout) view.findViewById(R.id.shezhi_rl);
		bangzhu_rl = (RelativeLayout) view.findViewById(R.id.bangzhu_rl);
		myName=(TextView) view.findViewById(R.id.my_name_tv);
		myIINum=(TextView) view.findViewById(R.id.my_ii_num);

		my_head_iv.setOnClickListener(this);
		guanzhu_list_rl.setOnClickListener(this);
		shezhi_rl.setOnClickListener(this);
		bangzhu_rl.setOnClickListener(this);
		my_information.setOnClickListener(this);
		vip_rl.setOnClickListener(this);
		userData = Constants.getUser();
		ImageLoader.getInstance().displayImage(userData.getProfile_image_url(), my_head_iv,
				ImageLoaderConfig.corn());
		myName.setText(userData.getName());
		myIINum.setText("Y号："+userData.getAiyaID());
		
	}
	/**
	 * With isVip 0 the badge is hidden and with 1 it is shown. With no cached info, the request's
	 * success handler stores the info and calls back here, so the second pass takes the cached
	 * branch.
	 */
	private void vipInit(){
		if(Constants.getVipInfo()!=null){
			if(Constants.getVipInfo().getIsVip()==0){
				vip_ch.setVisibility(View.GONE);
			}else{
				vip_ch.setVisibility(View.VISIBLE);
			}
		}else{
			chargeisVip();
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Hides the whole root view while the menu is marked invisible. getView is null until the
		// view exists.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		StatService.onResume(this);
		// Recounted on every resume so the number reflects requests handled on other screens.
		refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_information: // 个人信息
			// The request codes 111 and 114 are not checked; onActivityResult branches on the
			// result code alone.
			startActivityForResult(new Intent(getActivity(), MyDataActivity.class), 111);
			break;
		case R.id.guanzhu_list_rl: // 好友列表
			startActivity(new Intent(getActivity(), IyaoMyFriendsActivity.class));
			break;
		case R.id.vip_rl: // VIP
			startActivityForResult(new Intent(getActivity(), VipActivity.class),114);
			break;
		case R.id.shezhi_rl: // 设置
			startActivity(new Intent(getActivity(), IyaoSettingActivity.class));
			break;
		case R.id.bangzhu_rl: // 帮助中心
			startActivity(new Intent(getActivity(), IyaoHelpActivity.class));
			break;
		default:
			break;
		}
	}

	public void refresh() {
		try {
			// When called on the main thread, as onResume does, run executes at once, so an
			// exception inside it, such as a missing new-friends contact, is also caught below.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					User user = BaseApplication.getInstance()
							.getContactList().get(Constants.NEW_FRIENDS_USERNAME);
					if (user.getUnreadMsgCount() > 0) {
						apply_num.setVisibility(View.VISIBLE);
						// Concatenating an empty string turns the count into text, for example 3
						// becomes "3".
						apply_num.setText(user.getUnreadMsgCount() + "");
					} else {
						apply_num.setVisibility(View.INVISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The profile screen returns 121; data is read without a null check.
		if (121 == resultCode) { // 个人资料已修改
			boolean isChanged = data.getBooleanExtra("isChanged", false);
			if (isChanged) {
				userData = Constants.getUser();
				// The image is redisplayed without the corn() options used on first load.
				ImageLoader.getInstance().displayImage(userData.getProfile_image_url(),
						my_head_iv);
				myName.setText(userData.getName());
				myIINum.setText("Y号："+userData.getAiyaID());
			}
		} else if (resultCode == 124) {
			if (data.getBooleanExtra("isChangedVip", false)) {
				vipInit();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void chargeisVip() {
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		CommonUtils.LD("MainActivity--->TAG", params.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetUserVipInfo", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The bytes are decoded with the platform default charset.
						String json = new String(responseBody);
						CommonUtils.LD("MainActivity--->TAG", json);
						// An empty body leaves the cache null, so the next vipInit sends the
						// request again.
						if (json.length() > 0) {
							
							Gson mGson = new Gson();
							VipInfo vipInfo = mGson.fromJson(json, VipInfo.class);
							// The info is cached before vipInit so the callback takes the cached
							// branch instead of requesting again.
							Constants.setVipInfo(vipInfo);
							vipInit();
						}
					}

					// A failure leaves the badge as laid out and the cache empty.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}
	/**
	 * Set in onViewCreated and reloaded when the profile screen reports a change.
	 */
	private UserData userData;
}
