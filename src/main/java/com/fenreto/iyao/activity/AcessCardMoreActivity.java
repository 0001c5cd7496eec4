/*
 * Lets the user add a written comment when responding to a card whose details arrive in the
 * launching intent's extras. Publish first asks the web server to record the response. Only when
 * its JSON reply has state 1 does sendMessge build a text message, copy it to a second server
 * endpoint through sendMsgToServer, and push it through the chat SDK to the card's publisher. The
 * chat body is the FenretoBaseMessage serialized by converMsgBean2Json, with the sender's profile
 * and the card id attached as attributes. After the send starts, this screen and AcessCardActivity
 * are closed.
 */
package com.fenreto.iyao.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.entity.FenretoBaseMessage;
import com.fenreto.iyao.entity.MessageContentType;
import com.fenreto.iyao.entity.MessageType;
import com.fenreto.iyao.util.AppManager;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.DataTimeUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.view.MyDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AcessCardMoreActivity extends BaseSecondActivity implements
		View.OnClickListener {

	public static final String BROADCAST_ACTION = "broadcast.action";
	private String TAG = getClass().getSimpleName();
	private EditText more;
	private Button cancel, publish;
	private LinearLayout moreLay;
	private MyDialog mydialog= null;
	/**
	 * Copied from the intent extras in initViews. userId is the card publisher and becomes the
	 * chat recipient, and cardId is attached to the outgoing message.
	 */
	private String cardId, name, cardContent, gender, userId;
	private MyLoginDialog dialog;
	/**
	 * Rebuilt on every send in sendMessge and serialized into the chat message body.
	 */
	private FenretoBaseMessage ldMsg;// 消息体
	/**
	 * Shows the live character count of the comment box.
	 */
	private TextView countTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acess_card_more);
		initViews();
		Log.d("times", "---");
	}

	private void initViews() {
		// The launching intent must carry these five string extras, because getExtras() is
		// dereferenced directly.
		userId = getIntent().getExtras().getString("userId");
		cardId = getIntent().getExtras().getString("cardId");
		name = getIntent().getExtras().getString("name");
		cardContent = getIntent().getExtras().getString("cardContent");
		gender = getIntent().getExtras().getString("gender");
		publish = (Button) findViewById(R.id.publish);
		cancel = (Button) findViewById(R.id.cancel);
		more = (EditText) findViewById(R.id.more);
		moreLay = (LinearLayout) findViewById(R.id.moreLay);
		countTxt = (TextView) findViewById(R.id.counts);

		publish.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// Tints the panel and both buttons blue for a user whose gender is "m" and pink for anyone
		// else. The casts require each background to be a GradientDrawable shape.
		if (Constants.getUser().getGender().equals("m")) {
			((GradientDrawable) moreLay.getBackground()).setColor(Color
					.parseColor("#076fcf"));
			((GradientDrawable) cancel.getBackground()).setColor(Color
					.parseColor("#076fcf"));
			((GradientDrawable) publish.getBackground()).setColor(Color
					.parseColor("#076fcf"));
		} else {
			((GradientDrawable) moreLay.getBackground()).setColor(Color
					.parseColor("#ea386b"));
			((GradientDrawable) cancel.getBackground()).setColor(Color
					.parseColor("#ea386b"));
			((GradientDrawable) publish.getBackground()).setColor(Color
					.parseColor("#ea386b"));

		}
		
		more.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recounts the whole text after every edit, so typing a fourth character shows 4
				// and clearing the box shows 0.
				int number = s.length();
				countTxt.setText(number + "");
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish:
			// Only an empty box blocks publishing; text made only of spaces still counts as
			// content.
			if (!more.getText().toString().equals("")) {
				Accept_Card(userId, cardId, name, cardContent, gender, more
						.getText().toString());
			}else{
				CommonUtils.showToast(AcessCardMoreActivity.this, "不知道说什么吗？");
			}
			break;
		case R.id.cancel:
			finish();			
			break;
		}

	}

	/***
	 * 接受/响应标
	 * 
	 * @param id
	 * @param cardID
	 * @param name
	 * @param content
	 * @param sex
	 * @param cons
	 */
	private void Accept_Card(final String id, String cardID,
			final String name, final String content, String sex, final String cons) {

		RequestParams params = new RequestParams();
		params.put("cardID", cardID);// 哪一条标
		params.put("publisherID", id);// 哪个人
		params.put("responderID", Constants.getUser().getId());// 谁响应的
		CommonUtils.LD("ee", params.toString());

		// The server action AddCardRespond records the response. The chat message is sent only
		// after its reply comes back.
		String url = "http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=AddCardRespond";

		HttpUtil.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				CommonUtils.showToast(AcessCardMoreActivity.this, "网络请求失败，请稍后重试");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// A null body is dropped silently, and so is unparsable JSON through the catch
				// below, so in those cases the user sees no toast at all.
				if (responseBody != null) {
					String json = new String(responseBody);
					try {
						JSONObject jo = new JSONObject(json);
						Log.d("json", json);
						// Only state 1 counts as accepted. If the state key is missing, getInt
						// throws JSONException, which lands in the catch.
						if (jo.getInt("state") == 1) {
							// The text quotes the card content in brackets, then a rule of eleven
							// em dashes, then the comment followed by spaces and ">". For example,
							// content "hiking" and comment "me too" give three lines ending in "me
							// too      >".
							sendMessge(id, "我对你发的" + "【" + content + "】"
									+ "，发表了评论哦~" + "\n" + "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n"
									+ cons + "      >");
						} else {
							CommonUtils.showToast(AcessCardMoreActivity.this, "响应失败，请稍后重试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	/**
	 * username is the publisher's id. It serves as the conversation key, the toUserID in the body
	 * and the receipt.
	 */
	private void sendMessge(String username, String content) {
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(username);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		ldMsg = new FenretoBaseMessage();
		// One random UUID is both the messageID in the JSON body and the ChatId of the server
		// record, which links the two copies of the message.
		String uuid = UUID.randomUUID().toString();
		ldMsg.setMessageBody(content);
		ldMsg.setMessageContentType(MessageContentType.Text.ordinal());
		ldMsg.setFromUserID(Constants.getUser().getId() + "");
		ldMsg.setToUserID(username);
		ldMsg.setRecruitID("");
		ldMsg.setSendTime(DataTimeUtils.getCurrDate2());
		ldMsg.setMessageType(MessageType.ToUser.ordinal());
		ldMsg.setMessageID(uuid);

		// The server receives the plain content, while the chat SDK receives the JSON wrapper
		// built here.
		String text = converMsgBean2Json(ldMsg);
		sendMsgToServer(uuid, Constants.getUser().getId() + "", username,
				content, MessageType.ToUser.ordinal(),
				MessageContentType.Text.ordinal());

		TextMessageBody txtBody = new TextMessageBody(text);
		message.addBody(txtBody);
		// Sender profile fields travel as message attributes, and bg and task are sent empty.
		message.setAttribute("head", Constants.getUser().getProfile_image_url());
		message.setAttribute("name", Constants.getUser().getName());
		message.setAttribute("sex", Constants.getUser().getGender());
		message.setAttribute("bg", "");
		message.setAttribute("task", "");
		message.setAttribute("cardID", cardId);
		message.setReceipt(username);
		// Stored in the local conversation before the send starts.
		conversation.addMessage(message);
		// 发送消息
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {}
			@Override
			public void onProgress(int progress, String status) {}
			@Override
			public void onError(int code, String message) {}
		});
		CommonUtils.showToast(this, "已经将你的意思表达给对方了哦~");
		// Closes the AcessCardActivity screen through AppManager as well as this one.
		AppManager.getInstance().killActivity(AcessCardActivity.class);
		finish();
	}

	/**
	 * 将消息发送到服务器
	 */
	private void sendMsgToServer(String uuid, String fromid, String toid,
			String content, int msgtype, int msgcontenttype) {
		// Mirrors the chat into the web server under action AddChat. The reply is ignored on both
		// success and failure.
		RequestParams params = new RequestParams();
		params.put("ChatId", uuid);
		params.put("FromId", fromid);
		params.put("ToId", toid);
		params.put("ChatContent", content);
		params.put("ChatType", msgtype);
		params.put("ChatContentType", msgcontenttype);

		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-3.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=AddChat",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	/**
	 * Key casing is mixed (SendTime and RecruitID are capitalized), and readers of this JSON must
	 * match it. Returns "{}" if any put throws.
	 */
	private String converMsgBean2Json(FenretoBaseMessage lbm) {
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
		} catch (JSONException e) {
			e.printStackTrace();
			return "{}";
		}
		return jso.toString();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each analytics call here is paired with a matching call in onPause so that session time
		// is measured.
		MobclickAgent.onResume(this); // 友盟统计时长
		StatService.onResume(this);// 百度移动分析
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 友盟统计时长
		StatService.onPause(this);// 百度移动分析
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
