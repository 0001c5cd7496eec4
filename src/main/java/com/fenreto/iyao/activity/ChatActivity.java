/*
 * Shows a one-to-one chat with the user whose id arrives in the "userId" extra, and sends text
 * messages to that user. onCreate opens that peer's EMConversation, clears its unread count and
 * binds the conversation's message list to MessageAdapter. After a send or an incoming message,
 * the code calls only notifyDataSetChanged and then scrolls to the last row. A send wraps the text
 * in a JSON envelope built from FenretoBaseMessage, adds it to the conversation, hands it to
 * EMChatManager and reports it to the app server under the same UUID. The message listener is
 * registered at the end of onCreate and removed in onDestroy.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.easemob.chat.TextMessageBody;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.entity.FenretoBaseMessage;
import com.fenreto.iyao.entity.MessageContentType;
import com.fenreto.iyao.entity.MessageType;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.util.DataTimeUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和一个用户聊天
 */
public class ChatActivity extends Activity implements View.OnClickListener {

	/**
	 * Peer id as a string. It is the conversation key, the toUserID of sent envelopes, the receipt
	 * target and the id passed to the interaction screen.
	 */
	private String toChatUsername;
	private String name;
	private EMConversation conversation;
	/**
	 * Taken once from getAllMessages in onCreate and never reassigned; every adapter method reads
	 * rows from this list.
	 */
	private List<EMMessage> messages;
	private ListView listView;
	private EditText sendEt;
	private MessageAdapter adapter;

	/**
	 * Reacts only when the sender equals toChatUsername. Messages from other users leave this
	 * screen untouched, so their unread counts stay for the main screen's badge.
	 */
	private EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onNewMessage(EMMessage message) {
			if (toChatUsername.equals(message.getFrom())) {
				conversation.resetUnreadMsgCount();
				if (IyaoMainActivity.instance != null) {
					IyaoMainActivity.instance.updateUnreadLabel();
				}
				adapter.notifyDataSetChanged();
				// getCount() - 1 selects the newest row; with an empty list it passes -1.
				listView.setSelection(adapter.getCount() - 1);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// userId有的传String，有的传int
		toChatUsername = String.valueOf(getIntent().getExtras().get("userId"));
		name = getIntent().getStringExtra("name");

		((TextView) findViewById(R.id.name)).setText(name);
		((Button) findViewById(R.id.back)).setOnClickListener(this);
		((Button) findViewById(R.id.other_data)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_send)).setOnClickListener(this);
		sendEt = (EditText) findViewById(R.id.et_sendmessage);
		listView = (ListView) findViewById(R.id.list);

		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// The count is reset before updateUnreadLabel below, so the badge no longer counts this
		// conversation.
		conversation.resetUnreadMsgCount();
		messages = conversation.getAllMessages();
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		listView.setSelection(adapter.getCount() - 1);
		if (IyaoMainActivity.instance != null) {
			IyaoMainActivity.instance.updateUnreadLabel();
		}
		// Registered last, because the listener reads adapter, listView and conversation, which
		// are all set above.
		EMChatManager.getInstance().addMessageListener(messageListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.other_data:
			Intent intent = new Intent(this, IyaoInteractionActivity.class);
			intent.putExtra("id", toChatUsername);
			startActivity(intent);
			break;
		case R.id.btn_send:
			String content = sendEt.getText().toString();
			// Empty input sends nothing. Text is not trimmed, so whitespace alone is still sent.
			if (content.length() > 0) {
				sendMessage(content);
				sendEt.setText("");
			}
			break;
		}
	}

