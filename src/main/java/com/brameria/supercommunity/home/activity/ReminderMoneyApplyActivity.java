/*
 * Collects a withdrawal request and sends it to the server. The caller passes the available
 * balance as a string extra. The bank name comes back from a bank chooser screen, while the city,
 * branch, card number, holder and amount are typed in. Pressing confirm runs handlerOk, which
 * checks the fields in a fixed order, stops at the first failure with a toast, formats the amount
 * to two decimals and compares it with the balance before sending. A reply with errCode 0 sets
 * result code 2226 and closes the screen.
 */
package com.brameria.supercommunity.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.adapter.ClientEvaluationXListviewAdapter;
import com.brameria.supercommunity.util.BankCardCheckUtil;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.DateUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ReminderMoneyApplyActivity extends BaseActivity {

	ClientEvaluationXListviewAdapter adapter;

	@ViewInject(R.id.tv_remander_money_apply_bankname)
	TextView tv_remander_money_apply_bankname;

	@ViewInject(R.id.tv_remander_money_apply_bankidnum)
	TextView tv_remander_money_apply_bankidnum;

	@ViewInject(R.id.btn_remander_money_apply_ok)
	Button btn_remander_money_apply_ok;

	@ViewInject(R.id.tv_remander_money_apply_username)
	TextView tv_remander_money_apply_username;

	@ViewInject(R.id.tv_remander_money_apply_moneynum)
	TextView tv_remander_money_apply_moneynum;
	@ViewInject(R.id.iv_remander_money_apply_bankname_right_img)
	ImageView iv_remander_money_apply_bankname_right_img;
	@ViewInject(R.id.ed_city)
	private EditText ed_city;
	@ViewInject(R.id.ed_kaihu)
	private EditText ed_kaihu;
	String bankName;// 银行名称
	private String city;//开卡城市
	private String kaihu;//开户行

	/**
	 * Available balance as text, defaulting to "0". Every amount is compared against it, so with
	 * the default any positive amount is refused as insufficient.
	 */
	String tv_earning_money_canuse = "0";
	String rbankid;
	String username;
	String chargemoney;
	String mid;
	String receivingtime;
	// 保留两位小数
	DecimalFormat myformat;

	@SuppressWarnings("deprecation")
	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_remander_money_apply);
		// Injection looks the annotated views up in the content view, so it must follow
		// setContentView; before that the fields cannot be resolved.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		((CommonTitleBar) findViewById(R.id.common_title_bar)).setTitle(R.string.home_remanderapply_title_title);
		adapter = new ClientEvaluationXListviewAdapter(this);
		// Locale.US keeps '.' as the decimal separator, so the formatted text can be read back by
		// Double.parseDouble. The pattern gives at least one integer digit and exactly two
		// decimals, e.g. "0.5" becomes "0.50".
		myformat = new DecimalFormat("#####0.00", new DecimalFormatSymbols(Locale.US));

		Intent getintent = getIntent();
		tv_earning_money_canuse = getintent.getStringExtra("ReminderMoneyApplyActivity");
		// A missing or empty extra falls back to "0", so the later parse of the balance still has
		// a number to read.
		if (StringUtil.isNullOrEmpty(tv_earning_money_canuse)) {
			tv_earning_money_canuse = "0";
		}

	}

	@Override
	public void initView() {
		btn_remander_money_apply_ok.setOnClickListener(this);
		tv_remander_money_apply_bankname.setOnClickListener(this);
		iv_remander_money_apply_bankname_right_img.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
		getEvaluationDatasFromNet();
	}

	private void getEvaluationDatasFromNet() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// The bank name text and its arrow image both open the chooser. Request code 2225 is the
		// value onActivityResult checks for.
		case R.id.tv_remander_money_apply_bankname:
		case R.id.iv_remander_money_apply_bankname_right_img:
			// 到选择银行列表
			CommonUtil.skipForResult(this, ReminderChooseBankActivity.class, 2225);

			break;
		case R.id.btn_remander_money_apply_ok:
			handlerOk();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both codes must be 2225 before the returned data is read. An empty returned name leaves
		// the earlier choice on screen.
		if (requestCode == 2225
				&& resultCode == 2225) {

			String nname = data.getStringExtra("RESULT_Choose_BankName");
			if (!StringUtil.isNullOrEmpty(nname)) {
				tv_remander_money_apply_bankname.setText(nname);
			}

		}

	}

	/**
	 * 确定
	 */
	private void handlerOk() {
		// Checks run in this order: network, bank, city, branch, card number and its format,
		// holder name, amount present, amount numeric, balance. Only the first failing check shows
		// a toast, and nothing is sent.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {

			// 银行名称
			bankName = tv_remander_money_apply_bankname.getText().toString().trim();

			if (StringUtil.isNullOrEmpty(bankName)) {
				showToast("请选择银行");

			} else {
				
				city = ed_city.getText().toString().trim();
				if (!StringUtil.isNotNull(city)) {
					showToast("请输入开卡城市！");

				} else {
					
					kaihu = ed_kaihu.getText().toString().trim();
					if (!StringUtil.isNotNull(kaihu)) {
						showToast("请输入开户行！");

					}else {
				
					
					
					// 提现卡号
					rbankid = tv_remander_money_apply_bankidnum.getText().toString().trim();

					if (StringUtil.isNullOrEmpty(rbankid)) {
						showToast("请输入卡号");

					} 
					else
						if(!BankCardCheckUtil.checkBankCard(rbankid)   )
						{
							showToast("卡号格式不对");
						}
					
					
					else {
						// 持卡人名称
						username = tv_remander_money_apply_username.getText().toString().trim();
						if (StringUtil.isNullOrEmpty(username)) {
							showToast("请输入持卡人姓名");

						} else {
							// 提现金额
							chargemoney = tv_remander_money_apply_moneynum.getText().toString().trim();

							if (StringUtil.isNullOrEmpty(chargemoney)) {
								showToast("请输入金额");

							} else
								if (!StringUtil.isNum(chargemoney)) {
									showToast("金额格式错误！");
								} else {
									// The amount is rounded to two decimals before the balance
									// test and before sending, so an input of "100.5" is compared
									// and sent as "100.50".
									chargemoney = myformat.format(Double.parseDouble(chargemoney));
									if (Double.parseDouble(chargemoney) > Double.parseDouble(tv_earning_money_canuse)) {
										showToast("余额不足！");
									} else {

										// The request carries the current time, the shop id taken
										// from the logged-in user info, and all the validated
										// fields.
										receivingtime = DateUtil.getCurrentDateTimeHHmm();
										mid = softApplication.getUserShopInfo().mid;

										// The dialog is dismissed at the start of onComplete,
										// whether or not a result arrived.
										showProgressDialog();
										Request request = RequestMaker.getInstance().getReminderApply(mid, rbankid,
												chargemoney, receivingtime, bankName, username,kaihu,city);
										getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

											@Override
											public void onComplete(SubBaseResponse result, String resultString) {
												dismissProgressDialog();
												// A null result means no parsed reply. Otherwise the
												// server's message is always shown, and only errCode
												// 0 hands result 2226 back to the caller and closes
												// the screen.
												if (null != result) {
													showToast(result.msg);
													if (result.errCode == 0) {
														// 提现申请成功，返回上一页
														setResult(2226);
														finish();

													}
													
												} else {

													showToast("网络错误");
												}

											}
										});
									}
								}
						}

					}
				}
				}
			}

		}
	}

}
