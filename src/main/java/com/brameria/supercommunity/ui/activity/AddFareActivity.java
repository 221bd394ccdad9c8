/*
 * Builds the screen for creating a freight template: tapping a row opens a bottom popup or the
 * ModelSetActivity editor, and each choice is kept in an int field and echoed in that row's label.
 * popMoneyWay writes valuationType, popPostage writes bearerType and popExpress writes
 * shippingType, each as 1 or 2, with 0 meaning nothing chosen yet. pop_place fetches a region tree
 * and walks it area to province to city inside one popup. The editor's result fills priceList, and
 * the title-bar button later sends bearerType, valuationType and priceList through
 * apiManager.saveFreight.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AreaListAdapter;
import com.brameria.supercommunity.adapter.CityListAdapter;
import com.brameria.supercommunity.adapter.ProvinceListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AreaBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.util.List;

/*
TODO  新增运费模板
 */
public class AddFareActivity extends BaseActivity {
    /**
     * Holds whichever popup was built last; every close or cancel listener dismisses through this
     * field rather than a local, so the most recently opened window is the one closed.
     */
    private CustomPopWindow mPopWindow;
    private RelativeLayout re_postage, re_moneyway, re_kuaidi, re_place, re_express;
    private TextView tv_postage, tv_moneyway, tv_express;
    /**
     * Each starts at 0, which neither branch of the matching popup highlights; a tap sets it to 1
     * or 2.
     */
    private int shippingType = 0, bearerType = 0, valuationType = 0;
    /**
     * Stays unset until a result arrives from ModelSetActivity in onActivityResult.
     */
    private JsonArray priceList;


