/*
 * Edits the periodic-purchase specs for a product: each row holds a total period count and a
 * display name, and the screen forwards them to AddSpecActivity. onCreate reads the delivery
 * frequency, cycle count and any existing specs from the intent, then registers itself with the
 * adapter. The adapter's Jiekou callbacks for deleting a row or editing its period count or name
 * update list in place. Adding or deleting a row sets isChangeRate; when the screen started with
 * existing specs, that flag makes the next step ask for confirmation first. ishaveempty and a size
 * check gate nextGo, which packs the rows into one AddSpecBean.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.CircleSpecAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.CircleSpecBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleSpecActivity extends BaseActivity implements CircleSpecAdapter.Jiekou {
    private RecyclerView rv_circle;
    private CircleSpecAdapter adapter;
    private TextView tv_add;
    private TextView tv_setshopspec;
    private List<CircleSpecBean> list = new ArrayList<>();
    /**
     * Index from the caller; onCreate maps 0 to 天 (day), 1 to 周 (week), 2 to 月 (month) and 3 to 年
     * (year), and any other value keeps the default 天.
     */
    private int deliverFrequency;
    private String unit = "天";
    /**
     * Divisor that turns a total period count into a span of units, and the smallest total
     * OnClick_periods accepts.
     */
    private int circlenum;
    /**
     * Starts from the intent extra, is set true by adding or deleting a row, and is forwarded to
     * AddSpecActivity.
     */
    private boolean isChangeRate = false;
    /**
     * True only when onCreate loaded non-empty existing specs from circleSetBean; together with
     * isChangeRate it triggers the confirmation popup.
     */
    private boolean isHaveDATA = false;
    private CircleSetBean circleSetBean;
    private String type = "";
    /**
     * Price and stock rows passed in by the caller, kept only if non-empty and handed on to
     * AddSpecActivity.
     */
    private List<SetPriceBean> specStockList = new ArrayList<>();
    /**
     * Set in upView and cleared unconditionally in onDestroy.
     */
    public static CircleSpecActivity circleSpecActivity;
    private CustomPopWindow mPopWindow;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("周期购规格");
        rv_circle = findViewById(R.id.rv_circle);
        tv_add = findViewById(R.id.tv_add);
        tv_setshopspec = findViewById(R.id.tv_setshopspec);
        circleSpecActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_spec);
        // tv_add and tv_setshopspec are dereferenced here, so upView must already have assigned
        // them by this point.
        tv_add.setOnClickListener(this);
        tv_setshopspec.setOnClickListener(this);

        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setOrientation(LinearLayoutManager.VERTICAL);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            type = bundle.getString("fromtype", "");
            deliverFrequency = bundle.getInt("deliverFrequency", 0);
            circlenum = bundle.getInt("circlenum", 0);
            isChangeRate = bundle.getBoolean("isChangeRate");
            circleSetBean = (CircleSetBean) intent.getSerializableExtra("circlesetbean");
            List<SetPriceBean> specStock = (List<SetPriceBean>) intent.getExtras().getSerializable("specStockList");

            Log.e("Converser33321", "circleSpecActivity     specStock：" + JSON.toJSONString(circleSetBean));
            if (specStock != null && specStock.size() > 0) {
                specStockList = specStock;
            }
            // A changed frequency starts the editor from an empty list; otherwise existing specs
            // from circleSetBean become the list the adapter edits.
            if (isChangeRate) {
                if (list != null && list.size() > 0) {
                    list.clear();
                }
            } else {
                if (circleSetBean.getList() != null && circleSetBean.getList().size() > 0) {
                    list = circleSetBean.getList();
                    isHaveDATA = true;
                }
            }
            int frequency = deliverFrequency;
            if (frequency == 0) {
                unit = "天";
            } else if (frequency == 1) {
                unit = "周";
            } else if (frequency == 2) {
                unit = "月";
            } else if (frequency == 3) {
                unit = "年";
            }

        }
        rv_circle.setLayoutManager(linear);

        Log.e("Converser33321", "isChangeRate=========》 " + isChangeRate);
        // Created only after list has been chosen above, because the adapter is handed that list
        // object.
        adapter = new CircleSpecAdapter(list, this, circlenum, unit);
        rv_circle.setAdapter(adapter);
        adapter.OnItem(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_add) {
            Log.e("Converser33321", "点击添加前：" + JSON.toJSONString(list));
            // A blank row (0 periods, empty name) counts as a spec change, and ishaveempty blocks
            // the next step until its period count is entered.
            isChangeRate = true;
            CircleSpecBean circleSpecBean = new CircleSpecBean();
            circleSpecBean.setAllPeriods(0);
            circleSpecBean.setPeriodsName("");
            list.add(circleSpecBean);
            adapter.updataList(list);

        } else if (id == R.id.tv_setshopspec) {
            //判断周期总期数是否有空 ishaveempty
            if(ishaveempty()){
                ToastUtils.showShort("请输入发货总期数~");
            }else{
                if(list!=null&&list.size()>0){
                    //判断该规格是否改动  规格 改变
                    if (isHaveDATA&&isChangeRate) {
                        pop_nextTip();
                    } else {
                        nextGo();
                    }
                }else{
                    ToastUtils.showShort("至少设置一个周期购规格");
                }

            }

        }
    }
    /**
     * Returns true at the first row whose total periods are zero or less or whose name is null or
     * empty; an empty or null list returns false, leaving that case to the size check in onClick.
     */
    public boolean ishaveempty(){
        boolean b =false;
        if(list!=null&&list.size()>0){
            for(CircleSpecBean bean:list){
                int period = bean.getAllPeriods();
                String name =bean.getPeriodsName();
                if(period<=0||name==null||name.equals("")){
                    b=true;
                    break;
                }
            }
        }

        return b;
    }
    public void nextGo() {
        // Every row becomes a SpecValueBean of (value id, name, total periods), all grouped under
        // a single AddSpecBean named 周期购 with circleSetBean's attribute id.
        List<AddSpecBean> zqgList = new ArrayList<>();
        List<AddSpecBean.SpecValueBean> specValue = new ArrayList<>();
        //获取规格列表值
        for (CircleSpecBean circleSpecBean : list) {
            AddSpecBean.SpecValueBean specValueBean = new AddSpecBean.SpecValueBean(circleSpecBean.getSpecAttributeValueId(),circleSpecBean.getPeriodsName(), circleSpecBean.getAllPeriods());
            specValue.add(specValueBean);

        }

        AddSpecBean addSpecBean = new AddSpecBean(circleSetBean.getSpecAttributeId(), "周期购", specValue);
        zqgList.add(addSpecBean);
        Bundle bundle = new Bundle();
        bundle.putSerializable("zqgList", (Serializable) zqgList);
        // The receiving screen gets the type tag "zqg" along with the change flag, the source bean
        // and the caller's fromtype.
        bundle.putString("type", "zqg");
        bundle.putBoolean("isChangeRate", isChangeRate);
        bundle.putSerializable("circlesetbean", circleSetBean);
        bundle.putString("fromtype", type);
        // specStockList is added only when non-empty, so an empty one reaches AddSpecActivity as a
        // missing extra.
        if (specStockList != null && specStockList.size() > 0) {
            bundle.putSerializable("specStockList", (Serializable) specStockList);
        }

        // This screen is not finished here, and circleSpecActivity stays set until it is
        // destroyed.
        ActivitySkipUtil.skip(CircleSpecActivity.this, AddSpecActivity.class, bundle);
    }

    public void pop_nextTip() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_post, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(popView, Gravity.CENTER, 0, 0);
        TextView tv_ok = popView.findViewById(R.id.tv_ok);
        TextView tv_content = popView.findViewById(R.id.tv_content);
        TextView btn_positive = popView.findViewById(R.id.btn_positive);
        TextView btn_negative = popView.findViewById(R.id.btn_negative);
        // Warns that changing the specs resets the existing price and stock settings; confirming
        // continues with nextGo, cancelling only closes the popup.
        tv_content.setText("改动规格信息会重置已有的价格库存设置，是否改动？");
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextGo();
                mPopWindow.dismiss();
            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }


    @Override
    public void OnClick_del(int pos) {
        Log.e("Converser33321", "pos：" + pos + "   size: " + list.size());
        // Out-of-range positions are ignored; a removed row marks the specs as changed.
        if (pos < list.size()) {
            list.remove(pos);
            adapter.updataList(list);
            isChangeRate = true;
        }
        Log.e("Converser33321", "删除后最终数据：" + JSON.toJSONString(list));
    }

    @Override
    public void OnClick_periods(int pos, String periods) {
        // 总期数
        if (pos < list.size()) {
            CircleSpecBean bean = list.get(pos);
            // Empty input clears both fields, which makes ishaveempty block the next step.
            if (periods != null && periods.length() > 0) {
                Integer all = Integer.valueOf(periods);
                if (all >= circlenum) {
                    bean.setAllPeriods(all);
                    // The name is the number of units rounded up, then the unit, then the typed
                    // total: with circlenum 4, unit 周 and input "10", 10 / 4 = 2 remainder 2,
                    // giving 3周10期, while "8" gives 2周8期.
                    int shu = all / circlenum;
                    //余数为零或多加1期以此确定最终周期
                    if (all % circlenum == 0) {
                        bean.setPeriodsName(shu + unit + periods + "期");
                    } else {
                        bean.setPeriodsName((shu + 1) + unit + periods + "期");
                    }
                    list.set(pos, bean);
                } else {
                    // A total below circlenum is rejected with a toast, and the row is reset to 0
                    // periods and an empty name.
                    ToastUtils.showShort("总期数不得低于" + circlenum + "期");
                    bean.setAllPeriods(0);
                    bean.setPeriodsName("");
                    list.set(pos, bean);
                }

            } else {
                bean.setAllPeriods(0);
                bean.setPeriodsName("");
                list.set(pos, bean);
            }
        }
    }

    @Override
    public void OnClick_overname(int pos, String overname) {
        if (pos < list.size()) {
            CircleSpecBean bean = list.get(pos);
            int all = bean.getAllPeriods();
            bean.setAllPeriods(all);
            // A custom name is kept only when it is non-empty and the row already has a period
            // count; otherwise the default name is rebuilt from allPeriods as in OnClick_periods,
            // or cleared when there are no periods.
            if (overname != null && overname.length() > 0 && all > 0) {
                bean.setPeriodsName(overname);
            } else {
                if (all > 0) {
                    int shu = all / circlenum;
                    if (all % circlenum == 0) {
                        bean.setPeriodsName(shu + unit + all + "期");
                    } else {
                        bean.setPeriodsName((shu + 1) + unit + all + "期");
                    }
                } else {
                    bean.setPeriodsName("");
                }

            }
            //重新对list进行赋值
            list.set(pos, bean);
            Log.e("Converser33321", "overname：" + overname);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        circleSpecActivity = null;
    }
}
