/*
 * Fills the square screen with two summary panels: the top entry of the user ranking list and the
 * top hot card. Each time the view is created, each panel is loaded by its own asynchronous GET
 * for page 1 with page size 1. The success callbacks write straight into the view fields looked up
 * in onViewCreated, so those lookups must finish before the requests start. Tapping a panel opens
 * the matching full-list activity. setMenuVisibility hides the whole view while the fragment is
 * not the shown page, and onResume/onPause report the page to two analytics agents.
 */
package com.fenreto.iyao.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.activity.IyaoHotResonatesActivity;
import com.fenreto.iyao.activity.IyaoWeekRankActivity;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.view.CircleImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广场界面
 */
public class SquareFragment extends Fragment implements View.OnClickListener {
	/**
	 * The two tappable panels; onClick tells them apart by view id, so any other view passed to it
	 * does nothing.
	 */
	private RelativeLayout rankLay, hotLay;
	
	/** all controls*/
	private TextView r_name, r_age, r_count ,h_name, h_ctitle, h_ccontent;
	private CircleImageView h_head;
	/**
	 * r_vip1 is the badge of the ranked user, while r_vip2, despite its prefix, is the badge of
	 * the hot card's publisher.
	 */
	private ImageView h_cimg, r_head, r_vip1, r_vip2;
	private RelativeLayout h_tlay;
	
	private String TAG = this.getClass().getSimpleName();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_square, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		hotLay = (RelativeLayout) view.findViewById(R.id.hotLay);
		hotLay.setOnClickListener(this);
		
		rankLay = (RelativeLayout) view.findViewById(R.id.rankLay);
		rankLay.setOnClickListener(this);
		
		h_name=(TextView) view.findViewById(R.id.h_name);
		
		h_ctitle=(TextView) view.findViewById(R.id.h_ctitle);
		h_ccontent=(TextView) view.findViewById(R.id.h_content);
		h_head=(CircleImageView) view.findViewById(R.id.h_head);
		h_cimg=(ImageView) view.findViewById(R.id.h_cimg);
		r_head=(ImageView) view.findViewById(R.id.r_head);
		r_name=(TextView) view.findViewById(R.id.r_name);
		r_age=(TextView) view.findViewById(R.id.r_sexAndAge);
		r_count=(TextView) view.findViewById(R.id.r_count);
		h_tlay=(RelativeLayout) view.findViewById(R.id.h_tlay);
		
		r_vip1=(ImageView) view.findViewById(R.id.r_vip_chatacter);
		r_vip2=(ImageView) view.findViewById(R.id.r_vip_chatacter1);
		
