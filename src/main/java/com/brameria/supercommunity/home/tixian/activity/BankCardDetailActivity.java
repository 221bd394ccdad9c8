/*
 * Shows one bound bank card's details, reloading them from the server each time the screen
 * resumes, and offers a popup menu to edit or unbind the card. The card id comes from the
 * launching intent's "bankcard" extra. getBankCardDetail fills the text views and keeps the
 * server's record in bankDetail, which the edit and unbind actions then read. The flag field links
 * the two steps: the popup shows its buttons only after a load has succeeded. A broadcast with the
 * action "bankcarddetailfinsh" closes the screen.
 */
package com.brameria.supercommunity.home.tixian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.tixian.bean.AddBankCard;
import com.brameria.supercommunity.home.tixian.bean.BankCardDetail;
import com.brameria.supercommunity.home.tixian.payui.DialogWidget;
import com.brameria.supercommunity.home.tixian.response.BankCardDetailResponse;
import com.brameria.supercommunity.util.ActivitySkipUtil;
import com.brameria.supercommunity.widget.TipBindDialog;

public class BankCardDetailActivity extends BaseActivity{
	/**
	 * Only its id is read, to build the detail request.
	 */
	private AddBankCard bankCard;
	private ImageView iv_back;
	private ImageView iv_bind;
	private TextView tv_card_state;
	private TextView tv_card_open_bank;
	private TextView tv_card_owner;
	private TextView tv_card_num;
	private TextView tv_card_open_city;
	private TextView tv_open_bank;
	private String state="0";
	private PopupWindow popupWindow;
	private DialogWidget mDialogWidget;
	/**
	 * Server record from the last successful load, and null until then. It is passed whole to
	 * UpdateCardInfo, and its id is read when unbinding.
	 */
	private BankCardDetail bankDetail;
	private String passerror_num;
	
