/*
 * Lets a logged-in user change their password, reusing the login layout. upView hides the
 * login-only views, shows the third input field and turns all three fields into password inputs.
 * On submit, onClick checks that the three values are present and that the new and confirm values
 * match. It then hashes the old and new passwords with CrcUtil.MD5 and sends them to modifyPwd. On
 * success it shows the server message and closes the screen.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.CrcUtil;
import com.brameria.supercommunity.utils.EditTextUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.ClearEditText;
import com.brameria.supercommunity.widget.TextAndEditext;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * By their use, phoneEditText holds the old password, codeEditText the new one and
	 * newPwdEditText its confirmation.
	 */
	private ClearEditText phoneEditText, codeEditText,newPwdEditText;
	private ImageView check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login layout is reused, so upView below has to hide or relabel its login-specific
		// views.
		setContentView(R.layout.activity_login);
		hideTitleBar();
	}
	
	@Override
	protected void upView() {
		TextAndEditext oldPasswordLayout = (TextAndEditext) findViewById(R.id.account_layout);
		TextAndEditext newPasswordLayout = (TextAndEditext) findViewById(R.id.password_layout);
		TextAndEditext affirmPasswordLayout = (TextAndEditext) findViewById(R.id.new_password_layout);
		Button submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setText(R.string.save);
		submitButton.setOnClickListener(this);
		affirmPasswordLayout.setVisibility(View.VISIBLE);
		newPasswordLayout.setTextdrawable(R.mipmap.ic_shdl_mm);
		oldPasswordLayout.setTextdrawable(R.mipmap.ic_shdl_mm);
		affirmPasswordLayout.setTextdrawable(R.mipmap.ic_shdl_mm);
		findViewById(R.id.tv_login_type).setVisibility(View.GONE);
		findViewById(R.id.tv_forgrt_password).setVisibility(View.GONE);
		findViewById(R.id.tv_agrees).setVisibility(View.GONE);
		phoneEditText = oldPasswordLayout.getEditText();
		phoneEditText.setHint(R.string.old_password);
		// Each field is passed a limit of 18 through EditTextUtil.setEditTextNoSpaceChat.
		EditTextUtil.setEditTextNoSpaceChat(phoneEditText, 18);
		phoneEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
		codeEditText = newPasswordLayout.getEditText();
		codeEditText.setHint(R.string.new_password);
		EditTextUtil.setEditTextNoSpaceChat(codeEditText, 18);
		codeEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
		newPwdEditText = affirmPasswordLayout.getEditText();
		newPwdEditText.setHint(R.string.affirm_password);
		EditTextUtil.setEditTextNoSpaceChat(newPwdEditText, 18);
		newPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
		check = (ImageView) findViewById(R.id.check);
		check.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit_button) {
			// Values are trimmed, so a field with only spaces fails the empty checks below.
			String password = phoneEditText.getText().toString().trim();
			String newPwd = codeEditText.getText().toString().toString().trim();
			String affirmPwd = newPwdEditText.getText().toString().toString().trim();
			// The checks run in order and stop at the first failure, each with its own toast: old
			// missing, new missing, confirm missing, then mismatch.
			if (TextUtils.isEmpty(password)) {
				ToastUtils.showShort(R.string.input_old_password);
				return;
			}
			if (TextUtils.isEmpty(newPwd)) {
				ToastUtils.showShort(R.string.input_new_pwd);
				return;
			}
			if (TextUtils.isEmpty(affirmPwd)) {
				ToastUtils.showShort(R.string.input_affirm_passwod);
				return;
			}
			// The match check runs before hashing, so it compares the typed strings.
			if (!newPwd.equals(affirmPwd)) {
				ToastUtils.showShort(R.string.reinput);
				return;
			}

			try {
				newPwd = CrcUtil.MD5(newPwd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				password = CrcUtil.MD5(password);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The new password is passed first and the old one second.
			apiManager.modifyPwd(newPwd, password, new OnSubscribeListener() {
				@Override
				public void onSucceedListener(BaseResponse response) {
					// Any response reaching onSucceedListener closes the screen; the message alone
					// tells the user the outcome.
					ToastUtils.showShort(response.msg);
					finish();
				}

				@Override
				public void onErrorListener() {

				}
			});


		}
	}
	


}
