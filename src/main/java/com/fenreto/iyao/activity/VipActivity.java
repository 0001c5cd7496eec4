/*
 * Shows the user's VIP state and sells a VIP product. On create it draws the cached VIP state,
 * then requests fresh state and the product details in parallel; the product reply fills the
 * fields that buy needs. Buying places an order, hands the returned order id with the product name
 * and price to PayAgent, and after a paid result reports the order to the server. Once the server
 * confirms, the VIP state is fetched again and a result flag is set for the opening screen.
 * Failures along the way end in a toast.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import billing.PayAgent;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.model.VipInfo;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP会员：查看会员状态，购买会员
 */
public class VipActivity extends BaseIyaoActivity {
	private ImageView vip_head, vip_chatacter;
	private TextView vip_name, vip_endtime, vip_tip;
	private Button vip_btn;
	private MyLoginDialog dialog;
	/**
	 * Filled only by a successful getProduct reply; while productID is null, buy refuses to start.
	 */
	private String productID, productName, productPrice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		initViews();
		// With false, the first fetch only refreshes the display and sets no activity result.
		getVipInfo(false);
		getProduct();
	}

	private void initViews() {
		title_text.setText("VIP会员");
		title_right_button.setVisibility(View.GONE);
		title_right_add.setVisibility(View.GONE);
		vip_head = (ImageView) findViewById(R.id.vip_head);
		vip_chatacter = (ImageView) findViewById(R.id.vip_chatacter);
		vip_name = (TextView) findViewById(R.id.vip_name);
		vip_endtime = (TextView) findViewById(R.id.vip_endtime);
		vip_tip = (TextView) findViewById(R.id.vip_tip);
		vip_btn = (Button) findViewById(R.id.vip_btn);
		vip_btn.setOnClickListener(this);
		// One dialog instance is shared by buy and paySuccess; each shows it at the start and
		// dismisses it in both callbacks.
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");
		UserData user = Constants.getUser();
		ImageLoader.getInstance().displayImage(user.getProfile_image_url(), vip_head,
				ImageLoaderConfig.corn());
		vip_name.setText(user.getName());
		// Draws the VIP state already cached in Constants, so the page is filled before any
		// network reply arrives.
		showVipInfo();
	}

	private void showVipInfo() {
		VipInfo info = Constants.getVipInfo();
		// Only isVip equal to 1 counts as a member; a null cache or any other value shows the
		// not-member text.
		if (info != null && info.getIsVip() == 1) {
			vip_chatacter.setVisibility(View.VISIBLE);
			// The T between date and time in the stored end time is shown as a space.
			vip_endtime.setText("会员到期时间：" + info.getVipTimeEnd().replace("T", " "));
		} else {
			vip_chatacter.setVisibility(View.GONE);
			vip_endtime.setText("您还不是VIP会员");
		}
	}

	/**
	 * 获取我的VIP信息；changed为true时（支付成功后）通知上一页面
	 */
	private void getVipInfo(final boolean changed) {
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		HttpUtil.get(Constants.Urls.USERVIPINFO, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				CommonUtils.LD("VipActivity--->TAG", json);
				// An empty body leaves the cached state untouched; a non-empty one replaces it and
				// the display is redrawn.
				if (json.length() > 0) {
					VipInfo vipInfo = new Gson().fromJson(json, VipInfo.class);
					Constants.setVipInfo(vipInfo);
					showVipInfo();
				}
				// The result is set even when the body was empty, so after payment the caller is
				// told of a change whenever this request succeeds.
				if (changed) {
					Intent data = new Intent();
					data.putExtra("isChangedVip", true);
					// Result code 124 with isChangedVip true is what the opening screen receives
					// when this one finishes.
					setResult(124, data);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				CommonUtils.showToast(VipActivity.this, "获取vip信息失败，请稍后重试~");
			}
		});
	}

	/**
	 * 获取VIP商品信息
	 */
	private void getProduct() {
		HttpUtil.get(Constants.Urls.GETVIPPRODUCT, new RequestParams(), new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jo = new JSONObject(new String(responseBody));
					productID = jo.getString("productID");
					productName = jo.getString("name");
					productPrice = jo.getString("price");
					// Joins name, days and price; e.g. name X, days 30 and price 18 give
					// "X：30天，￥18".
					vip_tip.setText(productName + "：" + jo.getString("days") + "天，￥" + productPrice);
				} catch (JSONException e) {
					// A reply missing a field stops at that field, and the tip is left unchanged.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				CommonUtils.showToast(VipActivity.this, "获取VIP商品失败，请稍后重试~");
			}
		});
	}

	/**
	 * 下单并支付
	 */
	private void buy() {
		// Guards against a tap before getProduct has succeeded.
		if (productID == null) {
			CommonUtils.showToast(this, "获取VIP商品失败，请稍后重试~");
			return;
		}
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("productID", productID);
		HttpUtil.get(Constants.Urls.ADDVIPORDER, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dialog.dismiss();
				try {
					// The reply must be JSON with an orderID; otherwise the order-failed toast is
					// shown.
					String orderID = new JSONObject(new String(responseBody)).getString("orderID");
					// PayAgent receives the name and price strings exactly as the server sent
					// them; its listener reports back the order id and whether it was paid.
					PayAgent.pay(VipActivity.this, orderID, productName, productPrice,
							new PayAgent.PayListener() {

								@Override
								public void onPayResult(String orderID, boolean paid) {
									if (paid) {
										// Only a paid result reaches the server update; an unpaid
										// one just shows a toast.
										paySuccess(orderID);
									} else {
										CommonUtils.showToast(VipActivity.this, "支付未完成");
									}
								}
							});
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtils.showToast(VipActivity.this, "下单失败，请稍后重试~");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dialog.dismiss();
				CommonUtils.showToast(VipActivity.this, "网络请求失败，请稍后重试");
			}
		});
	}

	/**
	 * 支付成功后更新订单状态
	 */
	private void paySuccess(String orderID) {
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("orderID", orderID);
		HttpUtil.get(Constants.Urls.UPDATEODERSTATE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dialog.dismiss();
				try {
					// Only state 1 counts as activated; any other state or an unreadable body
					// falls through to the failure toast below.
					if (new JSONObject(new String(responseBody)).getInt("state") == 1) {
						CommonUtils.showToast(VipActivity.this, "开通成功");
						// Passing true makes the refetch also set the changed-VIP result for the
						// caller.
						getVipInfo(true);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CommonUtils.showToast(VipActivity.this, "操作失败，请稍后重试~");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dialog.dismiss();
				CommonUtils.showToast(VipActivity.this, "网络请求失败，请稍后重试");
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.vip_btn) {
			buy();
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
