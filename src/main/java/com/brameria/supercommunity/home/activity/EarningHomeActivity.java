/*
 * Shows the shop's earnings summary and wallet balance, and decides where the withdraw button
 * leads. On start, getDatas sends two independent requests, one for the benefit detail figures and
 * one for the wallet, and each fills its own text views. getJudgeBing then fetches whether a bank
 * card is bound and, on success, chains into getBindPassWord for the password state. The withdraw
 * click reads isCard, isPass and clickFlag set by those callbacks, plus the balance text set by
 * the wallet callback, and opens either the phone-binding or the withdrawal screen. Two chained
 * password dialogs collect and confirm a withdrawal password, which is sent as an MD5 hash.
 */
package com.brameria.supercommunity.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.response.BenefitDetailBeanResponse;
import com.brameria.supercommunity.home.response.WalletBeanResponse;
import com.brameria.supercommunity.home.tixian.activity.BindPhoneActivity;
import com.brameria.supercommunity.home.tixian.activity.WithdrawalsActivity;
import com.brameria.supercommunity.home.tixian.bean.BingCard;
import com.brameria.supercommunity.home.tixian.bean.JudgeBing;
import com.brameria.supercommunity.home.tixian.payui.DialogWidget;
import com.brameria.supercommunity.home.tixian.payui.SetPasswordView;
import com.brameria.supercommunity.home.tixian.response.BindPassWordResponse;
import com.brameria.supercommunity.home.tixian.response.JudgeBingResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.CrcUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**我的收益
 * 
 * @ClassName: EarningHomeActivity
 * 
 */
public class EarningHomeActivity extends BaseActivity{
	
	@ViewInject(R.id.tv_earning_onum)//订单金额
	TextView tv_earning_onum;
	
	@ViewInject(R.id.ll_earning_onum)//订单金额1
	LinearLayout ll_earning_onum;
	
	@ViewInject(R.id.tv_earning_money_title)//界面标题
	TextView tv_earning_money_title;
	
	@ViewInject(R.id.tv_earning_money_week)//收益
	TextView tv_earning_money_week;
	
	@ViewInject(R.id.iv_earning_deal_right)
	ImageView iv_earning_deal_right;
	
	@ViewInject(R.id.tv_earning_money_canuse)//当前收益
	TextView tv_earning_money_canuse;
	
	@ViewInject(R.id.tv_earning_money_allinset)//总进账
	TextView tv_earning_money_allinset;
	
	@ViewInject(R.id.tv_earning_getout_money)//提现按钮
	TextView tv_earning_getout_money;
	
	@ViewInject(R.id.tv_earning_money_rate)//费用
	TextView tv_earning_money_rate;
	
	@ViewInject(R.id.tv_earning_money_huodao)//货到付款
	TextView tv_earning_money_huodao;
	
	@ViewInject(R.id.tv_earning_money_online)//在线支付
	TextView tv_earning_money_online;
	
