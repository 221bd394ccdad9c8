/*
 * Shows the result of a withdrawal. The bank name, card tail number and amount are read from the
 * launching Intent's extras when the layout is set, then written into the views once they are
 * bound. The single button closes the screen.
 */
package com.brameria.supercommunity.home.tixian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.widget.CommonTitleBar;

/**
 * 提现成功
 */
public class CompleteWithdrawalsActivity extends BaseActivity{

	private String bankname;
	private String cardnum;
	private String jine;
	private TextView tv_bank;
	private TextView tv_money;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_completewithdrawals);
		// If the launching Intent has no extras, bundle is null and the next line throws. A
		// missing key yields null, which is shown as the text "null".
		Bundle bundle = getIntent().getExtras();
		cardnum = bundle.getString("cardnum");
		bankname = bundle.getString("bankname");
		jine = bundle.getString("jine");
	}

	@Override
	public void dealLogicBeforeInitView() {
		((CommonTitleBar) findViewById(R.id.titleBar)).setTitle("提现详情");
	}

	@Override
	public void initView() {
		findViewById(R.id.bt_compelet).setOnClickListener(this);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		tv_money = (TextView) findViewById(R.id.tv_money);
	}

	@Override
	public void dealLogicAfterInitView() {
		// For example, bank "ABC" and cardnum "1234" display as "ABC  尾号1234", so cardnum is shown
		// exactly as passed.
		tv_bank.setText(bankname+"  尾号"+cardnum);
		// The amount string is shown unformatted after a yuan sign.
		tv_money.setText("¥ "+jine);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.bt_compelet:
			finish();
			break;
		}
		
	}
}
