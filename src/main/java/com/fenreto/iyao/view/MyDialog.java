/*
 * Shows a reusable bottom-sheet dialog whose layout resource the caller chooses. The resource id
 * decides which action buttons are looked up and wired, and a cancel button is wired in every
 * case. showDialog sets the window attributes and calls show(), but the views are only found in
 * onCreate on the first show, so the public TextView fields stay null until then. All clicks go to
 * a single listener, which tells the buttons apart by View.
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

public class MyDialog extends Dialog implements
		View.OnClickListener {
	private Context context;
	/**
	 * The layout resource inflated in onCreate. It must contain a TextView with id
	 * textview_cancel, because initViews looks that view up every time.
	 */
	private int resid;
	private MyDialoglistener listener;
	private Window window = null;
	/**
	 * These fields are public so callers can reach the buttons. Only the ones that match the
	 * chosen layout are ever assigned; the rest stay null.
	 */
	public TextView jubao,pai_zhao,wen_jian,delete,quit;
	
	public MyDialog(Context context, int theme,
			int resid, MyDialoglistener clickListenerInterface) {
		super(context, theme);
		this.context = context;
		this.listener = clickListenerInterface;
		this.resid = resid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(resid);
		initViews(resid);
	}

	@SuppressLint("NewApi")
	private void initViews(int resid) {
		// Only one branch runs for each layout, and a resid that matches none of the three wires
		// only the cancel button. For example, iyao_addimage_dialog2 wires pai_zhao and wen_jian
		// and leaves jubao and delete null.
		if (resid == R.layout.iyao_addimage_dialog) {
			jubao = (TextView) findViewById(R.id.jubao);
			jubao.setBackground(context.getResources().getDrawable(
					R.drawable.takepicture_click_effect));
			jubao.setOnClickListener(this);
		}else if (resid == R.layout.iyao_addimage_dialog2) {
			pai_zhao = (TextView) findViewById(R.id.pai_zhao);
			pai_zhao.setBackground(context.getResources().getDrawable(
					R.drawable.takepicture_click_effect));
			pai_zhao.setOnClickListener(this);
			wen_jian = (TextView) findViewById(R.id.wen_jian);
			wen_jian.setBackground(context.getResources().getDrawable(
					R.drawable.takepicture_click_effect));
			wen_jian.setOnClickListener(this);
		}else if (resid == R.layout.iyao_cardself_dialog) {
			delete = (TextView) findViewById(R.id.delete);
			delete.setBackground(context.getResources().getDrawable(
					R.drawable.takepicture_click_effect));
			delete.setOnClickListener(this);
		}
		// Runs for every layout. If the layout has no textview_cancel, findViewById returns null
		// and the setBackground call throws.
		quit = (TextView) findViewById(R.id.textview_cancel);
		quit.setBackground(context.getResources().getDrawable(
				R.drawable.takepicture_click_effect));
		quit.setOnClickListener(this);
	}

	public void showDialog(int x, int y) {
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
		// Anchors the dialog to the bottom and stretches it across the full width; y is an offset
		// up from that bottom edge.
		wl.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		window.setAttributes(wl);
	}

	@Override
	public void onClick(View v) {
		// The listener must be non-null. The dialog stays open unless the listener dismisses it.
		listener.onClick(v);
	}

	// 自定义接口
	public interface MyDialoglistener {
		public void onClick(View view);
	}

}
