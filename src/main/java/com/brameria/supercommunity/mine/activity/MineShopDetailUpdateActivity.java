package com.brameria.supercommunity.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.login.bean.ShopInfo;
import com.brameria.supercommunity.mine.response.UpdateShopDetailResponse;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;

/**
 * 修改店铺信息：店名、电话、详细地址、店铺简介
 */
public class MineShopDetailUpdateActivity extends BaseActivity {

	private ShopInfo shopInfo;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_address;
	private EditText et_describes;

	@Override
	public void setContentLayout() {
		shopInfo = softApplication.getUserShopInfo();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		CommonTitleBar titleView = new CommonTitleBar(this);
		titleView.setTitle("修改店铺信息");
		titleView.setRightText("保存");
		titleView.setTextClick(new CommonTitleBar.OnRightTextClick() {
			@Override
			public void onClickRightText() {
				save();
			}
		});
		root.addView(titleView);
		et_name = field(root, "店铺名称", shopInfo.name);
		et_phone = field(root, "联系电话", shopInfo.phone);
		et_address = field(root, "详细地址", shopInfo.address_detail);
		et_describes = field(root, "店铺简介", shopInfo.describes);
		setContentView(root);
	}

	private EditText field(LinearLayout root, String hint, String value) {
		EditText editText = new EditText(this);
		editText.setHint(hint);
		editText.setText(value);
		root.addView(editText);
		return editText;
	}

	private void save() {
		if (StringUtil.isNullOrEmpty(et_name.getText().toString().trim())) {
			showToast("店铺名称不能为空");
			return;
		}
		shopInfo.name = et_name.getText().toString().trim();
		shopInfo.phone = et_phone.getText().toString().trim();
		shopInfo.address_detail = et_address.getText().toString().trim();
		shopInfo.describes = et_describes.getText().toString().trim();
		showProgressDialog();
		Request request = RequestMaker.getInstance().getUpdateShopDetailRequest(shopInfo);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<UpdateShopDetailResponse>() {
			@Override
			public void onComplete(UpdateShopDetailResponse result, String resultString) {
				dismissProgressDialog();
				if (result == null) {
					showToast("网络错误");
				} else if (result.errCode == 0) {
					softApplication.updateUserShopInfo(shopInfo);
					showToast("修改成功");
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
