/*
 * Shows the interaction history between the logged-in user and another user, whose id arrives as
 * the intent extra "id". init wires the views and, when that id is non-empty, starts three
 * independent asynchronous requests: a summary with name, avatar and respond totals, and two card
 * lists fetched with publisher and responder swapped. Two favour-degree requests, one for each
 * direction, are always started, and each sets the width and text of one bar. The logged-in user's
 * gender, read from Constants.getUser(), decides which list feeds which adapter, which total goes
 * into which label and which bar each degree fills. Callbacks may finish in any order: the summary
 * callback fills only its own views, while each card callback appends to its own list and
 * refreshes both adapters.
 */
package com.fenreto.iyao.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.adapter.RespondCardAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.CardData;
import com.fenreto.iyao.model.InteractionHistoryData;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 回音历史
 */
public class IyaoInteractionActivity extends BaseSecondActivity {


    // 返回键
    private RelativeLayout back;
    //向左（男）生命值
    private TextView progress_left;
    //向右（女）生命值
    private TextView progress_right;
    //我发出的回音个数
    private TextView fromMe,fromMeNum;
    //他(她)发出的回音个数
    private TextView toOther,toOtherNum;
    /**
     * Upper list; in init it is bound to mydatas or otherdatas depending on gender.
     */
    private ListView myCardList;
    /**
     * Filled by getGirlsCards with cards the other user published and the logged-in user responded
     * to.
     */
    private List<CardData> mydatas;
    private RespondCardAdapter myCardAdapter;
    /**
     * Lower list; bound to whichever data list the upper one does not use.
     */
    private ListView otherCardList;
    /**
     * Filled by getBoysCards with cards the logged-in user published and the other user responded
     * to.
     */
    private List<CardData> otherdatas;
    private RespondCardAdapter otherCardAdapter;
    /**
     * Summary block, hidden in init and shown only after a non-empty history response, at which
     * point noHisTip is hidden.
     */
    private RelativeLayout interactionHistory;
    private TextView noHisTip;
    /**
     * The other user's id from the intent; a null or empty id skips the history and card requests
     * but not the two favour-degree requests.
     */
    private String id;
    private MyLoginDialog dialog;
    private TextView otherName;
    private ImageView headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        init();
    }

    private void init() {
        back = (RelativeLayout)findViewById(R.id.back);
        progress_left = (TextView) findViewById(R.id.progress_left);
        progress_right = (TextView) findViewById(R.id.progress_right);
        fromMe = (TextView) findViewById(R.id.self_introduce);
        fromMeNum = (TextView) findViewById(R.id.self_introduce_num);
        toOther = (TextView) findViewById(R.id.invited);
        toOtherNum = (TextView) findViewById(R.id.invited_num);
        otherName = (TextView) findViewById(R.id.ih_otherName);
        headImg = (ImageView) findViewById(R.id.ih_head);
        interactionHistory = (RelativeLayout) findViewById(R.id.interactionWithOther);
        // INVISIBLE rather than GONE, so the block keeps its layout space until getData reveals
        // it.
        interactionHistory.setVisibility(View.INVISIBLE);
        noHisTip = (TextView) findViewById(R.id.nointerHisTip);
        myCardList = (ListView) findViewById(R.id.mycardList);
        otherCardList = (ListView) findViewById(R.id.othercardList);
        mydatas = new ArrayList<CardData>();
        otherdatas = new ArrayList<CardData>();
        dialog = new MyLoginDialog(this
                , R.style.myDialogTheme, "数据加载中...");
        // For gender "f" the two labels are changed and the adapters are swapped, so the upper
        // list shows otherdatas and the lower one shows mydatas; any other value takes the else
        // branch.
        if (Constants.getUser().getGender().equals("f")) {
            fromMe.setText("他召唤我");
            toOther.setText("我召唤他");
            myCardAdapter = new RespondCardAdapter(IyaoInteractionActivity.this, otherdatas, 0);
            otherCardAdapter = new RespondCardAdapter(IyaoInteractionActivity.this, mydatas, 1);
        }else {
            myCardAdapter = new RespondCardAdapter(IyaoInteractionActivity.this, mydatas, 0);
            otherCardAdapter = new RespondCardAdapter(IyaoInteractionActivity.this, otherdatas, 1);
        }
        myCardList.setAdapter(myCardAdapter);
        otherCardList.setAdapter(otherCardAdapter);
        // Read after the adapters are set, since the requests below fill the lists those adapters
        // already hold.
        id = this.getIntent().getStringExtra("id");
        Log.v("id", String.valueOf(id));
        // The three requests run in parallel; the order they are started in does not fix the order
        // their callbacks run in.
        if (id != null && !id.equals("")) {
            getData(Constants.getUser().getId()+"", id);
            getGirlsCards();
            getBoysCards();
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both favour directions are requested; gender decides which bar each result fills.
        GetFavorDegreeSelf();
        GetFavorDegreeWithSomeone();
    }

    //两个用户之间的好感度
    private void GetFavorDegreeSelf() {
        RequestParams params = new RequestParams();
        params.put("userID", Constants.getUser().getId());
        // The logged-in user is userID and the other user is someoneID; GetFavorDegreeWithSomeone
        // sends the same pair swapped.
        params.put("someoneID", id);

        Log.d("ee", params.toString());

        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetFavorDegreeWithSomeone", params, new AsyncHttpResponseHandler() {
            // Holds only the last parsed value; it is used only inside onSuccess.
            private int self_degree;

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] response, Throwable error) {
                Toast.makeText(IyaoInteractionActivity.this.getApplicationContext(), "请求异常请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String json = new String(response);

                Log.d("ee", json + "--");

                try {
                    JSONObject jj = new JSONObject(json);
                    // The degree comes from the "state" key; a missing or non-integer value goes
                    // to the catch and leaves the bar unchanged.
                    self_degree = jj.getInt("state");
                    // For a gender-"f" user this degree fills the right bar, otherwise the left;
                    // GetFavorDegreeWithSomeone uses the opposite bar in each case.
                    if (Constants.getUser().getGender().equals("f")) {
                        progress(progress_right, self_degree);
                    }else {
                        progress(progress_left, self_degree);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //我和他之间的好感度
    private void GetFavorDegreeWithSomeone() {
        RequestParams params = new RequestParams();
        // The parameters are reversed compared with GetFavorDegreeSelf, so this asks for the other
        // user's degree toward the logged-in user.
        params.put("someoneID", Constants.getUser().getId());
        params.put("userID", id);

        Log.d("ee", params.toString());

        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetFavorDegreeWithSomeone", params, new AsyncHttpResponseHandler() {
            private int other_degree;

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] response, Throwable error) {
                Toast.makeText(IyaoInteractionActivity.this.getApplicationContext(), "请求异常请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            String json = new String(response);

            Log.d("ee", json + "--");

            try {
                JSONObject jj = new JSONObject(json);
                other_degree = jj.getInt("state");
                if (Constants.getUser().getGender().equals("f")) {
                    progress(progress_left, other_degree);
                }else {
                    progress(progress_right, other_degree);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }
        });
    }

    //计算进度（像素（px））
    private void progress(View v, int degree) {
        // Each call refreshes the shared Constants.Screen density, width and height from the
        // current display before using the width.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        Constants.Screen.density = mDisplayMetrics.density;
        Constants.Screen.width = mDisplayMetrics.widthPixels;
        Constants.Screen.height = mDisplayMetrics.heightPixels;
        Log.d("ee", Constants.Screen.width + "--" + Constants.Screen.height);
        //最小
        int min_relative = 50;
        ViewGroup.LayoutParams para;
        para = v.getLayoutParams();
        // The bar always fills its parent's height; only the width encodes the degree.
        para.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (degree != 0) {
            // Width grows linearly from 50 px up to a quarter of the screen width at degree 50,
            // using integer math; e.g. with a 1080 px screen the quarter is 270, so degree 25
            // gives 50 + 220 * 25 / 50 = 160 px and degree 50 gives 270 px.
            para.width = min_relative + (Constants.Screen.width / 4  - min_relative) * degree / 50;
        }else {
            // A zero degree collapses the bar completely instead of using the 50 px minimum.
            para.width = 0;
        }
        v.setLayoutParams(para);
        ((TextView) v).setText(degree + "%");
    }

    /**
     * @Description: 获取与对方的回音历史
     */
    private void getData(String myid, String otherid) {
        RequestParams params = new RequestParams();
        params.put("userID", myid);
        params.put("someoneID", otherid);
        // Only this request shows the loading dialog; the card and favour requests run without it.
        dialog.show();
        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetCardRespondHistoryWithSomeone" ,params,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    dialog.dismiss();
                    if (response != null) {
                        String json = new String(response);
                        Log.v("json",json);
                        // An empty object "{}" means no shared history, so the summary stays
                        // hidden and the tip stays visible.
                        if (json != null && !json.equals("{}")) {
                            Gson gson = new Gson();
                            InteractionHistoryData historyData = gson.fromJson(json ,InteractionHistoryData.class);
                            if (historyData != null) {
                                otherName.setText(historyData.getUser().getName());
                                // A null or empty image URL falls back to the bundled default
                                // avatar.
                                if (historyData.getUser().getProfile_image_url() != null && !historyData.getUser().getProfile_image_url().equals("")) {
                                    ImageLoader.getInstance()
                                            .displayImage(historyData.getUser().getProfile_image_url(), headImg, ImageLoaderConfig.corn());
                                }else {
                                    headImg.setImageResource(R.drawable.avator_head);
                                }
                                // For gender "m" the totals go straight into the labels; any other
                                // gender swaps them, matching the labels swapped in init for "f".
                                if(Constants.getUser().getGender().equals("m")){
                                    fromMeNum.setText(historyData.getTotalRespondFromMe()+"");
                                    toOtherNum.setText(historyData.getTotalRespondFromOther()+"");
                                }else{
                                    fromMeNum.setText(historyData.getTotalRespondFromOther()+"");
                                    toOtherNum.setText(historyData.getTotalRespondFromMe()+"");
                                }
                                interactionHistory.setVisibility(View.VISIBLE);
                                noHisTip.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response,
                    Throwable error) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @Description: (获取女生发的回音列表)
     */
    private void getGirlsCards() {
        RequestParams params = new RequestParams();
        // Both paging values are sent as -1 here and in getBoysCards.
        params.put("pageSize", -1);
        params.put("pageIndex", -1);
        // The logged-in user is the responder and the other user the publisher; results go to
        // mydatas.
        params.put("responderID", Constants.getUser().getId());
        params.put("publisherID", id);
        Log.v("params",params.toString());
        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetCardListByPublisherAndResponder" ,params,new
                AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    if (response != null) {
                        String json = new String(response);
                        Log.v("json+", "=====" + json);
                    if (json != null && !json.equals("{}")) {
                            Gson gson = new Gson();
                            // The TypeToken carries the generic List<CardData> type, so Gson
                            // builds CardData items rather than plain maps.
                            List<CardData> tmpdatas = gson.fromJson(json, new TypeToken<List<CardData>>(){}.getType());
                            if (tmpdatas != null) {
                                Log.v("tmpdatas", "=====" + tmpdatas.toString());
                                // Appends and never clears; init calls this once per activity, so
                                // the list is filled once.
                                mydatas.addAll(tmpdatas);
                                myCardAdapter.notifyDataSetChanged();
                                // Both adapters are notified because gender decides which of them
                                // displays mydatas.
                                otherCardAdapter.notifyDataSetChanged();
                            }
                        }
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response,
                    Throwable error) {
                Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @Description: (获取男的发的回音列表)
     */
    private void getBoysCards() {
        RequestParams params = new RequestParams();
        params.put("pageSize", -1);
        params.put("pageIndex", -1);
        // Roles are the reverse of getGirlsCards; results go to otherdatas.
        params.put("publisherID", Constants.getUser().getId());
        params.put("responderID", id);
        Log.v("params",params.toString());
        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetCardListByPublisherAndResponder" ,params,new
                AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    if (response != null) {
                        String json = new String(response);
                        Log.v("json+", "====" + json);
                    if (json != null && !json.equals("{}")) {
                            Gson gson = new Gson();
                            List<CardData> tmpdatas = gson.fromJson(json, new TypeToken<List<CardData>>(){}.getType());
                            if (tmpdatas != null) {
                                // Appended once per init; both adapters are refreshed below for
                                // the same gender reason as in getGirlsCards.
                                otherdatas.addAll(tmpdatas);
                                myCardAdapter.notifyDataSetChanged();
                                otherCardAdapter.notifyDataSetChanged();
                            }
                        }
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response,
                    Throwable error) {
                Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // Analytics session hooks, paired with the same calls in onPause.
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
}
