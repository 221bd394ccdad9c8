/*
 * Shows the welcome layout, plays its animation and then opens the next screen. When the animation
 * ends, a background thread waits WAIT_TIME milliseconds and posts MSG_START_ANOTHER_ACTIVITY to
 * mSplashHandler. The handler checks the login state and the saved phone number and password,
 * starts either the main or the login screen, and finishes the splash. dealLogicAfterInitView uses
 * rl_welcome, so initView must have assigned it first.
 */
package com.brameria.supercommunity.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper;
import com.brameria.supercommunity.login.activity.LoginActivity;
import com.brameria.supercommunity.main.activity.MainActivity;
import com.brameria.supercommunity.util.CommonUtil;

/**
 * 欢迎页
 * 
 */
public class SplashActivity extends BaseActivity {

	/**
	 * The value only has to match between the sender in run() and the case in handleMessage.
	 */
	private static final int MSG_START_ANOTHER_ACTIVITY = 10110;// 消息
	private static final int WAIT_TIME = 500;// 等待时间（毫秒）

	private RelativeLayout rl_welcome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class's
		// onCreate runs.
		isAllowFullScreen = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_splash);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		rl_welcome = (RelativeLayout) findViewById(R.id.rl_welcome);
	}

	@Override
	public void dealLogicAfterInitView() {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_anim);
		rl_welcome.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The extra wait runs on its own thread, since sleeping on the UI thread would
				// freeze the screen.
				new Thread() {

					@Override
					public void run() {
						super.run();
						try {
							sleep(WAIT_TIME);
							// Posting through mSplashHandler moves the navigation back to the
							// thread that created the handler.
							mSplashHandler.sendEmptyMessage(MSG_START_ANOTHER_ACTIVITY);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}

				}.start();
			}
		});
	}

	/*
	 * 消息事件的处理机制
	 */
	private Handler mSplashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_START_ANOTHER_ACTIVITY:
					// 已登录且保存了账号密码则进入主界面，否则进入登录界面
					if (SoftApplication.softApplication.isLogin()) {
						if (SharedPrefHelper.getInstance().getPhoneNumber() != null && SharedPrefHelper.getInstance().getPassword() != null) {
							CommonUtil.skip(SplashActivity.this, MainActivity.class);
							softApplication.login();
						} else {
							start2ActivityNothing(SplashActivity.this, LoginActivity.class);
						}
					} else {
						start2ActivityNothing(SplashActivity.this, LoginActivity.class);
					}

					// Finishing removes the splash from the back stack, so Back from the next
					// screen does not return here.
					SplashActivity.this.finish();
					break;
			}
		}
	};

	@Override
	public void onClickEvent(View v) {

	}
}
