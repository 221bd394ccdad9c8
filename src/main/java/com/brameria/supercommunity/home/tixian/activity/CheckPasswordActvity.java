package com.brameria.supercommunity.home.tixian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.tixian.payui.SetPasswordView;
import com.brameria.supercommunity.home.tixian.response.CancelBindCardResponse;
import com.brameria.supercommunity.util.CrcUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;

/**
 * 输入提现密码后提交银行卡操作：fromFlag 1修改、2解绑、3添加
 */
public class CheckPasswordActvity extends BaseActivity {

	private Bundle bundle;

	@Override
	public void setContentLayout() {
		bundle = getIntent().getExtras();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		CommonTitleBar titleView = new CommonTitleBar(this);
		titleView.setTitle("验证提现密码");
		root.addView(titleView);
		root.addView(SetPasswordView.getInstance(null, this, new SetPasswordView.OnSetListener() {
			@Override
			public void onSureSet(String password) {
				try {
					submit(CrcUtil.MD5(password));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancelPay() {
				finish();
			}
		}).getView());
		setContentView(root);
	}

	private void submit(String pswMd5) {
		String mid = softApplication.getUserInfo().id;
		Request request;
		switch (bundle.getInt("fromFlag")) {
		case 1:
			request = RequestMaker.getInstance().modifyCard(mid, bundle.getInt("id"), bundle.getInt("bankid"),
					bundle.getString("yinhang"), bundle.getString("city"), bundle.getString("kaihu"),
					bundle.getString("kahao"), bundle.getString("xingming"), pswMd5);
			break;
		case 2:
			request = RequestMaker.getInstance().cancelBindCard(mid, bundle.getInt("id"), pswMd5);
			break;
		default:
			request = RequestMaker.getInstance().addBankCard(mid, "" + bundle.getInt("bankid"), bundle.getString("yinhang"),
					bundle.getString("city"), bundle.getString("kaihu"), bundle.getString("kahao"),
					bundle.getString("xingming"), pswMd5);
			break;
		}
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CancelBindCardResponse>() {
			@Override
			public void onComplete(CancelBindCardResponse result, String resultString) {
				dismissProgressDialog();
				if (result == null) {
					showToast("网络错误");
				} else if (result.errCode == 0) {
					showToast("操作成功");
					finish();
				} else {
					showToast(result.msg);
				}
			}
		});
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
	}
}
