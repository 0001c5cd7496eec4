/*
 * Publishes a card. The caller passes a list of channel templates in the intent extra list, which
 * are shown as a grid of coloured tiles. Tapping a tile copies its text and colour onto the
 * preview card, and the first tile is preselected. Publishing needs non-empty text and a selected
 * channel, and sends the user id, template id, text and stored location behind a progress dialog.
 * On success it starts RobotService with the new card's details, asks the main screen's near
 * fragment to reload its cards, opens the fast-match screen and closes itself.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.fragment.NearFragment;
import com.fenreto.iyao.model.IyaoPublishData;
import com.fenreto.iyao.service.RobotService;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布卡片
 */
public class IyaoPublishActivity extends Activity implements View.OnClickListener {

	private String TAG = getClass().getSimpleName();
	/**
	 * Templates from the launching intent, or an empty list when none were passed; both the grid
	 * adapter and the click handler index into it.
	 */
	private ArrayList<IyaoPublishData> listData;
	/**
	 * The template that publishCard will use; while it is null, publishing is refused.
	 */
	private IyaoPublishData selected;
	private TextView card;
	private GridView cardGrid;
	private EditText detail;
	private MyLoginDialog dialog;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_act);
		// The cast is unchecked because the extra comes back as a plain Serializable.
		listData = (ArrayList<IyaoPublishData>) getIntent().getSerializableExtra("list");
		if (listData == null) {
			listData = new ArrayList<IyaoPublishData>();
		}
		findViewById(R.id.pub_cancel).setOnClickListener(this);
		findViewById(R.id.publish).setOnClickListener(this);
		card = (TextView) findViewById(R.id.card_2);
		detail = (EditText) findViewById(R.id.more);
		cardGrid = (GridView) findViewById(R.id.card_3);
		cardGrid.setAdapter(new CardAdapter());
		cardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position equals the list index, since CardAdapter maps rows one to one
				// with no header.
				select(listData.get(position));
			}
		});
		if (listData.size() > 0) {
			// Because the first template is preselected, selected stays null only when the list is
			// empty.
			select(listData.get(0));
		}
	}

	private void select(IyaoPublishData data) {
		selected = data;
		card.setText(data.getContents());
		card.setBackgroundDrawable(cardBackground(data.getBackgroundColor()));
	}

	private GradientDrawable cardBackground(String color) {
		GradientDrawable myGrad = new GradientDrawable();
		// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
		// IllegalArgumentException on anything it cannot read.
		myGrad.setColor(Color.parseColor(color));
		myGrad.setCornerRadius(20);
		return myGrad;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pub_cancel:
			finish();
			break;
		case R.id.publish:
			String text = detail.getText().toString();
			// Only a fully empty string is refused; text made only of spaces passes.
			if (text.equals("")) {
				CommonUtils.showToast(this, "不知道说什么吗？");
			} else if (selected == null) {
				CommonUtils.showToast(this, "请先选择频道");
			} else {
				publishCard(selected, text);
			}
			break;
		}
	}

	/**
	 * 发布卡片
	 */
	private void publishCard(final IyaoPublishData data, String text) {
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "发布中...");
		dialog.show();
		RequestParams params = new RequestParams();
		// The location fields are sent with whatever values Constants.Location holds at this
		// moment.
		params.put("userID", Constants.getUser().getId());
		params.put("cardStoreID", data.getCardStoreID());
		params.put("detail", text);
		params.put("latitude", Constants.Location.lat);
		params.put("longitude", Constants.Location.lng);
		CommonUtils.LD(TAG, params.toString());
		// The request is a GET, with every field in the query string.
		HttpUtil.get(Constants.Urls.PUBLISH_CARD, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The dialog is dismissed before parsing, so it closes whatever the reply holds.
				dialog.dismiss();
				String json = new String(responseBody);
				CommonUtils.LD(TAG, json);
				try {
					JSONObject jo = new JSONObject(json);
					// State 1 means published and carries cardID; any other state is shown as the
					// wait-a-minute message.
					if (jo.getInt("state") == 1) {
						published(data, jo.getString("cardID"));
					} else {
						CommonUtils.showToast(IyaoPublishActivity.this, "你刚发过卡片，过一分钟再发吧~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtils.showToast(IyaoPublishActivity.this, "发布失败，请稍后重试");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				dialog.dismiss();
				CommonUtils.showToast(IyaoPublishActivity.this, "网络请求失败，请稍后重试");
			}
		});
	}

	private void published(IyaoPublishData data, String cardId) {
		CommonUtils.showToast(this, "发布成功");
		Intent service = new Intent(this, RobotService.class);
		service.putExtra("cardId", cardId);
		service.putExtra("cardContent", data.getContents());
		service.putExtra("cardStoreID", data.getCardStoreID());
		startService(service);
		// 刷新附近的卡片
		if (IyaoMainActivity.instance != null) {
			Fragment near = IyaoMainActivity.instance.getSupportFragmentManager()
					.findFragmentByTag("near");
			if (near != null && near.getView() != null) {
				((NearFragment) near).refreshCardList();
			}
		}
		// finish follows the start of the next screen, so this one leaves the back stack.
		startActivity(new Intent(this, IyaoFastMatchActivity.class));
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	/**
	 * 频道格子：频道名，频道颜色
	 */
	class CardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps the gravity, colour and padding set when it was first made, so
			// only its text and background are reset below.
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(IyaoPublishActivity.this);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.WHITE);
				tv.setPadding(8, 24, 8, 24);
			}
			tv.setText(listData.get(position).getContents());
			// Each row gets its own rounded drawable built from the template's colour string.
			tv.setBackgroundDrawable(cardBackground(listData.get(position).getBackgroundColor()));
			return tv;
		}
	}
}
