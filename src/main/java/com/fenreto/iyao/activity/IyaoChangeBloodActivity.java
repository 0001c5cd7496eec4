/*
 * Shows a fixed list of thirteen type labels and returns the one the user taps to the caller. The
 * adapter builds each row from one label. A tap on a row puts that label in the result under the
 * key "blood" with result code 20 and closes the screen. The back bar closes the screen without
 * setting a result.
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

public class IyaoChangeBloodActivity extends BaseSecondActivity {

	private ListView listView;
	private RelativeLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeblood);
		init();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.listview);
		// The adapter is an inner class, so its row click listeners can call this activity's
		// setResult and finish directly.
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
		// The analytics session opened here is closed in onPause, so the two calls must stay
		// paired.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	public class adapter extends BaseAdapter {
		/**
		 * getCount returns this array's length, so adding or removing a label changes the list
		 * with no other edit.
		 */
		String[] content_data = { "大众型", "阳光型", "清纯型", "成熟型", "搞怪型",
				"温暖型", "稳重型", "可爱型", "文艺型", "娇气型", "脑残型", "闷骚型",
				"中二型" };

		@Override
		public int getCount() {
			return content_data.length;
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
				// Rows use the same item layout as the profession chooser, whose extra tip view is
				// hidden below because these labels have no tag.
				LayoutInflater inflater = LayoutInflater.from(IyaoChangeBloodActivity.this);
				convertView = inflater.inflate(R.layout.activity_changeprofession_item,
						null, false);
				holder = new ViewHolder();
				holder.tips = (TextView) convertView.findViewById(R.id.tips);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.choice = (TextView) convertView.findViewById(R.id.choice);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The tip view is made INVISIBLE rather than GONE, so it keeps its space and every
			// label stays at the same indent.
			holder.tips.setVisibility(View.INVISIBLE);
			if (content_data[position].length() == 0) {
				holder.content.setVisibility(View.GONE);
			}

			holder.content.setText(content_data[position]);
			// The click listener needs a final reference to this row's holder. position is final
			// for the same reason, and each bind replaces the listener, so a recycled row reports
			// its current label.
			final ViewHolder temp=holder;
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					temp.choice.setVisibility(View.VISIBLE);
					Intent i = new Intent();
					i.putExtra("blood", content_data[position]);
					// The caller reads the chosen label from the "blood" extra when it sees result
					// code 20.
					setResult(20, i);
					finish();
				}
			});

			return convertView;
		}

		class ViewHolder {
			LinearLayout layout;
			TextView tips;
			TextView content;
			TextView choice;
		}
	}
}
