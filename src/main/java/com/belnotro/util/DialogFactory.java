/*
 * Builds and shows loading dialogs, a one-button alert, a short toast and a phone-number chooser.
 * All loading dialogs share the single static mDialog, so each show call dismisses the previous
 * one, and hideRequestDialog closes whichever one is current. The chooser has its own static
 * reference, and its click listeners share the static selected number.
 */
package com.belnotro.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.misaza.zhwh.R;

public class DialogFactory {
	/**
	 * Holds the current loading dialog for showRequestDialog, showMainDialog and
	 * hideRequestDialog.
	 */
	private static Dialog mDialog = null;
	private static Dialog mPhoneDialog = null;
	/**
	 * Number the call button dials. It is set to the first entry when the chooser is built and
	 * updated on each item click.
	 */
	private static String select_phone = "";

	// 创建加载对话框
	public static Dialog creatRequestDialog(Context context, String tip,
			boolean is_cancle) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_layout);
		Window window = dialog.getWindow();
		dialog.setCancelable(is_cancle);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (0.6 * Utils.getScreenWidth(context)); /* 设置宽度 */
		TextView titleTxtv = (TextView) dialog.findViewById(R.id.tvLoad);
		if (tip == null || tip.length() == 0) {
			titleTxtv.setText(R.string.sending_request);
		} else {
			titleTxtv.setText(tip);
		}
		return dialog;
	}

	// 创建不可取消的加载对话框
	public static Dialog creatRequestDialog(Context context, String tip) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_layout);
		Window window = dialog.getWindow();
		dialog.setCancelable(false);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (0.6 * Utils.getScreenWidth(context)); /* 设置宽度 */
		TextView titleTxtv = (TextView) dialog.findViewById(R.id.tvLoad);
		if (tip == null || tip.length() == 0) {
			titleTxtv.setText(R.string.sending_request);
		} else {
			titleTxtv.setText(tip);
		}
		return dialog;
	}

	// 显示不可取消的加载对话框
	public static void showRequestDialog(Context context) {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		mDialog = creatRequestDialog(context, "加载中...", false);
		mDialog.show();
	}

	// isCancel表示对话框是否可以取消
	public static void showRequestDialog(Context context, boolean isCancel) {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		mDialog = creatRequestDialog(context, "加载中...", isCancel);
		mDialog.show();
	}

	// 显示提示对话框
	public static void ToastDialog(Context context, String title, String desc) {

		new AlertDialog.Builder(context).setTitle(title).setMessage(desc)
				.setPositiveButton("确定", null).create().show();
	}

	public static void ShowToast(Context context, String desc) {
		Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
	}

	// 隐藏dialog
	public static void hideRequestDialog() {
		// The reference is cleared after hiding, so the next show call creates a new dialog.
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = null;
		}
	}

	// 显示主界面加载对话框
	public static void showMainDialog(Context context) {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		mDialog = creatMainDialog(context, "加载中...");
		mDialog.show();
	}

	// 创建主界面加载对话框
	public static Dialog creatMainDialog(Context context, String tip) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_main_layout);
		Window window = dialog.getWindow();
		dialog.setCancelable(false);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (0.6 * Utils.getScreenWidth(context)); /* 设置宽度 */
		TextView titleTxtv = (TextView) dialog.findViewById(R.id.tvLoad);
		if (tip == null || tip.length() == 0) {
			titleTxtv.setText(R.string.sending_request);
		} else {
			titleTxtv.setText(tip);
		}
		return dialog;
	}

	// 显示拨号选择对话框
	public static void showPhoneDialog(Context context, final String[] numbers) {
		if (mPhoneDialog != null) {
			mPhoneDialog.dismiss();
			mPhoneDialog = null;
		}
		mPhoneDialog = creatPhoneDialog(context, numbers);
		mPhoneDialog.show();
	}

	// 创建拨号选择对话框，默认选中第一个号码
	public static Dialog creatPhoneDialog(final Context context,
			final String[] numbers) {
		// The first number is preselected, to match the checked index 0 below. An empty array
		// fails here with an index exception.
		select_phone = numbers[0];
		Dialog dialog = new AlertDialog.Builder(context)
				.setTitle("求助")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setNegativeButton("拨打", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 用intent启动拨打电话
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + select_phone));
						// ACTION_CALL dials directly and needs the CALL_PHONE permission. The
						// click listeners read select_phone at click time.
						context.startActivity(intent);
					}
				})
				.setSingleChoiceItems(numbers, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// which indexes the same numbers array that supplied the list
								// items.
								select_phone = numbers[which];
							}
						}).create();
		dialog.show();
		return dialog;
	}

}
