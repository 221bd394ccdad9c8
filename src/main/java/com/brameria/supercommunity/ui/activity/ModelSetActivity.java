/*
 * Lets the user build a list of freight-setting rows, edit them through the adapter, and return
 * them to the calling screen. Each row is a PriceListBean in the shared list, which
 * ModelSetAdapter shows and edits through the JieKou callbacks, each addressed by row position.
 * pop_place opens a bottom popup that loads regions from apiManager.areaList and walks area, then
 * province, then city. The city pick writes an [area, province, city] id array into the row that
 * opened the popup. The finish button hands the whole list back as the "modellist" extra with
 * result code 10032.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AreaListAdapter;
import com.brameria.supercommunity.adapter.CityListAdapter;
import com.brameria.supercommunity.adapter.ModelSetAdapter;
import com.brameria.supercommunity.adapter.ProvinceListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AreaBean;
import com.brameria.supercommunity.bean.PriceListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelSetActivity extends BaseActivity implements ModelSetAdapter.JieKou {
    private RecyclerView rv_model;
    private ModelSetAdapter adapter;
    /**
     * The one list owned by this screen; the adapter gets the same reference, and every callback
     * edits it in place by position.
     */
    private List<PriceListBean> list;
    private TextView tv_addtip, tv_finishBack;

    /**
     * Committed ids, copied from the check* fields only when a city is tapped, so picking just an
     * area or province never changes them.
     */
    private int areaId = 0, provinceId = 0, cityId = 0;
    /**
     * In-progress picks for the open popup; choosing a higher level resets the lower ones to 0.
     */
    int checkarea = 0, checkprovince = 0, checkcity = 0;

    /**
     * Holds the latest popup so its close button can dismiss it; each pop_place call replaces it.
     */
    private CustomPopWindow mPopWindow;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("运费模板详细设置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_set);
        // Must exist before the adapter is built below, because the adapter is given this
        // reference rather than a copy made here.
        list = new ArrayList<>();
        tv_addtip = findViewById(R.id.tv_addtip);
        tv_finishBack = findViewById(R.id.tv_finishBack);

        rv_model = findViewById(R.id.rv_model);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        rv_model.setLayoutManager(linearLayoutManager);


        tv_addtip.setOnClickListener(this);
        tv_finishBack.setOnClickListener(this);

        adapter = new ModelSetAdapter(list, this);
        rv_model.setAdapter(adapter);
        // Registers this activity as the JieKou receiver, so row edits, deletes and place picks
        // come back to the methods below.
        adapter.OnItem(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_addtip:
                // Appends a new row at the end and refreshes the adapter with the same list.
                PriceListBean bean = new PriceListBean(2);
                list.add(bean);
                adapter.updataList(list);
                break;
            case R.id.tv_finishBack:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast holds because list is always the ArrayList created in onCreate, and
                // ArrayList is Serializable.
                bundle.putSerializable("modellist", (Serializable) list);
                Log.i("modellist", "传的大小：" + list.size());
                intent.putExtras(bundle);
                //setResult为指定返回的resultcode，
                setResult(10032, intent);
                this.finish();
                break;
        }
    }

    @Override
    public void OnClick_del(int position) {
        // Removing shifts every later row down by one, so the adapter is refreshed to keep view
        // positions matching list indexes.
        list.remove(position);
        adapter.updataList(list);
    }

    @Override
    public void OnClick_firstnum(int position, int range) {
        // A range of 0 or below is ignored, so the row keeps its earlier value; e.g. range 5 is
        // stored, 0 is dropped.
        if (range > 0) {
            PriceListBean bean = list.get(position);
            bean.setFirstRange(range);
            // The bean was already changed in place; set writes the same reference back at the
            // same index.
            list.set(position, bean);
        }
    }

    @Override
    public void OnClick_firstyf(int position, String cost) {
        // An empty cost string is skipped, leaving the previous cost on the row.
        if (!cost.equals("")) {
            PriceListBean bean = list.get(position);
            bean.setFirstCost(cost);
            list.set(position, bean);
        }
    }


    @Override
    public void OnClick_addnum(int position, int range) {
        // Same rule as the first range: only positive values are stored.
        if (range > 0) {
            PriceListBean bean = list.get(position);
            bean.setAddRange(range);
            list.set(position, bean);
        }
    }

    @Override
    public void OnClick_addyf(int position, String cost) {
        // Same rule as the first cost: an empty string leaves the stored value.
        if (!cost.equals("")) {
            PriceListBean bean = list.get(position);
            bean.setAddCost(cost);
            list.set(position, bean);
        }
    }

    @Override
    public void OnClick_checkplace(int position) {
        // Opens the region picker bound to this row; the index is captured and used when a city is
        // finally tapped.
        pop_place(position);
    }

    @Override
    public void OnClickCondition(int position, int type) {
        //先确认选中的是第几个item
        PriceListBean bean = list.get(position);
        // The type is stored as given, with no range check here.
        bean.setPinkageConditionType(type);
        list.set(position, bean);
    }


    /**
     * Builds the popup, then asynchronously fills the area list; each tap replaces the visible
     * RecyclerView with the next level and reveals its header. Parameter i is the row index that
     * receives the result.
     */
    public void pop_place(int i) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_place, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);//显示位置

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        LinearLayout lin_area = contentView.findViewById(R.id.lin_area);
        LinearLayout lin_province = contentView.findViewById(R.id.lin_province);
        LinearLayout lin_city = contentView.findViewById(R.id.lin_city);
        // At first only the area header is shown; the province and city headers appear as each
        // level is chosen.
        lin_area.setVisibility(View.VISIBLE);
        lin_province.setVisibility(View.GONE);
        lin_city.setVisibility(View.GONE);

        RecyclerView rv_province = contentView.findViewById(R.id.rv_province);
        RecyclerView rv_city = contentView.findViewById(R.id.rv_city);
        RecyclerView rv_area = contentView.findViewById(R.id.rv_area);
        TextView tv_area = contentView.findViewById(R.id.tv_area);
        TextView tv_province = contentView.findViewById(R.id.tv_province);
        TextView tv_city = contentView.findViewById(R.id.tv_city);

        LinearLayoutManager pro = new LinearLayoutManager(this);
        pro.setOrientation(pro.VERTICAL);
        rv_province.setLayoutManager(pro);

        LinearLayoutManager city = new LinearLayoutManager(this);
        city.setOrientation(pro.VERTICAL);
        rv_city.setLayoutManager(city);

        LinearLayoutManager are = new LinearLayoutManager(this);
        are.setOrientation(pro.VERTICAL);
        rv_area.setLayoutManager(are);

        // The lists stay empty until this request succeeds; everything below runs inside its
        // callback.
        apiManager.areaList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                final List<AreaBean> areaBean = (List<AreaBean>) baseResponse.data;
                AreaListAdapter areaListAdapter = new AreaListAdapter(areaBean, ModelSetActivity.this);
                rv_area.setAdapter(areaListAdapter);
                rv_area.setVisibility(View.VISIBLE);
                rv_province.setVisibility(View.GONE);
                rv_city.setVisibility(View.GONE);

                // Tapping an area shows its provinces and records the area id as the pending pick.
                areaListAdapter.onItemArea(new AreaListAdapter.JieKou() {
                    @Override
                    public void OnClick(int position) {
                        lin_area.setVisibility(View.VISIBLE);
                        lin_province.setVisibility(View.VISIBLE);
                        lin_city.setVisibility(View.GONE);

                        String name = areaBean.get(position).getAreaName();
                        tv_area.setText(name);

                        final List<AreaBean.AreaListBeanX> provinceList = areaBean.get(position).getAreaList();
                        ProvinceListAdapter provinceListAdapter = new ProvinceListAdapter(provinceList, ModelSetActivity.this);
                        rv_province.setAdapter(provinceListAdapter);

                        rv_area.setVisibility(View.GONE);
                        rv_province.setVisibility(View.VISIBLE);
                        rv_city.setVisibility(View.GONE);

                        checkarea = areaBean.get(position).getAreaId();

                        // Clears lower picks so an old province or city id is never combined with
                        // a newly chosen area.
                        checkprovince = 0;
                        checkcity = 0;

                        provinceListAdapter.OnItem(new ProvinceListAdapter.JieKou() {
                            @Override
                            public void OnClick(int position) {
                                String name = provinceList.get(position).getAreaName();
                                tv_province.setText(name);

                                lin_area.setVisibility(View.VISIBLE);
                                lin_province.setVisibility(View.VISIBLE);
                                lin_city.setVisibility(View.VISIBLE);

                                final List<AreaBean.AreaListBeanX.AreaListBean> cityList = provinceList.get(position).getAreaList();
                                CityListAdapter cityListAdapter = new CityListAdapter(cityList, ModelSetActivity.this);
                                rv_city.setAdapter(cityListAdapter);

                                rv_province.setVisibility(View.GONE);
                                rv_city.setVisibility(View.VISIBLE);
                                rv_area.setVisibility(View.GONE);

                                // Records the province and clears the city, so a new province
                                // starts without a city.
                                checkprovince = provinceList.get(position).getAreaId();

                                checkcity = 0;

                                cityListAdapter.OnItem(new CityListAdapter.JieKou() {
                                    @Override
                                    public void OnClick(int position) {
                                        checkcity = cityList.get(position).getAreaId();
                                        String name = cityList.get(position).getAreaName();
                                        tv_city.setText(name);

                                        // Only here do the pending picks become the committed ids.
                                        areaId = checkarea;
                                        provinceId = checkprovince;
                                        cityId = checkcity;

                                        List<Integer> alist = new ArrayList<>();
                                        alist.add(areaId);
                                        alist.add(provinceId);
                                        alist.add(cityId);

                                        // Serializes the ids in order area, province, city and
                                        // parses them back as a JSONArray; e.g. area 3, province
                                        // 12, city 120 gives [3,12,120].
                                        JSONArray jsonArray = JSONObject.parseArray(JSONObject.toJSONString(alist));
                                        // 写入打开弹窗的那一条运费设置
                                        PriceListBean bean = list.get(i);
                                        // The popup stays open after a city tap; tapping another
                                        // city calls setAreaList again with a new array.
                                        bean.setAreaList(jsonArray);
                                        Log.i("jshhbb", JSONObject.toJSONString(alist));
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
