/*
 * Collects free-text feedback and submits it to the server. The title bar's right-hand text acts
 * as the submit button, with its icon hidden, and a TextWatcher keeps a live character counter
 * beside the input. submitData checks connectivity and non-empty trimmed text before sending. It
 * shows a progress dialog while waiting and closes the page on success.
 */
package com.brameria.supercommunity.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 用户意见反馈页
 *
 */
public class UserFeedBackActivity extends BaseActivity {

	@ViewInject(R.id.ev_user_feedback_con)
	EditText ev_user_feedback_con;
	@ViewInject(R.id.tv_user_feedback_count)
	TextView tv_user_feedback_count;

	/**
	 * Trimmed text from the last submit attempt; this is the value sent to the server.
	 */
	public String submitDataString;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_user_feedback_activity);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		final CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleView.setTitle(R.string.user_feedback_title_title);
		titleView.setRightText("提交");
		titleView.setRightImageVisible(true);
		TextView tv_header_right = (TextView) titleView.findViewById(R.id.tv_header_right);
		ImageView iv_header_right = (ImageView) titleView.findViewById(R.id.iv_header_right);
		// Only the text part of the right header stays visible, coloured red.
		iv_header_right.setVisibility(View.GONE);
		tv_header_right.setTextColor(getResources().getColor(R.color.app_01_red));
		titleView.setTextClick(new CommonTitleBar.OnRightTextClick() {

			@Override
			public void onClickRightText() {
				submitData();
			}
		});
	}

	@Override
	public void initView() {
		ev_user_feedback_con.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length over 200, so typing "hello" shows "5/200". The
				// untrimmed text is counted, so spaces count too.
				tv_user_feedback_count.setText(ev_user_feedback_con.getText().toString().length()+"/200");
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
	}
	

	private void submitData() {
		// Connectivity is checked first, so when offline the input is not even read.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			submitDataString = ev_user_feedback_con.getText().toString().trim();
			// Trimming makes whitespace-only input empty: "   " is rejected with a prompt, while "
			// ok " is sent as "ok".
			if (null == submitDataString || submitDataString.equals("")) {
				showToast("请输入反馈内容");
			}else {
				showProgressDialog();
				//开始请求网络
				Request request = RequestMaker.getInstance().getUserFeedBack(submitDataString, null, null);
				// The two trailing arguments of the feedback request are passed as null. The
				// dialog shown above is dismissed first in the callback, whatever the outcome.
				getNetWorkDate(request,
						new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
							@Override
							public void onComplete(SubBaseResponse result,
									String resultString) {
								dismissProgressDialog();
								if (result != null) {
									if (result.errCode == 0) {			//反馈成功！
										// The isFinishing checks skip finishing or toasting when
										// the page is already closing while the request was in
										// flight.
										if (!isFinishing()) {
											finish();
										}
									} else {
										if (!isFinishing()) {
											showToast(result.msg);
										}
									}
								} else {
									if (!isFinishing()) {
										showToast("网络错误");
									}
								}
							}

						});
				
			}
		}
	}
}
