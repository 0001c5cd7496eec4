/*
 * Simulates comments on a card the user posted. Each start fetches a list of scripted commenters
 * for the card and schedules one timed delivery per entry. When a timer fires, the oldest pending
 * entry becomes an incoming chat message in the local Easemob store, and the response is then
 * reported to the server. The request callback, the scheduler and the handler share listData,
 * cardId and cardcontent, and a new start replaces them and cancels deliveries still waiting.
 */
package com.fenreto.iyao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.entity.FenretoBaseMessage;
import com.fenreto.iyao.entity.MessageContentType;
import com.fenreto.iyao.entity.MessageType;
import com.fenreto.iyao.fragment.NewsFragment;
import com.fenreto.iyao.model.RobotServiceData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.DataTimeUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotService extends Service {
	private String TAG = this.getClass().getSimpleName();
	/**
	 * Pending comments in server order: the request callback appends them, and the handler
	 * consumes one from the head on each timer tick.
	 */
	private ArrayList<RobotServiceData> listData = new ArrayList<RobotServiceData>();
	private String id;
	private String messge;
	private String cardId, cardcontent;
	/**
	 * Bound to the thread that created the service. Each what == 111 message pops index 0, so
	 * entries are always delivered in list order whichever timer fired. An empty list makes get(0)
	 * throw, the catch swallows it, and nothing is shown.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("ee", "222-----msg");
			switch (msg.what) {
			case 111:
				try {
					id = listData.get(0).getUserID();
					messge = listData.get(0).getMsg();
					// The entry is removed before anything else can fail, so a later exception
					// still consumes it and it is never retried.
					listData.remove(0);
					EMMessage message = createReceivedTextMsg(
							id, "我对你发的【" + cardcontent+"】，发表了评论哦~\n———————————" + "\n"
									+ messge + "      >");
					EMNotifier.getInstance(RobotService.this.getApplicationContext())
							.notifyOnNewMsg();
					EMChatManager.getInstance().importMessage(message, false);
					// The UI refreshes run after the import so the unread count and list include
					// this message.
					if (IyaoMainActivity.instance != null) {
						IyaoMainActivity.instance.updateUnreadLabel();
					}
					if(NewsFragment.instance!=null)
					{
						NewsFragment.instance.refresh();
					}
					// Reports the robot sender as responder to cardId, which holds the card from
					// the latest start at delivery time.
					addCardRepond(cardId, id);
				} catch (Exception e) {

				}
				break;
			}
		}
	};
	public static final String SERVICE_ACTION = "service.action";

	@Override
	public IBinder onBind(Intent arg0) {
		// A start-only service: returning null refuses binding.
		return null;
	}

	/**
	 * Posted once per fetched entry, and each run triggers one handler pass, so N entries give N
	 * deliveries.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(111);
			Log.d("ee", "111-----msg");
		}
	};

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("ee", "-----msg");
		// A null intent throws here before the fetch, and the catch leaves the previous schedule
		// in place.
		try {
			cardId = intent.getStringExtra("cardId");
			cardcontent = intent.getStringExtra("cardContent");
			GetAutoCardRespondUserData(intent.getStringExtra("cardId"),
					intent.getStringExtra("cardStoreID"));
		} catch (Exception e) {
		}

	}


	/**
	 * 添加卡片被回复
	 */
	private void addCardRepond(String cardID, String responderID) {
		// Fire-and-forget: the state field is read only so that malformed JSON shows in the log,
		// and failures are ignored.
		RequestParams params = new RequestParams();
		params.put("cardID", cardID);
		params.put("publisherID", Constants.getUser().getId());
		params.put("responderID", responderID);
		CommonUtils.LD("TAG", params.toString());
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=AddCardRespond", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (responseBody != null) {
							String json = new String(responseBody);
							if (!json.equals("")) {
								try {
									new JSONObject(json)
											.getInt("state");
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	/**
	 * 获取智能评论数据
	 */
	private void GetAutoCardRespondUserData(String cardID, String cardStoreID) {
		// Clearing first means the handler sees only the new card's entries.
		listData.clear();
		mHandler.removeCallbacks(updateThread);// 上一张卡片未到时的评论随列表一起作废
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("cardID", cardID);
		params.put("latitude", Constants.Location.lat);
		params.put("longitude", Constants.Location.lng);
		params.put("cardStoreID", cardStoreID);
		CommonUtils.LD(TAG, params.toString());
		HttpUtil.post("http://203.0.113.1:97/IYaoWebServer-7.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetAutoCardRespondUserData", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String json = new String(responseBody);
						CommonUtils.LD(TAG, json);
						try {
							JSONArray ja = new JSONArray(json);
							JSONObject jo = null;
							// Each delay counts from when the response arrives, not from the
							// previous delivery. For entries with waitTime 5 and 2, ticks fire at
							// 20 s, 2 min and 5 min. Because the handler always takes the head,
							// the 2-minute tick delivers the second entry and the 5-minute tick
							// the third.
							for (int i = 0; i < ja.length(); i++) {
								jo = ja.getJSONObject(i);
								Gson gson = new Gson();
								RobotServiceData bean = gson.fromJson(jo.toString(),
										RobotServiceData.class);
								listData.add(bean);
								// The first entry ignores its waitTime and always arrives after
								// 20000 ms.
								if (i == 0) {
									mHandler.postDelayed(updateThread, 20000);
								} else {
									// 等待时间以分钟为单位
									int min = Integer.parseInt(bean
											.getWaitTime());
									mHandler.postDelayed(updateThread, min * 60 * 1000);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	/**
	 * Robot 生成信息
	 */

	private FenretoBaseMessage ldMsg;

	/**
	 * Builds an incoming text whose sender is senderID and whose receiver is the current user. Its
	 * body is not the plain comment but the JSON of a FenretoBaseMessage. The message is appended
	 * to the sender's conversation before it is returned.
	 */
	private EMMessage createReceivedTextMsg(String senderID, String body) {
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(senderID);
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		ldMsg = new FenretoBaseMessage();

		String messageID = UUID.randomUUID().toString();
		ldMsg.setMessageBody(body);
		ldMsg.setMessageContentType(MessageContentType.Text
				.ordinal());
		ldMsg.setFromUserID(Constants.getUser().getId() + "");
		ldMsg.setToUserID(senderID);
		ldMsg.setRecruitID("");
		ldMsg.setSendTime(DataTimeUtils.getCurrDate2());
		ldMsg.setMessageType(MessageType.ToUser.ordinal());
		ldMsg.setMessageID(messageID);

		String content = converMsgBean2Json(ldMsg);

		TextMessageBody txtBody = new TextMessageBody(content);

		// 设置消息body
		message.addBody(txtBody);
		message.setFrom(senderID);
		message.setTo(Constants.getUser().getId() + "");
		message.setMsgTime(System.currentTimeMillis());
		message.setAttribute("bg", "");
		message.setAttribute("task", "");
		// Tags the message with the card from the most recent start.
		message.setAttribute("cardID", cardId);
		// 把message加到conversation中
		conversation.addMessage(message);

		return message;

	}

	/**
	 * Serialises the bean with exactly these key spellings, mixed case included. On a
	 * JSONException it returns "{}" instead of null, so callers always get a string.
	 */
	private String converMsgBean2Json(FenretoBaseMessage lbm) {
		String content = null;
		JSONObject jso = new JSONObject();
		try {
			jso.put("messageType", lbm.getMessageType());
			jso.put("messageID", lbm.getMessageID());
			jso.put("messageBody", lbm.getMessageBody());
			jso.put("fromUserID", lbm.getFromUserID());
			jso.put("toUserID", lbm.getToUserID());
			jso.put("SendTime", lbm.getSendTime());
			jso.put("RecruitID", lbm.getRecruitID());
			jso.put("messageContentType", lbm.getMessageContentType());
			System.out.println("jso=" + jso.toString());
			content = jso.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			content = "{}";
		}
		return content;
	}

}
