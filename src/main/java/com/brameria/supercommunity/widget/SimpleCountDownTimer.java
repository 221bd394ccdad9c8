/*
 * Drives a countdown on a TextView, such as a verification-code button. While it runs, each tick
 * shows the remaining seconds followed by a string resource, makes the view unclickable and gives
 * it a dark background. When time runs out, onFinish restores the original text, background and
 * clickability. startTimer and cancelTimer simply forward to the inherited start and cancel, so a
 * caller builds the timer with its TextView and then starts it.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.utils.Utils;

/**
 * 获取验证码
 */
public class SimpleCountDownTimer extends CountDownTimer {
	  
    private long millisInFuture = 10*1000;// 10s
    private long countDownInterval = 1 * 1000;// 1s
    private TextView msg;
	private Context context;

    /**
     * 
     * @param millisInFuture 
     *                 ，表示以毫秒为单位 倒计时的总数
     *               例如 millisInFuture=1000 表示1秒
     *               
     * @param countDownInterval
     *                 表示 间隔 多少毫秒 调用一次 onTick
     *               例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
     *               
     * 
     */
    public SimpleCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    
    public SimpleCountDownTimer(Context context,long millisInFuture,
    		long countDownInterval, TextView msg) {
    	super(millisInFuture, countDownInterval);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.msg = msg;
        this.context = context;
    }

    public SimpleCountDownTimer(Context context, TextView msg) {
    	// Defaults to a 60-second countdown with one tick per second.
    	super(60*1000, 1 * 1000);
        this.msg = msg;
        this.context = context;
    }
    

    // 计时完毕时触发
    @Override
    public void onFinish() {
      msg.setText(R.string.get_verification_code);
      msg.setBackgroundDrawable(Utils.getDrawable(context, R.drawable.getcode_bg));
      msg.setClickable(true);
    }

    // 计时过程显示
    @Override
    public void onTick(long millisUntilFinished) {
    	// Rounds to whole seconds and then subtracts one: with 59,980 ms left, 59.98 rounds to 60
    	// and 59 is shown.
    	int seconds = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
		msg.setText(seconds + context.getString(R.string.again_second));
        msg.setClickable(false);
        msg.setBackgroundDrawable(Utils.getDrawable(context, R.drawable.getcode_bg_black));
    }
    
    public void startTimer() {
        this.start();
    }
    
    public void cancelTimer() {
        this.cancel();
    }

}
