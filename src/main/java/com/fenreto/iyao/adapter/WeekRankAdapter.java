/*
 * Binds each UserData in the list to one row of activity_wr_item4, with row positions matching
 * list indexes one to one. Each row shows the name, an age badge styled by gender, how many times
 * the user got "一样", the avatar and a VIP mark. Row views are created and cached in a Hold when
 * there is no recycled view, and are otherwise taken from the view's tag.
 */
package com.fenreto.iyao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenreto.iyao.model.UserData;
import com.nostra13.universalimageloader.core.ImageLoader;

import iyao.iyao.R;

import java.util.ArrayList;

public class WeekRankAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<UserData> listData;

    public WeekRankAdapter(Context context, ArrayList<UserData> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);// 获取layout文件的导入器
        listData = items;
    }

    @Override
    public int getCount() {
        // Gives the list size, so an empty list gives no rows.
        return  listData.size() > 0 ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position index, not the UserData at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Hold viewHolder;
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);// 获取layout文件的导入器
            }
            viewHolder = new Hold();
            convertView = inflater.inflate(R.layout.activity_wr_item4, null);// 导入cell的layout
            viewHolder.r_name = (TextView) convertView.findViewById(R.id.r_name);
            viewHolder.r_age = (TextView) convertView.findViewById(R.id.r_sexAndAge);
            viewHolder.r_count = (TextView) convertView.findViewById(R.id.r_count);
            viewHolder.r_head = (ImageView) convertView.findViewById(R.id.r_head);
            viewHolder.r_vip = (ImageView) convertView.findViewById(R.id.r_vip_chatacter);
            // 根据控件id找到对应的控件
            convertView.setTag(viewHolder);// 为cell设置tag
        } else {
            viewHolder = (Hold) convertView.getTag();// 从tag获取cell中所有的控件
        }
        UserData data = listData.get(position);
        viewHolder.r_name.setText(data.getName());//用户名字
        // Only the exact value "f" picks the girl background and icon; any other gender string
        // picks the boy styling.
        if (data.getGender().equals("f")) {
            viewHolder.r_age.setBackgroundResource(R.drawable.girl_age_bg);
            Drawable nav_up = context.getResources().getDrawable(
                    R.drawable.sex_girl);
            // setCompoundDrawables draws the icon at its current bounds, so these bounds set it to
            // its minimum width and height.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                    nav_up.getMinimumHeight());
            viewHolder.r_age.setCompoundDrawables(nav_up, null, null, null);
        } else {
            viewHolder.r_age.setBackgroundResource(R.drawable.boy_age_bg);
            Drawable nav_up = context.getResources().getDrawable(
                    R.drawable.sex_boy);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                    nav_up.getMinimumHeight());
            viewHolder.r_age.setCompoundDrawables(nav_up, null, null, null);
        }
        viewHolder.r_age.setText(data.getAge());
        // For 5 responses the text reads "获得5次一样".
        viewHolder.r_count.setText("获得" + data.getGetRespondTimes()+"次一样");//获得多少条一样
        ImageLoader.getInstance().displayImage(data.getProfile_image_url(), viewHolder.r_head);//用户头像
        // Both branches set visibility, so a recycled row never keeps an earlier user's VIP mark.
        // INVISIBLE keeps the icon's space so the row layout does not shift.
        if(data.isVip()){
            viewHolder.r_vip.setVisibility(View.VISIBLE);
        }else {
            viewHolder.r_vip.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    /**
     * Holds the five child views that getView binds for each row.
     */
    class Hold {
        TextView r_name, r_age, r_count;
        ImageView r_head, r_vip;
    }
}
