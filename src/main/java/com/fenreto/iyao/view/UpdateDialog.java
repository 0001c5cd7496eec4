/*
 * Shows an update prompt for a named app with the given release text and reports the user's answer
 * to Baidu's StatUpdateAgent. Each doUpdate call builds and shows a new AlertDialog. Either button
 * posts the matching choice along with the stored listener and then dismisses the dialog.
 */
package com.fenreto.iyao.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.StatUpdateAgent;

public class UpdateDialog
{
	private Context mContext = null;
	private String mAppName = null;
	/**
	 * Passed to every postUserChoice call together with the user's choice.
	 */
	private final PostChoiceListener mmPostChoiceListener;
	
	public UpdateDialog(Context context,String appName,
			final PostChoiceListener _mPostUpdateChoiceListener){
		mContext = context;
		mAppName = appName;
		mmPostChoiceListener = _mPostUpdateChoiceListener;
	}
	
	public void doUpdate(String downloadUrl,String content){
		// 显示新版本对话框
		showNewerVersionFoundDialog(downloadUrl,content); 
	}
	
	private void showNewerVersionFoundDialog(String downloadUrl,String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("更新:" + mAppName);
		builder.setMessage(content);
		builder.setPositiveButton("现在升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirm reports CONFIRM_UPDATE, and the dialog is dismissed only after the
				// choice has been posted.
				StatUpdateAgent.postUserChoice(mContext, KirinConfig.CONFIRM_UPDATE, mmPostChoiceListener);
				Log.d("demodemo","postUserChoice CONFIRM_UPDATE");
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Postpone reports LATER_UPDATE in the same way. Only the two buttons call
				// postUserChoice, so closing the dialog with the back key posts nothing.
				StatUpdateAgent.postUserChoice(mContext, KirinConfig.LATER_UPDATE, mmPostChoiceListener);
				Log.d("demodemo","postUserChoice LATER_UPDATE");
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
