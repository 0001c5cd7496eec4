/*
 * Shows the chat conversation list, newest last message first, and opens ChatActivity for a tapped
 * row. A row's name and avatar come from the "name" and "head" attributes of the latest received
 * message that carries a name. For a conversation without such a message, the adapter fetches the
 * peer's profile from the server once and caches it in users. The list is rebuilt on view
 * creation, on resume and whenever the fragment becomes visible.
 */
package com.fenreto.iyao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.fenreto.iyao.activity.ChatActivity;
import com.fenreto.iyao.activity.IyaoInteractionHistoryActivity;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.DataTimeUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.StringUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 消息：会话列表
 */
public class NewsFragment extends Fragment {

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this fragment, so an
	 * older fragment being destroyed does not wipe a newer one.
	 */
	public static NewsFragment instance;

	// 只发过消息、还没收到对方消息的会话，对方资料从服务器取
	private Map<String, UserData> users = new HashMap<String, UserData>();
	/**
	 * Sorted snapshot of the SDK's conversations; the adapter and the click handler both index
	 * into it, so each change must be followed by notifyDataSetChanged.
	 */
	private List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ListView listView;
	private ConversationAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_news, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		RelativeLayout top = (RelativeLayout) view.findViewById(R.id.top);
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), IyaoInteractionHistoryActivity.class));
			}
		});
		listView = (ListView) view.findViewById(R.id.list);
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No header views are added to this list, so the position indexes conversations
				// directly.
				String userId = conversations.get(position).getUserName();
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("name", getName(conversations.get(position)));
				startActivity(intent);
			}
		});
		// First fill; adapter is set by now, so refresh does not return early.
		refresh();
	}

	/**
	 * 重新读取会话列表
	 */
	public void refresh() {
		// setMenuVisibility or outside callers can reach refresh before onViewCreated has created
		// the adapter; it does nothing then.
		if (adapter == null) {
			return;
		}
		conversations.clear();
		conversations.addAll(EMChatManager.getInstance().getAllConversations().values());
		// Descending by last message time: a conversation last active at 2000 ms sorts before one
		// at 1000 ms, because compare returns -1 when ta > tb.
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				long ta = a.getLastMessage().getMsgTime();
				long tb = b.getLastMessage().getMsgTime();
				return ta == tb ? 0 : (ta > tb ? -1 : 1);
			}
		});
		adapter.notifyDataSetChanged();
	}

	/**
	 * 对方最近发来的、带其资料的消息，没有时为null
	 */
	private EMMessage lastReceived(EMConversation conversation) {
		// Scans from the end so the newest match wins; messages from the peer without a "name"
		// attribute are skipped.
		List<EMMessage> messages = conversation.getAllMessages();
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).direct == EMMessage.Direct.RECEIVE
					&& messages.get(i).getStringAttribute("name", null) != null) {
				return messages.get(i);
			}
		}
		return null;
	}

	/**
	 * Resolution order: name on the latest received message, then the cached server profile, then
	 * the raw chat user name, which also shows while a fetch is pending because the map then holds
	 * null.
	 */
	private String getName(EMConversation conversation) {
		EMMessage received = lastReceived(conversation);
		if (received != null) {
			return received.getStringAttribute("name", conversation.getUserName());
		}
		UserData user = users.get(conversation.getUserName());
		return user != null ? user.getName() : conversation.getUserName();
	}

	/**
	 * Same order as getName for the avatar URL; the last fallback is "", which getView shows as
	 * the default drawable.
	 */
	private String getHead(EMConversation conversation) {
		EMMessage received = lastReceived(conversation);
		if (received != null) {
			return received.getStringAttribute("head", "");
		}
		UserData user = users.get(conversation.getUserName());
		return user != null ? user.getProfile_image_url() : "";
	}

	/**
	 * 取对方资料
	 */
	private void getUserInfo(final String userId) {
		// The null placeholder makes containsKey true while the request is in flight, so redraws
		// do not resend it; onFailure removes the key so a later getView retries.
		users.put(userId, null);
		RequestParams params = new RequestParams();
		params.put("userID", userId);
		CommonUtils.LD("NewsFragment", params.toString());
		HttpUtil.get(Constants.Urls.UserInfo, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				// A body of two characters or fewer, such as {} or [], leaves the null
				// placeholder, so that user is not fetched again.
				if (json.length() > 2) {
					try {
						users.put(userId, new Gson().fromJson(json, UserData.class));
						if (adapter != null) {
							// Redraws rows so getName and getHead pick up the new profile.
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				users.remove(userId);
			}
		});
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (this.getView() != null) {
			// Hides the root view while the fragment is not the visible page, and refreshes when
			// it becomes visible.
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
			if (menuVisible) {
				refresh();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		StatService.onResume(this);
		// Reloads on return, for example from a chat, so last messages and unread counts are
		// current.
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, so ids do not follow a conversation across a refresh.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycles row views; the ViewHolder tag avoids repeating findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.row_chat_history, null);
				holder = new ViewHolder();
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.message = (TextView) convertView.findViewById(R.id.message);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			EMConversation conversation = conversations.get(position);
			// Fetch only when no received message carries a name and no request is pending or has
			// succeeded for this user.
			if (lastReceived(conversation) == null
					&& !users.containsKey(conversation.getUserName())) {
				getUserInfo(conversation.getUserName());
			}
			holder.name.setText(getName(conversation));
			String head = getHead(conversation);
			if (!StringUtils.isEmpty(head)) {
				ImageLoader.getInstance().displayImage(head, holder.avatar,
						ImageLoaderConfig.corn());
			} else {
				holder.avatar.setImageResource(R.drawable.avator_head);
			}
			EMMessage last = conversation.getLastMessage();
			holder.message.setText(ChatActivity.getMessageText(last));
			// Formats the date as month-day and time without the year, e.g. 03-07 14:05.
			holder.time.setText(DataTimeUtils.dateToString(new Date(last.getMsgTime()),
					"MM-dd HH:mm"));
			int unread = conversation.getUnreadMsgCount();
			if (unread > 0) {
				holder.unread.setText(String.valueOf(unread));
				holder.unread.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the badge's space in the row layout.
				holder.unread.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Holds one row's child views; stored as the row's tag.
	 */
	static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView message;
		TextView time;
		TextView unread;
	}
}
