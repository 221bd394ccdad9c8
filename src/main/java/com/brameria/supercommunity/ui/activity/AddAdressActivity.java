/*
 * Lets the user create a delivery address, or edit or delete one passed in through the intent.
 * onCreate reads the add/edit mode and the existing item, and initDate copies that item into the
 * form and seeds cityId. Tapping the address field rebuilds the province/city/district tree from
 * an assets JSON file, preselects the stored ids, and writes the chosen names and ids back into
 * tv_address and cityId. The confirm button validates the form, then calls the add or update API;
 * on success the screen sets result 1025 and closes.
 */
package com.brameria.supercommunity.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AddressListBean;
import com.brameria.supercommunity.bean.ProvinceBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.GetJsonDataUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.Utils;
import com.brameria.supercommunity.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加地址(修改地址)
 *
 */
public class AddAdressActivity extends BaseActivity {

    /**
     * Shows the concatenated province, city and district names; the form's "address" value sent to
     * the server is read from here.
     */
    TextView tv_address;
    TextView address;
    ClearEditText ed_address_detail;
    EditText    ed_receiver;
    EditText    ed_mobile;
    TextView    tv_address_book;
    CheckBox    cb_default;
    TextView    tv_deladdress;
    /**
     * Add/edit mode read from the intent extras: 0 adds, 1 edits. It stays 0 when no extras are
     * present.
     */
    private int     type;


    /**
     * Picker indices (province, city, district) shared between the restore loop in showPickerView
     * and the picker's select callback, so reopening the picker starts at the last choice.
     */
    final int[] options = new int[3];
    /**
     * Province, city and district ids as strings, in that order; filled by initDate or the picker
     * and parsed to int when submitting.
     */
    final String[] cityId = new String[3];

    /**
     * The address being edited, taken from the "ListBean" extra; its id is used by update and
     * delete, so edit mode needs it non-null.
     */
    AddressListBean.ListBean mItem;


