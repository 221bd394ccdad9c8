/*
 * Drives a paged, sortable product list for one status tab of a shop's product management screen,
 * and turns the adapter's per-row callbacks into confirmation dialogs and API calls. Loading
 * always goes through onRefresh or onLoadMore into getData, whose callback merges each page into
 * the shared list and notifies the adapter. The sort header, search events and every successful
 * mutation (listing, delisting, deleting, reordering, review) end by calling onRefresh, so the
 * list restarts from page one. Putting a product up is a chain: removePop confirms, checkErrorInfo
 * asks the server about problems, and putAwayStatus performs the change.
 */
package com.brameria.supercommunity.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ProduceManageAdapter;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ProduceManageBean;
import com.brameria.supercommunity.bean.ProductCheckErrorBean;
import com.brameria.supercommunity.bean.SearchProduceBean;
import com.brameria.supercommunity.bean.ShopHomePageBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.activity.ChangeParameActivity;
import com.brameria.supercommunity.ui.activity.PostGoodsActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.NumKeyView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the XRecyclerView's refresh and load-more listener, as the adapter's
 * ProduceManageAdapter.JieKou row-action callback and as the click listener for the sort header
 * views.
 */
public class ShopSearchFragment extends BaseFragment implements XRecyclerView.LoadingListener, ProduceManageAdapter.JieKou, OnClickListener {

    /**
     * Total count reported by the last response; onLoadMore stops paging once the list size equals
     * it.
     */
    private int totalRecord;
    private XRecyclerView xrv_market;
    private ProduceManageAdapter adapter;
    /**
     * Tab status given by the caller and sent with every list request; the value 1 makes the row
     * operation button delist instead of list.
     */
    private int status = 1;
    /**
     * Page number of the last request; onRefresh resets it to 1, onLoadMore advances it and a
     * failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Date string from the last response, sent back on load-more so later pages line up with the
     * first; refresh sends an empty string instead.
     */
    private String data = null;
    /**
     * Backing list shared with the adapter; it is replaced with a new empty list on each onResume.
     */
    List<ProduceManageBean.ListBean> list;
    String searchValue = "";
    private int sortType = 1;  //1默认 2添加时间 3销量 4库存
    private int sortStyle = 0;  //0降序1升序
    private ImageView iv_addtime;
    private ImageView iv_salenum;
    private ImageView iv_stock;
    private ImageView iv_default;
    private TextView tv_default;
    /**
     * Sent unchanged with every list request.
     */
    private int sellType = -1; //全部: -1   转卖：1  经销：2
    /**
     * Permission ids from the shop page response; onClick_edit requires id 5 to open the editor.
     * It is empty until getShopPage succeeds.
     */
    private List<Integer> menuList = new ArrayList<>();
    /**
     * isCanEdit is handed to the adapter; isCanAdd gates the copy entry in the more menu.
     */
    boolean isCanEdit, isCanAdd;

    /**
     * searchValue is the initial keyword; later SearchProduceBean events replace it.
     */
    public ShopSearchFragment(int status, String searchValue, boolean isCanEdit, boolean isCanAdd) {
        this.status = status;
        this.searchValue = searchValue;
        this.isCanEdit = isCanEdit;
        this.isCanAdd = isCanAdd;
    }

    @Override
    public void initView(View view) {
        // The isRegistered check stops a repeated initView from registering the fragment with
        // EventBus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        xrv_market = view.findViewById(R.id.xrv_market);
        iv_addtime = view.findViewById(R.id.iv_addtime);
        iv_salenum = view.findViewById(R.id.iv_salenum);
        iv_stock = view.findViewById(R.id.iv_stock);
        iv_default = view.findViewById(R.id.iv_default);
        tv_default = view.findViewById(R.id.tv_default);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_market.setLayoutManager(linearLayoutManager);
        xrv_market.setLoadingListener(this);
        iv_addtime.setOnClickListener(this);
        iv_salenum.setOnClickListener(this);
        iv_stock.setOnClickListener(this);
        tv_default.setOnClickListener(this);
        Log.i("AZSXDCFV", "Fragment获得的status:" + status);

        // Loads the permission menu once, when the view is built; list loading starts in onResume.
        getShopPage();
    }


