/*
 * Shows a fixed list of occupation categories, each with a short tag, and returns the chosen
 * category text to the caller. Two parallel arrays feed the adapter: row i takes its tag from
 * tips_data and its text from content_data, so both arrays must keep the same order. A tap on a
 * row returns result code 100 with the text under "profession" and closes the screen. The back bar
 * closes the screen without setting a result.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import iyao.iyao.R;

public class IyaoChangeProfessionActivity extends BaseSecondActivity {

	private ListView listView;
	private RelativeLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeprofession);
		init();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new adapter());
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	public class adapter extends BaseAdapter {
		/**
		 * getCount uses this array's length, so content_data needs at least as many entries. The
		 * last entry is empty, which switches that row to the single-line view.
		 */
		String[] tips_data = {"IT", "工", "商", "金","文","艺","医","法","教","政","学",""};
		String[] content_data = { "计算机/互联网/通讯", "生产/工艺/制造", "商业/服务业/个体经营",
				"金融/银行/投资/保险", "文化/广告/传媒", "娱乐/艺术/表演", "医疗/护理/制药",
				"律师/法务", "教育/培训", "公务员/事业单位", "学生", "无" };

		@Override
		public int getCount() {
			return tips_data.length;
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
			ViewHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(IyaoChangeProfessionActivity.this);
				convertView = inflater.inflate(R.layout.activity_changeprofession_item,
						null, false);
				holder = new ViewHolder();
				holder.tips = (TextView) convertView.findViewById(R.id.tips);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.choice = (TextView) convertView.findViewById(R.id.choice);
				holder.none=(TextView) convertView.findViewById(R.id.none);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Positions 2, 3, 4, 5 and 10 get the red_light tag colour and the rest get blue.
			// These are indexes, so reordering the arrays changes which categories turn red.
			if(position==2|position==3|position==4|position==5|position==10){
				holder.tips.setBackgroundColor(getResources().getColor(R.color.red_light));
			}else{
				holder.tips.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			
			// an entry without a tip is shown as a single plain line
			if(tips_data[position].length() == 0){
				holder.none.setVisibility(View.VISIBLE);
				holder.tips.setVisibility(View.GONE);
				holder.content.setVisibility(View.GONE);
				holder.none.setText(content_data[position]);
			}else{
				// This restores all three views, because a recycled row may still have them hidden
				// from when it last showed the empty-tag entry.
				holder.none.setVisibility(View.GONE);
				holder.tips.setVisibility(View.VISIBLE);
				holder.content.setVisibility(View.VISIBLE);
			}
			
			// For the empty-tag row these calls fill views that are hidden; what shows is the none
			// view set above.
			holder.tips.setText(tips_data[position]);
			holder.content.setText(content_data[position]);
			final ViewHolder temp=holder;
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					temp.choice.setVisibility(View.VISIBLE);
					Intent i = new Intent();
					i.putExtra("profession", content_data[position]);
					// The caller reads the "profession" extra when it sees result code 100; for
					// example, tapping the row at position 10 returns "学生".
					setResult(100, i);
					finish();
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView none;
			LinearLayout layout;
			TextView tips;
			TextView content;
			TextView choice;
		}
	}

}
