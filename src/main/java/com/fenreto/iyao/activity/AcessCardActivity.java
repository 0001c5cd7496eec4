/*
 * Loads a card store's echo texts into a list, and lets the user either open a detail screen for
 * the card or respond to it with one of those texts. onCreate starts the echo request before
 * initViews builds the adapter; the HTTP handler delivers its result later, fills the shared
 * listData and notifies that adapter. Tapping an echo row calls AddCardRespond. When the server
 * returns state 1, a chat message is logged through AddChat, sent through the EMChatManager
 * conversation, and the screen closes. The button plays a rotate-and-exit animation before
 * finishing, while onResume and onPause toggle the content and report to two analytics services.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fenreto.iyao.adapter.AcessCardAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.entity.FenretoBaseMessage;
import com.fenreto.iyao.entity.MessageContentType;
import com.fenreto.iyao.entity.MessageType;
import com.fenreto.iyao.model.IyaoPublishData;
import com.fenreto.iyao.util.AppManager;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.DataTimeUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcessCardActivity extends BaseSecondActivity implements
		View.OnClickListener {

	private String TAG = getClass().getSimpleName();

	private LinearLayout content_ll;
	private ListView card_list;
	private AcessCardAdapter adapter;

	private ImageButton send_card;
	private PopupWindow pop;
	public static Boolean fresh = false;
	private MyLoginDialog dialog = null;
	/**
	 * Copied from the launching intent's extras in initViews, then passed to the detail screen or
	 * to Accept_Card.
	 */
	private String userId, cardId, name, cardContent, gender;

	public boolean ispublished;

	/**
	 * Shared by the response handler, which fills it, and the adapter, which shows it; list row n
	 * maps to index n - 1 because row 0 opens the detail screen.
	 */
	private ArrayList<IyaoPublishData> listData = new ArrayList<IyaoPublishData>();
	/**
	 * Holds the message most recently built by sendMessge.
	 */
	private FenretoBaseMessage ldMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acesscard);
		Log.d("times", "---");
		// The request only starts here; its result arrives after onCreate returns, by which time
		// initViews has created adapter.
		GetCardStoreEchoListByCardStore();
		AppManager.getInstance().addActivity(this);
		initViews();

	}

	@SuppressWarnings("deprecation")
	private void GetCardStoreEchoListByCardStore() {
		// Clearing first keeps a repeated call from appending a second copy of every echo.
		listData.clear();
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");
		RequestParams params = new RequestParams();
		// Requires the "cardstro" extra; an intent with no extras makes getExtras() null and this
		// line throws.
		params.put("cardStoreID", getIntent().getExtras().getString("cardstro"));
		CommonUtils.LD(TAG, params.toString());
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-6.ashx?"
				+ "EntryKey=ENTRY_KEY_PLACEHOLDER&EntrySecret=ENTRY_SECRET_PLACEHOLDER&req=GetCardStoreEchoListByCardStore", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast toast = Toast.makeText(
								getApplicationContext(), "请求异常请稍后再试",
								Toast.LENGTH_SHORT);
						toast.show();
						
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String object = new String(responseBody);
						CommonUtils.LD("TAG", object);
						if (object != null) {
							try {
								// Expects a top-level JSON array of objects, each with "contents"
								// and "cardStoreID". If element 3 lacks a key, the JSONException
								// stops the loop: items 0–2 stay in listData, but
								// notifyDataSetChanged is skipped.
								JSONArray array = new JSONArray(
										object);
								IyaoPublishData echoData = null;
								for (int i = 0; i < array.length(); i++) {
									JSONObject contents = array.getJSONObject(i);
									echoData = new IyaoPublishData();
									echoData.setContents(contents
											.getString("contents"));
									echoData.setCardStoreID(contents.getString("cardStoreID"));
									listData.add(echoData);
								}
								adapter.notifyDataSetChanged();
								CommonUtils.LD("TAG------", listData.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private void initViews() {
		// Every extra here is read from the same bundle, so the activity must be started with
		// extras present.
		userId = getIntent().getExtras().getString("id");
		cardId = getIntent().getExtras().getString("cardid");
		name = getIntent().getExtras().getString("name");
		cardContent = getIntent().getExtras().getString("contents");
		gender = getIntent().getExtras().getString("gender");

		content_ll = (LinearLayout) findViewById(R.id.content_ll);

		card_list = (ListView) findViewById(R.id.card_list);
		adapter = new AcessCardAdapter(this, listData);
		card_list.setAdapter(adapter);

		send_card = (ImageButton) findViewById(R.id.send_card);

		// Fill settings keep the button in its rotated end state, and the rotation's start drives
		// the list's entrance.
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.add_icon_rotate);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setFillBefore(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Slides the list from 500 px below its place up to its place in 200 ms,
				// overshooting slightly before settling.
				TranslateAnimation trans = new TranslateAnimation(0, 0, 500, 0);
				trans.setInterpolator(new OvershootInterpolator());
				trans.setDuration(200);
				card_list.startAnimation(trans);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		send_card.startAnimation(animation);

		card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 opens the detail screen with the card's own data. Any other row answers
				// with an echo: tapping row 2 sends listData.get(1).getContents().
				if (position == 0) {

					Intent it = new Intent(AcessCardActivity.this,
							AcessCardMoreActivity.class);
					it.putExtra("userId", userId);
					it.putExtra("cardId", cardId);
					it.putExtra("name", name);
					it.putExtra("cardContent", cardContent);
					it.putExtra("gender", gender);
					startActivity(it);
				} else {
					Accept_Card(userId, cardId, name, cardContent, gender,
							listData.get(position - 1).getContents());
				}

			}

		});

		send_card.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.send_card:
			Animation();
			break;

		}
	}

	private void Animation() {

		// Reverse button animation used when leaving the screen, as opposed to the entrance
		// rotation in initViews.
		Animation animation2 = AnimationUtils.loadAnimation(this,
				R.anim.add_icon_rotate2);
		animation2.setFillAfter(true);
		animation2.setFillBefore(true);
		animation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				Matrix mat = send_card.getImageMatrix();
				// 360 - 225 gives a 135° rotation about the button's centre. The MATRIX scale type
				// is set so the ImageView actually applies this matrix.
				mat.postRotate(360 - 225, send_card.getWidth() / 2,
						send_card.getHeight() / 2);
				send_card.setScaleType(ImageView.ScaleType.MATRIX);
				send_card.setImageMatrix(mat);
				Animation animationl2 = AnimationUtils.loadAnimation(
						AcessCardActivity.this, R.anim.page_exit_from_bottom);
				// Slides the content out together with the button animation.
				content_ll.startAnimation(animationl2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Finishing waits for the animation to end, so the exit transition is seen in
				// full.
				finish();
			}
		});
		send_card.startAnimation(animation2);

	}

	/**
	 * 用户接受卡片
	 */
	private void Accept_Card(final String id, String cardID, final String name,
			final String content, String sex, final String cons) {

		// The publisher is the card owner passed in, and the responder is the logged-in user;
		// Constants.getUser() must be non-null here.
		RequestParams params = new RequestParams();
		params.put("cardID", cardID);
		params.put("publisherID", id);// 卡片发布者id
		params.put("responderID", Constants.getUser().getId());// 当前用户ID

		CommonUtils.LD("ee", params.toString());

		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-5.ashx?"
						+ "EntryKey=ENTRY_KEY_PLACEHOLDER&EntrySecret=ENTRY_SECRET_PLACEHOLDER&req=AddCardRespond",
						params, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								if (responseBody != null) {
									String obj = new String(responseBody);
									JSONObject jo = null;
									try {
										jo = new JSONObject(obj);
										Log.d("json", obj);
										// State 1 means the response was recorded. The chat text
										// then quotes the card content and the chosen echo. Any
										// other state shows a retry toast. A body without "state"
										// throws, is only logged, and shows nothing.
										if (jo.getInt("state") == 1) {
											sendMessge(id, "我对你发的【" + content
													+ "】，发表了评论哦~\n———————————\n"
													+ cons + "      >");
										} else {
											Toast toast = Toast
													.makeText(
															AcessCardActivity.this,
															"响应失败，请稍后重试",
															Toast.LENGTH_SHORT);
											toast.show();
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								Toast toast = Toast.makeText(
										AcessCardActivity.this, "网络请求失败，请稍后重试",
										Toast.LENGTH_SHORT);
								toast.show();
							}

						});

	}

	/**
	 * 发送环信数据
	 */
	private void sendMessge(String id, String message) {
		// The conversation is keyed by the publisher's id, so the message lands in the chat with
		// the card owner.
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(id);
		// 消息内容
		EMMessage sendMsg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		ldMsg = new FenretoBaseMessage();
		// One UUID serves as both messageID in the JSON body and ChatId in the server record,
		// linking the two copies.
		String chatId = UUID.randomUUID().toString();
		ldMsg.setMessageBody(message);
		ldMsg.setMessageContentType(MessageContentType.Text.ordinal());
		ldMsg.setFromUserID(Constants.getUser().getId() + "");
		ldMsg.setToUserID(id);
		ldMsg.setRecruitID("");
		ldMsg.setSendTime(DataTimeUtils.getCurrDate2());
		ldMsg.setMessageType(MessageType.ToUser.ordinal());
		ldMsg.setMessageID(chatId);
		// The text body carries this JSON envelope rather than the raw message, so the receiver
		// must parse it.
		String jsonBoby = converMsgBean2Json(ldMsg);
		// The server record is requested before the SDK send, and its result is ignored, so the
		// two can disagree.
		sendMsgToServer(chatId, Constants.getUser().getId() + "", id, message,
				MessageType.ToUser.ordinal(),
				MessageContentType.Text.ordinal());
		TextMessageBody txtBody1 = new TextMessageBody(jsonBoby);
		// 添加消息内容
		sendMsg.addBody(txtBody1);
		// 自定义属性值
		sendMsg.setAttribute("head", Constants.getUser().getProfile_image_url());
		sendMsg.setAttribute("name", Constants.getUser().getName());
		sendMsg.setAttribute("sex", Constants.getUser().getGender());
		sendMsg.setAttribute("bg", "");
		sendMsg.setAttribute("task", "");
		sendMsg.setAttribute("cardID",getIntent().getExtras().getString("cardid"));// 卡片id
		// 收信人
		sendMsg.setReceipt(id);
		// Adding the message to the local conversation first makes it appear in the chat history
		// even before delivery completes.
		conversation.addMessage(sendMsg);

		// 发送消息
		EMChatManager.getInstance().sendMessage(sendMsg, new EMCallBack() {

			@Override
			public void onSuccess() {

			}

			@Override
			public void onError(int arg0, String arg1) {
			}

			@Override
			public void onProgress(int arg0, String arg1) {
			}
		});
		// The toast and finish() run right after the send is queued, without waiting for the
		// callback, so a failed send is never reported.
		CommonUtils.showToast(this, "已经将你的意思表达给对方了哦");
		finish();
	}

	private void sendMsgToServer(String uuid, String fromId, String toId,
			String message, int messageType, int messageContentType) {
		// ChatType and ChatContentType are sent as enum ordinals, so reordering those enums
		// changes the stored values.
		RequestParams params = new RequestParams();
		params.put("ChatId", uuid);
		params.put("FromId", fromId);
		params.put("ToId", toId);
		params.put("ChatContent", message);
		params.put("ChatType", messageType);
		params.put("ChatContentType", messageContentType);
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-3.ashx?"+ "EntryKey=ENTRY_KEY_PLACEHOLDER&EntrySecret=ENTRY_SECRET_PLACEHOLDER&req=AddChat",
						params, new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
							}
						});
	}

	/**
	 * 转化成json
	 */
	private String converMsgBean2Json(FenretoBaseMessage bean) {
		// Keys mirror the FenretoBaseMessage fields, with mixed casing ("SendTime", "RecruitID")
		// that the receiving side must match. On a JSONException, "{}" is returned instead.
		JSONObject jso = new JSONObject();
		try {
			jso.put("messageType", bean.getMessageType());
			jso.put("messageID", bean.getMessageID());
			jso.put("messageBody", bean.getMessageBody());
			jso.put("fromUserID", bean.getFromUserID());
			jso.put("toUserID", bean.getToUserID());
			jso.put("SendTime", bean.getSendTime());
			jso.put("RecruitID", bean.getRecruitID());
			jso.put("messageContentType", bean.getMessageContentType());
			System.out.println("jso=" + jso.toString());
			return jso.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "{}";
	}

	@Override
	public void onResume() {
		super.onResume();
		// Content is hidden in onPause and shown again here, so it is not visible while the screen
		// is in the background.
		content_ll.setVisibility(View.VISIBLE);
		// Each analytics onResume here is paired with its onPause below.
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		content_ll.setVisibility(View.INVISIBLE);
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

}
