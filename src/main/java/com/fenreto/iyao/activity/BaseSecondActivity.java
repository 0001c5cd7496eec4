/*
 * Base for second-level overlay screens that adds no behaviour beyond plain Activity.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 二级浮层界面的基类（响应卡片、选标签、新手引导等）
 */
public class BaseSecondActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
