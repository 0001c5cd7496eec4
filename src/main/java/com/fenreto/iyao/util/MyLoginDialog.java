/*
 * A Dialog that shows a spinning icon and a message line. The message passed to the constructor is
 * only put on screen in onCreate, once the layout exists.
 */
package com.fenreto.iyao.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import iyao.iyao.R;

/**
 * 加载中对话框：转动的图标加一行提示
 */
public class MyLoginDialog extends Dialog {

	private String message;

	public MyLoginDialog(Context context, int theme, String message) {
		super(context, theme);
		// Only stored here, because the views do not exist until setContentView runs in onCreate.
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_dialog);
		ImageView iv = (ImageView) findViewById(R.id.iv);
		TextView messageTv = (TextView) findViewById(R.id.message_tv);
		messageTv.setText(message);
		// The animation starts when the content is created, so the icon spins from the moment the
		// dialog first appears.
		iv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.login_dialog_anim));
	}
}
