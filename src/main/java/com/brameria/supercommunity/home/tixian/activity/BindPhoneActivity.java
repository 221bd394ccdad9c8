/*
 * Collects a phone number and an SMS code and has the server verify the code. It then takes the
 * user through entering a withdrawal password twice, saves it, and forwards to WithdrawalsActivity
 * on success. Requesting a code records the number it was sent to and starts a 60-second countdown
 * on a background thread that posts to the UI handler. Pressing next checks that the typed number
 * still matches that recorded one. The two password dialogs are chained through the shared
 * mDialogWidget field, and the amount and card passed in are handed on unchanged at the end.
 */
package com.brameria.supercommunity.home.tixian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.tixian.bean.BankCardPhone;
import com.brameria.supercommunity.home.tixian.payui.DialogWidget;
import com.brameria.supercommunity.home.tixian.payui.SetPasswordView;
import com.brameria.supercommunity.home.tixian.response.BankCardPhoneResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.CrcUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.util.VerifyCheck;
import com.brameria.supercommunity.widget.ClearEditText;
import com.brameria.supercommunity.widget.CommonTitleBar;

import java.io.Serializable;

/**
 * 
 * @Description:绑定手机号码，验证通过后设置支付密码
 */
public class BindPhoneActivity extends BaseActivity {
	
	
	private Button btn_regist_next;
	private ClearEditText clearEditText_phone;
	private EditText et_code;
	private Button btn_get_code;
	private String phone;//获取验证码时的手机号
	private String phone2;//用户输入的手机号
	/**
	 * Read from the launching intent and only passed on to WithdrawalsActivity.
	 */
	private double money;
	/**
	 * Holds whichever password dialog is open. Each listener dismisses it and nulls it before the
	 * next step assigns a new one.
	 */
	protected DialogWidget mDialogWidget;
	protected String firstPassWord;
	protected String secPassWord;

	private String code;
	private Serializable bindCard;
	/**
	 * Kept so onDestroy can interrupt a running countdown.
	 */
	private Thread countThread;

