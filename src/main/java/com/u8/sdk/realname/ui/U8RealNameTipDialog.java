/*
 * Shows a real-name tip dialog that the back key and outside touches cannot close, built and shown
 * in one step by the static showDialog. showDialog fills the title, content, dismiss mode and
 * listener, then doShow inflates the layout and binds them, so these fields must be set before
 * doShow runs. The single button dismisses the dialog only when dismissal is allowed, and it
 * notifies the listener either way. In debuggable builds, rapid taps on the title can clear the
 * account's real-name state through the domestic plugin.
 */
package com.u8.sdk.realname.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.u8.sdk.plugin.U8Domestic;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class U8RealNameTipDialog {
	private Activity context;
	private Dialog dialog;
	private String content;
	private String title;
	private boolean canDismiss;
	private IRealNameTipClickListener clickListener;
    /**
     * Time in milliseconds of the last counted title tap, used to tell whether taps belong to the
     * same burst.
     */
    private long mTempTimeRealName;
    /**
     * Number of title taps in the current burst; reset to zero after a gap longer than 1.5
     * seconds.
     */
    private int mClickCountRealName;
	/**
	 * The theme is a style resource id; only the button path in doShow closes the dialog.
	 */
	public U8RealNameTipDialog(Activity context, int theme){
		this.context = context;
		dialog = new Dialog(context, theme);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}


	/**
	 * The views are found by resource name after the content view is set, so u8_rn_tip_layout must
	 * contain the ok button, content and title ids.
	 */
	private void doShow(){
		dialog.show();
		final Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(ResourceHelper.getIdentifier(context, "R.layout.u8_rn_tip_layout"));
		Button btnOK = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_ok");
		// The label depends on the same flag as the click handler, so a non-dismissible dialog
		// shows the exit text.
		if (canDismiss) {
			btnOK.setText(ResourceHelper.getString(context, "R.string.u8_rn_tip_ok"));
		} else {
			btnOK.setText(ResourceHelper.getString(context, "R.string.u8_rn_tip_exit"));
		}
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When canDismiss is false the dialog stays open and only the listener runs, so
				// the listener decides what happens next.
				if (canDismiss) {
					dismiss();
				}
				if (clickListener != null) {
					clickListener.onClicked();
				}
			}
		});
		TextView txtContent = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_tip_content");
		txtContent.setText(content);
		TextView txtTitle = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_tip_title");
		txtTitle.setText(title);
		txtTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleCleanAccountRealName();
			}
		});
	}

	public static void showDialog(Activity context, String title, String content, boolean canDismiss, IRealNameTipClickListener clickListener){
		U8RealNameTipDialog tipDialog = new U8RealNameTipDialog(context, ResourceHelper.getIdentifier(context, "R.style.u8_rn_verify_dialog"));
		tipDialog.context = context;
		tipDialog.title = title;
		tipDialog.content = content;
		LogUtil.d("弹窗内容:"+content);
		tipDialog.canDismiss = canDismiss;
		tipDialog.clickListener = clickListener;
		tipDialog.doShow();
	}

	/**
	 * Exceptions thrown by Dialog.dismiss are caught and printed rather than passed to the caller.
	 */
	public void dismiss(){
		if(dialog != null){
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public interface IRealNameTipClickListener{
		void onClicked();
	}

	/**
	 * Release builds return at once. Trace: taps at 0, 1000 and 2000 ms give counts 1, 2 and 3; a
	 * next tap at 3600 ms is 1600 ms later, so the count resets and that tap counts as 1.
	 */
	private void handleCleanAccountRealName() {
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
			return;
		}
		if (System.currentTimeMillis() - mTempTimeRealName > 1500) {
			//点击间隔超过1.5秒，重置计数器
			mClickCountRealName = 0;
		}
		mTempTimeRealName = System.currentTimeMillis();
		mClickCountRealName++;

		// The check is for exactly 10, so further taps in the same burst do not fire again until a
		// long gap resets the count.
		if (mClickCountRealName == 10) {
			//在短时间内连续点击10次，执行清除实名点击事件
			U8Domestic.getInstance().cleanAccountRealNameForTest();

		}
	}
}
