/*
 * Runs a password-recovery screen where the user enters a mobile number, requests a verification
 * code, then submits that code. handlerGetCode validates the number and disables the code button
 * before getYanZhengMa sends the request. On success, a 60-second MyCount countdown keeps the
 * button locked and isGetCode is set. The next button re-validates the input, checkCaptcha asks
 * the server to verify the code, and handlerNext validates again before opening
 * SetNewPassWordActivity with the number and code. A result code of 1111 from that screen closes
 * this one.
 */
package com.brameria.supercommunity.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.util.VerifyCheck;
import com.brameria.supercommunity.widget.CommonTitleBar;

public class FindPassWordActivity extends BaseActivity {

	Button findpass_get_code;
	EditText name;
	EditText yanzhengma;
	String username;
	String yanzheng;
	MyCount mc;
	/**
	 * Stays false until a code request succeeds; both the next-button path and handlerNext refuse
	 * to continue while it is false.
	 */
	boolean isGetCode=false;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_findpass);

	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar ct = (CommonTitleBar) findViewById(R.id.common_title_bar);
		ct.setTitle("找回密码");
		// 60000 ms total with 1000 ms ticks gives a cooldown relabelled about once per second; a
		// tick with 45300 ms left shows 45 because of integer division.
		mc=new MyCount(60000, 1000);
	}

	@Override
	public void initView() {
		findViewById(R.id.bt_next).setOnClickListener(this);
		findpass_get_code = (Button) findViewById(R.id.findpass_get_code);
		findpass_get_code.setOnClickListener(this);
		name=(EditText) findViewById(R.id.findpass_name);
		yanzhengma=(EditText) findViewById(R.id.findpass_yanzheng);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {

		switch (v.getId()) {
		case R.id.findpass_get_code:
			handlerGetCode();
			break;
		case R.id.bt_next:
			// Checks run in order: empty number, number format, empty code, then whether a code
			// was requested, and only the first failing check shows a toast.
			username = name.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(username)) {
				showToast("手机号不能为空");
			} else if (!VerifyCheck.isMobilePhoneVerify(username)) {
				showToast("手机号格式不对");
			} else {
				yanzheng = yanzhengma.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(yanzheng)) {
					showToast("验证码不能为空");
				} else {
					if(!isGetCode){
						showToast("请先获取验证码");
					}else{
						checkCaptcha(username,yanzheng);
					}
					
				}

			}
			break;
		default:
			break;
		}
	}

	
	
	/**
	 * 校验验证码，通过后进入下一步
	 */
	private void checkCaptcha(String mobile,final String captcha) {
		// Only errCode 0 from the server moves on to handlerNext; any other code shows the
		// server's own message.
		Request request = RequestMaker.getInstance().checkPassCaptcha(mobile, captcha);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String msg) {
				if (result != null) {
					if (result.errCode == 0) {
						handlerNext();
					} else {
						showToast(result.msg);
					}
				} else {
					// The reply arrives asynchronously, so the toast is skipped if the screen is
					// already closing.
					if (!isFinishing()) {
						showToast("网络错误");
					}
				}
			}
		});
	}
	/**
	 * 处理获取验证码操作
	 */
	private void handlerGetCode() {
		if (!NetUtil.isNetDeviceAvailable(softApplication))
			showToast(R.string.network_is_not_available);
		else {
			username = name.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(username)) {
				showToast("手机号不能为空");
			} else if (!VerifyCheck.isMobilePhoneVerify(username)) {
				showToast("手机号格式不对");
			} else {
				// The button is locked before the request so repeated taps cannot send duplicate
				// requests; it is unlocked again on failure or when the countdown finishes.
				findpass_get_code.setFocusable(false);
				findpass_get_code.setClickable(false);
				getYanZhengMa(username);
			}
		}
	}
	/**
	 * 处理下一步操作
	 */
	private void handlerNext() {
		if (!NetUtil.isNetDeviceAvailable(softApplication))
			showToast(R.string.network_is_not_available);
		else {
			// The fields are read again at this point rather than reusing the values sent to
			// checkCaptcha, so whatever text is in the boxes now is what gets forwarded.
			username = name.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(username)) {
				showToast("手机号不能为空");
			} else if (!VerifyCheck.isMobilePhoneVerify(username)) {
				showToast("手机号格式不对");
			} else {
				yanzheng = yanzhengma.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(yanzheng)) {
					showToast("验证码不能为空");
				} else {
					if(!isGetCode){
						showToast("请先获取验证码");
					}else{
						Bundle b=new Bundle();
						b.putString("mobile", username);
						b.putString("captcha", yanzheng);
						// Opens the new-password screen with request code 1111 and passes the
						// number and code under the keys "mobile" and "captcha".
						CommonUtil.skipForResult(this, SetNewPassWordActivity.class,b, 1111);
					}
					
				}

			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The check is on resultCode, not requestCode, so this screen closes only when the opened
		// screen sets result code 1111.
		if(resultCode==1111){
			finish();
		}
	}
	/**
	 * 获取验证码
	 * 
	 */
	private void getYanZhengMa(String mobile) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getFindPassCode_Request(mobile);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse result, String msg) {
				dismissProgressDialog();
				if (result != null) {
					if (result.errCode == 0) { // 成功

						showToast("获取成功");
						if (mc != null) {
							// mc is null after onDestroy, so a reply that arrives late does not
							// start a timer on a destroyed screen.
							mc.start();
						}
						isGetCode=true;
					} else {
						if (!isFinishing()) {
							showToast(result.msg);
							findpass_get_code.setFocusable(true);
							findpass_get_code.setClickable(true);
							findpass_get_code.setText("获取验证码");
							// Restores the idle label and red background so the user can ask for a
							// new code.
							findpass_get_code.setBackgroundResource(R.color.app_01_red);
						}
					}
				} else {
					if (!isFinishing()) {
						showToast("网络错误");
						findpass_get_code.setFocusable(true);
						findpass_get_code.setClickable(true);
						findpass_get_code.setText("获取验证码");
						findpass_get_code.setBackgroundResource(R.color.app_01_red);
					}
				}
			}
		});
	}
	
	/**
	 * 定义一个倒计时的内部类
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			findpass_get_code.setFocusable(true);
			findpass_get_code.setClickable(true);
			findpass_get_code.setText("获取验证码");
			findpass_get_code.setBackgroundResource(R.color.app_01_red);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Each tick reapplies the gray, locked state, which keeps the button disabled for the
			// whole countdown.
			findpass_get_code.setBackgroundResource(R.color.app_btn_gray);
			findpass_get_code.setFocusable(false);
			findpass_get_code.setClickable(false);
			findpass_get_code.setText(millisUntilFinished / 1000 + "秒后重发");

		}
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from touching views after destruction, and nulling mc
		// makes the null check in getYanZhengMa skip starting it.
		mc.cancel();
		mc=null;
		super.onDestroy();
	}
}
