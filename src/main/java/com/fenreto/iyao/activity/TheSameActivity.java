/*
 * Shows a paged, pull-to-refresh list of users who share the current user's tag, which is held in
 * Constants.tagTitle, and lets the user clear that tag. onCreate builds the views, then loads page
 * 1. A pull from the top reloads from page 1, and a pull from the bottom appends the next page.
 * The pageIndex field holds the next page to request and goes up after each parsed response.
 * Tapping a row opens that user's profile. The close button plays a rotation, and the activity
 * finishes only when that rotation ends. The other button deletes the tag on the server, then
 * opens the tag chooser.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.adapter.TheSameAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TheSameActivity extends Activity {
    /**
     * Used as the log tag for the request parameters and raw responses passed to CommonUtils.LD.
     */
    private String TAG = this.getClass().getSimpleName();
    private PullToRefreshListView listView;
    private Button do_other;
    private ImageButton close;
    /**
     * The adapter shares this list, so every change to it is followed by notifyDataSetChanged.
     */
    private List<UserData> listData = new ArrayList<UserData>();
    private TheSameAdapter adapter;
    private MyLoginDialog dialog;
    private TextView title;
    //分页
    private int pageSize = 20;//每页显示数量
    /**
     * This is 1-based and always names the next page to fetch. It starts at 1, so a successful
     * load of page 1 leaves it at 2, and the next bottom pull then requests page 2.
     */
    private int pageIndex = 1;//页面下标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thesame);
        init();
        // The argument is the field, which is still 1 at this point.
        getTagUserList(pageIndex);
    }
    private void init() {
        listView = (PullToRefreshListView)findViewById(R.id.listview);
        do_other = (Button)findViewById(R.id.do_other);
        close = (ImageButton)findViewById(R.id.close);
        title = (TextView)findViewById(R.id.title);
        title.setText("TA和你一样"+ Constants.tagTitle);
        adapter =  new TheSameAdapter(this,listData);
        listView.setAdapter(adapter);
        // With these flags, image loading pauses while the user drags the list but keeps running
        // during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,false));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the top resets paging, so the list is rebuilt from page 1. Pulling
                // from the bottom requests the page that the field already points to.
                if(listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START)
                {
                    pageIndex = 1;
                    getTagUserList(pageIndex);
                }
                else if(listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END)
                {
                    getMoreTagUserList(pageIndex);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TheSameActivity.this, OtherDataActivity.class);
                // Positions are offset by one from listData, so the row at position 1 maps to
                // listData index 0. The id is sent as a String extra.
                intent.putExtra("id",listData.get(position-1).getId()+"");
                startActivity(intent);
            }
        });
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.add_icon_rotate);
        // With fillAfter, the button keeps the end state of its entry rotation. With fillBefore,
        // it shows the start state before the rotation runs.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setFillBefore(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                listView.startAnimation(AnimationUtils.loadAnimation(TheSameActivity.this,R.anim.page_enter_abolve_bottom));
                //从下向上的位移动画
                TranslateAnimation anim =
                        new TranslateAnimation(0.0f, 0.0f, 500f, 0.0f);//X轴不变，Y轴从500到0
                anim.setInterpolator(new OvershootInterpolator());//回弹
                anim.setDuration(200);
                listView.startAnimation(anim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        close.startAnimation(animation);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation();
            }
        });
        do_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTagTitleByUser();
            }
        });

    }
    /**
     * The exit sequence runs in this order: rotate the close button, animate the list out, then
     * finish in onAnimationEnd so the activity stays visible until the rotation completes.
     */
    private void Animation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.add_icon_rotate2);
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Matrix mat = close.getImageMatrix();
                // This rotates the current image matrix 135 degrees around the button's centre.
                // The scale type must be MATRIX for setImageMatrix to take effect.
                mat.postRotate(135, close.getWidth() / 2, close.getHeight() / 2);
                close.setScaleType(ImageView.ScaleType.MATRIX);
                close.setImageMatrix(mat);

                listView.startAnimation(AnimationUtils.loadAnimation(TheSameActivity.this,R.anim.page_exit_from_bottom));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }
        });
        close.startAnimation(animation);
    }
    /**
     * This sends only the user id. A "state" value of "1" means the tag was cleared, and any other
     * value, or a body that is not JSON, shows a failure toast.
     */
    private void deleteTagTitleByUser(){
        //1.显示dialog
        dialog = new MyLoginDialog(this, R.style.myDialogTheme,"清除当前状态中...");
        dialog.show();

        //2.设置参数
        RequestParams params = new RequestParams();
        params.put("userID",Constants.getUser().getId());
        CommonUtils.LD(TAG,params.toString());
        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-7.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=DeleteTagTitleByUser", params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dialog.dismiss();
                CommonUtils.LD(TAG,new String(bytes));
                try {
                    JSONObject json = new JSONObject(new String(bytes));
                    if (json.getString("state").equals("1")){
                        listData.clear();
                        adapter.notifyDataSetChanged();
                        // The tag is cleared locally as well, so later screens that read
                        // Constants.tagTitle see it as empty.
                        Constants.tagTitle = "";
                        Intent intent = new Intent(TheSameActivity.this, ChooseTagActivity.class);
                        startActivity(intent);
                        // finish runs after startActivity, so the back button from the tag chooser
                        // does not return here.
                        finish();
                    }else {
                        CommonUtils.showToast(TheSameActivity.this,"清除失败请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.showToast(TheSameActivity.this,"清除失败请稍后再试");
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dialog.dismiss();
                CommonUtils.showToast(TheSameActivity.this,"请求异常请稍后再试");
            }
        });
    }
    /**
     * This performs a full reload. The list is emptied before the request is sent, so old rows
     * disappear while the dialog is shown. The parameter shadows the field, so the callbacks use
     * TheSameActivity.this.pageIndex to update the field.
     */
    private void getTagUserList(int pageIndex){
        listData.clear();
        adapter.notifyDataSetChanged();
        //1.显示dialog
        dialog = new MyLoginDialog(this, R.style.myDialogTheme,"获取数据中...");
        dialog.show();

        //2.设置参数
        RequestParams params = new RequestParams();
        params.put("userID",Constants.getUser().getId());
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        // The server filters users by the current tag title along with the page number and the
        // page size of 20.
        params.put("tagTitle",Constants.tagTitle);
        CommonUtils.LD(TAG,params.toString());
        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-7.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetTagUserList",params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dialog.dismiss();
                // This stops the pull-to-refresh indicator. It is called in both callbacks, so the
                // list is never left in the refreshing state.
                listView.onRefreshComplete();
                CommonUtils.LD(TAG,new String(bytes));
                // The field is advanced before parsing and rolled back in the catch block, so a
                // failed parse leaves it pointing at the same page. An empty JSON array still
                // advances it.
                TheSameActivity.this.pageIndex++;
                try{
                    Gson gson = new Gson();
                    List<UserData> datas = gson.fromJson(new String(bytes), new TypeToken<List<UserData>>() {}.getType());
                    listData.addAll(datas);
                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                    TheSameActivity.this.pageIndex--;
                    CommonUtils.showToast(TheSameActivity.this,"请求异常请稍后再试");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dialog.dismiss();
                listView.onRefreshComplete();
                CommonUtils.showToast(TheSameActivity.this,"请求异常请稍后再试");
            }
        });
    }
    /**
     * This works like getTagUserList but is used for bottom pulls. It shows no dialog and does not
     * clear the list, so the new rows are appended after the existing ones.
     */
    private void getMoreTagUserList(int pageIndex){
        //设置参数
        RequestParams params = new RequestParams();
        params.put("userID",Constants.getUser().getId());
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        params.put("tagTitle",Constants.tagTitle);
        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-7.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetTagUserList",params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                listView.onRefreshComplete();
                // This uses the same step-and-rollback on the field as the full reload, so
                // repeated failures keep requesting the same page.
                TheSameActivity.this.pageIndex++;
                try{
                    Gson gson = new Gson();
                    List<UserData> datas = gson.fromJson(new String(bytes), new TypeToken<List<UserData>>() {}.getType());
                    listData.addAll(datas);
                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                    TheSameActivity.this.pageIndex--;
                    CommonUtils.showToast(TheSameActivity.this,"请求异常请稍后再试");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Only the pull indicator is reset here, and pageIndex is unchanged because it was
                // never advanced.
                listView.onRefreshComplete();
                CommonUtils.showToast(TheSameActivity.this,"请求异常请稍后再试");
            }
        });
    }

}
