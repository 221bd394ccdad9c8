/*
 * Shows one tab of the shop's products as a paged, sortable list and lets the user act on each
 * row: list or delist it, delete it, change its sort number, review it, edit it, copy it or share.
 * initView binds the views and fetches menu permissions. onResume builds a fresh list and adapter
 * and reloads page 1. getData fills the shared list field page by page, sending the current
 * sortType and sortStyle. Row callbacks open confirmation dialogs or bottom popups whose confirm
 * buttons call the server, and the delete, list, delist, sort and review calls reload page 1
 * through onRefresh when they succeed.
 */
package com.brameria.supercommunity.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ProduceManageAdapter;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ProduceManageBean;
import com.brameria.supercommunity.bean.ProductCheckErrorBean;
import com.brameria.supercommunity.bean.ShopHomePageBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.activity.ChangeParameActivity;
import com.brameria.supercommunity.ui.activity.PostGoodsActivity;
import com.brameria.supercommunity.ui.activity.ProjectMangeActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.NumKeyView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ShopBankFragment extends BaseFragment
        implements XRecyclerView.LoadingListener, ProduceManageAdapter.JieKou, View.OnClickListener {
    /**
     * List view with pull-to-refresh and load-more; this fragment is its LoadingListener, so
     * onRefresh and onLoadMore drive all paging.
     */
    private XRecyclerView xrv_market;
    private ProduceManageAdapter adapter;
    /**
     * Tab status from the constructor. It is sent as the first request argument, picks delisting
     * (1) or listing (any other value) in onClick_oper, and limits the copy entry to tabs 0 and 1.
     */
    private int status = 1;
    /**
     * One-based; onRefresh resets it to 1, onLoadMore increments it, and a failed load-more steps
     * it back.
     */
    private int page = 1;       //  页码
    /**
     * Holds getDate() from the last list response and is sent back as the third request argument
     * when loading later pages; page 1 always sends "" instead.
     */
    private String data = null;
    /**
     * Rows backing the adapter; every position passed to the row callbacks indexes into this list.
     */
    List<ProduceManageBean.ListBean> list;
    /**
     * Total row count from the last response; once list.size() equals it, load-more stops
     * requesting.
     */
    private int totalRecord;

    /*搜索条件*/

    String searchValue = "";
    private ImageView iv_addtime;
    private TextView tv_salenum;
    private TextView tv_addtime;
    private ImageView iv_salenum;
    private ImageView iv_stock;
    private ImageView iv_default;
    private TextView tv_default;
    /**
     * 1 default, 2 add time, 3 sales, 4 stock, following the header click mapping in onClick and
     * the icons in refreshUI.
     */
    private int sortType = 1;
    /**
     * Toggles between 0 and 1; refreshUI shows the down icon for 0 and the up icon for 1.
     */
    private int sortStyle = 0;  //首次点击为升序
    private String platCode;
    int sellType = -1;

    /**
     * Permission codes from getShopPage. Editing needs code 5, so it is refused until that
     * response has arrived.
     */
    private List<Integer> menuList = new ArrayList<>();

    /**
     * Passed to the adapter; isCanAdd below is one of the conditions for showing the copy entry in
     * onClick_more.
     */
    private boolean isCanEdit;
    private boolean isCanAdd;

    public ShopBankFragment(int tabStatus, String searchValue,boolean isCanEdit,boolean isCanAdd,int sellType) {
        this.status = tabStatus;
        this.searchValue = searchValue;
        this.isCanEdit = isCanEdit;
        this.isCanAdd= isCanAdd;
        this.sellType = sellType;

    }



    /**
     * Called with the inflated layout. It wires the sort headers to onClick. iv_default gets no
     * listener because refreshUI only shows or hides it.
     */
    @Override
    public void initView(View rootView) {
        xrv_market = (XRecyclerView) rootView.findViewById(R.id.xrv_market);
        iv_addtime = (ImageView) rootView.findViewById(R.id.iv_addtime);
        tv_salenum = (TextView) rootView.findViewById(R.id.tv_salenum);
        tv_addtime = (TextView) rootView.findViewById(R.id.tv_addtime);
        iv_salenum = (ImageView) rootView.findViewById(R.id.iv_salenum);
        iv_stock = (ImageView) rootView.findViewById(R.id.iv_stock);
        iv_default = (ImageView) rootView.findViewById(R.id.iv_default);
        tv_default = (TextView) rootView.findViewById(R.id.tv_default);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_market.setLayoutManager(manager);
        xrv_market.setLoadingListener(this);

        iv_addtime.setOnClickListener(this);
        tv_salenum.setOnClickListener(this);
        tv_addtime.setOnClickListener(this);
        iv_salenum.setOnClickListener(this);
        iv_stock.setOnClickListener(this);
        tv_default.setOnClickListener(this);
        Log.i("AZSXDCFV", "Fragment获得的status:" + this.status);

        // Starts the permission fetch early, so menuList is usually filled before the user taps
        // edit.
        getShopPage();


    }

    @Override
    public void onResume() {
        super.onResume();

            // Each resume reloads page 1 and then replaces list and adapter with new ones,
            // registering this fragment as the adapter's row-click handler. getData's callback
            // writes into whichever list and adapter these fields hold when it runs.
            onRefresh();
            list = new ArrayList<>();
            adapter = new ProduceManageAdapter(list, getContext(), status,isCanEdit);
            xrv_market.setAdapter(adapter);
            adapter.OnItem(this);

    }

    /**
     * Callers pass the field page as page, so the callback can compare its own request page with
     * the field. A success merges the returned rows into list and then always calls
     * notifyDataSetChanged.
     */
    public void getData(int status, String data, String reallyValue,
                        int page, int sellTypes) {
        apiManager.productMangeList(status, data, reallyValue, page,sortType,sortStyle,sellTypes,
                new OnSubscribeListener() {
                    @Override
                    public void onSucceedListener(BaseResponse response) {
                        // The response data is cast directly to ProduceManageBean, so this request
                        // must return that type.
                        ProduceManageBean produceMangeBean = (ProduceManageBean) response.data;
                        ShopBankFragment.this.data = produceMangeBean.getDate();
                        List<ProduceManageBean.ListBean> listBeans =
                                produceMangeBean.getList();
                        totalRecord = produceMangeBean.getTotalRecord();
                        if (totalRecord > 0) {
                            if (ShopBankFragment.this.page == 1) {
                                // The list view is shown again only on page 1; later pages cannot
                                // have been reached while it was hidden.
                                xrv_market.setVisibility(View.VISIBLE);
                            }

                            // Compares the previous total with the rows held before this merge.
                            // Example: total 25 and 25 rows held on page 3 gives end 1, so the
                            // page is dropped and nothing is appended twice.
                            int end = totalRecord == list.size() ? 1 : 0;

                            if (end == 1 && ShopBankFragment.this.page != 1) {
                            } else if (listBeans != null && listBeans.size() > 0) {
                                // Page 1 replaces the rows and later pages append. Example: total
                                // 25 with 20 rows held, page 3 brings 5 rows, giving 25.
                                if (ShopBankFragment.this.page == 1) {
                                    list.clear();
                                }
                                list.addAll(listBeans);
                            }
                        } else {
                            // An empty result on page 1 hides the list view. An empty later page
                            // leaves it as it was.
                            if (totalRecord == 0 && ShopBankFragment.this.page == 1) {
                                xrv_market.setVisibility(View.GONE);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorListener() {
                        // The parameter is the failed request's page. The field is stepped back
                        // only if it still equals that page and it is above 1. Example: page 3
                        // fails while the field is 3, so it becomes 2 and the next load-more asks
                        // for 3 again. A refresh that has already reset the field to 1 is left
                        // alone.
                        if (page > 1 && ShopBankFragment.this.page == page) {
                            ShopBankFragment.this.page--;
                        }
                    }
                });
    }

    /**
     * Restarts from page 1 with "" as the third argument and the static
     * ProjectMangeActivity.sellType. refreshComplete is called as soon as getData returns.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getData(status, searchValue, "", page,ProjectMangeActivity.sellType);
        xrv_market.refreshComplete();

    }

    @Override
    public void onLoadMore() {
        // When every record is loaded, this only closes the footer. Otherwise it asks for the next
        // page, sending back the stored data value. Example: total 25, 20 rows held, page 2
        // becomes 3.
        int end = totalRecord == list.size() ? 1 : 0;
        if (end == 1)
        {xrv_market.loadMoreComplete();}
        else {
            page++;
            getData(status, searchValue, data, page,ProjectMangeActivity.sellType);
            xrv_market.loadMoreComplete();
        }
    }

    @Override
    public int setContentView() {
        return R.layout.fragmentmarket;
    }


    @Override
    public void onClick_del(int pos) {
        // Type 3 opens the delete confirmation, the same as onClick_deldraft and the delete entry
        // in onClick_more.
        removePop(3, list.get(pos).getPid());
    }

    @Override
    public void onClick_sort(int pos) {
        // Opens the keypad popup prefilled with the row's current sort number.
        int p = list.get(pos).getSortNum();
        stockPop(list.get(pos).getPid(), p);
    }

    @Override
    public void onClick_oper(int pos) {

        ProduceManageBean.ListBean listBean = list.get(pos);
        int productId = listBean.getPid();

        //status =1 下架操作
        Log.i("onClick_oper", "status=====>" + status);
        Log.i("onClick_oper", "status=====>" + JSON.toJSONString(listBean));

        // Checks the resell type before listing. For resell type 2, the price tip appears when
        // alertFlag is 1 or the price is null, empty, "0" or "0.00"; only these exact texts count
        // as unset. Example: price "12.50" goes straight to the listing confirmation.
        if (status == 1) {
            removePop(2, productId);
        } else {
            // Local value read from the row; it hides the sellType field inside this method.
            int sellType = listBean.getResellType();
            /*resellType为2时，判断店铺价格是否设置，未设置点击上架后弹窗提示*/
            if (sellType == 2) {

                int alertFlag = listBean.getAlertFlag();

                if (alertFlag == 1) {
                    tipPop(productId);
                } else {
                    String price = listBean.getPrice();
                    // Handles null before the equals calls below, and returns so no second dialog
                    // opens.
                    if (price == null || price.length() <= 0) {
                        tipPop(productId);
                        return;
                    }
                    if (price.equals("")||price.equals("0.00")||price.equals("0")){
                        tipPop(productId);
                    }else {
                        removePop(1, productId);
                    }
                }

            } else {
//            上架
                removePop(1, productId);

            }
        }
    }

    @Override
    public void onClick_change(int pos) {
        // Opens ChangeParameActivity with the row's pid and resell type in the bundle.
        int p = list.get(pos).getResellType();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", list.get(pos).getPid());
        bundle.putInt("resellType", p);
        ActivitySkipUtil.skip(getContext(), ChangeParameActivity.class, bundle);
    }

    @Override
    public void onClick_share(int pos) {
        // Opens the same share panel whatever the row is.
        sharePop();
    }

    @Override
    public void onClick_edit(int pos) {
        // Needs permission code 5. The editor opens in "changeGoods" mode with the pid and the tab
        // status.
        if (menuList != null && menuList.contains(5)) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "changeGoods");
            bundle.putInt("pid", list.get(pos).getPid());
            bundle.putInt("tabstatus", status);
            ActivitySkipUtil.skip(getContext(), PostGoodsActivity.class, bundle);
        } else {
            ToastUtils.showShort("暂无权限~");
        }
    }

    @Override
    public void onClick_exam(int pos) {
        // Review with status 0 and an empty remark. Pass sends 1, and refuse sends 2 with the
        // remark typed in refusePop.
        int pid = list.get(pos).getPid();
        checkProduct(pid, 0, "");
    }

    @Override
    public void onClick_deldraft(int pos) {
        removePop(3, list.get(pos).getPid());
    }

    @Override
    public void onClick_pass(int pos) {
        checkProduct(list.get(pos).getPid(), 1, "");
    }

    @Override
    public void onClick_nopass(int pos) {
        // Refusal goes through a dialog first so a remark can be entered.
        refusePop(list.get(pos).getPid(), 2);
    }

    //    获取权限
    public void getShopPage() {

        // Replaces menuList with the server's menu codes on success. On error it keeps the
        // previous list.
        apiManager.getShopPage(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ShopHomePageBean shopHomePageBean = (ShopHomePageBean) response.data;
                shopHomePageBean.getShopPage();
                menuList = shopHomePageBean.getMenuList();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /* 点击上架后弹窗提示“当前经销商品未设置店铺售价，若确认上架售价将设置为供货商最低建议零售价。”取消/确定*/
    public void tipPop(int pid) {
        // Price-tip dialog built on the pop_address layout. Confirming opens the normal listing
        // confirmation, so the user confirms twice before checkErrorInfo runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = View.inflate(getContext(), R.layout.pop_address, null);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_content.setText("当前经销商品未设置店铺售价，若确认上架售价将设置为供货商最低建议零售价。");
        TextView btn_negative = (TextView) v.findViewById(R.id.btn_negative);
        TextView btn_positive = (TextView) v.findViewById(R.id.btn_positive);
        builder.setView(v).create();
        // show() creates and displays the dialog. The button listeners capture the returned
        // instance so they can dismiss it.
        AlertDialog show = builder.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePop(1, pid);
                show.dismiss();
            }
        });
    }


    /**
     * The remark is whatever the text field holds, possibly empty. The status parameter hides the
     * tab-status field and is passed to checkProduct unchanged.
     */
    public void refusePop(int pid, int status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = View.inflate(getContext(), R.layout.pop_refuse, null);
        EditText et_content = (EditText) v.findViewById(R.id.et_content);
        TextView btn_negative = (TextView) v.findViewById(R.id.negative);
        TextView btn_positive = (TextView) v.findViewById(R.id.positive);
        builder.setView(v).create();
        AlertDialog show = builder.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = et_content.getText().toString();
                checkProduct(pid, status, remark);
                show.dismiss();
            }
        });
    }




    /**
     * Shared by sharePop and stockPop. Listeners that dismiss through this field close whichever
     * popup it refers to when they are clicked.
     */
    private CustomPopWindow mPopWindow;


    /**
     * Row "more" panel. The local mPopWindow hides the field, so this panel's buttons dismiss the
     * local instance.
     */
    @Override
    public void onClick_more(int pos) {

        View contentView =
                LayoutInflater.from(getContext()).inflate(R.layout.shopmore, null);
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        TextView tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
        TextView tv_sort = (TextView) contentView.findViewById(R.id.tv_sort);
        TextView tv_copy = (TextView) contentView.findViewById(R.id.tv_copy);
        TextView cancles = contentView.findViewById(R.id.cancle);

        SpUtil spUtil = SpUtil.getInstance(mContext);
         int type = spUtil.getUserInfo().getUser().getType();
         int isMerge = spUtil.getUserInfo().getUser().getIsMerge();
         // Copy shows only for user type 3, or type 2 with isMerge 1, and only when the tab is 0
         // or 1, isCanAdd is set and the row's resell type is 1. Example: type 2 with isMerge 0
         // hides it.
         if ((type==2&&isMerge==1)||type==3){
//                若有商品新增菜单操作权限，显示“复制”入口
             if ((status==1||status==0)&&isCanAdd&&list.get(pos).getResellType()==1){
                 tv_copy.setVisibility(View.VISIBLE);
             }else {
                 tv_copy.setVisibility(View.GONE);
             }


         }else {
             tv_copy.setVisibility(View.GONE);
         }


        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the delete confirmation and closes the panel; the dialog is separate from
                // the panel.
                removePop(3, list.get(pos).getPid());
                mPopWindow.dismiss();
            }
        });

        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = list.get(pos).getSortNum();
                // stockPop stores its own popup in the field, while this line dismisses the local
                // "more" panel.
                stockPop(list.get(pos).getPid(), p);
                mPopWindow.dismiss();
            }
        });

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                复制商品
                Bundle bundle = new Bundle();
                // Copy mode sends only the pid. Unlike editing, it sends no tab status.
                bundle.putString("type", "copyGoods");
                bundle.putInt("pid", list.get(pos).getPid());
                ActivitySkipUtil.skip(getContext(), PostGoodsActivity.class, bundle);
                mPopWindow.dismiss();
            }
        });

        cancles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }


    public void sharePop() {
        // Bottom share panel, dimmed to 0.8. No button handlers are attached here.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.pop_webshare, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(v)
                .enableBackgroundDark(true)     // 背景阴影
                .setBgDarkAlpha(0.8f)              // 背景透明度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create().showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Type 1 means list, 2 delist, 3 delete; the type picks both the message and the confirm
     * action. Any other type shows the layout's own text and confirming only dismisses.
     */
    public void removePop(int type, int pid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = View.inflate(getContext(), R.layout.pop_address, null);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        if (type == 1) {
            tv_content.setText("确定要上架这个商品吗？");
        } else if (type == 2) {
            tv_content.setText("确定要下架这个商品吗？");
        } else if (type == 3) {
            tv_content.setText("确定要删除这个商品吗？");
        }

        TextView btn_negative = (TextView) v.findViewById(R.id.btn_negative);
        TextView btn_positive = (TextView) v.findViewById(R.id.btn_positive);
        builder.setView(v).create();
        AlertDialog show = builder.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 3) {
                    deleteProduct(pid);
                } else if (type == 1) {
                    // Listing runs the error check first; delisting and deleting call the server
                    // directly.
                    checkErrorInfo(pid);
                } else if (type == 2) {
                    putAwayStatus(pid, 0);
                }
                show.dismiss();
            }
        });
    }


    //    隐藏键盘
    public void disableSoftInput(EditText autoCompTextView) {
        // On SDK 10 or lower, the field's input type is cleared. Otherwise the window's soft
        // keyboard is kept hidden and setShowSoftInputOnFocus(false) is called by reflection, so
        // the field keeps its cursor without the system keyboard. Any exception is ignored and the
        // keyboard behaviour stays as it was.
        if (Build.VERSION.SDK_INT <= 10) {
            autoCompTextView.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                getLifecycleActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(autoCompTextView,
                        false);
            } catch (Exception e) {
            }
        }
    }


    //排序
    public void stockPop(int pid, int before) {
        // Sort-number popup driven by the on-screen NumKeyView. The field starts with the current
        // number, with the cursor at the end.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.pop_stock, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(v)
                .enableBackgroundDark(true)     // 背景阴影
                .setBgDarkAlpha(0.8f)              // 背景透明度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create().showAtLocation(v, Gravity.BOTTOM, 0, 0);
        EditText editText = (EditText) v.findViewById(R.id.editText);
        TextView tvClose = (TextView) v.findViewById(R.id.tv_close);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tvRight = (TextView) v.findViewById(R.id.tv_right);

        editText.setText(before + "");
        editText.setSelection(editText.getText().length());
        disableSoftInput(editText);

        NumKeyView keyboardview = (NumKeyView) v.findViewById(R.id.keyboardview);
        keyboardview.setOnKeyPressListener(new NumKeyView.OnKeyPressListener() {
            @Override
            public void onInertKey(String value) {
                // Dropping "." keeps the text an integer for Integer.valueOf below.
                if (!value.equals(".")) {
                    editText.append(value);
                }
            }

            @Override
            public void onDeleteKey() {
                int length = editText.getText().length();
                // Deleting on an empty field does nothing, which avoids a negative range.
                if (length > 0) {
                    editText.getText().delete(length - 1, length);
                }
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editText.getText().toString();
                // Accepts 1 to 7 characters, so the largest value, 9,999,999, stays below the int
                // limit and empty text never reaches the parse.
                if (s.length() > 7 || s.length() <= 0) {
                    ToastUtils.showShort("最多7位数~");
                    return;
                }
                int e = Integer.valueOf(s);
                // An unchanged number only shows a toast. Example: the number was 12, so entering
                // 12 keeps the popup open and entering 120 calls productSort.
                if (before == e) {
                    ToastUtils.showShort("与当前序列号一致，无需更改~");
                    return;
                }
                productSort(pid, e);
                mPopWindow.dismiss();
            }
        });
    }

    public void productSort(int pid, int sortNum) {
        // "000000" is the success code here, as in all the server calls below. Success reloads
        // page 1 so the new order shows. Other codes show the server's message, and a failed
        // request shows nothing.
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





    public void checkErrorPop(int pid,String errorMsg){
        // Shows the server's error text. Confirming lists the product anyway with status 1.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = View.inflate(getContext(), R.layout.pop_address, null);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_content.setText(errorMsg);
        TextView btn_negative = (TextView) v.findViewById(R.id.btn_negative);
        TextView btn_positive = (TextView) v.findViewById(R.id.btn_positive);
        builder.setView(v).create();
        AlertDialog show = builder.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putAwayStatus(pid,1);
                show.dismiss();
            }
        });

    }


    //    上架前检查商品错误信息
    public void checkErrorInfo(int pid) {
        // Wraps the single pid in a JSON array through a fastjson round trip. Example: pid 42
        // becomes [42].
        List<Integer> list = new ArrayList<>();
        list.add(pid);
        JSONArray json =
                JSONObject.parseArray(JSONObject.toJSONString(list));

        apiManager.productCheckErrorInfo(json, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ProductCheckErrorBean checkErrorInfoBean =
                            (ProductCheckErrorBean) response.data;
                    int errorStatus = checkErrorInfoBean.getErrorStatus();
                    // errorStatus 1 asks the user first, and any other value lists straight away.
                    if (errorStatus == 1) {
//                        提示弹窗
                        String errorMsg = checkErrorInfoBean.getErrorMsg();
                        checkErrorPop(pid,errorMsg);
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



    //    商品上下架
    public void putAwayStatus(int pid, int status) {
        // Status 1 lists the product and 0 delists it, going by the callers. The parameter hides
        // the tab-status field.
        apiManager.putAwayStatus(pid, status, new OnSubscribeListener() {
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

    public void deleteProduct(int pid) {
        // Success reloads page 1, so the deleted row disappears.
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

    //    审核商品
    public void checkProduct(int pid, int status, String remark) {
        // Review status 0 comes from exam, 1 from pass and 2 from refuse with a remark. Success
        // reloads page 1, since the row may leave this tab.
        apiManager.checkProduct(pid, status, remark, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("审核成功~");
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
    public void onClick(View view) {
        // Default resets both sort fields. The other headers set their type and flip sortStyle,
        // which carries over between columns. Example: starting at 0, tapping time gives 1 (up),
        // then tapping sales gives 0 (down).
        switch (view.getId()) {
            case R.id.tv_default: {
                sortType = 1;
                sortStyle = 0;
                refreshUI(1, sortStyle);
            }
            break;
            case R.id.iv_addtime:
            case R.id.tv_addtime: {
                sortType = 2;
                if (sortStyle == 0) {
                    sortStyle = 1;
                } else if (sortStyle == 1) {
                    sortStyle = 0;
                }
                refreshUI(sortType, sortStyle);
            }
            break;
            case R.id.iv_salenum:
            case R.id.tv_salenum: {
                sortType = 3;
                if (sortStyle == 0) {
                    sortStyle = 1;
                } else if (sortStyle == 1) {
                    sortStyle = 0;
                }
                refreshUI(sortType, sortStyle);
            }
            break;
            case R.id.iv_stock: {
                sortType = 4;
                if (sortStyle == 0) {
                    sortStyle = 1;
                } else if (sortStyle == 1) {
                    sortStyle = 0;
                }
                refreshUI(sortType, sortStyle);
            }
            break;
        }
    }

    /*根据排序方式刷新图标并重新加载*/

    public void refreshUI(int type, int sty) {
        // Sets the up, down or neutral icon for the chosen column. Any pair not listed, such as
        // type 1 with style 1, leaves the icons unchanged. It ends by always reloading page 1 with
        // the new sort.
        if (type == 2 && sty == 0) {
            //时间降序

            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_default.setVisibility(View.GONE);
        } else if (type == 2 && sty == 1) {
            //时间升序

            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_default.setVisibility(View.GONE);
        } else if (type == 3 && sty == 0) {
            //销售降序

            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_default.setVisibility(View.GONE);
        } else if (type == 3 && sty == 1) {
            //销售升序

            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_default.setVisibility(View.GONE);
        } else if (type == 4 && sty == 0) {

            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
            iv_default.setVisibility(View.GONE);
        } else if (type == 4 && sty == 1) {

            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
            iv_default.setVisibility(View.GONE);
        } else if (type == 1 && sty == 0) {
            //默认排序

            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            // The default indicator is visible only under the default sort.
            iv_default.setVisibility(View.VISIBLE);
        }
        // The reload also resets the page to 1, so paging restarts under the new order.
        onRefresh();
    }
}
