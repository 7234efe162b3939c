/*
 * Shows a phone-binding dialog where the user enters a number, requests an SMS code, agrees to the
 * terms and submits. The sending and the binding themselves are delegated to a PhoneBindListener.
 * initCustomDialog registers the button handlers on the builder; initUI then grabs the input
 * views, wires the agreement box and, when auto protocol is on, turns two ranges of the
 * explanation text into protocol links, after which the dialog is built. Callers start the
 * send-code countdown with updateSendSuccessUI, reset the inputs with onRefreshUI and close the
 * dialog with dismiss.
 */
package com.u8.cusdk.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.u8.cusdk.dialog.CustomDialog;
import com.u8.cusdk.util.DensityUtil;
import com.u8.cusdk.util.TimeCountUtils;
import com.u8.cusdk.util.ToastUtil;
import com.u8.sdk.U8SDK;
import com.u8.sdk.permission.U8AutoPermission;
import com.u8.sdk.permission.U8ProtocolActivity;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

/**
 * Description：手机绑定dialog
 */
public class PhoneBindDialog {
    /**
     * Shared instance made by getInstance; the constructor is public, so separate instances can
     * still be created.
     */
    private static PhoneBindDialog mPhoneBindDialog;
    private  CustomDialog customDialog;

    private PhoneBindListener phoneBindListener;
    /**
     * Countdown bound to the send-code view, created at the end of initUI.
     */
    private TimeCountUtils sendSmsTimeCount;
    //手机输入框
    private EditText etPhone;
    //验证码输入框
    private EditText etCode;
    //说明文案
    private TextView tvExplain;
    //发送验证码
    private TextView tvSendCode;
    //是否同意协议
    private CheckBox ckBox;
    //是否同意协议
    private boolean isCheck;
    /**
     * Protocol URLs parsed in initUI; both stay null when auto protocol is off.
     */
    private String  userUrl;
    private String privateUrl;

    public PhoneBindDialog() {
        initCustomDialog();
    }

