/*
 * Lists the pending friend invitations stored by InviteMessgeDao and fills in each sender's
 * profile from the web server. init loads the stored invitations, clears the unread count on the
 * new-friends contact entry, and gives ApplyFriendAdapter both the invitation list and an
 * initially empty UserData list. getUserData then requests one profile per invitation. Each
 * successful reply is parsed with Gson, appended to that shared list, and the adapter is
 * refreshed.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenreto.iyao.adapter.ApplyFriendAdapter;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.hxsdkhelper.InviteMessage;
import com.fenreto.iyao.hxsdkhelper.InviteMessgeDao;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ApplyFriendActivity extends Activity {
	
	private ListView listView;
	private ArrayList<UserData> datas;
	private ApplyFriendAdapter afadapter;
	private Button back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyfriend);
		
		init();
	}

	private void init() {
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listview);
		datas = new ArrayList<UserData>();
		InviteMessgeDao dao = new InviteMessgeDao(this);
		List<InviteMessage> msgs = dao.getMessagesList();
		// Opening this screen marks the new-friends entry as read. The contact list must already
		// hold that key.
		BaseApplication.getInstance().getContactList().get(Constants.NEW_FRIENDS_USERNAME).setUnreadMsgCount(0);
		afadapter = new ApplyFriendAdapter(this, msgs, datas);
		listView.setAdapter(afadapter);
		
		// Sends one request per invitation, all at once. datas fills in the order the replies
		// arrive.
		for (int i = 0; i < msgs.size(); i++) {
			getUserData(msgs.get(i).getFrom()+"");
		}
		afadapter.notifyDataSetChanged();
	}
	
	/***
	 * 获取用户信息
	 * @param id
	 */
	private void getUserData(String id){
		RequestParams params = new RequestParams();
		params.put("userID", id);
		CommonUtils.LD("ApplyFriendActivity--->TAG", params.toString());
        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-0.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetUserInfoByID", params,
            new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                        Throwable error) {
                	Toast toast = Toast.makeText(ApplyFriendActivity.this,
        					"请求异常请稍后再试", Toast.LENGTH_SHORT);
        			toast.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if(responseBody!=null){
                    	String json = new String(responseBody);
                    	CommonUtils.LD("ApplyFriendActivity--->TAG", json);
                    	Gson gson = new Gson();
	                	// Maps the whole reply body onto UserData. A failed request adds nothing
	                	// and shows a toast instead.
	                	UserData data = gson.fromJson(json, UserData.class);
	                	datas.add(data);
	                	afadapter.notifyDataSetChanged();                	
                    }
                }
            });
	}
}
