/*
 * Edits the price and stock of each stock entry of one product, either row by row or in batch, and
 * submits the whole list. upView binds the views and reads pid and resellType from the extras.
 * onCreate then uses these to build the adapter and load the stock. Every adapter works on the
 * same list, and the row callbacks and the batch dialog change its beans in place. When the user
 * completes, the edited list goes to one of two update calls, chosen by resellType. Type 2 shows
 * only joined entries and sends price changes only, without stock.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ChangeParameAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ChangeParameBean;
import com.brameria.supercommunity.bean.CheckStockBean;
import com.brameria.supercommunity.bean.ReSellStockBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeParameActivity extends BaseActivity implements ChangeParameAdapter.JieKou {
    private RecyclerView xrv;
    private TextView tv_complete, tv_batch, tv_redtip;
    private ChangeParameAdapter adapter;
    private List<ChangeParameBean.StockListBean> list;
    private ImageView iv_checkall;
    private LinearLayout lin_check;
    /**
     * resellType defaults to 1; the value 2 switches to filtered loading, the resell submit path
     * and a different hint.
     */
    private int pid, resellType = 1;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("修改价格/库存");

        xrv = findViewById(R.id.xrv_parame);
        tv_complete = findViewById(R.id.tv_complete);
        tv_batch = findViewById(R.id.tv_batch);
        tv_redtip = findViewById(R.id.tv_redtip);
        iv_checkall = findViewById(R.id.iv_checkall);
        lin_check = findViewById(R.id.lin_check);

        Bundle bd = getIntent().getExtras();
        if (null != bd) {
            pid = bd.getInt("pid", 0);
            resellType = bd.getInt("resellType",1);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xrv.setLayoutManager(linearLayoutManager);

        tv_complete.setOnClickListener(this);
        tv_batch.setOnClickListener(this);
        iv_checkall.setOnClickListener(this);
    }

    /**
     * Tracks whether the select-all icon is in its selected state; reset to false after every
     * reload.
     */
    boolean isCheckAll = false;
    /**
     * True while batch mode is on, which shows the check row and uses an adapter built with the
     * batch flag set to true.
     */
    boolean isBatchStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_parm);
        list = new ArrayList<>();
        // Relies on upView having already bound xrv and read resellType and pid, since those
        // fields are only assigned there.
        adapter = new ChangeParameAdapter(list, this, false, resellType);
        xrv.setAdapter(adapter);
        adapter.OnItem(this);

        if (resellType == 2) {
            tv_redtip.setText("*批发商品不支持修改库存");
        } else {
            tv_redtip.setText("*修改价格需重新审核！");
        }
        getData(pid);
    }

    /**
     * Replaces the list with the stock of the given product. For resellType 2 it keeps only
     * entries whose isJoin is 1, so three entries with isJoin 1, 0 and 1 leave two rows. A null or
     * empty list leaves zero rows in that case.
     */
    public void getData(int pid) {
        apiManager.stockList(pid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ChangeParameBean changeParameBean = (ChangeParameBean) response.data;
                List<ChangeParameBean.StockListBean> newList = changeParameBean.getStockList();
                list.clear();
                if (resellType == 2) {
                    if (null != newList && newList.size() > 0) {
                        List<ChangeParameBean.StockListBean> list2 = new ArrayList<>();
                        for (ChangeParameBean.StockListBean bean : newList) {
                            if (bean.getIsJoin() == 1) {
                                list2.add(bean);
                            }
                        }
                        list.addAll(list2);
                    }
                } else {
                    // Other types copy the server list as is, with no null check.
                    list.addAll(newList);
                }
                adapter.notifyDataSetChanged();
                isCheckAll = false;
                // After a reload no row has been checked by this screen yet, so the select-all
                // icon goes back to its normal state.
                iv_checkall.setImageDrawable(getResources().getDrawable(R.drawable.ic_cricle_nomal));
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    /**
     * Same refresh as getData, but it loads by spec id from the resell endpoint and applies no
     * isJoin filter.
     */
    public void getResellData(int specId) {
        apiManager.resellStockList(specId, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ChangeParameBean changeParameBean = (ChangeParameBean) response.data;
                List<ChangeParameBean.StockListBean> newList = changeParameBean.getStockList();
                list.clear();
                list.addAll(newList);
                adapter.notifyDataSetChanged();
                isCheckAll = false;
                iv_checkall.setImageDrawable(getResources().getDrawable(R.drawable.ic_cricle_nomal));
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_checkall:
                // Sets every bean's check flag to the opposite of the current all-checked state,
                // then flips the flag. The first tap therefore checks all rows and the second
                // unchecks them.
                if (isCheckAll) {
                    iv_checkall.setImageDrawable(getResources().getDrawable(R.drawable.ic_cricle_nomal));
                    for (int i = 0; i < list.size(); i++) {
                        ChangeParameBean.StockListBean bean = list.get(i);
                        bean.setCheck(false);
                        list.set(i, bean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    iv_checkall.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                    for (int i = 0; i < list.size(); i++) {
                        ChangeParameBean.StockListBean bean = list.get(i);
                        bean.setCheck(true);
                        list.set(i, bean);
                    }
                    adapter.notifyDataSetChanged();
                }
                isCheckAll = !isCheckAll;
                break;
            case R.id.tv_batch:
                // The first tap enters batch mode; a tap while already in batch mode opens the
                // bulk edit dialog for the checked rows instead.
                if (!isBatchStatus) {
                    isBatchStatus = true;
                    lin_check.setVisibility(View.VISIBLE);
                    // A new adapter is built on the same list, so edits and check flags survive
                    // the switch and the listener must be set again.
                    adapter = new ChangeParameAdapter(list, this, true, resellType);
                    xrv.setAdapter(adapter);
                    adapter.OnItem(this);
                } else {
                    changePop();
                }
                break;
            case R.id.tv_complete:
                // While in batch mode, complete only leaves batch mode; a second tap is needed to
                // submit.
                if (isBatchStatus) {
                    isBatchStatus = false;
                    lin_check.setVisibility(View.GONE);
                    adapter = new ChangeParameAdapter(list, this, false, resellType);
                    xrv.setAdapter(adapter);
                    adapter.OnItem(this);
                } else {
                    // Submission waits 800 ms before reading the list and runs on the thread this
                    // Handler is bound to.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (resellType == 2) {
                                // Resell entries carry only price and spec id, so stock counts
                                // edited on this screen are not sent on this path.
                                List<ReSellStockBean> commitList = new ArrayList<>();
                                for (ChangeParameBean.StockListBean bean : list) {
                                    ReSellStockBean newBean = new ReSellStockBean();
                                    newBean.setPrice(bean.getPrice());
                                    newBean.setSpecId(bean.getSpecId());
                                    commitList.add(newBean);
                                }
                                // The beans are serialized with fastjson and parsed back into a
                                // JSONArray, which is the form the update calls take.
                                String jsonStr = JSONObject.toJSONString(commitList);
                                JSONArray jsonArray = JSONObject.parseArray(jsonStr);
                                resellUpdateStock(jsonArray);
                            } else {
                                List<CheckStockBean> commitList = new ArrayList<>();
                                for (ChangeParameBean.StockListBean bean : list) {
                                    CheckStockBean newBean = new CheckStockBean();
                                    newBean.setStockId(bean.getStockId());
                                    newBean.setPrice(bean.getPrice());
                                    newBean.setSpecId(bean.getSpecId());
                                    newBean.setStockCount(bean.getStockCount());
                                    commitList.add(newBean);
                                }
                                String jsonStr = JSONObject.toJSONString(commitList);
                                JSONArray jsonArray = JSONObject.parseArray(jsonStr);
                                updateStock(jsonArray);
                            }
                        }
                    }, 800L);
                }
                break;
        }
    }

    //批量弹窗
    public void changePop() {
        // Opens a dialog whose price and stock fields are applied to every checked row when
        // confirmed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.pop_batch, null);
        TextView btn_negative = (TextView) v.findViewById(R.id.btn_negative);
        TextView btn_positive = (TextView) v.findViewById(R.id.btn_positive);
        EditText et_price = (EditText) v.findViewById(R.id.et_price);
        EditText et_kc = (EditText) v.findViewById(R.id.et_kc);


        builder.setView(v).create();
        AlertDialog dialog = builder.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for (int i = 0; i < list.size(); i++) {
                    ChangeParameBean.StockListBean bean = list.get(i);
                    if (bean.isCheck()) {
                        // An empty field or a lone "." leaves that value unchanged, so one field
                        // can be updated without the other.
                        if (et_price.getText().length() > 0&&!et_price.getText().toString().equals(".")) {
                            bean.setPrice(et_price.getText().toString());

                        }
                        if (et_kc.getText().length() > 0&&!et_kc.getText().toString().equals(".")) {
                            try {
                                // The stock text must be a whole number: "12" sets 12, while "1.5"
                                // throws and is ignored, keeping the old count.
                                bean.setStockCount(Integer.valueOf(et_kc.getText().toString()));
                            } catch (NumberFormatException e) {
                            }
                        }
                        list.set(i, bean);
                    }
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * 修改库存
     */
    public void updateStock(JSONArray jsonArray) {
        // A success response toasts the server message and closes the screen; any other code only
        // shows the message, so the user can retry.
        apiManager.updateStock(jsonArray, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort(response.msg);
                    finish();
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
     * 转售修改库存
     */
    public void resellUpdateStock(JSONArray jsonArray) {
        // Same result handling as updateStock, but the call also sends the product id pid.
        apiManager.resellUpdateStock(jsonArray, pid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Only an exact match of errorCode closes the screen.
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort(response.msg);
                    finish();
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
    public void OnClickcheck(int position) {
        // Toggles one row's check flag without notifying the adapter.
        ChangeParameBean.StockListBean bean = list.get(position);
        if (bean.isCheck()) {
            bean.setCheck(false);
        } else {
            bean.setCheck(true);
        }
        list.set(position, bean);
    }

    @Override
    public void OnClick_kcnum(int position, int num) {
        // Negative counts from the row editor are ignored, so stock never goes below zero through
        // this callback.
        if (num >= 0) {
            ChangeParameBean.StockListBean bean = list.get(position);
            bean.setStockCount(num);
            list.set(position, bean);
        }
    }

    @Override
    public void OnClick_price(int position, String price) {
        // A null or empty price from the row editor is ignored and the previous price kept.
        if (null != price && price.length() > 0) {
            ChangeParameBean.StockListBean bean = list.get(position);
            bean.setPrice(price);
            list.set(position, bean);
        }
    }
}