    /**
     * 初始化页面事件
     */
    private void initCustomDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
        builder.cancelTouchout(false)
                .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.u8_domestic_phone_bind"))
                .heightPx(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                .widthPx(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.cus_dialog"))
                //发送验证码
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_phone_bind_tv_send_code"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("发送短信");
                        // With no listener set, the send-code click only logs. An empty trimmed
                        // number is refused before the listener is called, and sending a code does
                        // not require agreement to the terms.
                        if (phoneBindListener!=null){
                            String phone=etPhone.getText().toString().trim();
                            if (TextUtils.isEmpty(phone)){
                                ToastUtil.show("手机号码不能为空");
                                return;
                            }
                            phoneBindListener.onSendCodeClick(phone);
                        }
                    }
                })
                //立即绑定
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_phone_bind_tv_bind"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("手机绑定");
                        // isCheck starts false and changes only through the check box listener, so
                        // binding is refused until the user ticks the box.
                        if (!isCheck){
                            ToastUtil.show("请先同意相关条款");
                            return;
                        }
                        if (phoneBindListener!=null){
                            String phone=etPhone.getText().toString().trim();
                            String code=etCode.getText().toString().trim();
                            // Both trimmed fields must be non-empty; the phone is checked first,
                            // so when both are empty only the phone message appears.
                            if (TextUtils.isEmpty(phone)){
                                ToastUtil.show("手机号码不能为空");
                                return;
                            }
                            if (TextUtils.isEmpty(code)){
                                ToastUtil.show("验证码不能为空");
                                return;
                            }
                            phoneBindListener.onPhoneBindClick(phone,code);
                        }
                    }
                })
                //关闭
                .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_phone_bind_iv_close"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("关闭弹窗");
                        // Only hides the dialog; the inputs are kept, and clearing them is left to
                        // onRefreshUI.
                        customDialog.dismiss();
                    }
                });
        // Runs before build() so the view fields are filled from the builder; the click handlers
        // above read those fields when they fire.
        initUI(builder);
        customDialog=builder.build();
    }

    /**
     * 初始化页面ui相关
     */
    private void initUI(CustomDialog.Builder builder) {
        //手机输入框
        etPhone=(EditText) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_phone_bind_et_phone"));
        //验证码输入框
        etCode=(EditText) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_phone_bind_et_code"));
        //说明文案
        tvExplain=(TextView) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_phone_bind_tv_explain"));
        //发送验证码
        tvSendCode=(TextView) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_phone_bind_tv_send_code"));
        //是否同意协议
        ckBox=(CheckBox) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_phone_bind_check_box"));
        ckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Mirrors the box state into the outer field, which is the only thing the bind
                // handler checks for agreement.
                PhoneBindDialog.this.isCheck=isCheck;
            }
        });

        //判断是否配置了协议Url
        if (U8AutoPermission.getInstance().isAutoProtocol()){
            // Comma-separated: "a,b" gives user URL a and privacy URL b, and entries after the
            // second are ignored. A single entry "a" is used for both URLs.
            String[] split = U8AutoPermission.getInstance().getProtocolUrl().split(",");
            if (split.length>=2){
                userUrl=split[0];
                privateUrl=split[1];
            }else if (split.length==1){
                userUrl=split[0];
                privateUrl=split[0];
            }
            SpannableStringBuilder stringBuilder=new SpannableStringBuilder();
            stringBuilder.append(tvExplain.getText().toString().trim());
            ClickableSpan userProSpan=new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    U8ProtocolActivity.showProtocol(U8SDK.getInstance().getContext(),userUrl,"用户协议");
                }
            };
            // Characters 8 to 11 of the explanation text (end 12 exclusive) open the user
            // protocol; setSpan throws if the text is shorter than these offsets, so the layout
            // text must be at least 17 characters once the second range is added.
            stringBuilder.setSpan(userProSpan,8,12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan privateProSpan=new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    U8ProtocolActivity.showProtocol(U8SDK.getInstance().getContext(),privateUrl,"隐私协议");
                }
            };
            // Characters 13 to 16 (end 17 exclusive) open the privacy protocol.
            stringBuilder.setSpan(privateProSpan,13,17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //刷新内容
            tvExplain.setText(stringBuilder);
            // The same two ranges get a colour span so that the clickable parts stand out from the
            // rest of the text.
            ForegroundColorSpan userForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7184ED"));
            stringBuilder.setSpan(userForegroundColorSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan privateForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7184ED"));
            stringBuilder.setSpan(privateForegroundColorSpan, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //使协议链接可点击
            tvExplain.setMovementMethod(LinkMovementMethod.getInstance());
            // Set again after the colour spans are added, so the displayed text carries both the
            // click and colour spans; the LinkMovementMethod set just above is what lets the
            // ClickableSpans receive taps.
            tvExplain.setText(stringBuilder);
        }
        // 60 000 ms in total with 1 000 ms steps, driving the send-code view.
        sendSmsTimeCount=new TimeCountUtils(60*1000,1000,tvSendCode);
    }

    /**
     * 验证码发送成功
     */
    public void updateSendSuccessUI(){
        // The countdown starts only when a caller invokes this method, not when the send button is
        // pressed.
        if (sendSmsTimeCount!=null){
            sendSmsTimeCount.TimeCountStart();
        }
    }

    /**
     * Creates one shared instance on the first call; its dialog is built with the U8SDK context
     * that is current at that moment.
     */
    public static PhoneBindDialog getInstance(){
        if (mPhoneBindDialog ==null){
            synchronized (PhoneBindDialog.class){
                mPhoneBindDialog =new PhoneBindDialog();
            }
        }
        return mPhoneBindDialog;
    }

    /**
     * 监听事件
     */
    public PhoneBindDialog setPhoneBindListener(PhoneBindListener phoneBindListener){
        // Returns this so that the setter can be chained with show.
        this.phoneBindListener=phoneBindListener;
        return this;
    }

    /**
     * 显示dialog
     */
    public void show(){
        // Skips showing when the dialog is already visible.
        if (customDialog!=null&&!customDialog.isShowing()){
            customDialog.show();
        }
    }

    /**
     * 更新ui
     */
    public PhoneBindDialog onRefreshUI() {
        // All the view fields and the countdown are set together in initUI, so checking etPhone
        // alone also covers etCode and sendSmsTimeCount.
        if (etPhone!=null){
            etPhone.setText("");
            etCode.setText("");
            // Moves focus back to the phone field so that input restarts there.
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etPhone.requestFocus();
            sendSmsTimeCount.OnFinish();  //取消验证码倒计时
        }
        return this;
    }

    public void dismiss() {
        // Only closes the dialog; the instance and its inputs stay for the next show.
        if (customDialog!=null){
            customDialog.dismiss();
        }
    }

    /**
     * 事件结构
     */
    public interface PhoneBindListener {
        /**
         * 绑定事件
         */
        void onPhoneBindClick(String mobile,String code);

        /**
         * 发送验证码
         */
        void onSendCodeClick(String mobile);
    }
}