	@Override
	protected void onDestroy() {
		if (countThread != null) {
			// Interrupting wakes the countdown's sleep so the thread returns. Clearing the handler
			// queue then drops ticks already posted, so no message touches the button after
			// destroy.
			countThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_bindphone);
		//接收父页面传过来的数据
		Bundle extras = getIntent().getExtras();
		// getExtras is dereferenced directly, and a missing "money" key reads as 0.0.
		money = extras.getDouble("money");
		bindCard = extras.getSerializable("bindCard");
		
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("绑定手机号");
		
		//初始化第一个页面的控件
		clearEditText_phone = (ClearEditText) findViewById(R.id.clearEditText_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		btn_get_code.setOnClickListener(this);
				
		btn_regist_next = (Button) findViewById(R.id.btn_regist_next);
		btn_regist_next.setOnClickListener(this);
		
	}

	@Override
	public void initView() {
		
		
	}

	@Override
	public void dealLogicAfterInitView() {
		
		// Only prefills the phone box from the server. It does not set phone, so a code must still
		// be requested before next can pass.
		getDefaultPhone();
	}
	 

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		//下一步
		case R.id.btn_regist_next:
			phone2 = clearEditText_phone.getText().toString().trim();
			code = et_code.getText().toString().trim();
			if (!StringUtil.isNotNull(phone2)) {
				showToast("请输入手机号！");
				return;
			}
			if (!VerifyCheck.isMobilePhoneVerify(phone2)) {
				showToast("请输入正确的手机号！");
				return;
			}
			// Ties the code to the number it was sent to. If the user edits the number after
			// requesting, or never requested, phone differs or is null and the check stops here.
			if(!phone2.equals(this.phone)){
				showToast("请以收到验证码的手机号为准，或重新获取验证码");
				return;
			}
			if (!StringUtil.isNotNull(code)) {
				showToast("请输入验证码！");
				return;
			}
			// Sends only the user id and the code; the phone number is not part of this request.
			VerificationCode();
			
			
			break;
		//获取验证码
		case R.id.btn_get_code:
			// Stored before validation, so a rejected number is still remembered. Next also
			// validates phone2, so a match implies a valid number.
			phone = clearEditText_phone.getText().toString().trim();
			if (!StringUtil.isNotNull(phone)) {
				showToast("请输入手机号！");
				return;
			}
			if (!VerifyCheck.isMobilePhoneVerify(phone)) {
				showToast("请输入正确的手机号！");
				return;
			}
			getSmsCode(phone);
			break;
		default:
			break;
		}
		
	}
	
	/**校验验证码，成功后设置支付密码
	   */
	  
	private void VerificationCode(){
		String customeruid = SoftApplication.softApplication.getUserInfo().id;
		Request request = RequestMaker.getInstance().VerificationBindCode(customeruid,code);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override									
			public void onComplete(SubBaseResponse result,
					String resultString) {
				dismissProgressDialog();
				if(result!=null){
					// mDialogWidget is assigned after setPassWordDialog returns, so the listener
					// inside reads the widget that wraps its view.
					if(result.errCode ==0){
						showToast("绑定手机成功，请设置支付密码");
						mDialogWidget = new DialogWidget(BindPhoneActivity.this,
								setPassWordDialog());
						mDialogWidget.show();
					}else{
						showToast(result.msg);
					}
				}else{
					showToast("连接服务器失败");
				}
			}
		});
		
	}
	
	/**第一次输入支付密码
	 * @return
	 */
	protected View setPassWordDialog() {
		// The listener reads mDialogWidget at click time, not when it is built, so it dismisses
		// the dialog that wraps this view. Confirming stores the first entry and swaps in the
		// confirmation dialog, and cancelling just closes it.
		SetPasswordView setPassView = SetPasswordView.getInstance(null, this,
				new SetPasswordView.OnSetListener() {
					@Override
					public void onSureSet(String password) {
						mDialogWidget.dismiss();
						mDialogWidget = null;
						firstPassWord = password;
						mDialogWidget = new DialogWidget(BindPhoneActivity.this,
								makesurePassWordDialog());
						mDialogWidget.show();
					}

					@Override
					public void onCancelPay() {
						mDialogWidget.dismiss();
						mDialogWidget = null;
					
					}
				});
		return setPassView.getView();
	}
	
	/**
	 * 确认输入的密码
	 * @return
	 */
	protected View makesurePassWordDialog() {
		SetPasswordView setPassView = SetPasswordView.getInstance(null, this,
				new SetPasswordView.OnSetListener() {
					@Override
					public void onSureSet(String password) {
						mDialogWidget.dismiss();
						mDialogWidget = null;
						secPassWord = password;
						// Matching entries are passed through CrcUtil.MD5 and that value is sent
						// instead of the typed text. An exception from hashing or from starting
						// the request is printed, and nothing is sent. A mismatch only shows a
						// toast and no dialog reopens, so the user starts again from the next
						// button, which re-verifies the code.
						if (secPassWord.equals(firstPassWord)) {
							try {
								String pswMd5 = CrcUtil.MD5(secPassWord);
								setWithdrawalsPassWord(pswMd5);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						} else {
							showToast("两次输入不一致，请重新设置");
						}
					}

					@Override
					public void onCancelPay() {
						mDialogWidget.dismiss();
						mDialogWidget = null;
						Toast.makeText(getApplicationContext(), "密码设置已取消",
								Toast.LENGTH_SHORT).show();
					}
				});
		return setPassView.getView();
	}
	/**
	 * 设置提现密码
	 */
	protected void setWithdrawalsPassWord(String paypassword) {
		showProgressDialog("正在设置密码");
		String customeruid = SoftApplication.softApplication.getUserInfo().id;
		Request request = RequestMaker.getInstance().setWithdrawalsPassWord(customeruid, paypassword);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override	 									
			public void onComplete(SubBaseResponse result,
					String resultString) {
				dismissProgressDialog();
				if(result!=null){
					if(result.errCode ==0){
						showToast("设置成功");
						Bundle b = new Bundle();
						b.putDouble("money", money);
						b.putSerializable("bindCard", bindCard);
						// money and bindCard go on exactly as received. finish removes this
						// screen, so going back from the withdrawal screen skips it.
						CommonUtil.skip(BindPhoneActivity.this, WithdrawalsActivity.class, b);
						finish();
					}else{
						showToast(result.msg);
					}
				}else{
					showToast("连接服务器失败");
				}
			}
		});
	}
	/**获取短信验证码
	   */
	  
	public void getSmsCode(final String phone){
		showProgressDialog("正在获取验证码");
		String customeruid = SoftApplication.softApplication.getUserInfo().id;
		Request request = RequestMaker.getInstance().getBindSmsCode(customeruid, phone);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override	 
			public void onComplete(SubBaseResponse result,
					String resultString) {
				dismissProgressDialog();
				if(result!=null){
					if(result.errCode ==0){
						// Disabled only after the server accepts the request; the countdown's
						// final message re-enables it.
						btn_get_code.setEnabled(false);
		            	//倒计时
		            	extracted();
					}else{
						showToast(result.msg);
					}
				}else{
					showToast("连接服务器失败");
				}
			}
		});
	}
	  
	
	  /**
	   * Created while the activity is constructed on the main thread, so its messages run there
	   * and may update the button. The two codes are a tick, which carries the seconds left in
	   * arg1, and a stop.
	   */
	  Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				
				switch (msg.what) {

				case 1193046://定时器正在进行
					btn_get_code.setText(msg.arg1+"s后重新获取");
					break;
				case 291://定时器停止
					btn_get_code.setEnabled(true);
					btn_get_code.setText("获取验证码");
					break;
				
				default:
					break;
				}
			};
			
			
		};
	  
		/**
		 * 启动新线程去设置定时器
		 */
		private void extracted() {
			countThread = new Thread() {
				@Override
				public void run() {
					super.run();
					// The thread sleeps before each decrement, so the first tick comes after one
					// second and shows 59, and the last shows 0. The stop message then restores
					// the button, but an interrupt returns without sending it.
					int count = 60;
					while (count > 0) {
						try {
							Thread.sleep(1000);
							count--;
							Message msg = Message.obtain();
							msg.what = 1193046;
							msg.arg1 = count;
							handler.sendMessage(msg);
						} catch (InterruptedException e) {
							e.printStackTrace();
							return;
						}
					}
					handler.sendEmptyMessage(291);

				}
			};
			countThread.start();
		}
		//查询系统默认的手机号码
		private void getDefaultPhone(){
			String customeruid = SoftApplication.softApplication.getUserInfo().id;
			Request request = RequestMaker.getInstance().getDefaultPhone(customeruid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BankCardPhoneResponse>() {
				@Override	 										
				public void onComplete(BankCardPhoneResponse result,
						String resultString) {
					if(result!=null){
						if(result.errCode==0){
							BankCardPhone resultdata = result.resultdata;
							// This local shadows the phone2 field, so only the text box is filled.
							String phone2 = resultdata.phone;
							clearEditText_phone.setText(phone2);
						}else{
							showToast(result.msg);
						}
					}else{
						showToast("连接服务器失败");
					}
				}
			});
		}
	
}
