/*
 * Shows a bottom sheet with delete, report and cancel actions, and changes the delete label when
 * the constructor's type is -1. showDialog sets up the window and then shows it. onCreate inflates
 * report_dialog and wires each button to forward its click to one listener, which identifies the
 * action by View. getCustomView sits outside that flow and builds a separate, unwired copy of the
 * same layout.
 */
package com.fenreto.iyao.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import iyao.iyao.R;

public class ReportDialog extends Dialog implements
		View.OnClickListener {
	private Context context;
	private ReportDialoglistener listener;
	private Window window = null;
	/**
	 * Only the value -1 has an effect, and only on the delete button's text. Any other value keeps
	 * the label from the layout.
	 */
	private int type;

	public ReportDialog(Context context, int theme,
			ReportDialoglistener clickListenerInterface,int type) {
		super(context, theme);
		this.context = context;
		this.listener = clickListenerInterface;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.report_dialog);
		initViews();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		TextView delete = (TextView) findViewById(R.id.delete);
		delete.setBackground(context.getResources().getDrawable(
				R.drawable.takepicture_click_effect));
		// Only the constructor sets type, and it is read here during onCreate on the first show.
		if(type == -1){
			delete.setText("取消拉黑");
		}
		delete.setOnClickListener(this);
		
		TextView report = (TextView) findViewById(R.id.report);
		report.setBackground(context.getResources().getDrawable(
				R.drawable.takepicture_click_effect));
		report.setOnClickListener(this);
		
		TextView quit = (TextView) findViewById(R.id.report_cancel);
		quit.setBackground(context.getResources().getDrawable(
				R.drawable.takepicture_click_effect));
		quit.setOnClickListener(this);
	}

	public void showDialog(int x, int y) {
		// Same order as the sibling dialogs: window attributes first, then cancel on outside
		// touch, then show, which runs onCreate the first time.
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
		wl.x = x; // 这两句设置了对话框的位置
		wl.y = y;
		wl.alpha = 0.8f; // 设置透明度
		wl.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		window.setAttributes(wl);
	}

	@Override
	public void onClick(View v) {
		// Forwards every click unchanged; the dialog is not dismissed here.
		listener.onClick(v);
	}

	/**
	 * Inflates a new, parentless instance of report_dialog on each call. Its buttons have no click
	 * listeners, and it is not the view this dialog displays.
	 */
	public View getCustomView(){
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(R.layout.report_dialog, null);
	}
	// 自定义接口
	public interface ReportDialoglistener {
		public void onClick(View view);
	}

}
