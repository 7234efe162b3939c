/*
 * Shows a full-screen real-name verification dialog and picks one of three layouts from a JSON
 * config: a plain form, a reward-row form or a larger overlapping-reward form. showDialog reuses
 * one static instance, stores the user ID and config, and doShow posts that config to a
 * main-thread Handler as message 1. The Handler parses the code and data fields and builds a
 * layout, or, when indulge_ip is 0, dismisses at once and reports realNameState 1 with age 29.
 * Each layout binds tName and tIDCard, and its submit button sends an encrypted submit callback
 * and then runs doVerify, which calls RealNameVerify and on success reports the result, dismisses
 * and starts the rule. getAddess and getPar can instead fetch the config over OkHttp and feed the
 * same Handler, and reward icons load asynchronously and come back as message 3 keyed by URL.
 */
package com.u8.sdk.realname.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.StrokeTextView;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.protocol.RealNameVerify;
import com.u8.sdk.realname.protocol.base.IRealNameResultListener;
import com.u8.sdk.realname.utils.IPUtils;
import com.u8.sdk.realname.rule.URNRule;
import com.u8.sdk.realname.utils.RNUtils;
import com.u8.sdk.realname.utils.RealNameAuthListenerUtils;
import com.u8.sdk.realname.widgets.ExtendEditText;
import com.u8.sdk.utils.DateUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.verify.UToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its content view is swapped by initOldUI, initFrewardUI or showShenShou, so every field bound to
 * views refers to whichever layout was built last.
 */
public class U8RealNameDialog extends Dialog{

	private static final String TAG = "U8SDK";
	/**
	 * The Activity used for resources, toasts and runOnUiThread inside the verification callbacks.
	 */
	private Activity context;
	/**
	 * Shared instance reused by showDialog until doDismiss clears it; a reused instance keeps its
	 * earlier userID, maps and animation list.
	 */
	private static U8RealNameDialog dialog;
	/**
	 * Both inputs are reassigned by each layout builder and stay null until one runs; doVerify and
	 * realNameSubmitCallback read from them directly.
	 */
	private ExtendEditText tName;
	private ExtendEditText tIDCard;
	/**
	 * Sent to RealNameVerify as is; stays 0 when showDialog is only ever called with a null token.
	 */
	private Long userID = 0L;
	/**
	 * Text of the toast shown when the close button is pressed while indulge_btn is not 0.
	 */
	private String closeTip;
	private List<AnimationDrawable> list = new ArrayList<>();
	/**
	 * Config JSON handed over by showDialog and parsed by the Handler as message 1.
	 */
	private String msgData;
	/**
	 * Keyed by icon URL, so two rewards with the same icon share one key and only the later
	 * ImageView receives the bitmap.
	 */
	private Map<String, ImageView> imageViews = new HashMap<>();
	/**
	 * Synchronized because loadImage(String) writes from OkHttp worker threads while the Handler
	 * reads it on the main thread.
	 */
	private Map<String, Bitmap> bitmapMaps = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Filled by getAddess from the IP lookup and sent by getPar; both stay null if the lookup
	 * fails.
	 */
	String province;
	String city;

	/**
	 * Mirrors the ID field of the showShenShou layout through a TextWatcher; null until the user
	 * first edits it.
	 */
	private String userIDCard;

	/**
	 * Mirrors the name field of the showShenShou layout the same way; null until first edited.
	 */
	private String userName;