	/**
	 * 发送文本消息，消息体同AcessCardMoreActivity
	 */
	private void sendMessage(String content) {
		// The body is the JSON envelope, not the raw text, which is why getMessageText has to
		// unpack "messageBody" for display.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		FenretoBaseMessage ldMsg = new FenretoBaseMessage();
		// One UUID is both messageID inside the envelope and ChatId on the server, tying the two
		// copies together.
		String uuid = UUID.randomUUID().toString();
		ldMsg.setMessageBody(content);
		ldMsg.setMessageContentType(MessageContentType.Text.ordinal());
		ldMsg.setFromUserID(Constants.getUser().getId() + "");
		ldMsg.setToUserID(toChatUsername);
		ldMsg.setRecruitID("");
		ldMsg.setSendTime(DataTimeUtils.getCurrDate2());
		ldMsg.setMessageType(MessageType.ToUser.ordinal());
		ldMsg.setMessageID(uuid);

		message.addBody(new TextMessageBody(converMsgBean2Json(ldMsg)));
		// Sender profile travels as attributes; the adapter shows received rows with the "head"
		// URL. Card-related attributes are empty for plain chat.
		message.setAttribute("head", Constants.getUser().getProfile_image_url());
		message.setAttribute("name", Constants.getUser().getName());
		message.setAttribute("sex", Constants.getUser().getGender());
		message.setAttribute("bg", "");
		message.setAttribute("task", "");
		message.setAttribute("cardID", "");
		message.setReceipt(toChatUsername);
		// Added to the local conversation before sending, so the row shows without waiting for
		// delivery; the callbacks below take no action.
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {}
			@Override
			public void onProgress(int progress, String status) {}
			@Override
			public void onError(int code, String message) {}
		});
		// The server copy carries the raw text, not the envelope, with the same type ordinals as
		// the envelope.
		sendMsgToServer(uuid, Constants.getUser().getId() + "", toChatUsername, content,
				MessageType.ToUser.ordinal(), MessageContentType.Text.ordinal());
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * 将消息发送到服务器
	 */
	private void sendMsgToServer(String uuid, String fromid, String toid,
			String content, int msgtype, int msgcontenttype) {
		RequestParams params = new RequestParams();
		params.put("ChatId", uuid);
		params.put("FromId", fromid);
		params.put("ToId", toid);
		params.put("ChatContent", content);
		params.put("ChatType", msgtype);
		params.put("ChatContentType", msgcontenttype);
		// Both outcomes are ignored, so the local chat never waits on or reacts to the server
		// save.
		HttpUtil.get(Constants.Urls.SAVE_NEWS, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}

	/**
	 * Key names and casing (SendTime and RecruitID are capitalised) must match readers of the
	 * body; getMessageText reads "messageBody". If a put throws, the result is "{}", and
	 * getMessageText then shows "{}" as the text, because that JSON has no messageBody.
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
		} catch (JSONException e) {
			e.printStackTrace();
			return "{}";
		}
		return jso.toString();
	}

	/**
	 * 消息显示的文字：消息体JSON里的messageBody，不是JSON时为消息体本身
	 */
	public static String getMessageText(EMMessage message) {
		// Any non-text body shows as an empty string.
		if (!(message.getBody() instanceof TextMessageBody)) {
			return "";
		}
		String text = ((TextMessageBody) message.getBody()).getMessage();
		try {
			// For {"messageBody":"hi",...} this returns "hi". Plain "hi", or valid JSON without
			// messageBody, throws, and the whole text is returned.
			return new JSONObject(text).getString("messageBody");
		} catch (JSONException e) {
			return text;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics resume and pause are paired across onResume and onPause.
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super so the listener stops touching views of a destroyed screen.
		EMChatManager.getInstance().removeMessageListener(messageListener);
		super.onDestroy();
	}

	/**
	 * Builds rows from the messages field using two layouts, one for received and one for sent
	 * messages.
	 */
	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Matches the two values returned by getItemViewType. ListView then recycles a row
			// only for the same direction, so casting the tag to ViewHolder always meets a
			// matching layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// 0 for received; any other direction, including sent, is 1.
			return messages.get(position).direct == EMMessage.Direct.RECEIVE ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = messages.get(position);
			boolean received = message.direct == EMMessage.Direct.RECEIVE;
			ViewHolder holder;
			if (convertView == null) {
				// The direction picks the row layout only at inflation; a recycled row already has
				// the right layout because of the view types.
				convertView = LayoutInflater.from(ChatActivity.this).inflate(
						received ? R.layout.row_received_message : R.layout.row_sent_message,
						null);
				holder = new ViewHolder();
				holder.head = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				holder.time = (TextView) convertView.findViewById(R.id.timestamp);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Received rows use the URL from the message's "head" attribute, sent rows the current
			// user's own URL. An empty URL falls back to the default drawable, which also replaces
			// an avatar left behind by a recycled row.
			String head = received ? message.getStringAttribute("head", "")
					: Constants.getUser().getProfile_image_url();
			if (!StringUtils.isEmpty(head)) {
				ImageLoader.getInstance().displayImage(head, holder.head,
						ImageLoaderConfig.corn());
			} else {
				holder.head.setImageResource(R.drawable.avator_head);
			}
			holder.content.setText(getMessageText(message));
			// The message time in milliseconds is shown as month-day hour:minute.
			holder.time.setText(DataTimeUtils.dateToString(new Date(message.getMsgTime()),
					"MM-dd HH:mm"));
			return convertView;
		}
	}

	/**
	 * Views of one row, found once and stored as the row's tag.
	 */
	static class ViewHolder {
		ImageView head;
		TextView content;
		TextView time;
	}
}
