/*
 * Shows a payment-method dialog in which the user ticks one of two check boxes and presses pay,
 * then hands the choice to a registered PayListener. One shared instance builds the dialog once,
 * using the U8SDK context, when it is first requested. Callers then chain setAmountUI and
 * setPayListener and call show. The two boxes untick each other. The pay button checks the
 * selection, WeChat availability and a 3000 ms click throttle before dismissing and calling back,
 * while the close button reports two result codes to U8SDK.
 */
package com.u8.cusdk.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.u8.cusdk.dialog.CustomDialog;
import com.u8.cusdk.util.DensityUtil;
import com.u8.cusdk.util.ToastUtil;
import com.u8.cusdk.util.WxUtil;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

/**
 * Description：支付方式dialog
 */
public class PayDialog {
    /**
     * Receives the chosen method; it must be set before the pay button is pressed, since the pay
     * handler calls it without a null check.
     */
    private PayListener mPayListener;
    private CustomDialog payDialog;
    /**
     * Kept after build so that setAmountUI can still push the amount text through the builder.
     */
    private CustomDialog.Builder payBuild;
    /**
     * Resolved once in initCustomDialog; a value of 0 makes setAmountUI skip the update.
     */
    private int tv_u8_pay_money_id;
    private static PayDialog mPayDialog;
    /**
     * Starts at 0, so the first pay click that reaches isFastClick always passes.
     */
    private long mLastClickTime; //上一次产生点击事件时间记录值

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * dialog, its amount and its listener are shared by every caller.
     */
    public static PayDialog getInstance(){
        if (mPayDialog==null){
            synchronized (PayDialog.class){
                mPayDialog=new PayDialog();
            }
        }
        return mPayDialog;
    }

    private PayDialog() {
        initCustomDialog();
    }

    /**
     * 初始化页面事件
     */
    private void initCustomDialog() {
        // A builder is made on each call, but it is only used when no dialog has been built yet.
        CustomDialog.Builder builder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
        if (payDialog==null){
            tv_u8_pay_money_id=ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(),"R.id.tv_u8_pay_money");
            //微信支付checkBox 控件Id
            final int chb_wechat_id=ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(),"R.id.chb_wechat");
            //支付宝checkBox 控件Id
            final int chb_ali_id=ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(),"R.id.chb_ali");
            payBuild = builder.cancelTouchout(false)
                    .view(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.dialog_method_payment"))
                    .heightPx(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
                    .widthPx(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
                    .style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.cus_dialog"))
                    .addViewOnCheckedChangeListener(chb_ali_id, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Ticking one box unticks the other, so these two listeners keep at
                            // most one method selected.
                            if (isChecked){
                                CheckBox chb_wechat=payDialog.findViewById(chb_wechat_id);
                                chb_wechat.setChecked(false);
                                LogUtil.d("选择支付宝支付");
                            }else{
                                LogUtil.d("取消选择微信支付");
                            }
                        }
                    })
                    .addViewOnCheckedChangeListener(chb_wechat_id, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked){
                                //选择微信支付支付
                                CheckBox chb_ali=payDialog.findViewById(chb_ali_id);
                                chb_ali.setChecked(false);
                                LogUtil.d("选择微信支付支付");
                            }else{
                                //取消支付宝支付支付
                                LogUtil.d("取消支付宝支付支付");
                            }
                        }
                    })
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_cus_btn_pay"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckBox chb_wechat=payDialog.findViewById(chb_wechat_id);
                            CheckBox chb_ali=payDialog.findViewById(chb_ali_id);
                            // Rejects the click when neither box is ticked; no timestamp is
                            // recorded, so this early return does not count towards the click
                            // throttle.
                            if(!chb_wechat.isChecked()&&!chb_ali.isChecked()){
                                ToastUtil.show("请选择支付方式");
                                return ;
                            }

                            int payType;
                            String platform;
                            // The WeChat box is tested first, so it decides the type when ticked;
                            // otherwise the result is alipay. This gives payType 1 with "wechat"
                            // or payType 2 with "alipay", matching the listener interface.
                            if (chb_wechat.isChecked()){
                                //微信支付
                                payType=1;
                                platform="wechat";
                            }else{
                                payType=2;
                                platform="alipay";
                            }

                            //是否安装微信
                            if (payType==1&&!WxUtil.getInstance().isWXClientAvailable(U8SDK.getInstance().getContext())){
                                ToastUtil.show("应用未安装，建议使用其他支付方式");
                                return;
                            }
                            //是否快速点击
                            if (isFastClick(3000)){
                                ToastUtil.show("请勿频繁点击");
                                return;
                            }

                            //关闭面板
                            payDialog.dismiss();
                            //回调支付方式
                            mPayListener.onClickPay(payType,platform);
                        }
                    })
                    .addViewOnclick(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.iv_pay_close"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the cancellation to U8SDK under two result codes before
                            // closing; no PayListener callback is made on this path.
                            U8SDK.getInstance().onResult(71,"取消支付");
                            U8SDK.getInstance().onResult(33,"取消支付");
                            payDialog.dismiss();
                        }
                    });
            // Assigned to the field that the click handlers above read, so those handlers work
            // only once this assignment has happened.
            payDialog=payBuild.build();
        }
    }

    public void show(){
        // Does nothing while the dialog is already showing, so repeated calls do not reopen it.
        if (payDialog!=null&&!payDialog.isShowing()){
            payDialog.show();
        }
    }

    /**
     * 刷新UI
     */
    public PayDialog setAmountUI(String amountMsg) {
        if (payBuild!=null){
            if (tv_u8_pay_money_id!=0){
                // Prefixes the yuan sign, e.g. "6.00" becomes "¥ 6.00".
                payBuild.setAmount(tv_u8_pay_money_id,"¥ "+amountMsg);//设定文案
            }
        }
        // Returns the shared instance for chaining, which is this object when it was obtained
        // through getInstance.
        return mPayDialog;
    }

    public PayDialog setPayListener(PayListener mPayListener) {
        this.mPayListener = mPayListener;
        return mPayDialog;
    }

    /**
     * 快速点击
     * @param code 间隔时间
     * @return true 太快
     */
    private boolean isFastClick(long code) {

        // Example with code 3000: after an accepted click at time t, a click at t+1200 gives 1200
        // < 3000 and returns true without moving mLastClickTime, so refused clicks do not extend
        // the window. A click at t+3500 returns false and becomes the new mark. Because of
        // Math.abs, a clock that has moved backwards by less than 3000 ms also counts as too fast.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        //获取系统当前时间与上次点击的差值 小于阀值则又产生点击事件
        if ((Math.abs(currentClickTime - mLastClickTime)) < code) {
            flag = true;
        } else {//有效的两次点击
            flag = false;
            mLastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * 事件回调结构
     */
    public interface PayListener {
        // payType 1位微信支付，2位支付宝支付
        // platform 微信支付wechat，支付宝支付alipay
        void onClickPay(int payType, String platform);
    }

}
