/*
 * Shows after-sale orders on three tabbed pages (pending, in progress, all), each a BlankFragment,
 * and lets the user narrow them by order type and by an order source chosen from bottom wheel
 * popups. onCreate builds the tabs. onClick opens a popup, either directly for the type or after a
 * server request for the source list. Confirming a choice writes the public static filter fields,
 * then refreshUI rebuilds every fragment and the adapter while staying on the current tab.
 * onDestroy resets those statics, so a later visit starts unfiltered.
 */
package com.brameria.supercommunity.adapter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.OrderMerchantBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.activity.SaleSearchTActivity;
import com.brameria.supercommunity.ui.fragment.BlankFragment;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses titleBarLayout, apiManager and checkReadPermission from BaseActivity, and registers itself
 * as the click listener for tv_from and lin_type, so onClick below dispatches by view id.
 */
public class AfterSaleActivity extends BaseActivity {
    /**
     * -1，全部   1，普通订单   2，周期购订单
     */
    public static int isCirleType = -1;

    private TabLayout tab;
    private ViewPager viewpager;
    /**
     * tabList and fragmentList are index-aligned: entry i of each describes the same page.
     * refreshUI clears and refills both in that same order.
     */
    private List<String> tabList;
    private List<Fragment> fragmentList;
    private TextView tv_from;
    private LinearLayout lin_form, lin_type;

    private String searchCondition;
    /**
     * Only the last fragment built, the "全部" page, is left in this field after each build loop.
     */
    private BlankFragment blankFragment;

    private int refundTypeStatus;
    private String date;

