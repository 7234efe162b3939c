/*
 * Hosts the game. onCreate switches the window to immersive full screen, registers the activity
 * with JSBridge and shows a splash dialog. checkApkUpdate loads assets/config.ini and then checks
 * connectivity. When offline, it shows a dialog that opens wireless settings and reruns the whole
 * check when the settings screen returns with request code 1. When online, it either hands off to
 * AutoUpdateAPK or reports 1 directly. A result of 1 marks the engine loaded, and any other value
 * finishes the activity. isLoad gates forwarding of lifecycle events to the game plugin, while
 * pause and resume always reach U8SDK.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.u8.sdk.U8SDK;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.config.config;

public class MainActivity extends Activity {

	// Layabox Game Plugin
	protected IPlugin mPlugin = null;
	protected IPluginRuntimeProxy mProxy = null;
	//版本更新
	public static final  int      AR_CHECK_UPDATE = 1;
	public static 		  SplashDialog mSplashDialog;
	/**
	 * Set only by initEngine; until then, the lifecycle methods skip mPlugin.
	 */
	protected boolean 	  isLoad = false;
	protected boolean 	  isExit=false;
	public static Window window;
	private void permissions() {
		// Runtime permission requests apply only from API 23 on. A missing entry triggers a
		// request for the full array under code 101.
		if (Build.VERSION.SDK_INT >= 23) {
			String[] PERMISSIONS = {
				"android.permission.INTERNET",
				"android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
				"android.permission.READ_PHONE_STATE",
			};
			for (int i = 0; i < PERMISSIONS.length; i++) {
				if ((checkSelfPermission(PERMISSIONS[i])) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(PERMISSIONS, 101);
				}
			}
		}
	}

	public void checkApkUpdate(Context context){
		try {
			Log.d("U8SDK","=====  checkApkUpdatestart");
			// config.ini must be loaded before the overloaded check runs, because isOpenNetwork
			// and the IsHandleUpdateAPK lookup both read config.
			InputStream is= getClass().getResourceAsStream("/assets/config.ini");
			config.GetInstance().init(is);
			
			checkApkUpdate(context, new ValueCallback<Integer>() {
				@Override
				public void onReceiveValue(Integer integer) {
					Log.d("U8SDK","onReceiveValue"+integer);
					Log.d("U8SDK","onReceiveValue");
					// Only 1 continues; any other integer closes the activity.
					if( integer == 1 ){
						initEngine();
					}
					else{
						finish();
					}
				}
			});
		}catch (Exception e)
		{
			Log.d("U8SDK","=====  checkApkUpdate error"+e.getMessage());
			e.printStackTrace();
		}
	}		
	
	//检测版本更新 出现网络提示框
	public void checkApkUpdate(Context context ,ValueCallback<Integer> callback){
		if(isOpenNetwork(context)){
			// A missing IsHandleUpdateAPK reads as "0", which reports 1 straight away. Only an
			// explicit non-zero value starts AutoUpdateAPK.
			if(!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK","0"))){
				Log.e("0","==============Java流程 checkApkUpdate");
				new AutoUpdateAPK(context, new ValueCallback<Integer>() {
					@Override
					public void onReceiveValue(Integer integer) {
						Log.e("U8SDK",">>>>>>>>>>>>>>>>>>"+Thread.currentThread().getName());
						callback.onReceiveValue(integer);
					}
				});
			}
			else{
				Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
				callback.onReceiveValue(1);
			}
		}
		else{
			// Type 1 equals AR_CHECK_UPDATE, so returning from settings reruns checkApkUpdate
			// through onActivityResult.
			settingNetwork(context,1);

		}
	}

	//判断用户是否打开网络
	public boolean isOpenNetwork(Context context) {
		// With network checking turned off in config, every context counts as online.
		if(!config.GetInstance().m_bCheckNetwork){
			return true;
		}
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, or an unavailable one, means offline. A network that is available but
		// not connected also falls through to false.
		if(connManager.getActiveNetworkInfo() == null || !connManager.getActiveNetworkInfo().isAvailable()) {
			return false;
		} else if(connManager.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	//打开设置网络界面
	public void settingNetwork(final Context context, final int type) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle("连接失败，请检查网络或与开发商联系")
				.setMessage("是否对网络进行设置?");
		b.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent mIntent;
					// API levels above 10 have the settings action; older ones need the explicit
					// WirelessSettings component.
					if (android.os.Build.VERSION.SDK_INT > 10) {
						mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						mIntent = new Intent();
						ComponentName comp = new ComponentName(
								"com.android.settings",
								"com.android.settings.WirelessSettings");
						mIntent.setComponent(comp);
						mIntent.setAction("android.intent.action.VIEW");
					}
					((Activity) context).startActivityForResult(mIntent, type);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		b.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining closes the hosting activity, so context must be an Activity, as the
				// positive branch also assumes.
				dialog.cancel();
				((Activity) context).finish();
			}
		});
		AlertDialog mAlert = b.create();
		//设置不能点击其他区域取消对话框
		mAlert.setCanceledOnTouchOutside(false);
		mAlert.show();
	}


	//标记引擎已加载
	public void initEngine(){
		isLoad = true;

		Log.d( "U8SDK","initEngine end");
	}
	
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		
		// resultCode is ignored, so the check repeats even if nothing changed, and the dialog
		// reappears while the device is still offline.
		if( requestCode == AR_CHECK_UPDATE){
			//从网络设置返回后重新检测
			checkApkUpdate(this );
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		hideBottomUIMenu();

		JSBridge.mMainActivity = this;
		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (isLoad) {
			mPlugin.game_plugin_onDestory();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode,event);

	}
	@Override
	protected void onPause()
	{
		super.onPause();
		U8SDK.getInstance().onPause();
		if (isLoad) {
			mPlugin.game_plugin_onPause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		U8SDK.getInstance().onResume();
		if (isLoad) {
			mPlugin.game_plugin_onResume();
		}
	}

	//隐藏底部导航栏，全屏沉浸显示
	protected void hideBottomUIMenu() {
		window  = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The flags are distinct bits, so adding them gives the same value as OR-ing them.
		int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		+ View.SYSTEM_UI_FLAG_FULLSCREEN
		+ View.SYSTEM_UI_FLAG_IMMERSIVE
		+ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		lp.systemUiVisibility = flag;

		window.setAttributes(lp);
	}

}
