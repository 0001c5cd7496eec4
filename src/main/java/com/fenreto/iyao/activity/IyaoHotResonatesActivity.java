/*
 * Shows a pull-to-refresh list of hot cards that it fetches page by page from a web service.
 * onCreate builds the views and loads page 1. Pulling down resets index to 1 and reloads; pulling
 * up increments index and appends the next page. Each response is parsed into NearFragmentData
 * objects and added to listData, the same list the adapter was built with, and a page-1 response
 * clears that list first. The loading dialog is shown for each request and dismissed in both
 * callbacks, and index is stepped back when a later page is empty or fails, so the next pull-up
 * asks for that page again.
 */
package com.fenreto.iyao.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.adapter.NearFragmentAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.NearFragmentData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 热门回音
 */
public class IyaoHotResonatesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Modal loading dialog, shown at the start of getHotCardList and dismissed in both callbacks.
     */
    private MyLoginDialog dialog;
    /** 返回键 */
    private RelativeLayout back;
    /** 标题 */
    private TextView title;
    private PullToRefreshListView cardList;
    private NearFragmentAdapter adapter;
    /**
     * The adapter holds this exact list, so callbacks change it in place and then call
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private List<NearFragmentData> listData;
    /**
     * 1-based page number sent as pageIndex; onSuccess checks it to decide whether the response
     * replaces the list or is appended to it.
     */
    private int index = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_resonates);
        initViews();
    }

    private void initViews() {
        dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        cardList = (PullToRefreshListView) findViewById(R.id.cardlist);

        listData = new ArrayList<NearFragmentData>();
        adapter = new NearFragmentAdapter(this, listData);
        cardList.setAdapter(adapter);

        // The first load runs at once, with index still at its initial value of 1.
        getHotCardList();

        cardList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull direction picks the page: from the start reloads page 1, from the end
                // fetches the next one.
                if (cardList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    index = 1;
                    getHotCardList();
                } else if (cardList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // The page is incremented before the request; both callbacks undo this when
                    // the page is empty or fails, e.g. a failing page 3 sets index back to 2.
                    index++;
                    getHotCardList();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * @Description: 热门回音列表
     */
    private void getHotCardList() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("userID", Constants.getUser().getId());
        // Page size is fixed at 10 items per request.
        params.put("pageSize", 10);
        params.put("pageIndex", index);
        CommonUtils.LD("TAG", params.toString());
        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetHotCardList", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Dismissed first so the dialog closes on every branch below, including the
                // parse-error path.
                dialog.dismiss();
                String json = new String(response);
                CommonUtils.LD("TAG", json);
                cardList.onRefreshComplete();
                // A page-1 response counts as a full refresh, so it stamps the last-updated label
                // and empties the list.
                if (index == 1) {
                    String label = DateUtils.formatDateTime(IyaoHotResonatesActivity.this,
                            System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    // 更新最后刷新时间
                    cardList.getLoadingLayoutProxy().setLastUpdatedLabel("最近更新: " + label);
                    // The list is cleared before the body is checked, so a short or unparsable
                    // page-1 body leaves the list empty.
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
                // Bodies of five characters or fewer are treated as "no more data" and not parsed;
                // e.g. an empty JSON array "[]" has length 2.
                if (json.length() > 5) {
                    try {
                        JSONArray array = new JSONArray(json);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            NearFragmentData data = new NearFragmentData();
                            // publishUser and cardInfo are read as text and parsed again into
                            // their own objects, from which the user and card fields below are
                            // taken.
                            JSONObject publishUser = new JSONObject(jsonObject.getString("publishUser"));
                            JSONObject cardInfo = new JSONObject(jsonObject.getString("cardInfo"));
                            data.setAge(publishUser.getString("age"));
                            data.setContents(cardInfo.getString("contents"));
                            data.setCardStoreID(cardInfo.getString("cardStoreID"));
                            data.setBackgroundColor(cardInfo.getString("backgroundColor"));
                            data.setGender(publishUser.getString("gender"));
                            data.setCardID(jsonObject.getString("cardID"));
                            data.setLatitude(publishUser.getString("Latitude"));
                            // getInt and getBoolean throw JSONException when a key is missing or
                            // not convertible, which stops the loop for the rest of the items.
                            data.setGrade(publishUser.getInt("grade"));
                            data.setLongitude(publishUser.getString("Longitude"));
                            data.setName(publishUser.getString("name"));
                            data.setId(publishUser.getString("id"));
                            data.setProfile_image_url(publishUser.getString("profile_image_url"));
                            data.setPublishTime(jsonObject.getString("publishTime"));
                            data.setCheckTimes(jsonObject.getString("checkTimes"));
                            data.setRespondTimes(jsonObject.getString("respondTimes"));
                            data.setDetail(jsonObject.getString("detail"));
                            data.setCardStoreContent(jsonObject.getString("cardStoreContent"));
                            data.setImg(jsonObject.getString("img"));
                            data.setVip(publishUser.getBoolean("isVip"));
                            listData.add(data);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        CommonUtils.showToast(IyaoHotResonatesActivity.this, "网络请求失败，请稍后重试~");
                    }
                } else {
                    CommonUtils.showToast(IyaoHotResonatesActivity.this, "没有更多啦~");
                    // Page 1 is never decremented, so index stays at 1 or above.
                    if (index > 1) {
                        index--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                dialog.dismiss();
                cardList.onRefreshComplete();
                CommonUtils.showToast(IyaoHotResonatesActivity.this, "网络请求失败，请稍后重试~");
                // Same rollback as for an empty page, so a retry pull-up requests the failed page
                // again.
                if (index > 1) {
                    index--;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session hooks; each onResume call is paired with the matching onPause call
        // below.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }
}
