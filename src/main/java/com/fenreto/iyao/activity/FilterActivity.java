/*
 * Filter screen where the user picks one card type from IyaoMainActivity.listData and a sex, then
 * returns both to the caller. The static selected map, keyed by index into listData, records which
 * row is chosen; each change is followed by notifyDataSetChanged on FilterAdapter. The header card
 * resets the choice to "all" and shows the triangle marker, while a row click selects that row and
 * hides the marker. onTabClicked sets sex to "m", "f" or "all". The yes button returns result code
 * 10 with extras "cardStoreContents" and "sex"; back finishes without setting a result.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreto.iyao.adapter.FilterAdapter;

import iyao.iyao.R;

import java.util.HashMap;

public class FilterActivity extends Activity {

	/**
	 * Static, so it outlives this activity; init puts false for every listData index, so each
	 * opening starts with no row chosen.
	 */
	public static HashMap<Integer, Boolean> selected = new HashMap<Integer, Boolean>();
	private ListView listView;
	private TextView title;
	private ImageView sanjiao;
	private Button btn1, btn2, btn3;
	private RelativeLayout card, back, yes;
	private Button[] buttons ;
	private int index;
	private FilterAdapter adapter;
	/**
	 * "all" is the value returned for either field when the user makes no choice.
	 */
	private String cardStoreContents = "all", sex = "all";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		init();
	}

	private void init() {

		for (int i = 0; i < IyaoMainActivity.listData.size(); i++) {
			selected.put(i, false);
		}

		back = (RelativeLayout) findViewById(R.id.back);
		yes = (RelativeLayout) findViewById(R.id.yes);
		listView = (ListView) findViewById(R.id.listview);

		View head = LayoutInflater.from(this).inflate(R.layout.activity_filter_headview, null);
		title = (TextView) head.findViewById(R.id.title);
		sanjiao = (ImageView) head.findViewById(R.id.sanjiao);
		// A visible triangle marks the "all" card state; it is hidden while a row is chosen.
		sanjiao.setVisibility(View.VISIBLE);

		card = (RelativeLayout) head.findViewById(R.id.card_1);
		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setColor(Color.parseColor("#d74e6b"));
		myGrad.setCornerRadius(10);
		card.setBackgroundDrawable(myGrad);

		// Passing false makes the header non-selectable, and it shifts every list position one
		// past its listData index.
		listView.addHeaderView(head, null, false);
		adapter = new FilterAdapter(this);
		listView.setAdapter(adapter);

		buttons = new Button[3];
		buttons[0] = (Button) findViewById(R.id.btn_1);
		buttons[1] = (Button) findViewById(R.id.btn_2);
		buttons[2] = (Button) findViewById(R.id.btn_3);
		// The third tab starts selected to match the default sex of "all".
		buttons[2].setSelected(true);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		card.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < IyaoMainActivity.listData.size(); i++) {
					selected.put(i, false);
				}
				adapter.notifyDataSetChanged();
				cardStoreContents = "all";
				sanjiao.setVisibility(View.VISIBLE);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Clearing every entry first keeps at most one row chosen; the toggle then reads
				// the cleared false, so a clicked row always ends up true, e.g. clicking position
				// 4 twice leaves index 3 selected both times.
				for (int j = 0; j < selected.size(); j++) {
					selected.put(j, false);
				}
				// position is offset by one because of the header view
				selected.put(position - 1, !selected.get(position - 1));
				adapter.notifyDataSetChanged();
				int num = 0;
				// Position 0 is the header, which is not selectable, so no click gives index -1 here.
				cardStoreContents = IyaoMainActivity.listData.get(position - 1).getContents();

				// Counts the rows marked true to decide whether the triangle marker is shown.
				for (int i = 0; i < selected.size(); i++) {
					if (selected.get(i)) {
						num++;
					}
				}
				if (num > 0) {
					sanjiao.setVisibility(View.GONE);
				} else {
					cardStoreContents = "all";
					sanjiao.setVisibility(View.VISIBLE);
				}
			}
		});

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("cardStoreContents", cardStoreContents);
				intent.putExtra("sex", sex);
				// The caller can check for result code 10 before reading the extras.
				FilterActivity.this.setResult(10, intent);
				finish();
			}
		});
	}

	/**
	 * Maps each tab id to its button index and sex value; an id matching no case keeps the
	 * previous index.
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_1:
			index = 0;
			sex = "m";
			break;
		case R.id.btn_2:
			index = 1;
			sex = "f";
			break;
		case R.id.btn_3:
			index = 2;
			sex = "all";
			break;
		}
		buttons[index].setSelected(true);
		// Deselecting the other two buttons leaves exactly one tab shown as selected.
		for (int i = 0; i < 3; i++) {
			if (i != index){
				buttons[i].setSelected(false);
			}
		}
	}
}
