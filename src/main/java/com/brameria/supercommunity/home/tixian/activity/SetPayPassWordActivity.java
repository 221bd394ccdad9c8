/*
 * Lets the user set a withdrawal password after an SMS check. The bound phone number is fetched
 * into the input field, and the user requests a code, which starts a 60-second countdown on the
 * code button. The user then submits the phone and code for server verification. On success two
 * password dialogs open in turn, and matching entries are MD5-hashed and sent to the server. The
 * steps share state: phone records where the code went, firstPassWord holds the first entry,
 * mDialogWidget holds the one open dialog, and the countdown thread reports to the main-thread
 * handler.
 */
package com.brameria.supercommunity.home.tixian.activity;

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
import com.brameria.supercommunity.util.CrcUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.util.VerifyCheck;
import com.brameria.supercommunity.widget.ClearEditText;
import com.brameria.supercommunity.widget.CommonTitleBar;

import java.io.Serializable;

/**
 * 设置提现密码
 */
public class SetPayPassWordActivity extends BaseActivity {

	/**
	 * Holds at most one dialog. Each dialog listener dismisses it and nulls the field before
	 * opening the next dialog.
	 */
	protected DialogWidget mDialogWidget;

	private ClearEditText clearEditText_phone;

	private EditText et_code;

	private Button btn_get_code;

	private Button btn_regist_next;

	/**
	 * The number the SMS code was last requested for. The submit step rejects any other number
	 * typed later.
	 */
	private String phone;

	/**
	 * The number in the field when the user submits. It must equal phone.
	 */
	private String phone2;

	private String code;

	private Serializable bindCard;

	private double money;

	/**
	 * The entry from the first password dialog, which the confirmation dialog compares against.
	 */
	protected String firstPassWord;

	protected String secPassWord;

	/**
	 * Kept so onDestroy can interrupt the countdown.
	 */
	private Thread countdownThread;

	@Override
	protected void onDestroy() {
		// Interrupting wakes the sleeping thread, which then returns without sending the finish
		// message. Removing queued messages stops already-posted ticks from touching the button
		// after destroy.
		if (countdownThread != null) {
			countdownThread.interrupt();
			countdownThread = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_bindphone);
	}