	/**
	 * Nothing here sets it back to "0", so once one load succeeds the popup keeps its buttons even
	 * if a later reload fails.
	 */
	private String flag="0";//0 获取数据失败   1获取成功
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_bank_card_detail);
		
	}
	@Override
	public void dealLogicBeforeInitView() {
		// The intent must carry extras with a serialized AddBankCard under "bankcard", since
		// getExtras is dereferenced directly.
		bankCard = (AddBankCard) getIntent().getExtras().getSerializable("bankcard");
	}

	@Override
	public void initView() {
		tv_card_state = (TextView) findViewById(R.id.tv_card_state);
		tv_card_owner = (TextView) findViewById(R.id.tv_card_owner);
		
		tv_card_open_city = (TextView) findViewById(R.id.tv_card_open_city);
		tv_card_open_bank = (TextView) findViewById(R.id.tv_card_open_bank);
		tv_card_num = (TextView) findViewById(R.id.tv_card_num);
		
		
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_bind = (ImageView) findViewById(R.id.iv_bind);
		tv_card_state = (TextView) findViewById(R.id.tv_card_state);
		tv_card_owner = (TextView) findViewById(R.id.tv_card_owner);
		
		tv_card_open_city = (TextView) findViewById(R.id.tv_card_open_city);
		tv_open_bank = (TextView) findViewById(R.id.tv_open_bank);
		
		tv_card_open_bank = (TextView) findViewById(R.id.tv_card_open_bank);
		tv_card_num = (TextView) findViewById(R.id.tv_card_num);
		
		
		
		iv_back.setOnClickListener(this);
		iv_bind.setOnClickListener(this);
		
	}

	
	
	@Override
	public void dealLogicAfterInitView() {
		
	}
	
	//获取银行卡详情
		private void getBankCardDetail(){
			// The user id and the card id are both strings that must parse as ints, or parseInt
			// throws NumberFormatException before any request is built.
			String id = SoftApplication.softApplication.getUserInfo().id;
			int longId = Integer.parseInt(id);
			int bankid = Integer.parseInt(bankCard.id);
			Request request = RequestMaker.getInstance().getbankinfo(longId,bankid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BankCardDetailResponse>() {
				@Override											
				public void onComplete(BankCardDetailResponse result,
						String resultString) {
					// A null result means no parsed response. A non-zero errCode or a missing
					// ResMyBankDTO shows the server's msg and leaves flag and the views unchanged.
					if(result!=null){
						if(result.errCode==0 && result.ResMyBankDTO!=null){
							bankDetail = result.ResMyBankDTO;
							tv_card_owner.setText(bankDetail.cardname);
							tv_card_open_city.setText(bankDetail.city);
							tv_card_open_bank.setText(bankDetail.openbank);
							tv_open_bank.setText(bankDetail.bankname);
							tv_card_num.setText(ChangeUserNum(bankDetail.cardnum));
							flag = "1";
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
	 * Keeps the first four and last four characters around eight asterisks, so "1234567812345678"
	 * becomes "1234********5678". Null input returns null, and the input needs at least four
	 * characters because both substrings take four.
	 */
	private String ChangeUserNum(String num){
		String cardNum = null;
		if(num!=null){
			String num1 = num.substring(0,4);
			String num2 = num.substring(num.length()-4);
			cardNum=num1+"********"+num2;
		}
		
		return cardNum;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_bind:
			showPopwindow(v);
			break;
			

		}
	}
	
	private void showPopwindow(View v){
		View view = LayoutInflater.from(this).inflate(R.layout.pop_bind_card, null);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(-1);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// getWidth returns the WRAP_CONTENT value (-2) set just above, not a measured width. For
		// an icon 60 px wide the x offset is therefore -((-2 - 60) / 3) = 20.
		popupWindow.showAsDropDown(v.findViewById(R.id.iv_bind),
				-((popupWindow.getWidth() - v.findViewById(R.id.iv_bind)
						.getWidth()) / 3), 0);
		
		// Returning false consumes nothing, so touches on the popup content are handled as normal.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		Button btn_bind_update = (Button) view.findViewById(R.id.btn_bind_update);
	
		Button btn_bind_close = (Button) view.findViewById(R.id.btn_bind_close);
		// Both buttons need bankDetail, so they appear only after a successful load. Otherwise the
		// popup opens empty and a toast reports the failure.
		if(flag.equals("1")){
			btn_bind_update.setVisibility(View.VISIBLE);
			btn_bind_close.setVisibility(View.VISIBLE);
		}else{
			btn_bind_update.setVisibility(View.GONE);
			btn_bind_close.setVisibility(View.GONE);
			showToast("获取数据失败！");
		}
		btn_bind_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent();
				intent2.setClass(BankCardDetailActivity.this, UpdateCardInfo.class);
				// Passes the whole loaded record. The details are reloaded in onResume when the
				// user comes back.
				intent2.putExtra("bankInfo", bankDetail);
				startActivity(intent2);
				popupWindow.dismiss();
				
			}
		});
		
		btn_bind_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();

				popupWindow.dismiss();
				
			}
		});
	}
	
	private void showDialog(){
		TipBindDialog dialog = new TipBindDialog(this, "确定解绑该银行卡吗？", new TipBindDialog.HintCallback() {
			
			@Override
			public void sure() {
				// Unbinding goes through CheckPasswordActvity with the card id parsed to int and a
				// fromFlag of 2. This screen is not finished here.
				Bundle b = new Bundle();
				b.putInt("id", Integer.parseInt(bankDetail.id));
				b.putInt("fromFlag", 2);
				ActivitySkipUtil.skip(BankCardDetailActivity.this, CheckPasswordActvity.class, b);
			}
			
			@Override
			public void cancel() {
				
			}
		});
		dialog.show();	
	}
	
	
	/**
	 * Finishes on any broadcast it receives; the filter built in onResume limits that to
	 * "bankcarddetailfinsh".
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}};
		
		@Override
		protected void onResume() {
			super.onResume();
			// Reloading on every resume refreshes the fields after the user returns from
			// UpdateCardInfo.
			getBankCardDetail();
			// 收到该广播时关闭页面
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("bankcarddetailfinsh");
			registerReceiver(broadcastReceiver, intentFilter);
		};

		@Override
		protected void onDestroy() {
			// the receiver stays registered while paused so it can close this screen
			try {
				unregisterReceiver(broadcastReceiver);
			} catch (IllegalArgumentException e) {
				// not registered
			}
			super.onDestroy();
		}
		
		
}
