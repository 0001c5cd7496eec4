/*
 * Guide screen: the guide button opens ChooseTagActivity and closes this screen, while a tap on
 * the surrounding layout only closes it.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenreto.iyao.model.IyaoPublishData;

import iyao.iyao.R;

import java.util.ArrayList;

/**
 * 新手引导
 */
public class IyaoUseGuideActivity extends BaseSecondActivity implements View.OnClickListener {
	private ImageButton addCard;
	private ImageView imageView;
	private RelativeLayout guideLay;
	private ArrayList<IyaoPublishData> listData=new ArrayList<IyaoPublishData>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_guide);
		addCard=(ImageButton) findViewById(R.id.guide_btn);
		imageView=(ImageView) findViewById(R.id.guide_img);
		guideLay=(RelativeLayout) findViewById(R.id.guide_lay);
		guideLay.setOnClickListener(this);
		addCard.setOnClickListener(this);
		// Replaces the initial empty list with the serializable "list" extra through an unchecked
		// cast; when the extra is absent, listData becomes null.
		listData=(ArrayList<IyaoPublishData>) getIntent().getSerializableExtra("list");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_btn:
			Intent mIntent = new Intent(this, ChooseTagActivity.class);
			startActivity(mIntent);
			// finish() after starting the tag chooser keeps the guide out of the back stack.
			finish();
			break;
		case R.id.guide_lay:
			finish();
			break;
		default:
			break;
		}
	}
}