    /**
     * Three parallel picker levels: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j in province i.
     */
    private List<ProvinceBean.ProvincesBean> options1Items = new ArrayList<>();
    private List<List<ProvinceBean.ProvincesBean.CitysBean>> options2Items = new ArrayList<>();
    private List<List<List<ProvinceBean.ProvincesBean.CitysBean.DistrictsBean>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_adress);
        titleBarLayout.setRightText("确定");
        tv_address = (TextView) findViewById(R.id.tv_address);
        address = (TextView) findViewById(R.id.address);
        ed_address_detail = (ClearEditText) findViewById(R.id.ed_address_detail);
        ed_receiver = (EditText) findViewById(R.id.ed_receiver);
        ed_mobile = (EditText) findViewById(R.id.ed_mobile);
        tv_address_book = (TextView) findViewById(R.id.tv_address_book);
        cb_default = (CheckBox) findViewById(R.id.cb_default);
        tv_deladdress=findViewById(R.id.tv_deladdress);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mItem=(AddressListBean.ListBean)getIntent().getSerializableExtra("ListBean");
            // With type 0 the delete button is hidden and the title reads as add; any other value
            // shows delete and the edit title.
            type = extras.getInt("type");  // type==0 添加，type==1 修改地址
            tv_deladdress.setVisibility(type==0?View.GONE:View.VISIBLE);
            setBigTitle(type == 0 ? "添加地址" : "编辑地址");
            initDate(mItem);
        }
        titleBarLayout.setRightTextColor(R.color.black);

        titleBarLayout.setRightViewClickListener(this);
        tv_address.setOnClickListener(this);
        ed_address_detail.setOnClickListener(this);
        tv_deladdress.setOnClickListener(this);

    }



    /**
     * 设置默认值
     *
     * @param item
     */
    private void initDate(AddressListBean.ListBean item) {
        // A null item, as in add mode, leaves the form empty and cityId unset until the picker is
        // used.
        if (item != null) {
            ed_receiver.setText(item.getReceiver());
            ed_mobile.setText(item.getReceiverMobile());
            ed_address_detail.setText(item.getAddressSuffix());
            tv_address.setText(item.getAddressPrefix());
            // The server flag 1 means default address; the same 1/2 encoding is sent back on
            // submit.
            cb_default.setChecked(item.getDefaultAddress()==1);
            // Numeric ids are turned into strings so that showPickerView can compare them with the
            // JSON ids using equals.
            cityId[0] = item.getProvinceId() + "";
            cityId[1] = item.getCityId() + "";
            cityId[2] = item.getDistrictId() + "";
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // rightView is the title bar's confirm text, registered as a click target in onCreate.
        switch (v.getId()) {
            case R.id.rightView:

                String name = ed_receiver.getText().toString();
                String mobile = ed_mobile.getText().toString();
                String address = tv_address.getText().toString();
                String address_detail = ed_address_detail.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请填写收货人");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort("请填手机号");
                    return;
                }
                // Format is checked only after the empty check, so an empty field gets the more
                // specific message.
                if (!Utils.isPhone(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                   ToastUtils.showShort("请填写地址");
                    return;
                }
                if (TextUtils.isEmpty(address_detail)) {
                   ToastUtils.showShort("请填写详细地址地址");
                    return;
                }
                if (type == 0) {
                    // The district-name argument is always empty here, and a checked box maps to
                    // 1, unchecked to 2.
                    addressAdd(name, mobile, address, address_detail, cityId[0], cityId[1], cityId[2], "", cb_default.isChecked() ? 1 : 2);
                } else if (type == 1) {
                    updataAdd(mItem.getId(), name, mobile, address, address_detail, cityId[0], cityId[1], cityId[2], "", cb_default.isChecked()?1:2);
                }
                break;
            case R.id.tv_address:
                // The keyboard is hidden first so it does not cover the picker.
                hideSoftInput();
                showPickerView();
                break;
            case R.id.tv_deladdress:
                final AlertDialog.Builder builder = new AlertDialog.Builder(AddAdressActivity.this);
                final View dialogView = View.inflate(AddAdressActivity.this, R.layout.pop_address, null);
                TextView btnNegative = dialogView.findViewById(R.id.btn_negative);
                TextView btnPositive = dialogView.findViewById(R.id.btn_positive);  //确定按钮
                // The dialog uses a custom layout, so its own buttons are wired by hand and each
                // one dismisses the shown dialog.
                builder.setView(dialogView).create();
                final AlertDialog show = builder.show();

                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                    }
                });

                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                        // Deletion needs mItem, which is only present in edit mode, the only mode
                        // where this button is visible.
                        delAddress(mItem.getId());
                    }
                });
            default:
                break;
        }


    }

    /**
     * 地址删除
     */
    private void delAddress(int addressId){

        // On success the screen closes without a toast or result code; failures leave it open with
        // no message.
        apiManager.delAddress(addressId, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                  finish();
            }

            @Override
            public void onErrorListener() {

            }
        });


    }

    /**
     * 添加地址
     * receiver 收货人
     * receiverMobile 收货人手机号
     * provinceId 省id
     * cityId 市id
     * districtId 区id
     * addressPrefix 地址前缀
     * addressSuffix 地址后缀
     */
    private void addressAdd(String name, String mobile, String address, String address_detail, String provinceId, String cityId, String districtId,
                            String districtName, int defaultType) {

        // The same checks as in onClick are repeated here, so this method also guards any other
        // caller.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写收货人");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请填写手机");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请填写地址");
            return;
        }
        if (TextUtils.isEmpty(address_detail)) {
            ToastUtils.showShort("请填写详细地址");
            return;
        }
        String receiverMobile=mobile;

        // Each cityId string must parse as an int. tv_address is only filled by initDate or the
        // picker, and both also fill cityId.
        apiManager.addAddress(name, receiverMobile,Integer.parseInt(provinceId),Integer.parseInt(cityId),Integer.parseInt(districtId),districtName,address,address_detail,defaultType,new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Only an errorCode of "000000" shows the toast, sets result 1025 and closes; any
                // other code leaves the screen open silently.
                if(response.errorCode.equals("000000")){
                    ToastUtils.showShort("添加成功");
                    setResult(1025);
                    finish();
                }

            }

            @Override
            public void onErrorListener() {
            }
        });

    }

    /**
     * The last parameter is the 1/2 default-address flag; it shadows the add/edit mode field of
     * the same name.
     */
    private void updataAdd(int id,String name,String mobile,String address,String address_detail,String  provinceId,String  cityId,String  districtId,String  remark,int type) {

        if (TextUtils.isEmpty(name)){
            ToastUtils.showShort("请填写收货人");
            return;
        }
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showShort("请填写手机");
            return;
        }

        if (TextUtils.isEmpty(address)){
            ToastUtils.showShort("请填写地址");
            return;
        }
        if (TextUtils.isEmpty(address_detail)){
            ToastUtils.showShort("请填写详细地址");
            return;
        }

        // Argument order differs from addAddress: remark comes before address and address_detail.
        apiManager.updataAddress( id,  name,  mobile,  Integer.parseInt(provinceId),  Integer.parseInt(cityId), Integer.parseInt(districtId),  remark,  address,  address_detail, type, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Same success rule as adding: only "000000" closes the screen with result 1025.
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("修改成功");
                    setResult(1025);
                    finish();

                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showPickerView() {

        // The tree is reloaded on every opening; initJsonData clears the lists first, so they
        // never grow.
        initJsonData();


        // Maps the stored ids back to picker positions. For example, if the province at index 2
        // matches cityId[0], then options[0] is 2, and the city and district indices are searched
        // only inside that province. If nothing matches, options keeps its previous values, which
        // start as 0.
        for (int i = 0; i < options1Items.size(); i++) {

            if (options1Items.get(i).getProvinceId().equals(cityId[0])) {

                options[0] = i;
                List<ProvinceBean.ProvincesBean.CitysBean> city = options2Items.get(i);
                for (int j = 0; j < city.size(); j++) {
                    //遍历市
                    ProvinceBean.ProvincesBean.CitysBean citysBean = city.get(j);
                    List<ProvinceBean.ProvincesBean.CitysBean.DistrictsBean> district = citysBean.getDistricts();
                    if (citysBean.getCityId().equals(cityId[1])) {

                        options[1] = j;
                        for (int k = 0; k < district.size(); k++) {
                            //遍历区
                            if (district.get(k).getDistrictId().equals(cityId[2])) {
                                options[2] = k;
                            }
                        }
                    }
                }
            }
        }


        // The callback stores the chosen indices for the next opening, copies the three ids into
        // cityId and builds the display text.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddAdressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                options[0] = options1;
                options[1] = options2;
                options[2] = option3;
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getProvinceName() : "";


                cityId[0] = options1Items.get(options1).getProvinceId();
                cityId[1] = options2Items.get(options1).get(options2).getCityId();
                cityId[2] = options3Items.get(options1).get(options2).get(option3).getDistrictId();

                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2).getCityName() : "";

                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0
                        ? options3Items.get(options1).get(options2).get(option3).getDistrictName() : "";

                // A district named "其他" adds no text, so a province "A", city "B" and district
                // "其他" display as "AB".
                opt3tx = opt3tx.equals("其他") ? "" : opt3tx;//如果是 其他   则去掉

                String tx = opt1tx + opt2tx + opt3tx;
                tv_address.setText(tx);

            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();


        // The three lists must stay index-aligned as built by initJsonData, or the levels show the
        // wrong children.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        // Opens on the positions found above, or on the last selection.
        pvOptions.setSelectOptions(options[0], options[1], options[2]);
        pvOptions.show();
    }


    @Override
    protected void upView() {

    }

    /**
     * Parses the address.json asset into ProvinceBean. For each province it adds the province to
     * options1Items, its city list to options2Items, and to options3Items a list holding each
     * city's district list in city order.
     */
    public void initJsonData() {//解析数据

        //重新加载前先清空，避免重复添加
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        // The file name must match the asset name exactly.
        String JsonData = new GetJsonDataUtil().getJson(this, "address.json");//获取assets目录下的json文件数据
        ProvinceBean provinceBean = JSONObject.parseObject(JsonData, ProvinceBean.class);

        List<ProvinceBean.ProvincesBean> provinces = provinceBean.getProvinces();
        for (int i = 0; i < provinces.size(); i++) {//遍历省份
            Log.e("initJsonData", "initJsonData: " + provinces.get(i).getProvinceName());
            options1Items.add(provinces.get(i));//添加省份

            List<ProvinceBean.ProvincesBean.CitysBean> cityList = provinces.get(i).getCitys();
            List<List<ProvinceBean.ProvincesBean.CitysBean>> provinceList = new ArrayList<>();
            provinceList.add(cityList);
            List<List<ProvinceBean.ProvincesBean.CitysBean.DistrictsBean>> districtList = new ArrayList<>();

            for (int j = 0; j < cityList.size(); j++) {
                List<List<ProvinceBean.ProvincesBean.CitysBean.DistrictsBean>>  districtsBean1 = new ArrayList<>();
                districtsBean1.add(cityList.get(j).getDistricts());
                // The wrapper list holds one element, so addAll appends exactly this city's
                // district list.
                districtList.addAll(districtsBean1);
            }
            options2Items.addAll(provinceList);  //添加城市
            options3Items.add(districtList);   //添加区
        }
    }
}
