/*
 * Change-password screen. It checks the old, new and confirmation fields in order, then hashes the
 * old and new passwords and sends them together with the logged-in user's mobile number. When the
 * server reports success, it returns the user to the login screen. Each failed check shows its own
 * toast and stops before any request is sent.
 */
package com.brameria.supercommunity.mine.activity;

import android.view.View;
import android.widget.EditText;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.login.activity.LoginActivity;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.CrcUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.util.VerifyCheck;
import com.brameria.supercommunity.widget.CommonTitleBar;

/**
 * 修改密码Activity
 */
public class UpdatePWDActivity extends BaseActivity {

	private EditText et_pwd,et_newpwd,et_renewpwd;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_updatepwd);
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleBar.setTitle("修改密码");
	}

	@Override
	public void initView() {
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_renewpwd = (EditText) findViewById(R.id.et_renewpwd);
		findViewById(R.id.btn_reset).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}
	

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_reset:
			handleReset();
			break;
		}
	}

	private void handleReset() {
		// The network check comes first, so while offline none of the fields is validated.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String pwd = et_pwd.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(pwd)) {
				showToast("原密码不能为空！");
				return;
			}
			// Only the format rule is applied to the old password here, so a well-formed but wrong
			// old password still reaches the request.
			if (!VerifyCheck.isPasswordVerify(pwd)) {
				showToast("原密码错误");
				return;
			}
			String newPWD = et_newpwd.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(newPWD)) {
				showToast("新密码不能为空！");
				return;
			}
			if (!VerifyCheck.isPasswordVerify(newPWD)) {
				showToast("新密码格式不对");
				return;
			}
			String renewPWD = et_renewpwd.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(renewPWD)) {
				showToast("确认密码不能为空！");
				return;
			}
			if (!VerifyCheck.isPasswordVerify(renewPWD)) {
				showToast("确认密码格式不对");
				return;
			}
			// The comparison uses the trimmed values, so entries that differ only in surrounding
			// spaces count as equal.
			if (!newPWD.equals(renewPWD)) {
				showToast("两次输入密码不一致！");
				return;
			}
			String mobile = softApplication.getUserInfo().mobile;
			try {
				// renewPWD is not hashed because it was needed only for the equality check above.
				pwd = CrcUtil.MD5(pwd);
				newPWD = CrcUtil.MD5(newPWD);
			} catch (Exception e) {
				e.printStackTrace();
			}
			showProgressDialog();
			Request request = RequestMaker.getInstance().getResetPWDRequest(mobile, pwd,newPWD);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
				
				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					// A null result only closes the dialog. Otherwise the server message is always
					// shown, and errCode 0 also calls quit and opens the login screen.
					if (result != null) {
						showToast(result.msg);
						if (result.errCode == 0) {
							// 注销
							softApplication.quit();
							CommonUtil.skip(UpdatePWDActivity.this, LoginActivity.class);
						}
					}
				}
			});
		}
	}
	
}
