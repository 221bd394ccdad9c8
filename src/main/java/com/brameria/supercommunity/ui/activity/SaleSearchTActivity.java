/*
 * Shows an order search screen with three status tabs, a type picker and, for most user types, a
 * source picker. Query text goes out as a SearchBean on the default EventBus. The two pickers
 * write to static fields instead: the type wheel sets isCirleType, and the source wheel sets
 * orgId, merchantId or platCode from entries fetched through one of three apiManager calls, chosen
 * by the stored user type. After either picker is confirmed, refreshUI discards the tab fragments
 * and builds fresh BlankTFragment instances with the current isCirleType, keeping the tab that was
 * selected. onDestroy resets all four static fields to their starting values.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BlankFragmentAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.OrderMerchantBean;
import com.brameria.supercommunity.bean.SearchBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.fragment.BlankTFragment;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleSearchTActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds only the fragment created last. Each loop in onCreate and refreshUI overwrites it, so
     * it ends up pointing at the third tab.
     */
    BlankTFragment blankFragment;
    private SearchView my_searchview;
    ImageView back;
    TabLayout tab;
    ViewPager viewpager;
    List<Fragment> fragmentList;
    //标题
    List<String> tabList;
    private TextView tv_search;
    private TextView tv_from;
    /**
     * Container of the source picker. It is hidden when userType is 3, and onClick has no loader
     * for that type anyway.
     */
    private LinearLayout lin_form;
    private LinearLayout lin_type;

    @Override
    protected void upView() {
        hideTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sale_search_t);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        my_searchview = findViewById(R.id.my_searchview);
        tv_search = findViewById(R.id.tv_search);
        tv_from = findViewById(R.id.tv_from);
        lin_form = findViewById(R.id.lin_form);
        lin_type = findViewById(R.id.lin_type);
        tv_from.setOnClickListener(this);
        lin_type.setOnClickListener(this);
        // Read once from stored user info. It decides whether the source picker shows and which
        // list call tv_from triggers.
        userType = SpUtil.getInstance(this).getUserInfo().getUser().getType();

        if (userType == 3) {
            lin_form.setVisibility(View.GONE);
        } else {
            lin_form.setVisibility(View.VISIBLE);
        }
        tv_search.setOnClickListener(this);

        //更改搜索框背景为无背景
        View plate = my_searchview.findViewById(R.id.search_plate);
        if (plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        }
        // Replaces the magnifier icon inside the SearchView with the app's own drawable.
        ImageView icon = my_searchview.findViewById(R.id.search_mag_icon);
        icon.setImageResource(R.drawable.ic_search); // 设置自定义的搜索图标

        TextView searchTextView = my_searchview.findViewById(R.id.search_src_text);
        searchTextView.setHintTextColor(getResources().getColor(R.color.hintcolor));
        tab = findViewById(R.id.tab);
        back = findViewById(R.id.iv_back);
        fragmentList = new ArrayList<>();
        viewpager = findViewById(R.id.viewpager);
        //ViewPager和TabLayout绑定
        tab.setupWithViewPager(viewpager);
        back.setOnClickListener(this);
        tabList = new ArrayList<>();
        // 标题
        tabList.add("待处理");
        tabList.add("处理中");
        tabList.add("全部");
        // Maps the tab index to a status code: tab 0 gets 1, tab 1 gets 2 and tab 2 gets 0.
        // refreshUI repeats the same mapping, so both places must change together.
        int type = 0;
        for (int i = 0; i < tabList.size(); i++) {
            if (i == 0) {
                type = 1;
            } else if (i == 1) {
                type = 2;

            } else if (i == 2) {
                type = 0;

            }
            // The fragment receives isCirleType when it is constructed. A later change to the
            // static value reaches the tabs only because refreshUI builds new fragments.
            blankFragment = new BlankTFragment(type, isCirleType);
            fragmentList.add(blankFragment);
        }
        BlankFragmentAdapter homeAndCateFragAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList,
                tabList);
        viewpager.setAdapter(homeAndCateFragAdapter);

        my_searchview.setIconifiedByDefault(false);//设置展开后图标的样式,这里只有两种,一种图标在搜索框外,一种在搜索框内
        // setIconifiedByDefault(false) shows the search view expanded. Hiding the keyboard and
        // clearing focus here keeps the keyboard from opening when the screen starts.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        my_searchview.clearFocus();
        my_searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                SearchBean searchBean = new SearchBean();
                searchBean.setSearchCondition(newText);
                EventBus.getDefault().post(searchBean);
                //取消输入框获取焦点
                my_searchview.clearFocus();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied box posts, with an empty condition, so clearing the text resets
                // listeners. Other edits wait for a submit or the tv_search button.
                if (newText.equals("")) {
                    SearchBean searchBean = new SearchBean();
                    searchBean.setSearchCondition("");
                    EventBus.getDefault().post(searchBean);
                }
                return false;
            }
        });
    }

    /**
     * Static, so its value outlives this instance until onDestroy resets it. The default -1
     * matches wheel entry 0 in typePop.
     */
    public static int isCirleType = -1;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_from:
                // Cleared before the request because each success callback appends to this list.
                // Without the clear, repeated taps would stack up entries and the wheel index
                // would no longer match the bean index.
                poplist.clear();
                // Type 2 loads merchants, 1 loads orgs and 6 loads platforms. Any other user type
                // only clears the list and opens no popup.
                if (userType == 2) {
                    orderMerchantList();
                } else if (userType == 1) {
                    orderOrgList();
                } else if (userType == 6) {
                    orderPlatList();
                }
                break;
            case R.id.tv_search:
                // Posts whatever the box holds, including an empty string, the same way a keyboard
                // submit does.
                SearchBean searchBean = new SearchBean();
                String searchText = my_searchview.getQuery().toString();
                searchBean.setSearchCondition(searchText);
                EventBus.getDefault().post(searchBean);
                //取消输入框获取焦点
                my_searchview.clearFocus();
                break;
            case R.id.lin_type:
                // The order of these entries must match the index mapping in typePop's confirm
                // handler.
                List<String> listtype = new ArrayList();
                listtype.add("全部");
                listtype.add("普通订单");
                listtype.add("周期购订单");
                typePop(listtype);
        }
    }

    /**
     * Index last reported by the type wheel. It is read only when the popup is confirmed.
     */
    private int selectTypePos = 0;

    public void typePop(List<String> typelist) {
        // Reset to 0 to match the wheel's starting index. If the user confirms without scrolling,
        // the first entry applies.
        selectTypePos = 0;
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        TextView tv_cancels = popView.findViewById(R.id.tv_cancel);
        TextView tv = popView.findViewById(R.id.tv_right);
        WheelView wheel_view = (WheelView) popView.findViewById(R.id.wheel_view);
        wheel_view.setItems(typelist, 0);
        wheel_view.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                selectTypePos = selectedIndex;
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel index 0 gives -1, 1 gives 1 and 2 gives 2. For example, picking the third
                // entry sets isCirleType to 2 before the tabs are rebuilt.
                if (selectTypePos == 0) {
                    isCirleType = -1;

                } else if (selectTypePos == 1) {
                    isCirleType = 1;

                } else if (selectTypePos == 2) {
                    isCirleType = 2;

                }


                // Rebuilding keeps the tab the user was on, because refreshUI restores this
                // position after the adapter is replaced.
                int selectedTabPosition = tab.getSelectedTabPosition();
                refreshUI(selectedTabPosition);
                mPopWindow.dismiss();
            }
        });
        // Cancel only closes the popup, so isCirleType keeps its previous value.
        tv_cancels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });


    }

    //第三方订单平台
    public void orderPlatList() {
        // On success, a synthetic first entry with id -1 and an empty platCode is added ahead of
        // the server list. Names are then taken from poplist in the same order, so wheel index n
        // is poplist index n.
        apiManager.orderPlatList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                OrderMerchantBean data = (OrderMerchantBean) baseResponse.data;
                List<OrderMerchantBean.ListBean> list = data.getList();
                OrderMerchantBean.ListBean listBean = new OrderMerchantBean.ListBean();
                listBean.setId(-1);
                listBean.setPlatCode("");
                listBean.setName("全部");
                poplist.add(listBean);
                for (OrderMerchantBean.ListBean bean : list) {
                    poplist.add(bean);
                }
                List<String> listNew = new ArrayList<>();
                for (OrderMerchantBean.ListBean listBean1 : poplist) {
                    listNew.add(listBean1.getName());
                }
                sharePop(listNew, "platCode");
            }

            @Override
            public void onErrorListener() {

            }
        });

    }

    //修理人绑定的商家
    public void orderOrgList() {
        // Same flow as orderPlatList, but confirming sets orgId from the chosen bean's id.
        apiManager.orderOrgList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                OrderMerchantBean data = (OrderMerchantBean) baseResponse.data;
                List<OrderMerchantBean.ListBean> list = data.getList();
                OrderMerchantBean.ListBean listBean = new OrderMerchantBean.ListBean();
                listBean.setId(-1);
                listBean.setPlatCode("");
                listBean.setName("全部");
                poplist.add(listBean);
                for (OrderMerchantBean.ListBean bean : list) {
                    poplist.add(bean);
                }
                List<String> listNew = new ArrayList<>();
                for (OrderMerchantBean.ListBean listBean1 : poplist) {
                    listNew.add(listBean1.getName());
                }
                sharePop(listNew, "orgId");
            }

            @Override
            public void onErrorListener() {

            }
        });

    }

    //商家切换订单
    public void orderMerchantList() {
        // Same flow as orderPlatList, but confirming sets merchantId from the chosen bean's id.
        apiManager.orderMerchantList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                OrderMerchantBean data = (OrderMerchantBean) baseResponse.data;
                List<OrderMerchantBean.ListBean> list = data.getList();
                OrderMerchantBean.ListBean listBean = new OrderMerchantBean.ListBean();
                listBean.setId(-1);
                listBean.setPlatCode("");
                listBean.setName("全部");
                poplist.add(listBean);
                for (OrderMerchantBean.ListBean bean : list) {
                    poplist.add(bean);
                }
                List<String> listNew = new ArrayList<>();
                for (OrderMerchantBean.ListBean listBean1 : poplist) {
                    listNew.add(listBean1.getName());
                }
                sharePop(listNew, "merchantId");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Shared by the three loaders and read by sharePop's confirm handler. Its order must stay the
     * same as the names shown in the wheel.
     */
    private List<OrderMerchantBean.ListBean> poplist = new ArrayList<>();
    private CustomPopWindow mPopWindow;
    /**
     * Index last reported by the source wheel. It is reset to 0 each time sharePop opens.
     */
    private int selectPos = 0;

    /**
     * The parameter shadows the poplist field and is used only for the displayed names. The
     * confirm handler reads the bean field through SaleSearchTActivity.this, and type selects
     * which static filter gets set.
     */
    public void sharePop(List<String> poplist, String type) {
        selectPos = 0;
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        TextView tv_cancels = popView.findViewById(R.id.tv_cancel);
        TextView tv = popView.findViewById(R.id.tv_right);
        WheelView wheel_view = (WheelView) popView.findViewById(R.id.wheel_view);
        wheel_view.setItems(poplist, 0);
        wheel_view.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                selectPos = selectedIndex;
                Log.d("sssdfffgg", "selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty bean list nothing changes and the popup just closes.
                if (SaleSearchTActivity.this.poplist != null && SaleSearchTActivity.this.poplist.size() > 0) {
                    // Index 0 is the synthetic leading entry, so choosing it clears all three
                    // filters. For example, index 2 in the merchant list sets merchantId to
                    // poplist.get(2).getId() and zeroes orgId and platCode.
                    if (selectPos > 0) {
                        OrderMerchantBean.ListBean listBean = SaleSearchTActivity.this.poplist.get(selectPos);
                        // Each branch sets one filter and clears the other two, so at most one
                        // source filter is active at a time.
                        if (type.equals("orgId")) {
                            orgId = listBean.getId();
                            merchantId = 0;
                            platCode = "";;
                        } else if (type.equals("merchantId")) {
                            //商家名
                            orgId = 0;
                            merchantId = listBean.getId();
                            platCode = "";
                        } else if (type.equals("platCode")) {
                            platCode = listBean.getPlatCode();
                            orgId = 0;
                            merchantId = 0;

                        }
                    } else {
                        orgId = 0;
                        merchantId = 0;
                        platCode = "";
                    }
                    Log.d("sssdfffgg", "selectPos: " + selectPos);
                    // Rebuilds the tabs so new fragments are created while these static filters
                    // hold their new values, staying on the current tab.
                    int selectedTabPosition = tab.getSelectedTabPosition();
                    refreshUI(selectedTabPosition);
                }
                mPopWindow.dismiss();
            }
        });
        tv_cancels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });


    }

    //刷新ui
    public void refreshUI(int currItem) {
        // Clears and refills the same list instances the adapter was built from. It then sets a
        // new adapter so the pager creates new BlankTFragment pages carrying the current
        // isCirleType.
        tabList.clear();
        fragmentList.clear();
        tabList.add("待处理");
        tabList.add("处理中");
        tabList.add("全部");
        int type = 0;
        for (int i = 0; i < tabList.size(); i++) {
            if (i == 0) {
                type = 1;
            } else if (i == 1) {
                type = 2;

            } else if (i == 2) {
                type = 0;

            }
            blankFragment = new BlankTFragment(type, isCirleType);
            fragmentList.add(blankFragment);
        }

        BlankFragmentAdapter homeAndCateFragAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList,
                tabList);
        viewpager.setAdapter(homeAndCateFragAdapter);
        // Replacing the adapter would otherwise leave the pager on its first page, so the previous
        // tab index is restored.
        viewpager.setCurrentItem(currItem);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The filters are static and outlive this activity. Resetting them here means the next
        // instance starts with no source or type filter.
        platCode = "";
        orgId = 0;
        merchantId = 0;
        isCirleType = -1;
    }

    private int userType;
    /**
     * Public statics written by the source picker. Only one of the three is non-default after a
     * confirm.
     */
    public static int orgId ;
    public static int merchantId ;
    public static String platCode = "";

    /**
     * Runs on the main thread for posted boolean events and does nothing with them. It gives this
     * class a subscriber method, which EventBus's register in onCreate requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(boolean refresh) {
    }

}