	@Override
	public void dealLogicBeforeInitView() {
		((CommonTitleBar) findViewById(R.id.titleBar)).setTitle("忘记密码");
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
		// Pre-fills the phone field with the user's bound number.
		getDefaultBingPhone();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_regist_next:
			// The checks run in this order: the number is present, the number is well-formed, it
			// matches the number the code went to, and a code is present. For example, if a code
			// is requested for number A and the field is then changed to B, submission stops with
			// a toast.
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
			if (!phone2.equals(phone)) {
				showToast("请以收到验证码的手机号为准，或重新获取验证码");
				return;
			}
			if (!StringUtil.isNotNull(code)) {
				showToast("请输入验证码！");
				return;
			}
			VerificationCode();
			break;
		case R.id.btn_get_code:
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
		}
	}

	/**
	 * 验证验证码
	 */
	private void VerificationCode() {
		// Only the user id and code are sent, because the phone match was already checked locally.
		Request request = RequestMaker.getInstance().VerificationBindCode(SoftApplication.softApplication.getUserInfo().id, code);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.errCode == 0) {
						// A verified code opens the first password dialog.
						mDialogWidget = new DialogWidget(SetPayPassWordActivity.this, setPassWordDialog());
						mDialogWidget.show();
					} else {
						showToast(result.msg);
					}
				} else {
					showToast("连接服务器失败");
				}
			}
		});

	}
	
	/**
	 * 密码输入对话框
	 */
	protected View setPassWordDialog() {
		// The listener stores the first entry and swaps in the confirmation dialog. Cancelling
		// simply closes the dialog.
		return SetPasswordView.getInstance(null, this, new SetPasswordView.OnSetListener() {

			@Override
			public void onSureSet(String passWord) {
				mDialogWidget.dismiss();
				mDialogWidget = null;
				firstPassWord = passWord;
				mDialogWidget = new DialogWidget(SetPayPassWordActivity.this, makesurePassWordDialog());
				mDialogWidget.show();
			}

			@Override
			public void onCancelPay() {
				mDialogWidget.dismiss();
				mDialogWidget = null;
			}
		}).getView();
	}

	/**
	 * 再次输入密码对话框
	 */
	protected View makesurePassWordDialog() {
		return SetPasswordView.getInstance(null, this, new SetPasswordView.OnSetListener() {

			@Override
			public void onSureSet(String passWord) {
				mDialogWidget.dismiss();
				mDialogWidget = null;
				secPassWord = passWord;
				// A mismatch closes the dialogs with a toast. To retry, the user presses next
				// again, which re-verifies the code.
				if (secPassWord.equals(firstPassWord)) {
					try {
						// Only the MD5 hash is sent. If hashing throws, the exception is printed
						// and nothing is sent.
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
				Toast.makeText(getApplicationContext(), "密码设置已取消", Toast.LENGTH_SHORT).show();
			}
		}).getView();
	}

	/**
	 * 设置提现密码
	 */
	protected void setWithdrawalsPassWord(String passWord) {
		showProgressDialog("正在设置密码");
		Request request = RequestMaker.getInstance().setWithdrawalsPassWord(SoftApplication.softApplication.getUserInfo().id, passWord);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.errCode == 0) {
						showToast("设置成功");
						// The screen closes only after the server accepts the password.
						finish();
					} else {
						showToast(result.msg);
					}
				} else {
					showToast("连接服务器失败");
				}

			}
		});
	}

	/**
	 * 根据手机号，获取验证码，
	 */
	public void getSmsCode(String phone) {
		showProgressDialog("正在获取验证码");
		Request request = RequestMaker.getInstance().getBindSmsCode(SoftApplication.softApplication.getUserInfo().id, phone);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.errCode == 0) {
						// The button stays disabled until the handler receives the countdown's
						// finish message.
						btn_get_code.setEnabled(false);
						extracted();
					} else {
						showToast(result.msg);
					}
				} else {
					showToast("连接服务器失败");
				}
			}
		});
	}

	/**
	 * 给验证码倒计时，再次获取验证码 提示
	 */
	private void extracted() {
		// Each loop sleeps one second and then posts the remaining seconds. Starting from 60, the
		// posted ticks run 59, 58 and so on down to 0, so there are 60 ticks. The finish message
		// follows them.
		countdownThread = new Thread() {
			public void run() {
				super.run();
				int i = 60;
				while (i > 0) {
					try {
						Thread.sleep(1000);
						i--;
						Message message = Message.obtain();
						message.what = 1193046;
						message.arg1 = i;
						handler.sendMessage(message);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
				handler.sendEmptyMessage(291);
			};
		};
		countdownThread.start();
	}

	/**
	 * 获取默认绑定手机号
	 */
	private void getDefaultBingPhone() {
		Request request = RequestMaker.getInstance().getDefaultBingPhone(SoftApplication.softApplication.getUserInfo().id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BankCardPhoneResponse>() {

			@Override
			public void onComplete(BankCardPhoneResponse result, String resultString) {
				if (result != null) {
					if (result.errCode == 0) {
						BankCardPhone resultdata = result.resultdata;
						// This local variable shadows the field, so pre-filling leaves phone unset
						// until the user requests a code.
						String phone2 = resultdata.phone;
						clearEditText_phone.setText(phone2);
					} else {
						showToast(result.msg);
					}
				} else {
					showToast("连接服务器失败");
				}
			}
		});
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs where the button may be
	 * changed. The two codes match those posted by the countdown thread: a tick updates the label,
	 * and finish re-enables the button.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1193046:
				btn_get_code.setText(msg.arg1 + "s后重新获取");
				break;
			case 291:
				btn_get_code.setEnabled(true);
				btn_get_code.setText("获取验证码");
				break;
			default:
				break;
			}
		};
	};

}
