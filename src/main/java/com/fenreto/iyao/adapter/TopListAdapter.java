/*
 * Binds ranking entries to rows but leaves out the first three list entries, so row position p
 * shows entry p + 3 and is labelled with rank p + 4. getView inflates top_list_item only when no
 * recycled view is passed in, and keeps the child views in a ViewHolder stored as the view's tag.
 * Tapping a row compares the entry's id with the current user's id from Constants. It opens
 * MyDataActivity for the user's own entry, and OtherDataActivity with that id otherwise.
 */
package com.fenreto.iyao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreto.iyao.activity.MyDataActivity;
import com.fenreto.iyao.activity.OtherDataActivity;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.RankData;
import com.fenreto.iyao.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import iyao.iyao.R;

import java.util.List;

public class TopListAdapter extends BaseAdapter {
    /**
     * Entries in rank order, with index i shown as rank i + 1, so index 3 is labelled "#4".
     */
    private List<RankData> list;
    private LayoutInflater inflater;
    private Context context;

    public TopListAdapter(Context context, List<RankData> data) {
        this.context = context;
        this.list = data;
        inflater = LayoutInflater.from(this.context);// 获取layout文件的导入器

    }

    /**
     * With three or fewer entries this gives 0 rows; with 10 entries it gives 7.
     */
    @Override
    public int getCount() {
        // the first three entries are shown elsewhere
        return Math.max(0, list.size() - 3);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);// 获取layout文件的导入器
            }
            // Because the parent is null, the layout_* attributes on the item layout's root are
            // not applied against the list.
            convertView = inflater.inflate(R.layout.top_list_item, null);// 导入cell的layout
            viewHolder = new ViewHolder();
            viewHolder.imageView = (RoundedImageView) convertView
                    .findViewById(R.id.user_iv);// 根据控件id找到对应的控件
            viewHolder.name_Tv = (TextView) convertView
                    .findViewById(R.id.name_tv);
            viewHolder.layout = (LinearLayout) convertView
                    .findViewById(R.id.layout);
            viewHolder.rank_num = (TextView) convertView.findViewById(R.id.rank_num);
// 为cell设置tag
            convertView.setTag(viewHolder);

        } else {
// 从tag获取cell中所有的控件
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position 0 reads entry index 3, the fourth in the list; an empty URL shows the default
        // avatar.
        if (list.get(position + 3).getProfile_image_url().length() > 0) {
            ImageLoader.getInstance().displayImage(
                    list.get(position + 3).getProfile_image_url(),
                    viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.avator_head);
        }
        // With an empty name the text is cleared, so a recycled row shows no earlier user's name.
        if (list.get(position + 3).getName().length() > 0) {
            viewHolder.name_Tv.setText(list.get(position + 3).getName());
        } else {
            viewHolder.name_Tv.setText("");
        }
        // Position 0 gives "#4", which matches the position + 3 offset used for the data.
        viewHolder.rank_num.setText("#" + (position + 4));
        // A new listener is set on every bind, so a recycled row never keeps a listener for its
        // earlier position.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The user's id is turned into a String by concatenating it with "", so it can be
                // compared with the entry's String id.
                if (!list.get(position + 3).getId()
                        .equals(Constants.getUser().getId() + "")) {
                    Intent intent = new Intent(context, OtherDataActivity.class);
                    intent.putExtra("id", list.get(position + 3).getId());
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context,
                            MyDataActivity.class));
                }
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views so that findViewById runs only when the row is inflated.
     */
    static class ViewHolder {
        RoundedImageView imageView;
        TextView name_Tv;
        TextView rank_num;
        LinearLayout layout;
    }
}
