/*
 * Composes a group message, sends it to the server and, on success, stores a copy locally. The
 * title bar's right text acts as the submit control and calls handlerOk. handlerOk checks the
 * network and the trimmed input, then posts mid, sid and content through RequestMaker. Its
 * callback writes a SendGroupMessageListBean with the current time to SendGroupMessageListBeanDao
 * before closing the screen. A text watcher keeps a character counter under the input up to date.
 */
package com.brameria.supercommunity.message.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.message.bean.SendGroupMessageListBean;
import com.brameria.supercommunity.message.dao.SendGroupMessageListBeanDao;
import com.brameria.supercommunity.util.DateUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 发送消息
 * 
 * 
 */
public class SendNewMessageActivity extends BaseActivity {

	@ViewInject(R.id.ev_send_newmessage_con)
	EditText ev_send_newmessage_con;
	@ViewInject(R.id.tv_send_newmessage_count)
	TextView tv_send_newmessage_count;

	/**
	 * Trimmed text of the last submit; the response callback reads it when building the stored
	 * record.
	 */
	String content;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_send_new_message_activity);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleView.setTitle(R.string.message_send_new_message_title_title);
		titleView.setRightText("提交");
		// The right image is made visible here and then its ImageView is hidden directly below,
		// leaving the red text as the only right-hand control.
		titleView.setRightImageVisible(true);
		TextView tv_header_right = (TextView) titleView.findViewById(R.id.tv_header_right);
		ImageView iv_header_right = (ImageView) titleView.findViewById(R.id.iv_header_right);
		iv_header_right.setVisibility(View.GONE);
		tv_header_right.setTextColor(getResources().getColor(R.color.app_01_red));
		titleView.setTextClick(new CommonTitleBar.OnRightTextClick() {

			@Override
			public void onClickRightText() {
				showToast("提交");
				handlerOk();
			}
		});
	}

	@Override
	public void initView() {
		ev_send_newmessage_con.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts the untrimmed text against 200, so typing "hi " shows "3/200".
				tv_send_newmessage_count.setText(ev_send_newmessage_con.getText().toString().length() + "/200");
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	private void handlerOk() {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		// Trimmed before the check, so input made only of spaces is tested as an empty string.
		content = ev_send_newmessage_con.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(content)) {
			showToast("请输入内容");
			return;
		}
		// Final because the anonymous callback below uses it to tag the stored record.
		final String mid = SoftApplication.softApplication.getUserShopInfo().mid;
		String sid = SoftApplication.softApplication.getUserShopInfo().sid;
		showProgressDialog();
		Request request = RequestMaker.getInstance().getSendMessage(mid, sid, content);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (!isFinishing()) {
						// The server message is toasted for success and failure alike.
						showToast(result.msg);
						if (result.errCode == 0) {
							// SendGroupMessageListActivity reads its list only from this local
							// table, and a record is written here only when errCode is 0.
							SendGroupMessageListBean bea=new SendGroupMessageListBean();
							bea.mid=mid;
							bea.message=content;
							bea.time=DateUtil.getCurrentDateTimeyyyy_MM_dd_HHmmss();
							SendGroupMessageListBeanDao dao=new SendGroupMessageListBeanDao(softApplication);
							try {
								dao.insertToDB(bea);
							} catch (DbException e) {
								e.printStackTrace();
							}
							
							finish();
						}
					}
				} else {
					// A null result means no parsed response; the toast is skipped if the activity
					// is already closing.
					if (!isFinishing()) {
						showToast("网络错误");
					}
				}
			}
		});

	}
}
