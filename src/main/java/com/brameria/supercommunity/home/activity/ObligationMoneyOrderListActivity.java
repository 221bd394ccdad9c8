/*
 * Lists orders of type "3" for the current shop, page by page, in a pull-to-refresh XListView. A
 * pull to refresh resets pagerNum to 0, and load-more increments it. getDatas then fetches server
 * page pagerNum + 1 and either replaces ordersBeans, which is shared with the adapter, or appends
 * to it. A failed load-more undoes the increment, so the same page is asked for again next time.
 * Tapping an order opens its detail screen with request code 2227, and a matching result code
 * reloads from the first page.
 */
package com.brameria.supercommunity.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.adapter.HomeOrderAdapter;
import com.brameria.supercommunity.home.bean.HomeOrderBean;
import com.brameria.supercommunity.home.response.HomeOrderBeanResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ObligationMoneyOrderListActivity extends BaseActivity
{

    /**
     * The view is filled by ViewUtils.inject in setContentLayout and stays null before that call.
     */
    @ViewInject(R.id.act_obligation_money_order_listxlistview)
    XListView act_obligation_money_xlistview;

    /**
     * ordersBeans is the one list handed to the adapter. Later pages are appended to it in place,
     * and a first-page load clears it.
     */
    List<HomeOrderBean> ordersBeans;
    /**
     * pagerNum is a zero-based page index, and the server is sent pagerNum + 1.
     */
    int pagerNum = 0;
    HomeOrderAdapter adapter;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.act_obligation_money_order_list);
        // Injection must run after setContentView so that the annotated view id can be found in
        // the inflated layout.
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView()
    {
        ordersBeans = new ArrayList<>();
        CommonTitleBar common_title_bar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        common_title_bar.setTitle(R.string.home_obligation_money_list_title_title);
        // initView hands this adapter to the list, so it has to exist before initView runs.
        adapter = new HomeOrderAdapter(ObligationMoneyOrderListActivity.this);
    }

    @Override
    public void initView()
    {
        act_obligation_money_xlistview.setPullRefreshEnable(true);
        // Load-more stays off until a response brings at least 10 orders.
        act_obligation_money_xlistview.setPullLoadEnable(false);
        act_obligation_money_xlistview.setAdapter(adapter);
        act_obligation_money_xlistview.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                pagerNum = 0;
                getDatas(pagerNum);

            }

            @Override
            public void onLoadMore()
            {
                // The page number is raised before the request, and getDatas lowers it again if
                // the load fails.
                pagerNum++;
                getDatas(pagerNum);

            }
        });

        act_obligation_money_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                // List positions are one ahead of adapter indices, so position 1 maps to the first
                // order.
                bundle.putSerializable("HomeOrderBean", (HomeOrderBean) adapter.getItem(position - 1));
                // onActivityResult checks this request code, 2227, together with a result code of
                // the same value.
                CommonUtil.skipForResult(ObligationMoneyOrderListActivity.this, OrderDetailActivity.class, bundle,
                        2227);
            }

        });
    }

    @Override
    public void dealLogicAfterInitView()
    {
        // The first page is loaded once the views are ready.
        getDatas(0);
    }


    @Override
    public void onClickEvent(View v)
    {

    }

    /**
     * Loads one page of orders; page 0 replaces the list, later pages append to it.
     */
    private void getDatas(final int datatype)
    {
        // With no network, the request is never sent. Both indicators are stopped, and a
        // load-more's increment is undone.
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication))
        {
            showToast(R.string.network_is_not_available);
            act_obligation_money_xlistview.stopLoadMore();
            act_obligation_money_xlistview.stopRefresh();
            if (datatype != 0)
            {
                pagerNum--;
            }
            return;
        }
        final String datauserid = SoftApplication.softApplication.getUserShopInfo().sid;
        final String type ="3";
        // A negative page is clamped to 0, so -1 still requests server page 1.
        int currentPager = datatype;
        if (currentPager < 0)
        {
            currentPager = 0;
        }
        showProgressDialog();
        // Pages on the server start at 1: datatype 0 asks for page 1, and datatype 2 asks for page
        // 3.
        Request request = RequestMaker.getInstance().getOrderList(datauserid, type, currentPager + 1, null);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HomeOrderBeanResponse>()
        {
            @Override
            public void onComplete(HomeOrderBeanResponse result, String resultStr)
            {
                // The dialog and both indicators are stopped before any branch, so every outcome
                // ends them, including a null result.
                dismissProgressDialog();
                act_obligation_money_xlistview.stopLoadMore();
                act_obligation_money_xlistview.stopRefresh();
                if (result != null)
                {
                    if (result.errCode == 0)
                    {
                        // If orders is null despite errCode 0, the list and the load-more state
                        // are left as they were.
                        if (result.orders != null)
                        {
                            // A page with fewer than 10 orders counts as the last one. For
                            // example, 7 orders turn load-more off, while exactly 10 keep it on.
                            if (result.orders.size() < 10)
                            {
                                act_obligation_money_xlistview.setPullLoadEnable(false);
                                act_obligation_money_xlistview.setStopLoadMore(true);
                            }
                            else
                            {
                                act_obligation_money_xlistview.setPullLoadEnable(true);
                                act_obligation_money_xlistview.setStopLoadMore(false);
                            }
                            // A first-page load replaces the list and scrolls back to the top. Any
                            // other page is appended without scrolling.
                            if (datatype == 0)
                            {
                                ordersBeans.clear();
                                if (result.orders.size() > 0)
                                {
                                    ordersBeans.addAll(result.orders);
                                }
                                adapter.setHomeOrderBean(ordersBeans);
                                adapter.notifyDataSetChanged();
                                act_obligation_money_xlistview.setSelection(0);
                            }
                            else
                            {
                                if (result.orders.size() > 0)
                                {
                                    ordersBeans.addAll(result.orders);
                                }
                                adapter.setHomeOrderBean(ordersBeans);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                    else
                    {
                        // An error on a later page only undoes the page increment. An error on the
                        // first page empties the list and turns load-more off.
                        if (datatype != 0)
                        {
                            pagerNum--;
                        }
                        else
                        {
                            ordersBeans.clear();
                            adapter.notifyDataSetChanged();
                            act_obligation_money_xlistview.setPullLoadEnable(false);
                            act_obligation_money_xlistview.setStopLoadMore(true);
                        }
                        showToast(result.msg);
                    }

                }
                else
                {
                    // A null result is handled like a server error, but shows a fixed
                    // network-error message instead of result.msg.
                    if (datatype != 0)
                    {
                        pagerNum--;
                    }
                    else
                    {
                        ordersBeans.clear();
                        adapter.notifyDataSetChanged();
                        act_obligation_money_xlistview.setPullLoadEnable(false);
                        act_obligation_money_xlistview.setStopLoadMore(true);
                    }
                    showToast("网络错误");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when both codes equal 2227 is pagerNum reset and the first page reloaded.
        if (requestCode == 2227
                && resultCode == 2227)
        {
            pagerNum = 0;
            getDatas(pagerNum);
        }
    }
}