    /**
     * Read once in onCreate from the saved user info; it decides which source list tv_from
     * requests in onClick.
     */
    private int userType;
    /**
     * The source filter fields. A confirmed choice in sharePop sets at most one of them to a real
     * value and resets the other two to "" or 0; the "全部" entry resets all three.
     */
    public static String platCode = "";
    public static int orgId = 0;
    public static int merchantId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);

        titleBarLayout.setTitle("售后订单");
        titleBarLayout.setRightDrawable(R.drawable.ic_search);
        titleBarLayout.setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("isCirleType", isCirleType);
                ActivitySkipUtil.skip(AfterSaleActivity.this, SaleSearchTActivity.class, bundle);
            }
        });

        tab = findViewById(R.id.tab);
        viewpager = findViewById(R.id.viewpager);
        tv_from = findViewById(R.id.tv_from);
        lin_form = findViewById(R.id.lin_form);
        lin_type = findViewById(R.id.lin_type);
        tab.setupWithViewPager(viewpager);
        fragmentList = new ArrayList<>();
        tabList = new ArrayList<>();
        tv_from.setOnClickListener(this);
        lin_type.setOnClickListener(this);

        // Type 3 users get no source row, so they can only filter by order type.
        userType = SpUtil.getInstance(AfterSaleActivity.this).getUserInfo().getUser().getType();
        if (userType == 3) {
            lin_form.setVisibility(View.GONE);
        } else {
            lin_form.setVisibility(View.VISIBLE);
        }

        tabList.add("待处理");
        tabList.add("处理中");
        tabList.add("全部");
        // Maps tab index to the state given to the fragment: 0 becomes 1, 1 becomes 2, and 2
        // becomes 0, so the "全部" tab passes 0.
        int state = 0;
        for (int i = 0; i < tabList.size(); i++) {
            if (i == 0) {
                state = 1;
            } else if (i == 1) {
                state = 2;
            } else if (i == 2) {
                state = 0;
            }
            // Each fragment receives isCirleType at construction, which is why a type change
            // rebuilds all fragments in refreshUI instead of updating existing ones.
            blankFragment = new BlankFragment(state, isCirleType);
            fragmentList.add(blankFragment);
        }
        BlankFragmentAdapter adapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tabList);
        viewpager.setAdapter(adapter);
    }

    private CustomPopWindow mPopWindow;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_type:
                List<String> typelist = new ArrayList<>();
                typelist.add("全部");
                typelist.add("普通订单");
                typelist.add("周期购订单");
                typePop(typelist);
                break;
            case R.id.tv_from:
                // Cleared before each request so the success callback refills it with "全部" at
                // index 0. A userType other than 1, 2 or 6 sends no request and shows no popup.
                poplist.clear();
                if (userType == 2) {
                    orderMerchantList();
                } else if (userType == 1) {
                    orderOrgList();
                } else if (userType == 6) {
                    orderPlatList();
                }
                break;
        }
    }

    /**
     * 0，全部   1，普通订单   2，周期购订单
     */
    private int selectTypePos = 0;

    public void typePop(List<String> list) {
        // Reset to 0 to match the wheel's initial index, so confirming without scrolling picks
        // "全部".
        selectTypePos = 0;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_right = contentView.findViewById(R.id.tv_right);
        WheelView wheel_view = contentView.findViewById(R.id.wheel_view);
        wheel_view.setItems(list, 0);
        wheel_view.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                selectTypePos = index;
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the wheel index to the stored code: 0 becomes -1, 1 stays 1, 2 stays 2.
                // For example, picking "周期购订单" at index 2 stores 2.
                if (selectTypePos == 0) {
                    isCirleType = -1;
                } else if (selectTypePos == 1) {
                    isCirleType = 1;
                } else if (selectTypePos == 2) {
                    isCirleType = 2;
                }
                Log.i("getListDatacccK", "选中的isCirleType：" + isCirleType);
                // The current tab is remembered so refreshUI can reopen the same page after
                // replacing the adapter.
                int po = tab.getSelectedTabPosition();
                refreshUI(po);
                mPopWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Holds the beans behind the source wheel, aligned by index with the strings shown. Index 0 is
     * the synthetic "全部" entry and server entries start at 1.
     */
    private List<OrderMerchantBean.ListBean> poplist = new ArrayList<>();

    public void orderPlatList() {
        //省平台订单列表
        apiManager.orderPlatList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Assumes response.data is an OrderMerchantBean; the list is appended after the
                // "全部" entry and mapped to display names in the same order.
                OrderMerchantBean list = (OrderMerchantBean) response.data;

                List<OrderMerchantBean.ListBean> listbean = list.getList();

                // The synthetic entry has id -1 and an empty platCode. sharePop never reads its
                // values because index 0 takes the reset branch.
                OrderMerchantBean.ListBean allbean = new OrderMerchantBean.ListBean();
                allbean.setId(-1);
                allbean.setPlatCode("");
                allbean.setName("全部");
                poplist.add(allbean);
                for (OrderMerchantBean.ListBean b : listbean) {
                    poplist.add(b);
                }
                List<String> strlist = new ArrayList<>();
                for (OrderMerchantBean.ListBean b : poplist) {
                    strlist.add(b.getName());
                }
                // The "platCode" tag tells sharePop which static field the chosen entry fills.
                sharePop(strlist, "platCode");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void orderOrgList() {
        //团长订单列表
        apiManager.orderOrgList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                OrderMerchantBean list = (OrderMerchantBean) response.data;

                List<OrderMerchantBean.ListBean> listbean = list.getList();

                OrderMerchantBean.ListBean allbean = new OrderMerchantBean.ListBean();
                allbean.setId(-1);
                allbean.setPlatCode("");
                allbean.setName("全部");
                poplist.add(allbean);
                for (OrderMerchantBean.ListBean b : listbean) {
                    poplist.add(b);
                }
                List<String> strlist = new ArrayList<>();
                for (OrderMerchantBean.ListBean b : poplist) {
                    strlist.add(b.getName());
                }
                // Same flow as orderPlatList, but the tag makes sharePop store the entry's id into
                // orgId.
                sharePop(strlist, "orgId");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * 商家订单列表
     */
    public void orderMerchantList() {
        apiManager.orderMerchantList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                OrderMerchantBean list = (OrderMerchantBean) response.data;

                List<OrderMerchantBean.ListBean> listbean = list.getList();

                OrderMerchantBean.ListBean allbean = new OrderMerchantBean.ListBean();
                allbean.setId(-1);
                allbean.setPlatCode("");
                allbean.setName("全部");
                poplist.add(allbean);
                for (OrderMerchantBean.ListBean b : listbean) {
                    poplist.add(b);
                }
                List<String> strlist = new ArrayList<>();
                for (OrderMerchantBean.ListBean b : poplist) {
                    strlist.add(b.getName());
                }
                // Same flow again, tagged so the chosen id lands in merchantId.
                sharePop(strlist, "merchantId");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    private int selectPos = 0;

    /**
     * Shows the source wheel for list, whose positions must match poplist. ptype, one of "orgId",
     * "merchantId" or "platCode", selects which static field the confirmed entry sets.
     */
    public void sharePop(List<String> list, String ptype) {
        // Reset so a previous popup's selection does not carry over; the wheel starts at index 0.
        selectPos = 0;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_right = contentView.findViewById(R.id.tv_right);
        WheelView wheel_view = contentView.findViewById(R.id.wheel_view);
        wheel_view.setItems(list, 0);
        wheel_view.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                selectPos = index;
                Log.d("sssdfffgg", "selectedIndex: " + index + ", item: " + item);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index above 0 is a server entry. For example, index 3 reads poplist.get(3),
                // the third entry returned by the server.
                if (poplist != null && poplist.size() > 0) {
                    if (selectPos > 0) {
                        OrderMerchantBean.ListBean bean = poplist.get(selectPos);
                        // Each branch sets one source field from the bean and clears the other
                        // two, so only one source filter is active at a time.
                        if (ptype.equals("orgId")) {
                            orgId = bean.getId();
                            merchantId = 0;
                            platCode = "";
                        } else if (ptype.equals("merchantId")) {
                            orgId = 0;
                            merchantId = bean.getId();
                            platCode = "";
                        } else if (ptype.equals("platCode")) {
                            orgId = 0;
                            merchantId = 0;
                            platCode = bean.getPlatCode();
                        }
                    } else {
                        // Index 0 ("全部") clears every source filter.
                        platCode = "";
                        orgId = 0;
                        merchantId = 0;
                    }
                    int po = tab.getSelectedTabPosition();
                    refreshUI(po);
                }
                // The popup closes even when poplist is empty and nothing was applied.
                mPopWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Rebuilds the three pages with the same index-to-state mapping as onCreate, so the new
     * fragments pick up the current isCirleType. It then installs a fresh adapter and restores
     * page po; setAdapter alone would return to page 0.
     */
    public void refreshUI(int po) {
        tabList.clear();
        fragmentList.clear();

        tabList.add("待处理");
        tabList.add("处理中");
        tabList.add("全部");
        int state = 0;
        for (int i = 0; i < tabList.size(); i++) {
            if (i == 0) {
                state = 1;
            } else if (i == 1) {
                state = 2;
            } else if (i == 2) {
                state = 0;
            }
            blankFragment = new BlankFragment(state, isCirleType);
            fragmentList.add(blankFragment);
        }
        BlankFragmentAdapter adapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tabList);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(po);
    }

    @Override
    protected void upView() {

    }

    @Override
    public void call(String phone) {
        // The call starts only if checkReadPermission returns true for CALL_PHONE, using request
        // code 10222. Uri.parse takes phone as given, so it must already carry the tel: scheme for
        // ACTION_CALL to handle it.
        if (checkReadPermission(Manifest.permission.CALL_PHONE, 10222)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(phone)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The filters are static and outlive this activity, so they are reset here to their
        // starting values: "" and 0 for the source, -1 for the type.
        platCode = "";
        orgId = 0;
        merchantId = 0;
        isCirleType = -1;
    }
}