    /**
     * Sets the title text on the title bar inherited from BaseActivity.
     */
    protected void upView() {
        titleBarLayout.setTitle("新增运费模板");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_faremoudle);
        re_postage = findViewById(R.id.re_postage);
        re_moneyway = findViewById(R.id.re_moneyway);
        re_kuaidi = findViewById(R.id.re_kuaidi);
        tv_postage = findViewById(R.id.tv_postage);
        tv_moneyway = findViewById(R.id.tv_moneyway);
        re_place = findViewById(R.id.re_place);
        tv_express = findViewById(R.id.tv_express);
        re_express = findViewById(R.id.re_express);
        // The activity itself is the listener for all five rows, so taps are routed by view id in
        // onClick.
        re_postage.setOnClickListener(this);
        re_moneyway.setOnClickListener(this);
        re_kuaidi.setOnClickListener(this);
        re_place.setOnClickListener(this);
        re_express.setOnClickListener(this);
        titleBarLayout.setRightText("完成");
        // The right-hand title-bar text acts as the save button and triggers upData.
        titleBarLayout.setRightViewClickListener(new View.OnClickListener() {//保存
            @Override
            public void onClick(View view) {
                upData();
            }
        });
    }

    /**
     * Sends the template using the current field values, so it reflects whatever the popups and
     * the editor result have set by the time the button is pressed; both callbacks are empty, so
     * the screen does not react to success or failure.
     */
    public void upData() {
        apiManager.saveFreight(0, "测试模板", bearerType, valuationType, priceList, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {

            }

            @Override
            public void onErrorListener() {

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle the click first, then dispatches on the row id; ids not listed
        // fall through with no effect.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.re_kuaidi:
                // Request code 10031 must match the check in onActivityResult, or the returned
                // list is ignored.
                ActivitySkipUtil.skipForResult(this, ModelSetActivity.class, 10031);
                break;
            case R.id.re_place:
                pop_place();
                break;
            case R.id.re_moneyway:
                popMoneyWay();
                break;
            case R.id.re_postage:
                popPostage();
                break;
            case R.id.re_express:
                popExpress();
                break;
        }
    }

    //TODO 处理地址列表
    public void pop_place() {
        // Inflated with no parent, so the popup builder decides its size: full width, content
        // height.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_place, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm) // 设置动画
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Closing dismisses through mPopWindow, which at this point refers to the window just
        // created above.
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        LinearLayout lin_area = view.findViewById(R.id.lin_area);
        LinearLayout lin_province = view.findViewById(R.id.lin_province);
        LinearLayout lin_city = view.findViewById(R.id.lin_city);
        // Starts with only the area header visible; province and city headers appear as the user
        // drills down.
        lin_area.setVisibility(View.VISIBLE);
        lin_province.setVisibility(View.GONE);
        lin_city.setVisibility(View.GONE);

        RecyclerView rv_province = view.findViewById(R.id.rv_province);
        RecyclerView rv_city = view.findViewById(R.id.rv_city);
        RecyclerView rv_area = view.findViewById(R.id.rv_area);
        TextView tv_area = view.findViewById(R.id.tv_area);
        TextView tv_province = view.findViewById(R.id.tv_province);
        TextView tv_city = view.findViewById(R.id.tv_city);
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager areaingManager = new LinearLayoutManager(AddFareActivity.this);
        areaingManager.setOrientation(RecyclerView.VERTICAL);
        rv_province.setLayoutManager(areaingManager);
        LinearLayoutManager provinceingManager = new LinearLayoutManager(AddFareActivity.this);
        provinceingManager.setOrientation(RecyclerView.VERTICAL);
        rv_city.setLayoutManager(provinceingManager);
        LinearLayoutManager cityingManager = new LinearLayoutManager(AddFareActivity.this);
        cityingManager.setOrientation(RecyclerView.VERTICAL);
        rv_area.setLayoutManager(cityingManager);

        // The region list is requested again each time the popup opens, and adapters are set only
        // when it arrives; onErrorListener does nothing, so on failure the lists get no adapter.
        apiManager.areaList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // The response data is cast to a list of AreaBean; the nested listeners below
                // capture this list and index into it by the tapped position.
                List<AreaBean> areaBean = (List<AreaBean>) response.data;
                AreaListAdapter areaListAdapter = new AreaListAdapter(areaBean, AddFareActivity.this);
                rv_area.setAdapter(areaListAdapter);
                rv_area.setVisibility(View.VISIBLE);
                rv_province.setVisibility(View.GONE);
                rv_city.setVisibility(View.GONE);

                // Drill-down pattern: each tap writes the chosen name into its header, shows
                // headers down to the next level, builds a fresh adapter from the chosen item's
                // children, and makes only that next list visible. For example, tapping area 0
                // puts its name in tv_area, shows lin_area and lin_province, and replaces the area
                // list with area 0's provinces.
                areaListAdapter.onItemArea(new AreaListAdapter.JieKou() {
                    @Override
                    public void OnClick(int areaPosition) {
                        lin_area.setVisibility(View.VISIBLE);
                        lin_province.setVisibility(View.VISIBLE);
                        lin_city.setVisibility(View.GONE);
                        String areaName = areaBean.get(areaPosition).getAreaName();
                        tv_area.setText(areaName);
                        // The provinces are the children of the tapped area; a new
                        // ProvinceListAdapter replaces any set by an earlier area tap.
                        List<AreaBean.AreaListBeanX> provinceList = areaBean.get(areaPosition).getAreaList();
                        ProvinceListAdapter provinceListAdapter = new ProvinceListAdapter(provinceList, AddFareActivity.this);
                        rv_province.setAdapter(provinceListAdapter);
                        rv_area.setVisibility(View.GONE);
                        rv_province.setVisibility(View.VISIBLE);
                        rv_city.setVisibility(View.GONE);
                        provinceListAdapter.OnItem(new ProvinceListAdapter.JieKou() {
                            @Override
                            public void OnClick(int provincePosition) {
                                String areaName = provinceList.get(provincePosition).getAreaName();
                                tv_province.setText(areaName);
                                lin_area.setVisibility(View.VISIBLE);
                                lin_province.setVisibility(View.VISIBLE);
                                lin_city.setVisibility(View.VISIBLE);
                                // The cities are the children of the tapped province, shown in
                                // rv_city while the other two lists are hidden.
                                List<AreaBean.AreaListBeanX.AreaListBean> cityList = provinceList.get(provincePosition).getAreaList();
                                CityListAdapter cityListAdapter = new CityListAdapter(cityList, AddFareActivity.this);
                                rv_city.setAdapter(cityListAdapter);
                                rv_province.setVisibility(View.GONE);
                                rv_city.setVisibility(View.VISIBLE);
                                rv_area.setVisibility(View.GONE);

                                // A city tap only fills tv_city; the city list stays visible and
                                // the popup stays open.
                                cityListAdapter.OnItem(new CityListAdapter.JieKou() {
                                    @Override
                                    public void OnClick(int cityPosition) {
                                        String areaName = cityList.get(cityPosition).getAreaName();
                                        tv_city.setText(areaName);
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

    public void getAreaList() {

    }

    //TODO 选择计价方式
    public void popMoneyWay() {
        // Same bottom-popup setup as the other pickers; only the layout and listeners differ.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_moneyway, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm) // 设置动画
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView tv_moneynum = view.findViewById(R.id.tv_moneynum);
        TextView tv_moneyweight = view.findViewById(R.id.tv_moneyweight);
        TextView money_cancel = view.findViewById(R.id.money_cancel);

        // Highlights the saved choice in blue: with valuationType 2, tv_moneyweight turns blue and
        // tv_moneynum black; at 0, both keep their layout colours.
        if (valuationType == 1) {
            tv_moneynum.setTextColor(getResources().getColor(R.color.blue));
            tv_moneyweight.setTextColor(getResources().getColor(R.color.black));
        } else if (valuationType == 2) {
            tv_moneynum.setTextColor(getResources().getColor(R.color.black));
            tv_moneyweight.setTextColor(getResources().getColor(R.color.blue));
        }
        // Choosing by piece stores 1 and updates the row label before closing; cancel below closes
        // without changing valuationType.
        tv_moneynum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                valuationType = 1;
                tv_moneyway.setText("按件计费");
                mPopWindow.dismiss();

            }
        });
        tv_moneyweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                valuationType = 2;
                tv_moneyway.setText("按重量计费");
                mPopWindow.dismiss();
            }
        });
        money_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

    }

    //TODO 邮费承担
    public void popPostage() {
        // Popup for who pays postage, built the same way as the other pickers.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_postage, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm) // 设置动画
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView tv_postage_shop = view.findViewById(R.id.postage_shop);
        TextView tv_postage_user = view.findViewById(R.id.postage_user);
        TextView money_cancel = view.findViewById(R.id.postage_cancel);
        // Here 1 is the buyer option and 2 the shop option, so with bearerType 2 the shop text is
        // blue.
        if (bearerType == 1) {//买家承担
            tv_postage_user.setTextColor(getResources().getColor(R.color.blue));
            tv_postage_shop.setTextColor(getResources().getColor(R.color.black));
        } else if (bearerType == 2) {//卖家承担
            tv_postage_user.setTextColor(getResources().getColor(R.color.black));
            tv_postage_shop.setTextColor(getResources().getColor(R.color.blue));
        }
        // The shop option stores 2 and sets the row label, then closes.
        tv_postage_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//卖家承担
                bearerType = 2;
                tv_postage.setText("卖家包邮");
                mPopWindow.dismiss();
            }
        });
        // The buyer option stores 1 and sets the row label, then closes.
        tv_postage_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//买家承担
                bearerType = 1;
                tv_postage.setText("买家承担");
                mPopWindow.dismiss();
            }
        });
        money_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
    }

    //TODO 快递
    public void popExpress() {
        // Popup for the shipping option, built the same way as the other pickers.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_express, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm) // 设置动画
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView tv_nofreeship = view.findViewById(R.id.tv_nofreeship);
        TextView tv_somefreeship = view.findViewById(R.id.tv_somefreeship);
        TextView money_cancel = view.findViewById(R.id.express_cancel);

        // shippingType 1 highlights tv_nofreeship and 2 highlights tv_somefreeship; 0 leaves both
        // unchanged.
        if (shippingType == 1) {
            tv_nofreeship.setTextColor(getResources().getColor(R.color.blue));
            tv_somefreeship.setTextColor(getResources().getColor(R.color.black));
        } else if (shippingType == 2) {
            tv_nofreeship.setTextColor(getResources().getColor(R.color.black));
            tv_somefreeship.setTextColor(getResources().getColor(R.color.blue));
        }
        // Stores 1 and shows the plain express label in the row.
        tv_nofreeship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//无包邮
                shippingType = 1;
                tv_express.setText("快递");
                mPopWindow.dismiss();
            }
        });
        // Stores 2 and shows the conditional free-shipping label in the row.
        tv_somefreeship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//部分包邮
                shippingType = 2;
                tv_express.setText("指定条件包邮");
                mPopWindow.dismiss();
            }
        });
        // Cancel only closes, so shippingType and the label keep their earlier values.
        money_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
    }


    //TODO  处理快递返回信息，处理编辑快递信息回传
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are taken only for request 10031 with result code 10032; any other result,
        // including a cancelled editor, leaves priceList unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10031 && resultCode == 10032) {
            // The extra is read as an untyped list and turned into JSON; it is logged and kept in
            // priceList, which the save sends.
            List<?> modellist = (List<?>) data.getExtras().getSerializable("modellist");
            // fastjson serializes the list to a JSON string, which Gson then parses into the
            // JsonArray type that saveFreight takes.
            String s = JSON.toJSONString(modellist);
            Log.e("Converser33321", s);
            // Replaces any earlier priceList, so a second trip to the editor overwrites the first
            // result instead of adding to it.
            priceList = com.google.gson.JsonParser.parseString(s).getAsJsonArray();
        }
    }
}
