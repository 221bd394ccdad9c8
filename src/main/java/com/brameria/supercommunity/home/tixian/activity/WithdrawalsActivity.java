/*
 * Withdrawal screen built in code. It reads the bound card and available amount from the intent
 * and shows them under a title bar. The other lifecycle hooks are empty.
 */
package com.brameria.supercommunity.home.tixian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.home.tixian.bean.BingCard;
import com.brameria.supercommunity.widget.CommonTitleBar;

/**
 * 提现：显示绑定的银行卡bindCard和可提现金额money
 */
public class WithdrawalsActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		// Defaults to 0 when the extra is missing.
		double money = getIntent().getDoubleExtra("money", 0);
		BingCard bindCard = (BingCard) getIntent().getSerializableExtra("bindCard");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		CommonTitleBar titleView = new CommonTitleBar(this);
		titleView.setTitle("提现");
		root.addView(titleView);
		TextView tv_card = new TextView(this);
		// With no card only the amount line appears. Otherwise the bank name and card number come
		// first. A money value of 100 prints as "100.0" because it is a double.
		tv_card.setText((bindCard == null ? "" : bindCard.bankname + "  " + bindCard.cardnum + "\n") + "可提现金额 " + money);
		root.addView(tv_card);
		setContentView(root);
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
