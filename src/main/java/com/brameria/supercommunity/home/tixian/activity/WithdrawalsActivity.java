package com.brameria.supercommunity.home.tixian.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.tixian.bean.BingCard;
import com.brameria.supercommunity.home.tixian.payui.DialogWidget;
import com.brameria.supercommunity.home.tixian.payui.SetPasswordView;
import com.brameria.supercommunity.home.tixian.response.CancelBindCardResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.CrcUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;

/**
 * 提现：输入金额（不超过可提现金额money），验证提现密码后提交到绑定的银行卡bindCard
 */
public class WithdrawalsActivity extends BaseActivity {

	private double money;
	private BingCard bindCard;
	private EditText et_money;
	private Button btn_withdrawals;
	private DialogWidget mDialogWidget;

	@Override
	public void setContentLayout() {
		money = getIntent().getDoubleExtra("money", 0);
		bindCard = (BingCard) getIntent().getSerializableExtra("bindCard");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		CommonTitleBar titleView = new CommonTitleBar(this);
		titleView.setTitle("提现");
		root.addView(titleView);
		TextView tv_card = new TextView(this);
		tv_card.setText(bindCard == null ? "" : bindCard.bankname + "  尾号" + tail(bindCard.cardnum));
		root.addView(tv_card);
		et_money = new EditText(this);
		et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et_money.setHint("可提现金额 " + money);
		root.addView(et_money);
		btn_withdrawals = new Button(this);
		btn_withdrawals.setText("提现");
		root.addView(btn_withdrawals);
		setContentView(root);
	}

	private static String tail(String cardnum) {
		return cardnum == null || cardnum.length() < 4 ? "" : cardnum.substring(cardnum.length() - 4);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		btn_withdrawals.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		final String chargemoney = et_money.getText().toString().trim();
		if (bindCard == null) {
			showToast("请先绑定银行卡");
		} else if (!StringUtil.isNum(chargemoney) || Double.parseDouble(chargemoney) <= 0) {
			showToast("请输入正确的金额");
		} else if (Double.parseDouble(chargemoney) > money) {
			showToast("提现金额不能大于可提现金额");
		} else {
			mDialogWidget = new DialogWidget(this, SetPasswordView.getInstance(null, this, new SetPasswordView.OnSetListener() {
				@Override
				public void onSureSet(String password) {
					mDialogWidget.dismiss();
					try {
						withdrawCash(chargemoney, CrcUtil.MD5(password));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onCancelPay() {
					mDialogWidget.dismiss();
				}
			}).getView());
			mDialogWidget.show();
		}
	}

	private void withdrawCash(final String chargemoney, String pswMd5) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getWithdrawCash(Integer.parseInt(softApplication.getUserInfo().id),
				bindCard.id, chargemoney, pswMd5);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CancelBindCardResponse>() {
			@Override
			public void onComplete(CancelBindCardResponse result, String resultString) {
				dismissProgressDialog();
				if (result == null) {
					showToast("网络错误");
				} else if (result.errCode == 0) {
					Bundle bundle = new Bundle();
					bundle.putString("bankname", bindCard.bankname);
					bundle.putString("cardnum", tail(bindCard.cardnum));
					bundle.putString("jine", chargemoney);
					CommonUtil.skip(WithdrawalsActivity.this, CompleteWithdrawalsActivity.class, bundle);
					finish();
				} else {
					showToast(result.msg);
				}
			}
		});
	}
}