    @Override
    public void onResume() {
        // Each resume requests page one and installs a fresh empty list and adapter, so the
        // callback of that request fills the list field as it is when the response arrives.
        super.onResume();

        onRefresh();
        list = new ArrayList<>();
        adapter = new ProduceManageAdapter((ArrayList<ProduceManageBean.ListBean>) list, getContext(), status, isCanEdit);
        xrv_market.setAdapter(adapter);
        // Registers this fragment as the row-action callback, so the onClick_* methods below
        // receive adapter positions.
        adapter.OnItem(this);

    }


    /**
     * 搜索关键字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchProduceBean event) {
        // Runs on the main thread; the new keyword replaces the old one and loading restarts from
        // page one with the current sort settings.
        searchValue = event.getSearchValue();
        onRefresh();
    }

    /**
     * The sort type and direction come from the fields rather than parameters, so changing them
     * and calling onRefresh is enough to reorder the list.
     */
    public void getData(int status, String searchValue, String date, int page, int sellType) {
        apiManager.productMangeList(status, searchValue, date, page, sortType, sortStyle, sellType, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ProduceManageBean bean = (ProduceManageBean) response.data;
                // The returned date is stored for the next load-more request.
                data = bean.getDate();
                List<ProduceManageBean.ListBean> temp = bean.getList();
                totalRecord = bean.getTotalRecord();
                // Page one with results makes the list visible again in case an earlier empty
                // result hid it.
                if (totalRecord > 0) {
                    if (ShopSearchFragment.this.page == 1) {
                        xrv_market.setVisibility(View.VISIBLE);
                    }
                    // On a later page, when the list already holds totalRecord items, the response
                    // is not appended; for example, total 20 with 20 held leaves the list as it
                    // is.
                    if ((totalRecord == list.size()) && ShopSearchFragment.this.page != 1) {  //数据已全部加载，不再追加
                    } else {
                        if (temp != null && temp.size() > 0) {
                            // Only a non-empty page-one batch clears the old items before adding,
                            // so refresh replaces the list while later pages append.
                            if (ShopSearchFragment.this.page == 1) {
                                list.clear();
                            }
                            list.addAll(temp);
                        }
                    }
                } else if (totalRecord == 0) {
                    // An empty result on page one hides the list view; on later pages nothing
                    // changes.
                    if (ShopSearchFragment.this.page == 1) {
                        xrv_market.setVisibility(View.GONE);
                    }
                }

                // Runs for every successful response, including the cases where nothing was added.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                // The page parameter shadows the field; only a failed later page that is still the
                // current one rolls back. If page 3 fails while the field is 3, it becomes 2, so
                // the next load-more asks for page 3 again.
                if (page > 1 && ShopSearchFragment.this.page == page) {
                    ShopSearchFragment.this.page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging and sends an empty date so the server starts a new sequence.
        page = 1;
        getData(status, searchValue, "", page, sellType);
        // The refresh indicator is stopped as soon as the request is issued, not when the response
        // arrives.
        xrv_market.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // If totalRecord is 25 and 20 items are held, page goes from 1 to 2 and the stored date is
        // sent; at 25 held, only the loading indicator is stopped.
        boolean isAllLoaded = totalRecord == list.size();
        if (isAllLoaded) {
            xrv_market.loadMoreComplete();
        } else {
            page++;
            getData(status, searchValue, data, page, sellType);
            xrv_market.loadMoreComplete();
        }
    }

    @Override
    public void onClick_del(int pos) {
        // Delete uses removePop type 3, so the user confirms before deleteProduct runs.
        removePop(3, list.get(pos).getPid());
    }

    @Override
    public void onClick_sort(int pos) {
        // The current sort number is passed along so the dialog can prefill it and detect an
        // unchanged value.
        int beforsortNum = list.get(pos).getSortNum();
        stockPop(list.get(pos).getPid(), beforsortNum);
    }

    /**
     * status为1时下架，否则上架；未设置售价的经销商品先提示
     */
    @Override
    public void onClick_oper(int pos) {
        ProduceManageBean.ListBean bean = list.get(pos);
        int pid = bean.getPid();
        Log.i("onClick_oper", "status=====>" + status);
        if (status == 1) {
            removePop(2, pid);
        } else if (bean.getResellType() == 2) {
            // A flagged alert goes straight to the price prompt, whatever the price.
            if (bean.getAlertFlag() == 1) {
                tipPop(pid);
            } else {
                String price = bean.getPrice();
                // Null, empty, "0" and "0.00" all lead to the price prompt; any other text, such
                // as "12.50", goes to the listing confirmation.
                if (price != null && price.length() > 0) {
                    if (price.equals("") || price.equals("0.00") || price.equals("0")) {
                        tipPop(pid);
                    } else {
                        removePop(1, pid);
                    }
                } else {
                    tipPop(pid);
                }
            }
        } else {
            removePop(1, pid);
        }
    }

    @Override
    public void onClick_change(int pos) {
        // The editor gets the product id and its resellType through the bundle.
        int resellType = list.get(pos).getResellType();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", list.get(pos).getPid());
        bundle.putInt("resellType", resellType);
        ActivitySkipUtil.skip(getContext(), ChangeParameActivity.class, bundle);
    }

    @Override
    public void onClick_share(int pos) {
        sharePop();
    }

    @Override
    public void onClick_edit(int pos) {
        // With menuList still empty, before getShopPage returns or when it fails, every edit
        // attempt shows the no-permission toast.
        if (menuList != null && menuList.contains(5)) {//商品编辑
            Bundle bundle = new Bundle();
            bundle.putString("type", "changeGoods");
            bundle.putInt("pid", list.get(pos).getPid());
            // The tab status travels with the bundle so the editor knows which tab opened it.
            bundle.putInt("tabstatus", status);
            ActivitySkipUtil.skip(getContext(), PostGoodsActivity.class, bundle);
        } else {
            ToastUtils.showShort("暂无权限~");
        }
    }

    @Override
    public void onClick_exam(int pos) {
        // Review status 0 is sent with an empty description.
        checkProduct(list.get(pos).getPid(), 0, "");
    }

    @Override
    public void onClick_deldraft(int pos) {
        removePop(3, list.get(pos).getPid());
    }

    @Override
    public void onClick_pass(int pos) {
        // Approval sends review status 1 with no reason.
        checkProduct(list.get(pos).getPid(), 1, "");
    }

    @Override
    public void onClick_nopass(int pos) {
        // Rejection goes through a dialog that collects the reason, then sends review status 2.
        refusePop(list.get(pos).getPid(), 2);
    }

    /**
     * 未设置售价的经销商品的提示
     */
    public void tipPop(int pid) {
        // Confirming here still passes through removePop's listing confirmation, so the user
        // confirms twice before the error check and the listing request.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.pop_address, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("当前经销商品未设置店铺售价，若确认上架售价将设置为供货商最低建议零售价。");
        TextView btn_negative = view.findViewById(R.id.btn_negative);
        TextView btn_positive = view.findViewById(R.id.btn_positive);
        builder.setView(view).create();
        AlertDialog show = builder.show();
        btn_negative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        // The listener captures pid, so the dialog lists the product it was opened for.
        btn_positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上架
                removePop(1, pid);
                show.dismiss();
            }
        });
    }

    public void getShopPage() {
        apiManager.getShopPage(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ShopHomePageBean bean = (ShopHomePageBean) response.data;
                // menuList is the only value kept from the response.
                bean.getShopPage();
                menuList = bean.getMenuList();

            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    /**
     * 拒绝原因的弹框
     */
    public void refusePop(int pid, int status) {
        // The status parameter shadows the field and is passed as the review status; the text
        // typed into et_content is sent as the reason, empty text included.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.pop_refuse, null);
        EditText et_content = view.findViewById(R.id.et_content);
        TextView btn_negative = view.findViewById(R.id.negative);
        TextView btn_positive = view.findViewById(R.id.positive);
        builder.setView(view).create();
        AlertDialog show = builder.show();
        btn_negative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        btn_positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkProduct(pid, status, et_content.getText().toString());
                show.dismiss();
            }
        });
    }


    private CustomPopWindow mPopWindow;

    @Override
    public void onClick_more(int pos) {

        // Bottom popup with delete, sort, copy and cancel for the row at pos; the listeners
        // dismiss this local window, not the mPopWindow field.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shopmore, null);
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(view)
                //创建PopupWindow
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                //控制PopupWindow显示
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);


        TextView tv_delete = view.findViewById(R.id.tv_delete);
        TextView tv_sort = view.findViewById(R.id.tv_sort);
        TextView tv_copy = view.findViewById(R.id.tv_copy);
        TextView cancle = view.findViewById(R.id.cancle);


        // The user type and merge flag come from the stored user info in SpUtil.
        SpUtil mSpUtil = SpUtil.getInstance(mContext);
        int type = mSpUtil.getUserInfo().getUser().getType();
        int isMergeStore = mSpUtil.getUserInfo().getUser().getIsMerge();
        // Copy shows only for user type 3, or type 2 with merge flag 1, and then only on tabs 0 or
        // 1 when isCanAdd is set; every other combination hides it.
        if ((type == 2 && isMergeStore == 1) || (type == 3)) {  //并店的店铺和普通供货商能够复制编辑商品

            if ((status == 1 || status == 0) && isCanAdd) {  //status为1或0且可添加时才能复制
                tv_copy.setVisibility(View.VISIBLE);
            } else {
                tv_copy.setVisibility(View.GONE);
            }
        } else {
            tv_copy.setVisibility(View.GONE);
        }


        // pos is captured when the menu opens and read again on click, so the item at that index
        // is the one used.
        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removePop(3, list.get(pos).getPid());
                mPopWindow.dismiss();
            }
        });
        tv_sort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int beforsortNum = list.get(pos).getSortNum();
                stockPop(list.get(pos).getPid(), beforsortNum);
                mPopWindow.dismiss();
            }
        });
        tv_copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is opened in copy mode with the source product id and no tab status.
                Bundle bundle = new Bundle();
                bundle.putString("type", "copyGoods");
                bundle.putInt("pid", list.get(pos).getPid());
                ActivitySkipUtil.skip(getContext(), PostGoodsActivity.class, bundle);
                mPopWindow.dismiss();
            }
        });

        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

    }


    public void sharePop() {
        // Shows the share layout as a dimmed bottom popup and stores it in mPopWindow; no click
        // handlers are attached here.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_webshare, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(view)
                //创建PopupWindow
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                //控制PopupWindow显示
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }


    /**
     * 上架、下架、删除的确认弹框
     */
    public void removePop(final int type, final int pid) {
        // Type 1 lists, type 2 delists and type 3 deletes; any other type shows no text and the
        // confirm button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.pop_address, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        if (type == 1) {
            tv_content.setText("确定要上架这个商品吗？");
        } else if (type == 2) {
            tv_content.setText("确定要下架这个商品吗？");
        } else if (type == 3) {
            tv_content.setText("确定要删除这个商品吗？");
        }
        TextView btn_negative = view.findViewById(R.id.btn_negative);
        TextView btn_positive = view.findViewById(R.id.btn_positive);
        builder.setView(view).create();
        AlertDialog show = builder.show();
        btn_negative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        btn_positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listing is not sent directly; checkErrorInfo first asks the server whether the
                // product has problems. Delisting calls putAwayStatus with way 0.
                if (type == 3) {  //删除
                    deleteProduct(pid);
                } else if (type == 1) {   //上架
                    checkErrorInfo(pid);
                } else if (type == 2) {  //下架
                    putAwayStatus(pid, 0);
                }
                show.dismiss();
            }
        });
    }

    public void disableSoftInput(EditText editText) {
        // Keeps the system keyboard from appearing, so the on-screen NumKeyView is the only input;
        // on API level 10 or lower the field's input type is set to none.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                // Newer versions hide the soft keyboard for the activity window and call
                // setShowSoftInputOnFocus(false) through reflection, so the field keeps its cursor
                // without opening the keyboard. Any exception is ignored and the dialog still
                // opens.
                getLifecycleActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 修改商品序号的弹窗
     */
    public void stockPop(final int pid, int beforsortNum) {
        // The window is stored in mPopWindow, and the close, cancel and confirm buttons dismiss
        // whatever that field holds when they are clicked.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_stock, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(view)
                //创建PopupWindow
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                //控制PopupWindow显示
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);

        final EditText editText = view.findViewById(R.id.editText);
        final TextView tv_close = view.findViewById(R.id.tv_close);
        final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_right = view.findViewById(R.id.tv_right);
        // The current sort number is prefilled with the cursor at its end, so typed digits are
        // appended to it.
        editText.setText(beforsortNum + "");
        editText.setSelection(editText.getText().length());
        disableSoftInput(editText);   //关闭系统键盘
        NumKeyView keyboardview = view.findViewById(R.id.keyboardview);
        keyboardview.setOnKeyPressListener(new NumKeyView.OnKeyPressListener() {
            @Override
            public void onInertKey(String key) {
                // The decimal key is ignored, so only digits reach the field.
                if (!key.equals(".")) {
                    editText.append(key);
                }

            }

            @Override
            public void onDeleteKey() {
                // The delete key removes the last character; on an empty field it does nothing.
                int lenth = editText.getText().length();
                if (lenth > 0) {
                    editText.getText().delete(lenth - 1, lenth);
                }
            }
        });

        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String sortNumStr = editText.getText().toString();
                // One to seven digits are accepted, so the largest value, 9999999, always fits in
                // an int. An empty field shows the same seven-digit toast.
                if (sortNumStr.length() > 0 && sortNumStr.length() <= 7) {
                    final Integer sortNum = Integer.valueOf(sortNumStr);
                    // The Integer is unboxed, so this compares numbers: "0012" against a current
                    // 12 counts as unchanged and no request is sent.
                    if (beforsortNum != sortNum) {
                        productSort(pid, sortNum);
                        mPopWindow.dismiss();
                    } else {
                        ToastUtils.showShort("与当前序列号一致，无需更改~");
                    }
                } else {
                    ToastUtils.showShort("最多7位数~");
                }
            }
        });
    }

    /**
     * 商品序号排序
     */
    public void productSort(int pid, int sortNum) {
        // A success code of "000000" shows a toast and reloads page one; any other code shows the
        // server message.
        apiManager.productSort(pid, sortNum, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("操作成功~");
                    onRefresh();
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    /**
     * 商品检查错误信息的弹框
     */
    public void checkErrorPop(final int pid, String message) {
        // The dialog shows the server's error message; confirming lists the product anyway with
        // way 1, and cancelling sends nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.pop_address, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(message);
        TextView tv_negative = view.findViewById(R.id.btn_negative);
        TextView tv_positive = view.findViewById(R.id.btn_positive);
        builder.setView(view).create();
        AlertDialog show = builder.show();
        tv_negative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        // Confirmation skips the error check and sends the listing request directly.
        tv_positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                putAwayStatus(pid, 1);
                show.dismiss();
            }
        });

    }

    /**
     * 检查错误信息
     */
    public void checkErrorInfo(final int pid) {
        // The single product id is wrapped in a list and round-tripped through a JSON string into
        // a fastjson JSONArray; pid 42 becomes [42].
        List<Integer> list = new ArrayList<Integer>();
        list.add(pid);
        JSONArray jsonArray = JSONObject.parseArray(JSONObject.toJSONString(list));
        apiManager.productCheckErrorInfo(jsonArray, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ProductCheckErrorBean bean = (ProductCheckErrorBean) response.data;
                    // errorStatus 1 makes the user confirm the reported problem first; any other
                    // value lists the product at once.
                    if (bean.getErrorStatus() == 1) {
                        checkErrorPop(pid, bean.getErrorMsg());
                    } else {
                        putAwayStatus(pid, 1);
                    }
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }


    /**
     * 商品上下架
     */
    public void putAwayStatus(int pid, int way) {
        // way 1 lists and way 0 delists, as removePop and the error check call it; a success
        // reloads page one so the row moves off this tab.
        apiManager.putAwayStatus(pid, way, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("操作成功~");
                    onRefresh();
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    /**
     * 商品删除
     */
    public void deleteProduct(int pid) {
        // A successful delete reloads page one; a failure shows the server message and leaves the
        // list untouched.
        apiManager.deleteProduct(pid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("删除成功~");
                    onRefresh();
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    /**
     * 商品审核
     */
    public void checkProduct(int pid, int status, String describe) {
        // The status parameter is the review result (0, 1 or 2 as the row actions send it) and
        // shadows the tab status field; both outcomes show the server message, and only success
        // reloads.
        apiManager.checkProduct(pid, status, describe, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort(response.msg);
                    onRefresh();
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Add time, sales and stock share one direction flag, so switching columns flips it as
        // well. Starting from the default (1, 0), tapping add time gives (2, 1) and then tapping
        // sales gives (3, 0).
        switch (v.getId()) {
            case R.id.iv_addtime:   //添加时间
                sortType = 2;
                if (sortStyle == 0) {
                    sortStyle = 1;
                } else if (sortStyle == 1) {
                    sortStyle = 0;
                }
                refreshUI(sortType, sortStyle);
                break;
            case R.id.iv_salenum:
                sortType = 3;
                if (sortStyle == 0) {
                    sortStyle = 1;
                } else if (sortStyle == 1) {
                    sortStyle = 0;
                }
                refreshUI(sortType, sortStyle);
                break;
            case R.id.iv_stock:
                sortType = 4;
                if (sortStyle == 0) {
                    sortStyle = 1;
                } else if (sortStyle == 1) {
                    sortStyle = 0;
                }
                refreshUI(sortType, sortStyle);
                break;
            case R.id.tv_default:
                // The default sort always resets to descending.
                sortType = 1;
                sortStyle = 0;
                refreshUI(sortType, sortStyle);

                break;

        }
    }

    public void refreshUI(int sortType, int sortStyle) {
        // Each column shows down for descending and up for ascending while the others show the
        // neutral icon; the default marker appears only for sort type 1.
        if (sortType == 2 && sortStyle == 0) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_default.setVisibility(View.GONE);

        } else if (sortType == 2 && sortStyle == 1) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_default.setVisibility(View.GONE);

        } else if (sortType == 3 && sortStyle == 0) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_default.setVisibility(View.GONE);

        } else if (sortType == 3 && sortStyle == 1) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_default.setVisibility(View.GONE);

        } else if (sortType == 4 && sortStyle == 0) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
            iv_default.setVisibility(View.GONE);

        } else if (sortType == 4 && sortStyle == 1) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
            iv_default.setVisibility(View.GONE);

        } else if (sortType == 1 && sortStyle == 0) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_default.setVisibility(View.VISIBLE);
        }

        // The list reloads after every sort change, even for a combination that matches no branch
        // above and leaves the icons unchanged.
        onRefresh();

    }

    @Override
    public int setContentView() {
        // Layout that holds the list and the sort header views looked up in initView.
        return R.layout.fragmentmarket;
    }

}
