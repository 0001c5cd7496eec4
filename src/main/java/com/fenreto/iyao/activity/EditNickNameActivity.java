/*
 * Lets the user edit either a name (extra "type" equal to 1, capped at 10 characters) or a
 * self-introduction (any other type, capped at 140) and hands the text back to the activity that
 * launched it. initViews fills the field, tip and title bar from the launching intent's extras
 * "content", "tip" and "type", and a text watcher added afterwards shows the clear button only
 * while the field holds text. onClick returns the text under "NickNameOrSelfStr" when return_back
 * is tapped, or empties the field for the clear button. onResume and onPause report the screen to
 * Baidu StatService.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import iyao.iyao.R;

public class EditNickNameActivity extends BaseIyaoActivity{
	private EditText nsEt;
	private TextView tipTv;
	private Button clearBtn;
	Bundle bundle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_nicknameorselfstr);
		initViews();
		TextWatcher mTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The watcher is attached after initViews sets the starting content, so the clear
				// button keeps its layout visibility until the first edit.
				if (nsEt.getText().toString() != null && !nsEt.getText().toString().equals("")) {
					clearBtn.setVisibility(View.VISIBLE);
				} else {
					clearBtn.setVisibility(View.INVISIBLE);
				}
			}
		};
		nsEt.addTextChangedListener(mTextWatcher);
	}
	private void initViews() {
		nsEt = (EditText) findViewById(R.id.edit_nickorselfstr);
		tipTv=(TextView) findViewById(R.id.edit_nstip);
		clearBtn = (Button) findViewById(R.id.edit_nsclr);
		clearBtn.setOnClickListener(this);
		// getExtras gives null when the intent carries no extras, so the caller must supply them
		// or the next lines fail.
		bundle = getIntent().getExtras();
		nsEt.setText(bundle.getCharSequence("content"));
		tipTv.setText(bundle.getCharSequence("tip"));
		if (bundle.getInt("type")==1) {
			title_text.setText("名字");
			// Filters act only on later edits, so starting content longer than the cap set above
			// is not cut.
			nsEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		}else {
			title_text.setText("自我介绍");
			nsEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
		}
		title_right_button.setVisibility(View.GONE);
		title_left.setText("我的资料");
		baseLay.setBackground(getResources().getDrawable(R.drawable.base_bg1));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_back:
			Intent data=new Intent();
			data.putExtra("NickNameOrSelfStr", nsEt.getText().toString());
			// Only a name must be non-empty; an empty self-introduction is still returned.
			if (bundle.getInt("type")==1 && nsEt.getText().length()<1) {
				Toast.makeText(getApplicationContext(), "昵称不能为空！", Toast.LENGTH_SHORT).show();
			}else {
				// Result code 30 marks a name and 40 a self-introduction, so the caller can tell
				// which field came back.
				setResult(bundle.getInt("type")==1 ? 30 : 40, data);
				finish();
			}
			break;
		case R.id.edit_nsclr:
			// Setting empty text fires the watcher, which hides the clear button.
			nsEt.setText("");
			break;
		default:
			break;
		}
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
}