	@ViewInject(R.id.tv_earning_money_platform)//平台支付
	TextView tv_earning_money_platform;
	/**
	 * getJudgeBing acts only when this is 100 or 101, and both values take the same path.
	 */
	public int xListViewFlag = 100;
	public int currentPage = 0;
	/**
	 * -1 means the status has not arrived yet; getJudgeBing resets it to -1 before each request.
	 */
	protected int isCard = -1;//绑定银行卡：1绑定，0未绑定
	/**
	 * Stays -1 until getBindPassWord's callback stores the server value; on click, 2 is handled
	 * the same way as 0.
	 */
	protected int isPass  = -1;//0未设置密码 1已设置
	/**
	 * Set only after the card check succeeds, so taps on withdraw before then only show the wait
	 * message.
	 */
	private boolean clickFlag= false;
	/**判断绑卡时返回的银行卡数据*/
	protected BingCard bindCard;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_earning_home);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar common_title_bar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		common_title_bar.setTitle(R.string.home_earninig_title_title);
	
	}

	@Override
	public void initView() {
		tv_earning_onum.setOnClickListener(this);
		ll_earning_onum.setOnClickListener(this);
		iv_earning_deal_right.setOnClickListener(this);
		tv_earning_getout_money.setOnClickListener(this);
		tv_earning_money_canuse.setOnClickListener(this);
		tv_earning_money_title.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// 2 is passed straight through as the page parameter of the benefit-detail request; the
		// wallet request does not use it.
		getDatas(2);
		getJudgeBing();
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_earning_onum://订单金额
		case R.id.ll_earning_onum://订单金额1
		case R.id.iv_earning_deal_right:
		case R.id.tv_earning_money_title:
			CommonUtil.skip(EarningHomeActivity.this, BillingDetailsApplyActivity.class);//账单明细
			break;
		case R.id.tv_earning_getout_money://提现
			// Withdraw routing: no card (isCard 0) or no password yet (isPass 0 or 2) leads to
			// BindPhoneActivity with the balance and card data. A bound card with a set password
			// (isPass 1) goes to WithdrawalsActivity with the balance only. Any other state shows
			// the wait message.
			if(clickFlag){
				if(isCard == 0){
					//跳转到绑定卡
					Bundle bundle = new Bundle();
					// The balance is read back from the text view filled by the wallet callback;
					// "12.50" is passed as 12.5 under "money". Text that is not a number makes the
					// parse throw, and the exception is swallowed, so the tap does nothing.
					String pp = tv_earning_money_canuse.getText().toString().trim();
					try {
						double pd = Double.parseDouble(pp);
						bundle.putDouble("money", pd);
						bundle.putSerializable("bindCard", bindCard);
						CommonUtil.skip(EarningHomeActivity.this,BindPhoneActivity.class, bundle);
					} catch (Exception e) {
					}
					
				}else if(isCard == 1){
					if(isPass == 1){
						Bundle bundle = new Bundle();
						String pp = tv_earning_money_canuse.getText().toString().trim();
						try {
							double pd = Double.parseDouble(pp);
							bundle.putDouble("money", pd);
							CommonUtil.skip(EarningHomeActivity.this,WithdrawalsActivity.class, bundle);
						} catch (Exception e) {
						}
					}else if(isPass == 0){
						Bundle bundle = new Bundle();
						String pp = tv_earning_money_canuse.getText().toString().trim();
						try {
							double pd = Double.parseDouble(pp);
							bundle.putDouble("money", pd);
							bundle.putSerializable("bindCard", bindCard);
							CommonUtil.skip(EarningHomeActivity.this,BindPhoneActivity.class, bundle);
						} catch (Exception e) {
						}
					}else if (isPass==2) {
						Bundle bundle = new Bundle();
						String pp = tv_earning_money_canuse.getText().toString().trim();
						try {
						double pd = Double.parseDouble(pp);
						bundle.putDouble("money", pd);
						bundle.putSerializable("bindCard", bindCard);
						CommonUtil.skip(EarningHomeActivity.this,BindPhoneActivity.class, bundle);
						} catch (Exception e) {
						}
					}else{
						showToast("正在获取个人信息，请稍后或刷新后重试");
					}
				}else{
					showToast("正在获取个人信息，请稍后或刷新后重试");
				}
			}else{
				showToast("正在获取个人信息，请稍后或刷新后重试");
			}
			break;
		case R.id.tv_earning_money_canuse://当前收益
			CommonUtil.skip(EarningHomeActivity.this, CanUseMoneyActivity.class);
			break;
		
		default:
			break;
		}
		
	}
	
	
	private void getDatas(int currentPage) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		String sid = SoftApplication.softApplication.getUserShopInfo().sid;
		showProgressDialog();
		// The page argument is used only in this request.
		Request request = RequestMaker.getInstance().getBenefitDetail(sid,currentPage);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BenefitDetailBeanResponse>() {

			@Override
			public void onComplete(BenefitDetailBeanResponse result,
					String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.errCode == 0) {
						// Skips view updates when the response arrives after the activity has
						// begun finishing.
						if(isFinishing()){
							return;
						}
						// A null or empty count renders as 共0单, and a count of "8" renders as 共8单;
						// the same sum fills both the week and the title views.
						tv_earning_onum.setText((result.count!=null&&!result.count.equals(""))?("共"+result.count+"单"):"共0单");
						
						tv_earning_money_week.setText(result.sum==null?"0":result.sum);
						tv_earning_money_title.setText(result.sum==null?"0":result.sum);
						
						tv_earning_money_online.setText(result.zaixian==null?"0":result.zaixian);//在线支付
						tv_earning_money_platform.setText(result.pingtai==null?"0":result.pingtai);//平台支付
					}
				} else {
					showToast("网络错误");
				}
			}
		});
		
		// The wallet request is sent without waiting for the first one. Each callback dismisses
		// the progress dialog on its own, and the two responses can arrive in either order.
		showProgressDialog();
		String mid = SoftApplication.softApplication.getUserShopInfo().mid;
		Request request1 = RequestMaker.getInstance().getSelectWallet(mid);
		getNetWorkDate(request1,new HttpRequestAsyncTask.OnCompleteListener<WalletBeanResponse>() {

			@Override
			public void onComplete(WalletBeanResponse result,
					String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.errCode == 0) {
						if(isFinishing()){
							return;
						}
						// The withdraw button is made visible only once wallet data exists; a
						// missing money value shows as 0, which parses as a zero balance on click.
						if(result.wallet!=null){
							tv_earning_getout_money.setVisibility(View.VISIBLE);
							tv_earning_money_canuse.setText(result.wallet.money==null?"0":result.wallet.money);
							tv_earning_money_allinset.setText(result.wallet.total_income==null?"0":result.wallet.total_income);
						}
					}
				} else {
					showToast("网络错误");
				}
			}
		});
		
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Matching request and result codes reload only the summary and wallet figures; isCard and
		// isPass keep the values fetched at start.
		super.onActivityResult(requestCode, resultCode, data);
		//绑定银行卡返回码
		if(requestCode == 2226 && resultCode == 2226){
			getDatas(2);
		}
	}
	
	/**判断用户是否绑定银行卡*/
	private void getJudgeBing() {
		// Reset so the click handler cannot act on a stale card status while this request runs.
		isCard = -1;
		showProgressDialog();
		// Keyed by the user id, whereas the wallet request uses the shop's mid and the summary
		// request uses its sid.
		Request request = RequestMaker.getInstance().getJudgeBing(SoftApplication.softApplication.getUserInfo().id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<JudgeBingResponse>() {
			@Override
			public void onComplete(JudgeBingResponse result, String resultString) {
				if (result != null) {
					if (result.errCode == 0) {
						if(xListViewFlag == 100){
							JudgeBing resultdata = result.resultdata;
							isCard = resultdata.isCard;
							bindCard = resultdata.result;
							clickFlag = true;
							// The password check runs only after the card status is stored, and
							// its callback dismisses the progress dialog opened above, so that
							// dialog spans both requests.
							getBindPassWord();
						}else if(xListViewFlag == 101){
							JudgeBing resultdata = result.resultdata;
							isCard = resultdata.isCard;
							bindCard = resultdata.result;
							clickFlag = true;
							getBindPassWord();
						}
					} else {
						dismissProgressDialog();
						showToast(result.msg);
					}
				}else{
					dismissProgressDialog();
					showToast("连接服务器失败");
				}
			}
		});
		
	}
	/**根据id获取是否设置了密码*/
	private void getBindPassWord() {
		// Reset so that, until this response arrives, the click handler falls through to the wait
		// message.
		isPass = -1;
		Request request = RequestMaker.getInstance().getBindPassWord(SoftApplication.softApplication.getUserInfo().id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BindPassWordResponse>() {
			@Override
			public void onComplete(BindPassWordResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.errCode == 0) {
						// Stored as received; the click handler tells 0, 1 and 2 apart.
						isPass = result.isPass;
					} else {
						showToast(result.msg);
					}
				}else{
					showToast("连接服务器失败");
				}
				
			}
		});
	}
	
	//密码
	private DialogWidget mDialogWidget;
	/**
	 * firstPassWord and secPassWord hold the entries from the first and second dialog so the
	 * second step can compare them.
	 */
	protected String firstPassWord;
	protected String secPassWord;
	
	
	//设置提现密码
		protected View setPassWordDialog() {
			// First step of password setup: the listener dismisses and clears the current dialog,
			// stores the entry, then opens the confirmation view in a new DialogWidget, so
			// mDialogWidget refers to the dialog being shown.
			return SetPasswordView.getInstance(null,this, new SetPasswordView.OnSetListener() {
				//第一次设置密码
				@Override
				public void onSureSet(String password) {
					mDialogWidget.dismiss();
					mDialogWidget = null;
					firstPassWord = password;
					//第二次设置密码
					mDialogWidget = new DialogWidget(EarningHomeActivity.this, makesurePassWordDialog());
					mDialogWidget.show();
				}
				//取消设置密码
				@Override
				public void onCancelPay() {
					mDialogWidget.dismiss();
					mDialogWidget = null;
				}
			}).getView();
					
		}
		
		//再次 确认密码
		protected View makesurePassWordDialog() {
			// Second step: a mismatch with firstPassWord only shows a toast and leaves no dialog
			// open; a match is hashed and sent.
			return SetPasswordView.getInstance(null,this, new SetPasswordView.OnSetListener() {
				@Override
				public void onSureSet(String password) {
					mDialogWidget.dismiss();
					mDialogWidget = null;
					secPassWord = password;
					if (secPassWord.equals(firstPassWord)) {
						//成功
					try {
							// Only the MD5 hash of the password goes to the server; if hashing
							// throws, the error is printed and nothing is sent.
							String pswMd5 = CrcUtil.MD5(secPassWord);
							setWithdrawalsPassWord(pswMd5);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						showToast("两次输入不一致，请重新设置");
					}
				}
				//提现密码取消不设置
				@Override
				public void onCancelPay() {
					mDialogWidget.dismiss();
					mDialogWidget = null;
					// 0 is Toast.LENGTH_SHORT.
					Toast.makeText(getApplicationContext(), "密码设置已取消", 0).show();
				}
			}).getView();
					
		}
		
		//----------------设置密码----------------------------
		protected void setWithdrawalsPassWord(String pswMd5) {
			// On success the user is sent to BindPhoneActivity with the balance and the stored
			// bindCard, the same bundle the withdraw click builds when no password is set.
			showProgressDialog("正在设置密码");
			Request request = RequestMaker.getInstance().setWithdrawalsPassWord(SoftApplication.softApplication.getUserInfo().id,pswMd5);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.errCode == 0) {
							showToast("设置成功");
							Bundle bundle = new Bundle();
							String pp = tv_earning_money_canuse.getText().toString().trim();
							try {
								double pd = Double.parseDouble(pp);
								bundle.putDouble("money", pd);
								bundle.putSerializable("bindCard", bindCard);
								CommonUtil.skip(EarningHomeActivity.this,BindPhoneActivity.class, bundle);
							} catch (Exception e) {
							}
						} else {
							showToast(result.msg);
						}
					}else{
						showToast("连接服务器失败");
					}
				}
			});
		}
}