	/**
	 * Back presses and outside touches cannot cancel the dialog; only dismiss paths in this class
	 * close it.
	 */
	public U8RealNameDialog(Activity context, int theme) {
		super(context, theme);
		this.context = context;
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	public void create() {
		super.create();


		// Lets content lay out under the system bars, and the window is then stretched to fill the
		// screen.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private void doShow(){
		initDoShow();
	}

	/**
	 * closeTip is taken from the SDK param first, then from the string resource, and falls back to
	 * an empty string so the toast never gets null.
	 */
	public void initDoShow(){
		closeTip = U8SDK.getInstance().getSDKParams().getString("URN_TIP_BTN_CLOSE");
		LogUtil.d("closeTip："+closeTip);
		if(TextUtils.isEmpty(closeTip)){
			closeTip = ResourceHelper.getString(context,"R.string.real_auth_tips_btn_close");
			LogUtil.d("real_auth_tips_btn_close："+closeTip);
		}
		if(TextUtils.isEmpty(closeTip)){
			closeTip = "";
		}

		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		//窗口的宽和高
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		getWindow().setAttributes(attributes);

		// Handing the config to the Handler instead of parsing it here runs the layout choice on a
		// later pass of the main looper, the same path getPar uses.
		Message message = Message.obtain();
		message.obj = msgData;
		message.what = 1;
		handler.sendMessage(message);
	}

	/**
	 * Bound to the looper of the thread that builds the dialog, which is the UI thread in
	 * showDialog. Message 1 carries config JSON, 2 asks for the plain form, and 3 carries an icon
	 * URL whose bitmap is ready.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				if(msg.what == 1) {
					if (msg.obj != null) {
						String data = (String) msg.obj;
						JSONObject jsonObject = new JSONObject(data);

						// data is a JSON string parsed a second time; when it is missing,
						// optString gives "" and new JSONObject("") throws, so the catch below
						// falls back to initOldUI.
						int code = jsonObject.optInt("code");
						if (code == 200) {
							JSONObject dataJson = new JSONObject(jsonObject.optString("data"));
							LogUtil.d("dataJson:" + dataJson.toString());
							// optInt returns 0 when the key is absent, which makes the close
							// button dismiss instead of showing closeTip.
							indulge_btn = dataJson.optInt("indulge_btn");
							indulge_ip = dataJson.optInt("indulge_ip");
							JSONArray reward = dataJson.optJSONArray("reward");
							int custom_ui = dataJson.optInt("custom_ui");
							int ui_id = dataJson.optInt("ui_id");
							// Only 0 and 1 are handled; any other indulge_ip value, such as 2,
							// leaves the dialog without a layout.
							if (indulge_ip == 0) {
								dismiss();
								U8SDK.getInstance().onResult(29,"29");
								String json = "{'realNameState':'1','age':'"+"29"+"'}";
								RealNameAuthListenerUtils.realNameAuthCallback(json);
							} else if (indulge_ip == 1) {
//                    custom_ui 为 0 时按奖励列表选择界面，否则按 ui_id：
//                    1-显示旧的UI样式
//                    2-普通奖励
//                    3-神兽
								int rewardCount = reward.length();
								// With custom_ui 0 the reward count decides: three rewards give
								// the reward row and zero gives the plain form. Otherwise ui_id
								// selects the layout, and an unknown ui_id shows nothing.
								if (custom_ui == 0) {

									if (rewardCount > 0) {
										initFrewardUI(reward.toString());
									} else {
										initOldUI();
									}


								} else {
									switch (ui_id) {
										case 1:
											initOldUI();
											break;
										case 2:
											initFrewardUI(reward.toString());
											break;
										case 3:
											showShenShou(reward.toString());
											break;
										default:
											break;
									}
								}
							}
						} else {
							String message = jsonObject.optString("message");
							LogUtil.e(" req ip error:" + code + " msg:" + message);
							initOldUI();
						}
					} else {
						initOldUI();
					}
				}else if(msg.what==2){
					initOldUI();
				}
				else if(msg.what==3){
					Bitmap bitmap = bitmapMaps.get(msg.obj);
					ImageView imageView = imageViews.get(msg.obj);
					imageView.setImageBitmap(bitmap);
				}
			}catch (Exception e){
				Log.e("U8SDK异常:", e.getMessage());
				initOldUI();
			}
			return false;
		}
	});

	/**
	 * Stays 1 until a config sets it; 1 blocks the back key and makes close only show a toast, and
	 * 0 makes close dismiss with a fixed result.
	 */
	int indulge_btn = 1;
	int indulge_ip;

	private void initOldUI(){

		// Posted to the main thread because getPar's onFailure calls this method from an OkHttp
		// worker thread.
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try{

					Window window = getWindow();
					if (window == null){
						LogUtil.d("initOldUI window is null");
						return;
					}

					RealNameAuthListenerUtils.showRealName();

					window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
					window.setContentView(ResourceHelper.getIdentifier(context,"R.layout.u8_rn_verify_dialog"));
					tName = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_realname");
					tIDCard = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_idcard");

					TextView textView = ResourceHelper.getViewByWindow(window,"R.id.u8_rn_tip1");

					String tip = textView.getText().toString().trim();

					LogUtil.d("tip1:"+tip);

					String cstr = "无法正常游戏";

					// The highlight runs from the first occurrence of the phrase to the end of the
					// tip. If the phrase is missing, indexOf gives -1, setSpan throws, and the
					// catch at the bottom abandons the remaining setup.
					int i1 = tip.indexOf(cstr);
					SpannableStringBuilder ssb = new SpannableStringBuilder(tip);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7288F7"));
					ssb.setSpan(colorSpan, i1, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(ssb);


					TextView textView2 = ResourceHelper.getViewByWindow(window,"R.id.u8_rn_tip2");

					String tip2 = textView2.getText().toString().trim();

					LogUtil.d("tip2:"+tip2);

					String cstr2 = "《关于防止未成年人沉迷网络游戏的通知》";

					// Unlike tip1, only the phrase itself is coloured, from i2 to i2 plus its
					// length.
					int i2 = tip2.indexOf(cstr2);
					SpannableStringBuilder ssb2 = new SpannableStringBuilder(tip2);
					ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#7288F7"));
					ssb2.setSpan(colorSpan2, i2, i2+cstr2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView2.setText(ssb2);

					tName.setnextedit(tIDCard);
					Button btnOK = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_btn_ok");
					btnOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The submit callback fires before doVerify, so listeners hear of a
							// submit even when doVerify then rejects empty fields.
							realNameSubmitCallback();
							doVerify();
						}
					});


					LinearLayout btnClose = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_close");
					btnClose.setVisibility(View.VISIBLE);
					btnClose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							RealNameAuthListenerUtils.closeRealName();

							// indulge_btn is read when the button is pressed, not when it is
							// wired, so a later config change still applies.
							if(indulge_btn==0){
								dismiss();
								U8SDK.getInstance().onResult(29,"29");
								String msg = "{'realNameState':'1','age':'"+"29"+"'}";
								RealNameAuthListenerUtils.realNameAuthCallback(msg);
							}else {
								Toast toast = Toast.makeText(context,closeTip,Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}
					});

					// The key listener is only set, never cleared, so a listener installed by an
					// earlier build stays in effect.
					if(indulge_btn==1){
						setOnKeyListener(new OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
								if (keyCode == KeyEvent.KEYCODE_BACK){
									return true;
								}else{
									return false;
								}
							}
						});
					}

					// Replacing the content of an already showing dialog updates it in place, so
					// show is only needed the first time.
					if (!isShowing()) {
						show();
					}
				}catch (Exception e){
					LogUtil.d("捕获异常:"+e.getMessage());
				}

					}
		});
	}

	/**
	 * 加载网络图片
	 * @param url
	 */
	private void loadImage(String url){
		LogUtil.d("loadImage url:"+url);
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(url).build();
		try {
			Call call = client.newCall(request);
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// The body stream is taken before the status check, and the response is closed
					// on both branches.
					InputStream is = response.body().byteStream();
					if (200 == response.code()) {
						/*
						利用BitmapFactory.decodeStream方法，从流中读取数据并创建Bitmap对象。
						 */
						final Bitmap bitmap = BitmapFactory.decodeStream(is);
						bitmapMaps.put(url,bitmap);
						//将Bitmap设定到ImageView
						Message message = new Message();
						message.what = 3;
						message.obj = url;
						handler.sendMessage(message);
					}
					response.close();
				}
			});
		}catch (Exception e){
			LogUtil.d("loadImage异常:"+e.getMessage());
		}
	}

	/**
	 * Unlike the single-argument version, this one does not use the maps: it sets the bitmap on
	 * the main thread itself and also makes the view visible.
	 */
	private void loadImage(String url,ImageView imageView){
		LogUtil.d("loadImage url:"+url);
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(url).build();
		try {
			Call call = client.newCall(request);
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					InputStream is = response.body().byteStream();
					if (200 == response.code()) {
						/*
						利用BitmapFactory.decodeStream方法，从流中读取数据并创建Bitmap对象。
						 */
						final Bitmap bitmap = BitmapFactory.decodeStream(is);
						U8SDK.getInstance().runOnMainThread(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
								imageView.setVisibility(View.VISIBLE);
							}
						});
					}
					response.close();
				}
			});
		}catch (Exception e){
			LogUtil.d("loadImage异常:"+e.getMessage());
		}
	}

	ImageView iv_close;
	/**
	 * Called from the Handler, so it already runs on the main thread without runOnMainThread; msg
	 * is the reward array as a JSON string.
	 */
	private void initFrewardUI(String msg){

		Window window = getWindow();
		if (window == null){
			LogUtil.d("initOldUI window is null");
			return;
		}


		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
		window.setContentView(ResourceHelper.getIdentifier(context,"R.layout.u8_rn_verify_dialog2"));
		tName = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_realname_2");
		tIDCard = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_idcard_2");



		tName.setnextedit(tIDCard);

		LinearLayout all = ResourceHelper.getViewByWindow(window,"R.id.all_jiangli");

		LogUtil.d("initFrewardUI ");

		JSONArray array = null;
		try {
			array = new JSONArray(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// For each entry with icon and tips, builds a FrameLayout holding a background image, a
		// column with the icon and caption, and a loading animation on top. An entry missing a key
		// keeps empty strings.
		if(array.length()>0){
			for (int i = 0; i < array.length(); i++) {
				String icon = "";
				String tips = "";
				try {
					JSONObject jsonObject = array.getJSONObject(i);
					icon = jsonObject.getString("icon");
					tips = jsonObject.getString("tips");
				} catch (JSONException e) {
					e.printStackTrace();
				}


				FrameLayout frameLayout = new FrameLayout(context);

				FrameLayout.LayoutParams frameLayoutLayParams =
						new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				frameLayoutLayParams.gravity = Gravity.CENTER_HORIZONTAL;
				frameLayoutLayParams.topMargin = dip2px(5);
				// Only items after the first get a 5dp left gap, so the row starts flush.
				if (i > 0) {
					frameLayoutLayParams.leftMargin = dip2px(5);
				}

				all.addView(frameLayout, frameLayoutLayParams);



				ImageView imgJiangLi = new ImageView(context);
				imgJiangLi.setImageResource(ResourceHelper.getIdentifier(context,"R.drawable.u8_real_jiangli_img"));

				LinearLayout.LayoutParams imgJiangLiParams =
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				imgJiangLiParams.height = dip2px(55);
				imgJiangLiParams.width = dip2px(79);

				imgJiangLiParams.leftMargin = dip2px(6);
				imgJiangLiParams.topMargin = dip2px(3);
				imgJiangLi.setLayoutParams(imgJiangLiParams);

				frameLayout.addView(imgJiangLi);



				LinearLayout layout = new LinearLayout(context);

				layout.setOrientation(LinearLayout.VERTICAL);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				frameLayout.addView(layout,layoutParams);





				ImageView img = new ImageView(context);

				LinearLayout.LayoutParams imgParams =
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				// Registering the view before the request starts means message 3 finds it. Message
				// 3 cannot run before this method returns, since both run on the main looper.
				imageViews.put(icon,img);



				loadImage(icon);

				imgParams.width = dip2px(66);
				imgParams.height = dip2px(34);
				imgParams.gravity = Gravity.CENTER_HORIZONTAL;
				img.setLayoutParams(imgParams);
				layout.addView(img);

				TextView tx = new TextView(context);
				LinearLayout.LayoutParams txtParams =
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				tx.setTextColor(Color.parseColor("#cb723c"));
				tx.setText(tips);

				LogUtil.d("标题:"+tips);
				txtParams.topMargin = dip2px(4);
				txtParams.gravity = Gravity.CENTER_HORIZONTAL;
				layout.addView(tx,txtParams);


				ImageView imgLoading = new ImageView(context);
				imgLoading.setImageResource(ResourceHelper.getIdentifier(context,"R.drawable.u8_real_loading"));

				// The cast requires the drawable resource to be an animation list; each started
				// animation is kept in list.
				AnimationDrawable animationDrawable = (AnimationDrawable)imgLoading.getDrawable();
				animationDrawable.start();
				list.add(animationDrawable);

				LinearLayout.LayoutParams imgLoadingParams =
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				imgLoadingParams.width = dip2px(91);
				imgLoadingParams.height = dip2px(62);

				imgLoading.setLayoutParams(imgLoadingParams);

				// Added last, so the loading animation draws above the reward image and text in
				// the FrameLayout.
				frameLayout.addView(imgLoading);
			}
		}



		Button btnOK = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_btn_ok_2");
		TextView textView = ResourceHelper.getViewByWindow(window,"R.id.textView");


		String tip1 = ResourceHelper.getString(context,"R.string.u8_rn_verify_desc");

		LogUtil.d("tip1:"+tip1);

		// Grey covers 0 up to i1-1 exclusive and red covers i1 to the end. If the phrase starts at
		// 10, characters 0 to 8 are grey, character 9 keeps the default colour and 10 onward is
		// red.
		String cstr = "否则无法正常游戏";

		int i1 = tip1.indexOf(cstr);
		SpannableStringBuilder ssb = new SpannableStringBuilder(tip1);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#939393"));
		ssb.setSpan(colorSpan, 0, i1-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#DC143C"));
		ssb.setSpan(colorSpan2, i1, tip1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ssb);

		// Null checks here keep a layout without these views from failing; the plain form does not
		// check.
		if (btnOK != null) {
			btnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					realNameSubmitCallback();
					doVerify();
				}
			});
		}else {
			LogUtil.d("btnOK is null");
		}

		LinearLayout btnClose = ResourceHelper.getViewByWindow(window, "R.id.u8_rn_close_2");
		if (btnClose != null){
			btnClose.setVisibility(View.VISIBLE);
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					RealNameAuthListenerUtils.closeRealName();

					if(indulge_btn==0){
						dismiss();
						U8SDK.getInstance().onResult(29,"29");
						String msg = "{'realNameState':'1','age':'"+"29"+"'}";
						RealNameAuthListenerUtils.realNameAuthCallback(msg);
					}else {
						Toast toast = Toast.makeText(context,closeTip,Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
		}else {
			LogUtil.d("btnClose is null");
		}

		if(indulge_btn==1){
			setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
					if (keyCode == KeyEvent.KEYCODE_BACK){
						return true;
					}
					return false;
				}
			});
		}

		// showRealName is notified only on the first show here, while initOldUI notifies it on
		// every rebuild.
		if (!isShowing()) {
			show();

			RealNameAuthListenerUtils.showRealName();
		}
	}



	/**
	 * The whole build is wrapped in one try, so a failure here is only printed and does not fall
	 * back to the plain form the way the Handler's catch would.
	 */
	public void showShenShou(String msg){
		try{
			Window window = getWindow();
			if (window == null){
				LogUtil.d("initOldUI window is null");
				return;
			}


			window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
			window.setContentView(ResourceHelper.getIdentifier(context,"R.layout.u8_rn_verify_shenshou_dialog4"));

			LinearLayout ll_root =  ResourceHelper.getViewByWindow(getWindow(), "R.id.ll_root");

			LogUtil.d("神兽B");


			TextView tv_tip1 = ll_root.findViewById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(),"R.id.tv_tip"));

			String tip1 = ResourceHelper.getString(U8SDK.getInstance().getContext(),"R.string.real_auth_dialog_tips3");
			// first_index+7 spans seven characters, the six-character phrase plus the one after
			// it. For first_index 10, red covers 10 to 16, brown restarts at 18, and the last red
			// span stops one character before the end.
			int first_index = tip1.indexOf("国家相关规定");
			int sec_index = tip1.indexOf("专属礼包");
			SpannableStringBuilder reward_ssb = new SpannableStringBuilder(tip1);

			ForegroundColorSpan reward_colorSpan0 = new ForegroundColorSpan(Color.parseColor("#663C33"));
			reward_ssb.setSpan(reward_colorSpan0, 0, first_index-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			ForegroundColorSpan reward_colorSpan = new ForegroundColorSpan(Color.parseColor("#dc3400"));
			reward_ssb.setSpan(reward_colorSpan, first_index, first_index+7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			ForegroundColorSpan reward_colorSpan1 = new ForegroundColorSpan(Color.parseColor("#663C33"));
			reward_ssb.setSpan(reward_colorSpan1, first_index+8, sec_index-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			ForegroundColorSpan reward_colorSpan2 = new ForegroundColorSpan(Color.parseColor("#dc3400"));
			reward_ssb.setSpan(reward_colorSpan2, sec_index, tip1.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv_tip1.setText(reward_ssb);


		JSONArray array = null;
		try {
			array = new JSONArray(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LinearLayout all = ll_root.findViewById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(),"R.id.ll_reward"));
		// Each reward tile is 70x70dp and later tiles get a -15dp left margin, so they overlap. At
		// density 2 that gives 140px tiles overlapping by 30px.
		int cw = dip2px(70);
		int ch = dip2px(70);
		int o = dip2px(15);
		for (int i1 = 0; i1 < array.length(); i1++) {
			String icon = "";
			String tips = "";
			try {
				JSONObject jsonObject = array.getJSONObject(i1);
				icon = jsonObject.getString("icon");
				tips = jsonObject.getString("tips");
			} catch (JSONException e) {
				e.printStackTrace();
			}


			FrameLayout frameLayout = new FrameLayout(context);

				FrameLayout.LayoutParams frameLayoutLayParams =
						new FrameLayout.LayoutParams(cw,ch);
				// 后续奖励图标向左重叠
				if (i1 > 0) {
					frameLayoutLayParams.setMargins(-o,0,0,0);
				}

			all.addView(frameLayout, frameLayoutLayParams);



				ImageView imgLoading = new ImageView(context);

				// Registration follows the request here, which still works because message 3 is
				// only handled after this method returns on the main thread.
				loadImage(icon);
				imageViews.put(icon,imgLoading);

				frameLayout.addView(imgLoading);

			StrokeTextView textView = new StrokeTextView(context);
			textView.setText(tips);

			FrameLayout.LayoutParams tvLayoutLayParams =
					new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			// The caption sits at the bottom-right of its tile, inset 16dp on every side.
			tvLayoutLayParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;

			textView.setTextColor(Color.parseColor("#FFFFFF"));

			int tvdp = dip2px(16);
			tvLayoutLayParams.setMargins(tvdp,tvdp,tvdp,tvdp);

			frameLayout.addView(textView,tvLayoutLayParams);

		}

			Configuration configuration = U8SDK.getInstance().getContext().getResources().getConfiguration();
			// Read only for the log line below.
			int ssw = configuration.smallestScreenWidthDp;

			LogUtil.d("smallestScreenWidth:"+ssw);


			tName = ll_root.findViewById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(),"R.id.et_ss_realName"));
			tIDCard = ll_root.findViewById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(),"R.id.et_ss_idNumber"));

			tName.setnextedit(tIDCard);

			// The watchers keep userName and userIDCard current for the submit callback, while
			// doVerify still reads the fields themselves.
			tName.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (s != null){
						userName = s.toString();
					}else {
						userName = "";
					}
				}
			});

			tIDCard.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (s != null){
						userIDCard = s.toString();
					}else {
						userIDCard = "";
					}
				}
			});


			ImageButton btn_submit = ll_root.findViewById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(),"R.id.btn_submit"));


			// This button builds the submit JSON from the mirrored strings instead of calling
			// realNameSubmitCallback, and then runs the same doVerify.
			btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {

						JSONObject jsonObject = new JSONObject();
						jsonObject.put("realName",DateUtil.encryptIdName(userName));
						jsonObject.put("userIDCard",DateUtil.encryptIdCard(userIDCard));

						RealNameAuthListenerUtils.realNameSubmitCallback(jsonObject.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					doVerify();
				}
			});


			// Installs an empty listener, which replaces any dismiss listener set earlier.
			this.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});

			if(indulge_btn==1){
				setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
						if (keyCode == KeyEvent.KEYCODE_BACK){
							return true;
						}else{
							return false;
						}
					}
				});
			}


			// The layout's own loading view must also hold an AnimationDrawable for the cast to
			// succeed.
			ImageView u8_real_loading2 = ll_root.findViewById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(),"R.id.u8_real_loading2"));
			AnimationDrawable animationDrawable = (AnimationDrawable)u8_real_loading2.getDrawable();
			animationDrawable.start();
			list.add(animationDrawable);
			if (!isShowing()) {
				show();
			}

		}catch (Exception e){
			e.printStackTrace();
		}

	}


	/**
	 * Name and ID pass through DateUtil's encrypt helpers before being sent; if anything throws,
	 * the error is printed and no callback is made.
	 */
	public void realNameSubmitCallback(){
		try {
			String realName = tName.getText().toString();
			String idCard = tIDCard.getText().toString();


			JSONObject jsonObject = new JSONObject();
			jsonObject.put("realName",DateUtil.encryptIdName(realName));
			jsonObject.put("userIDCard",DateUtil.encryptIdCard(idCard));

			RealNameAuthListenerUtils.realNameSubmitCallback(jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Age brackets are checked from the top: 18 gives over_18, 16 or 17 gives over_16, 8 to 15
	 * gives over_8, and 7 gives below_8.
	 */
	private void showSuccessTip(RealNameInfo realNameInfo){
		int age = realNameInfo.getAge();
		String tip;
		if (age >= 18) {
			tip = ResourceHelper.getString(context,"R.string.u8_rn_tip_over_18");
		} else if (age >= 16) {
			tip = ResourceHelper.getString(context,"R.string.u8_rn_tip_over_16");
		} else if (age >= 8){
			tip = ResourceHelper.getString(context,"R.string.u8_rn_tip_over_8");
		} else {
			tip = ResourceHelper.getString(context,"R.string.u8_rn_tip_below_8");
		}
		Toast toast = Toast.makeText(context,tip,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 执行校验
	 */
	private void doVerify() {
		String realName = tName.getText().toString();
		String idCard = tIDCard.getText().toString();

		// Only emptiness is checked, without trimming, so a name of two spaces passes on to
		// RealNameVerify.
		if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
			Toast toast = Toast.makeText(context,ResourceHelper.getString(context,"R.string.u8_rn_card_toast"),Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			RNUtils.printRealNameLog(1, "实名信息为空", "realName：" + TextUtils.isEmpty(realName) + "----idCard:"+ TextUtils.isEmpty(idCard));
			return;
		}

		RealNameVerify.start(userID, realName, idCard, new IRealNameResultListener() {
			@Override
			public void onRealNameSuccess(final RealNameInfo info) {
				// The result listener may be called off the UI thread, so every step is moved onto
				// it. The order is report the state and age, dismiss, toast, then start the rule
				// and the minor restrictions.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						final int age = info.getAge();
						JSONObject obj = null;
						try {
							obj = new JSONObject();
							obj.put("realNameState", info.getRealNameState());
							obj.put("age", age);
							String msg = obj.toString();
							RealNameAuthListenerUtils.realNameAuthCallback(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						doDismiss();
						showSuccessTip(info);

						URNRule.getInstance().startRule(info);
						RNUtils.minorRestrictions(info.getAge(), U8SDK.getInstance().getU8UserInfo().getCurrent_time());
					}
				});
			}

			@Override
			public void onRealNameFailed() {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast toast = Toast.makeText(context,ResourceHelper.getString(context,"R.string.u8_rn_card_failed"),Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});

			}
		});
	}


	/**
	 * Clearing the static makes the next showDialog build a new dialog. The plain dismiss calls
	 * elsewhere leave it set, so that instance is reused.
	 */
	public void doDismiss(){
		try {
			U8RealNameDialog.this.dismiss();
			dialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 实名认证
	 */
	public static void showDialog(final Activity context, final UToken userInfo, final String msgData) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(dialog == null){
					dialog = new U8RealNameDialog(context, ResourceHelper.getIdentifier(context,"R.style.u8_rn_dialog"));
				}
				if(userInfo != null){
					dialog.userID = userInfo.getUserID();
				}
				dialog.msgData = msgData;

				dialog.doShow();
			}
		});
	}

	/**
	 * Looks up the device's public address with a GET to URN_IP_URL or a built-in default, and
	 * then always calls getPar, whether the call succeeds, fails or cannot be parsed.
	 */
	public void getAddess() {
		OkHttpClient okHttpClient = new OkHttpClient();
		String ipUrl = U8SDK.getInstance().getSDKParams().getString("URN_IP_URL");
		final Request request = new Request.Builder()
				.url(TextUtils.isEmpty(ipUrl) ? "https://ip.tool.lu/" : ipUrl)//请求接口，如果需要传参拼接到接口后面。
				.get()//默认就是GET请求，可以不写。
				.build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				String mMessage = e.getMessage();
				LogUtil.d("onFailure: " + mMessage);
				getPar();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					LogUtil.d(response.protocol() + " " + response.code() + " " + response.message());
					String data = response.body().string();

					// Taking the text from the first CRLF and splitting on CRLF gives an empty
					// first element, so index 1 is the second line. For "ip country Zhejiang
					// Hangzhou", fields[2] is Zhejiang and fields[3] is Hangzhou.
					int index = data.indexOf("\r\n");
					// The line after the first one reads "ip country province city".
					String[] fields = data.substring(index).split("\r\n")[1].split(" ");
					province = fields[2];
					city = fields[3];

					getPar();

				}catch (Exception e){
					getPar();
					LogUtil.e("异常:"+e.getMessage());
				}

				}
		});
	}

	/**
	 * Posts the config request and routes the outcome: a body goes to the Handler as message 1, a
	 * body read failure as message 2, and a network failure calls initOldUI directly.
	 */
	private void getPar() {
		String  ip = IPUtils.getIpAddress(context);
		String areaCode = null;
		if(U8SDK.getInstance() != null) {
			if(!TextUtils.isEmpty(U8SDK.getInstance().getAreaCode())){
				areaCode = U8SDK.getInstance().getAreaCode();
			}
		}
		int channelVersion = U8SDK.getInstance().getCurrChannel();
		// area_code is always sent, empty when the SDK has none.
		if (TextUtils.isEmpty(areaCode)) {
			areaCode = "";
		}

		OkHttpClient okHttpClient = new OkHttpClient();
		String indulgeUrl = U8SDK.getInstance().getSDKParams().getString("URN_INDULGE_URL");
		final String url = TextUtils.isEmpty(indulgeUrl) ? "https://api.example:8081/indulge" : indulgeUrl;
		//请求体的数据类型为json
		final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

		final JSONObject json = new JSONObject();

		int appid = U8SDK.getInstance().getAppID();

		try {
			json.put("ip", ip);
			json.put("appid", appid+"");
			json.put("area_code", areaCode);
			json.put("channel", channelVersion+"");

			// A null province is sent as an empty string, but a null city is passed to put, which
			// removes the key, so city is omitted from the body.
			json.put("province", province == null ? "" : province);
			json.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestBody body = RequestBody.create(JSON, String.valueOf(json));
		final Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();
		Log.d(TAG, request.url().toString());
		Log.d(TAG, json.toString());
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				initOldUI();
				android.util.Log.d(TAG, "onFailure: " + e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				android.util.Log.d(TAG, response.protocol() + " " + response.code() + " " + response.message());

				try {
					String data = response.body().string();
					LogUtil.d("data body:" + data);
					Message message = Message.obtain();
					message.obj = data;
					message.what = 1;
					handler.sendMessage(message);
				}catch (Exception e){
					Message message = Message.obtain();
					message.what = 2;
					handler.sendMessage(message);
					LogUtil.e("异常:"+e.getMessage());
				}


			}
		});

	}
	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 11sp at scaledDensity 3 gives
	 * 33.5, which becomes 33.
	 */
	public int sp2px(Context context, int spValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * Rounds the same way: 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14.
	 */
	public int dip2px(float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.d("dialog show onStart A");
	}
	@Override
	public void show() {
		super.show();

		// Reapplied after super.show so the window fills the screen whichever layout was set
		// before showing.
		WindowManager.LayoutParams params = this.getWindow().getAttributes();

		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(params);
	}
}
