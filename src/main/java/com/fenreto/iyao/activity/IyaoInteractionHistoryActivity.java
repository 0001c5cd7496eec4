/*
 * Shows the current user's history of card responses with other users as a paged, pull-to-refresh
 * list, and opens another user's profile screen when a row is tapped. init binds the adapter to a
 * list that both classes share, then loadData requests one page of ten items for the page number
 * held in curPage. The response handler adds the parsed items to that same list, tells the
 * adapter, and moves curPage forward. Pulling from the start resets curPage to 1, so the next
 * successful response clears the list first. Pulling from the end just asks for the following
 * page.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.adapter.IyaoInteractionHistoryAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.InteractionHistoryData;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class IyaoInteractionHistoryActivity extends BaseSecondActivity {
	private PullToRefreshListView listView;
	/**
	 * The adapter holds this same list and the code changes it in place, so each change must be
	 * followed by notifyDataSetChanged.
	 */
	private List<InteractionHistoryData> intetHisdatas;
	private IyaoInteractionHistoryAdapter adapter;
	private MyLoginDialog dialog;
	/**
	 * One-based page index sent with each request. It moves forward only after a page parses, so a
	 * failed request leaves it unchanged and the next pull asks for the same page again.
	 */
	private int curPage=1;
	private RelativeLayout back;
	/**
	 * Stays true until an empty response arrives while no rows are loaded. It decides both whether
	 * the blocking dialog is shown and which empty-result toast appears.
	 */
	private boolean isFirst=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction_history);
		init();
	}
	private void init() {
		back=(RelativeLayout)findViewById(R.id.back);
		listView=(PullToRefreshListView)findViewById(R.id.listview);
		intetHisdatas=new ArrayList<InteractionHistoryData>();
		adapter=new IyaoInteractionHistoryAdapter(this, intetHisdatas);
		listView.setAdapter(adapter);
		// Fetches the first page as soon as the list is wired up.
		loadData();
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent  intent=new Intent(IyaoInteractionHistoryActivity.this,OtherDataActivity.class);
				// Passes the adapter's item id for the tapped row to the profile screen as a
				// string extra.
				intent.putExtra("id", String.valueOf(parent.getItemIdAtPosition(position)));
				startActivity(intent);
			}
			
		});
		 listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
             @Override
             public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	 
                 if(listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
                 	// Resetting to page 1 makes onSuccess clear the list before adding, so a
                 	// refresh replaces the rows instead of appending duplicates.
                 	curPage=1;
     			    loadData();
                     String label = DateUtils.formatDateTime(IyaoInteractionHistoryActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                     // Update the LastUpdatedLabel
                     listView.getLoadingLayoutProxy().setLastUpdatedLabel("最近更新: " + label);
                 }else if(listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
                	 loadData();
                 }
                 
             }
         });
		 back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				 
			}
	
		 });
	}
	private void loadData() {
		dialog=new MyLoginDialog(this, R.style.myDialogTheme,"获取数据中...");
		if(isFirst){
			dialog.show();
		}
		RequestParams params=new RequestParams();
		params.put("userID",Constants.getUser().getId());
		params.put("pageSize",10);
		// Example: after two successful pages curPage is 3, so a pull from the end with pageSize
		// 10 asks for the third block of ten, items 21 to 30.
		params.put("pageIndex",curPage);
		Log.v("params", params.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetCardRespondHistoryWithAnyone", params,new AsyncHttpResponseHandler(){
		    @Override
		    public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
		    	dialog.dismiss();
		    	// Ends the pull animation on every successful response, even an empty one.
		    	listView.onRefreshComplete();
		        if (responseBody!=null) {	
		            String responseString = new String(responseBody);
		            // An empty body or the literal "{}" is treated as no more rows, which leads to
		            // the toasts in the else branch.
		            if(responseString.length()>0&&!responseString.equals("{}")){
		            Gson gson=new Gson();
		            // The list is cleared before parsing. A refresh whose body then fails to parse
		            // leaves the list empty, which is why the catch block also notifies the
		            // adapter.
		            if(curPage==1){
		            	intetHisdatas.clear();
		            }
		            try {
		            List<InteractionHistoryData>  tempList=	gson.fromJson(responseString, new TypeToken<List<InteractionHistoryData>>(){}.getType());
		            intetHisdatas.addAll(tempList);
		            adapter.notifyDataSetChanged();
		            curPage++;
		            } catch (JsonSyntaxException e) {
		            	adapter.notifyDataSetChanged();
		            	Toast.makeText(getApplicationContext(),"网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
		            }
		            }else{
		            	dialog.dismiss();
		            	// The "no interactions yet" message appears only on an empty first load.
		            	// Every later empty result means the end of the list.
		            	if(isFirst&&intetHisdatas.size()==0){
		           		 isFirst=false;
		           		Toast.makeText(getApplicationContext(),"你还没有和任何人互动过哦，赶快去和小伙伴们互动吧 ~", 2000).show();	
		            	}else{
		            	Toast.makeText(getApplicationContext(),"没有更多啦~", Toast.LENGTH_SHORT).show();	
		            	}	
		            	
		            }
		          }
		    }
		    @Override
		    public void onFailure(int statusCode, Header[] headers,
		        byte[] errorResponse, Throwable e) {
		    	dialog.dismiss();
		    	// The pull animation must also end on failure, or the list would stay stuck in its
		    	// refreshing state.
		    	listView.onRefreshComplete();
		    	Toast.makeText(getApplicationContext(),"网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();	
		    }
		     });
	}
	public void onResume() {
		super.onResume();
		// Forwards lifecycle events to the two analytics agents so they can track session time for
		// this screen.
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
