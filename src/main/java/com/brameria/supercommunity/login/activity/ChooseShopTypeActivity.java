/*
 * Loads the shop types from the server and lists them; tapping one returns that bean to the caller
 * as the serializable extra "shopType" with result code 2223. The adapter is created in
 * dealLogicBeforeInitView because initView attaches it to the list and then starts the single load
 * in getListData. The load shows a progress dialog, and its completion callback fills the adapter
 * or shows an error toast.
 */
package com.brameria.supercommunity.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.login.adapter.ChooseShopTypesAdapter;
import com.brameria.supercommunity.login.bean.ShopTypeBean;
import com.brameria.supercommunity.login.response.ShopTypesResponse;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: ChooseShopTypeActivity
 * @Description: 选择商家类型
 */
public class ChooseShopTypeActivity extends BaseActivity {
    @ViewInject(R.id.act_regist_next_chooseshoptype_xlistview)
    XListView act_regist_next_chooseshoptype_xlistview;
    /**
     * Holds the loaded types; the click handler reads the tapped bean back from it.
     */
    ChooseShopTypesAdapter adapter;
    private List<ShopTypeBean> beans;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.act_regit_next_chooseshoptype);
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        adapter = new ChooseShopTypesAdapter(this);
        ((CommonTitleBar) findViewById(R.id.common_title_bar)).setTitle("商店类型");
    }

    @Override
    public void initView() {
        act_regist_next_chooseshoptype_xlistview.setAdapter(adapter);
        act_regist_next_chooseshoptype_xlistview.setPullLoadEnable(false);
        act_regist_next_chooseshoptype_xlistview.setStopLoadMore(true);
        act_regist_next_chooseshoptype_xlistview.setPullRefreshEnable(false);
        act_regist_next_chooseshoptype_xlistview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent bun = new Intent();
                        // The bean is cast to Serializable for the extra, so ShopTypeBean must
                        // implement it or the tap throws ClassCastException. The position is
                        // reduced by one before indexing.
                        bun.putExtra("shopType",
                                (Serializable) adapter.getBeans()
                                        .get(position - 1));
                        // The caller identifies this result by code 2223.
                        setResult(2223, bun);
                        finish();
                    }
                });
        // The list stays empty until the request completes, and it is not retried on failure.
        getListData();
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View view) {
    }

    private void getListData() {
        // The dialog is dismissed first in the completion callback, whatever the outcome.
        showProgressDialog();
        Request request = RequestMaker.getInstance().getShopTypesRequest();
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopTypesResponse>() {
            @Override
            public void onComplete(ShopTypesResponse result, String resultString) {
                dismissProgressDialog();
                if (result != null) {
                    // errCode 0 means success, and the returned types replace the adapter list.
                    // Any other code shows the server's msg instead.
                    if (result.errCode == 0) {
                        beans = result.types;
                        adapter.setBeans(beans);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Toasts are skipped once the activity is finishing, because the response
                        // can arrive after the user has left.
                        if (!isFinishing())
                            showToast(result.msg);
                    }
                } else {
                    // A null response, such as a failed request, is reported as a network error.
                    if (!isFinishing())
                        showToast("网络错误");
                }

            }
        });
    }
}
