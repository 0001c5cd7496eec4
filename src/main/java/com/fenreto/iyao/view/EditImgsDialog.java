/*
 * Shows a bottom-anchored, semi-transparent dialog with four image actions (delete, album, camera,
 * cancel) and sends every click to one listener supplied by the caller. The caller places and
 * opens it with showDialog, which sets up the window before show(). Android runs onCreate on the
 * first show, which inflates the layout and wires the buttons, so the buttons do not exist before
 * then. The listener tells the buttons apart by the clicked View, for example by its id.
 */
package com.fenreto.iyao.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import iyao.iyao.R;

//编辑图片dialog
public class EditImgsDialog extends Dialog implements
		View.OnClickListener {
	private Context context;
	/**
	 * Receives every button click. It must be non-null, or any click throws NullPointerException.
	 */
	private EditImgsDialoglistener listener;
	private Window window = null;

	public EditImgsDialog(Context context, int theme,
			EditImgsDialoglistener clickListenerInterface) {
		super(context, theme);
		this.context = context;
		this.listener = clickListenerInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.editimgs_dialog);
		initViews();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		TextView delete = (TextView) findViewById(R.id.editimgs_delete);
		delete.setBackground(context.getResources().getDrawable(
				R.drawable.takepicture_click_effect));
		delete.setOnClickListener(this);

		TextView album = (TextView) findViewById(R.id.editimgs_album);
		album.setBackground(context.getResources().getDrawable(
				R.drawable.takepicture_click_effect));
		album.setOnClickListener(this);
		TextView camera = (TextView) findViewById(R.id.editimgs_camera);
		camera.setBackground(context.getResources().getDrawable(
				R.drawable.takepicture_click_effect));
		camera.setOnClickListener(this);

		TextView cancel = (TextView) findViewById(R.id.editimgs_cancel);
		cancel.setBackground(context.getResources().getDrawable(
				R.drawable.takepicture_click_effect));
		cancel.setOnClickListener(this);
	}

	public void showDialog(int x, int y) {
		// The window attributes are set before show(), so the first display already uses the
		// animation, position and transparency.
		windowDeploy(x, y);

		// 设置点击外围解散
		setCanceledOnTouchOutside(true);
		this.show();
	}

	// 设置窗口显示
	public void windowDeploy(int x, int y) {
		window = getWindow(); // 得到对话框
		window.setWindowAnimations(R.style.mystyle); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		// With BOTTOM gravity, y is an offset up from the bottom edge, so y = 0 puts the dialog
		// flush against the bottom of the screen.
		wl.x = x; // 这两句设置了对话框的位置
		wl.y = y;
		wl.alpha = 0.8f; // 设置透明度
		wl.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		window.setAttributes(wl);
	}

	@Override
	public void onClick(View v) {
		// Forwards the click without dismissing the dialog. Closing it after a choice is up to the
		// listener.
		listener.onClick(v);
	}

	// 自定义接口
	public interface EditImgsDialoglistener {
		public void onClick(View view);
	}

}
