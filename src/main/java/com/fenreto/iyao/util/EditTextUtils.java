/*
 * Makes an EditText hide its hint while it has focus and show it again when focus leaves.
 */
package com.fenreto.iyao.util;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextUtils {

	/**
	 * 获得焦点时隐藏提示符，失去焦点时恢复
	 */
	public static void initEditText(final EditText editText, final String hint) {
		// An EditText holds only one focus listener, so this replaces any listener set before it.
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				editText.setHint(hasFocus ? "" : hint);
			}
		});
	}
}