		// Both requests start only after every field above is bound, because their callbacks write
		// into those fields.
		getRankList();
		getHotCardList();
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView() is null before onCreateView and after the view is destroyed, so a call then
		// only records the state in super; otherwise false gives GONE and true gives VISIBLE.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible?View.VISIBLE:View.GONE);
	}
	
	//获取最新排行榜列表
	public void getRankList()
	{
		RequestParams params = new RequestParams();
		
		// Only the first entry of the first page is asked for, which is why the callback reads
		// just element 0.
		params.put("pageSize", 1);
		params.put("pageIndex", 1);
		
		CommonUtils.LD("SquareFragment--->TAG", params.toString());
		
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetUserRankingList", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				
				String res = new String(response);
				
				CommonUtils.LD("SquareFragment--->TAG", res);
				
				int len = res.length();
				
				// A body of four characters or fewer is treated as "no data" and leaves the views
				// untouched, as does an answer that comes after the fragment has left its activity;
				// anything longer is parsed as a JSON array of UserData.
				if(len>4 && getActivity() != null)
				{
					
					Gson gson = new Gson();
					
					// The TypeToken keeps the generic element type, so Gson builds UserData
					// objects rather than plain maps.
					ArrayList<UserData> rankList = gson.fromJson(res,new TypeToken<ArrayList<UserData>>(){}.getType());
				
					
					UserData data=rankList.get(0);
					
					r_name.setText(data.getName());
					ImageLoader.getInstance().displayImage(data.getProfile_image_url(), r_head);				
					
					
					
					// Only "f" picks the girl background and icon; any other value, such as "m",
					// gets the boy style.
					if (data.getGender().equals("f"))
					{
						 r_age.setBackgroundResource(R.drawable.girl_age_bg);
						 Drawable nav_up=getResources().getDrawable(R.drawable.sex_girl);         
						 // setCompoundDrawables draws nothing unless the drawable has bounds, so
						 // they are set here to its minimum size.
						 nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						 r_age.setCompoundDrawables(nav_up, null, null, null);
					}
					else
					{
	
						 r_age.setBackgroundResource(R.drawable.boy_age_bg);
						 Drawable nav_up=getResources().getDrawable(R.drawable.sex_boy);         
						 nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						 r_age.setCompoundDrawables(nav_up, null, null, null);
					}
					r_age.setText(data.getAge()); 
					// Builds the count label from the respond total, e.g. 12 gives "获得12次一样".
					r_count.setText("获得"+data.getGetRespondTimes()+"次一样");
					
					// INVISIBLE rather than GONE keeps the badge's space, so the row does not
					// shift between VIP and non-VIP users.
					if (data.isVip())
					{
						r_vip1.setVisibility(View.VISIBLE);
					}
					else
					{
						r_vip1.setVisibility(View.INVISIBLE);
					}
					
					

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				// Any failed request, whatever the status, ends in this one toast and leaves the
				// panel as it was.
				CommonUtils.showToast(getActivity(), "获取人气榜失败，请稍后重试！");
			}
		});
	}
	
	
	//获取首页热门卡片
	public void getHotCardList()
	{
		
		RequestParams params = new RequestParams();
		/*用户id*/
		params.put("userID", Constants.getUser().getId());
		
		params.put("pageSize", 1);
		params.put("pageIndex", 1);
		
		CommonUtils.LD("SquareFragment--->TAG", params.toString());
		
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetHotCardList", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				
				String res = new String(response);
				
				CommonUtils.LD("SquareFragment--->TAG", res);
				
				int len = res.length();
				
				try {
					// Bodies of four characters or fewer count as no data, as in getRankList;
					// longer ones are parsed as a JSON array whose first object is the card.
					if(len>4)
					{
						JSONArray array = new JSONArray(res);
						JSONObject ob=array.getJSONObject(0);
						
						// getString returns the value as text whether it arrives as a nested
						// object or as JSON in a string, and the text is then parsed again, so
						// both forms work.
						JSONObject publish=new JSONObject(ob.getString("publishUser"));
						JSONObject cardinfo=new JSONObject(ob.getString("cardInfo"));
						
						h_ctitle.setText(cardinfo.getString("contents"));
						
						// A non-empty "img" shows the picture and hides the detail text; an empty
						// one shows "detail" instead, so exactly one of the two is visible.
						if(!ob.getString("img").equals(""))
						{
							h_ccontent.setVisibility(View.GONE);
							h_cimg.setVisibility(View.VISIBLE);
							
							ImageLoader.getInstance().displayImage(ob.getString("img"), h_cimg,  ImageLoaderConfig.corn());	

						}
						else
						{
							h_cimg.setVisibility(View.GONE);
							h_ccontent.setVisibility(View.VISIBLE);
							h_ccontent.setText(ob.getString("detail"));
							
						}
						
						
					
						GradientDrawable myGrad = new GradientDrawable();
						
						// The value must be a form Color.parseColor accepts, such as "#FF8800";
						// the rounded 30-pixel background then tints the title area.
						myGrad.setColor(Color.parseColor(cardinfo.getString("backgroundColor")));
						myGrad.setCornerRadius(30);
						h_tlay.setBackgroundDrawable(myGrad);
						
						h_name.setText(publish.getString("name"));
						
						ImageLoader.getInstance().displayImage(publish.getString("profile_image_url"), h_head);
						
						// The publisher's flag is read as a JSON boolean, and INVISIBLE keeps its
						// space as in the rank panel.
						if (publish.getBoolean("isVip"))
						{
							r_vip2.setVisibility(View.VISIBLE);
						}
						else
						{
							r_vip2.setVisibility(View.INVISIBLE);
						}
					}
					
					
				} catch (JSONException e) {
					// A missing key or malformed body ends the update at the failing step, and
					// views set before it keep their new values.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				CommonUtils.showToast(getActivity(), "获取热门回复失败，请稍后重试~");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rankLay:
			Intent intent = new Intent(getActivity(), IyaoWeekRankActivity.class);
			startActivity(intent);
			break;
		case R.id.hotLay:
			Intent inte = new Intent(getActivity(), IyaoHotResonatesActivity.class);
			startActivity(inte);
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume(){  
        super.onResume();
        //友盟
        MobclickAgent.onResume(getActivity());
        // StatService receives the fragment for per-fragment stats, while MobclickAgent receives
        // the hosting activity; each call pairs with the one in onPause.
        StatService.onResume(this);//fragment页面统计  
    }  
     
	@Override
    public void onPause(){  
        super.onPause();  
        //友盟
        MobclickAgent.onPause(getActivity());
        StatService.onPause(this);//fragment页面统计  
    }  
     
}
