package com.fenreto.iyao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import iyao.iyao.R;

/**
 * Search box (layout searchbar): a keyword field whose keyboard shows a "search" key, and a
 * clear button. setOnSearchListener hands the field to OnSearchListener.onSearch at once, so the
 * listener can attach its own handling of the search key; the clear button empties the field and
 * calls initState().
 */
public class SearchBar extends LinearLayout {

	public interface OnSearchListener {
		void onSearch(View v);

		void initState();
	}

	private EditText mKey;
	private OnSearchListener mListener;

	public SearchBar(Context context) {
		this(context, null);
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attach set to true puts the layout's root under this LinearLayout. The
		// layout must contain et_key and btn_delete.
		LayoutInflater.from(context).inflate(R.layout.searchbar, this, true);
		mKey = (EditText) findViewById(R.id.et_key);
		findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is emptied first, so initState sees an empty field.
				mKey.setText("");
				if (mListener != null) {
					mListener.initState();
				}
			}
		});
	}

	public void setOnSearchListener(OnSearchListener listener) {
		mListener = listener;
		if (mListener != null) {
			// This is not a search event: the EditText itself is handed over once, on every call.
			// A null listener leaves the field without a listener.
			mListener.onSearch(mKey);
		}
	}
}
