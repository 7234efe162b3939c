/*
 * Drives an SMS "send code" TextView with a CountDownTimer. While counting, the view is greyed and
 * unclickable and shows the whole seconds left; at the end, or on OnFinish, it is restored and
 * clickable again.
 */
package com.u8.cusdk.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCountUtils {
    private TextView mTvSendSms; //要操作的控件
    private TimeCount mTimeCount;
    /**
     * Becomes true at the first tick and false in onFinish, so it reports whether a countdown is
     * running.
     */
    private boolean isTime = false;

    public TimeCountUtils(long millisInFuture, long countDownInterval, TextView tvSendSms) {
        mTvSendSms = tvSendSms;
        mTimeCount = new TimeCount(millisInFuture, countDownInterval);
    }

    public boolean isTimeCountStatus() {
        return isTime;
    }

    public void TimeCountStart() {
        if (mTimeCount != null) {
            mTimeCount.start();
        }
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called directly to restore the view
     * after cancelling.
     */
    public void OnFinish() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    //继承 CountDownTimer 类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //参数表示millisInFuture 总时长 countDownInterval 时间间隔 参数都是 毫秒
        }

        @Override
        public void onFinish() {//计时完毕时触发
            isTime = false;
            if (mTvSendSms!=null){
                mTvSendSms.setTextColor(Color.parseColor("#7184ED"));
                mTvSendSms.setText("获取验证码");
                mTvSendSms.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            isTime = true;
            mTvSendSms.setTextColor(Color.parseColor("#C0C4C7"));
            mTvSendSms.setClickable(false);
            // Integer division drops the remainder: 59999 ms remaining shows "59 秒".
            mTvSendSms.setText(millisUntilFinished / 1000 + " 秒");
        }
    }
}
