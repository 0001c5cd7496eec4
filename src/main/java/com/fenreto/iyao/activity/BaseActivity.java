/*
 * Full-screen screen base that adds no behaviour beyond the framework's onCreate.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 全屏界面的基类（各界面自带标题栏和返回键）
 */
public class BaseActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
