/*
 * Builds an editable price and stock table with one row for every combination of up to three spec
 * attribute value lists passed in through the intent, and returns that table to the goods posting
 * screen. onCreate either builds fresh rows from the value combinations or rebuilds them and
 * copies saved prices across by index. setPriceList is the master table and checkList is the
 * filtered subset that the adapter shows. Each adapter callback edits a row by matching its
 * groupspec key against setPriceList. A row image is picked from the gallery, shown from its local
 * path, then uploaded to OSS with STS credentials, and the row's img is replaced with the remote
 * path once the upload succeeds.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.CheckSpecAdapter;
import com.brameria.supercommunity.adapter.SetPriceAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseDialog;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.AliyunBean;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.CircleSpecBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.DateUtil;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.IDUtils;
import com.brameria.supercommunity.utils.OssManager;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the SetPriceAdapter callback target: each OnClick_* receives a position in the
 * filtered checkList, not in setPriceList, and maps it back through the row's groupspec string.
 */
public class SetPriceActivity extends BaseActivity implements SetPriceAdapter.JieKou  {

    private RecyclerView rv_specs;
    private SetPriceAdapter setPriceAdapter;
    private TextView tv_save,tv_batch;
    /**
     * Master table holding one SetPriceBean per spec combination. Batch edits, the save check and
     * uploads all read and write this list.
     */
    private List<SetPriceBean> setPriceList;
    private List<SetPriceBean> startList = new ArrayList<>();
    private LinearLayout lin_first,lin_second,lin_third;
    private TextView tv_first,tv_second,tv_third;

    private List<String> list1;//第一条数据
    /**
     * Holds the same values as list1 but starts with 全部, and backs the first filter menu, so
     * choosing menu position 0 clears that filter. list22 and list33 do the same for the second
     * and third levels.
     */
    private List<String> list11;//第一条数据
    private List<String> list2;
    private List<String> list22;
    private List<String> list3;
    private List<String> list33;
    /**
     * Expiry time of the cached STS credentials. While it is empty, upFilePre always fetches new
     * credentials before uploading.
     */
    private String expire = "";
    private String fileprefix;
    private String dir;
    private String bucketName;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String nowTime;
    private String objectKey;
    private List<LocalMedia> selectList = new ArrayList<>();
    private BaseDialog mLoading;
    /**
     * Index into checkList (the filtered view) of the row whose image is being chosen; it stays -1
     * until the image button is tapped.
     */
    private int choicepos = -1;
    OssManager manager;
    /**
     * Local path of the image currently uploading. The upload success handler finds the rows to
     * update by matching their localImg against this path.
     */
    private String localImage = "";
    private List<String> specslist;
    //查询条件
    private String firstSpec = "全部";
    private String secondSpec = "全部";
    private String thirdSpec = "全部";
    private CustomPopWindow mPopWindow;
    /**
     * Filtered view shown by the adapter. specofList fills it with the same bean objects that
     * setPriceList holds, so editing a bean here also changes the master row.
     */
    List<SetPriceBean> checkList = new ArrayList<>();
    /**
     * State of the "disable" toggle in the batch popup. It persists between popups and is written
     * to every row the batch touches, even when every text field is blank.
     */
    int isDisable = 0;

    List<AddSpecBean> spec;
    /**
     * Rows passed in from an earlier edit, in combination order. They are used to restore prices
     * when the specs have not changed.
     */
    private List<SetPriceBean> specStockList = new ArrayList<>();
    private CircleSetBean circleSetBean;
    /**
     * Caller tag from the intent. addGoods, changeGoods and copyGoods rebuild rows through
     * oldTonew; any other value reuses specStockList as it is.
     */
    private String fromtype = "";
    private String type = "";
    private boolean isChangeSpec = false;//规格值第一次是否改变

    @Override
    protected void upView() {
        titleBarLayout.setTitle("设置价格库存");
    }

    /**
     * Wires up the views, reads the spec lists from the bundle, builds setPriceList, then calls
     * specofList so the adapter shows the rows through the current (initially empty) filters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_price);
        rv_specs = findViewById(R.id.rv_specs);
        tv_save = findViewById(R.id.tv_save);
        tv_batch = findViewById(R.id.tv_batch);
        lin_first = findViewById(R.id.lin_first);
        lin_second = findViewById(R.id.lin_second);
        lin_third = findViewById(R.id.lin_third);
        tv_first = findViewById(R.id.tv_first);
        tv_second = findViewById(R.id.tv_second);
        tv_third = findViewById(R.id.tv_third);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_specs.setLayoutManager(manager1);

        tv_save.setOnClickListener(this);
        tv_batch.setOnClickListener(this);
        lin_first.setOnClickListener(this);
        lin_second.setOnClickListener(this);
        lin_third.setOnClickListener(this);
        tv_first.setOnClickListener(this);
        tv_second.setOnClickListener(this);
        tv_third.setOnClickListener(this);

        list1 = new ArrayList<>();
        list11 = new ArrayList<>();
        list2 = new ArrayList<>();
        list22 = new ArrayList<>();
        list3 = new ArrayList<>();
        list33 = new ArrayList<>();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            isChangeSpec = bundle.getBoolean("isChangeSpec");
            spec = (List<AddSpecBean>)bundle.getSerializable("addSpecList");
            circleSetBean = (CircleSetBean) intent.getSerializableExtra("circlesetbean");
            fromtype = bundle.getString("fromtype","");
            type = bundle.getString("type","");
            //初始化商品价格库存列表 修改传递过来的值
            List<SetPriceBean> td = (List<SetPriceBean>)bundle.getSerializable("specStockList");
            if(td!=null && td.size()>0){
                specStockList = td;
            }
            // Only spec entries 0, 1 and 2 become filter levels and combination lists; any further
            // entries in spec are ignored here.
            for(int s = 0; s<spec.size();s++){
                if(s==0){
                    list11.add("全部");
                    List<AddSpecBean.SpecValueBean> list = spec.get(s).getSpecAttributeValueList();
                    for(int  i =0 ;i<list.size();i++){
                        list1.add(list.get(i).getSpecAttributeValue());
                        list11.add(list.get(i).getSpecAttributeValue());
                    }
                    lin_first.setVisibility(View.VISIBLE);
                }
                if(s==1){
                    list22.add("全部");
                    List<AddSpecBean.SpecValueBean> list = spec.get(s).getSpecAttributeValueList();
                    for(int  i =0 ;i<list.size();i++){
                        list2.add(list.get(i).getSpecAttributeValue());
                        list22.add(list.get(i).getSpecAttributeValue());
                    }
                    lin_second.setVisibility(View.VISIBLE);

                }
                if(s==2){
                    list33.add("全部");
                    List<AddSpecBean.SpecValueBean> list = spec.get(s).getSpecAttributeValueList();
                    for(int  i =0 ;i<list.size();i++){
                        list3.add(list.get(i).getSpecAttributeValue());
                        list33.add(list.get(i).getSpecAttributeValue());
                    }
                    lin_third.setVisibility(View.VISIBLE);
                }
            }
        }

        //重新组装对应的价格和库存
        if(isChangeSpec == false && specStockList!=null && specStockList.size()>0){
            if(fromtype.equals("addGoods")){
                oldTonew();
            }else if(fromtype.equals("changeGoods") || fromtype.equals("copyGoods")){
                oldTonew();
            }else{
                Log.e("Converser33321","isChangeSpec这是传过来的：" + isChangeSpec+"走了旧的数据");
                setPriceList  = specStockList;
            }

        }else{
            Log.e("Converser33321","isChangeSpec这是传过来的：是否改变：" + isChangeSpec +"重组数据");
            // Collects the non-empty value lists in level order. For sizes and colors [S,M] and
            // [Red,Blue], list becomes [[S,M],[Red,Blue]], and newlist gets four combinations.
            List<List<String>> list = new ArrayList<>();
            if(list1!=null && list1.size()>0){
                list.add(list1);
            }
            if(list2!=null && list2.size()>0){
                list.add(list2);
            }
            if(list3!=null && list3.size()>0){
                list.add(list3);
            }

            List<List<String>> newlist = new ArrayList<List<String>>();
            long startTime = System.currentTimeMillis();
            calculateCombination(list, newlist);
            setPriceList = new ArrayList<>();
            // Builds one blank row per combination: empty price, stock 0, not disabled.
            // checkIsNull will reject the save until each row gets a price and a positive stock.
            for(List<String> tt: newlist){
                SetPriceBean d = new SetPriceBean();
                String s = "";
                //放进去一个商品规格 自动创建一个对象
                if(tt.size()>0){
                    d.setFirstAttributeValue(tt.get(0));
                    s = s + tt.get(0);
                }else{
                    d.setFirstAttributeValue("");
                }
                if(tt.size()>1){
                    d.setSecondAttributeValue(tt.get(1));
                    s = s + "|" + tt.get(1);
                }else{
                    d.setSecondAttributeValue("");
                }
                if(tt.size()>2){
                    d.setThirdAttributeValue(tt.get(2));
                    s = s + "|" + tt.get(2);
                }else{
                    d.setThirdAttributeValue("");
                }
                // At most three lists are combined here, so tt never has a fourth entry and the
                // fourth value is always empty.
                if(tt.size()>3){
                    d.setFourAttributeValue(tt.get(3));
                    s = s + "|" + tt.get(3);
                }else{
                    d.setFourAttributeValue("");
                }
                d.setPrice("");
                d.setStockCount(0);
                d.setCostPrice("");
                d.setWeight("");
                d.setMerchantCode("");
                d.setImg("");//这里可以存放默认图片
                d.setProfitSharePrice("");
                d.setIsDisable(0);
                // groupspec joins the values with "|" (for example "S|Red") and is the key every
                // later edit uses to find the row in setPriceList, so combinations with identical
                // values would share edits.
                d.setGroupspec(s);//把整个字符串append
                setPriceList.add(d);
                startList.add(d);
            }
        }


        specslist = new ArrayList<>();

        // Builds the display label of each row with the same "|" joining, skipping empty or null
        // values.
        for(int i = 0; i<setPriceList.size();i++){
            String f = setPriceList.get(i).getFirstAttributeValue();
            String s = setPriceList.get(i).getSecondAttributeValue();
            String t = setPriceList.get(i).getThirdAttributeValue();
            String fo = setPriceList.get(i).getFourAttributeValue();
            String st = "";
            if(f!=null && !f.equals("")){
                st =st+""+ f;//放进去一个商品规格 自动创建一个对象
            }
            if(s!=null && !s.equals("")){
                st = st+"" + "|" + s;
            }
            if(t!=null && !t.equals("")){
                st = st+"" + "|" + t;
            }
            if(fo!=null && !fo.equals("")){
                st = st+"" + "|" + fo;
            }
            specslist.add(st);
        }

        // The adapter is given checkList, which is still empty at this point; specofList fills it
        // and refreshes the adapter.
        setPriceAdapter = new SetPriceAdapter(checkList,this);
        rv_specs.setAdapter(setPriceAdapter);
        setPriceAdapter.OnItem(this);
        specofList();
    }

    //重新指定价格和库存
    public void oldTonew(){
        Log.e("Converser33321","isChangeSpec这是传过来的：oldTonew" + isChangeSpec +"重组数据");
        List<List<String>> list = new ArrayList<>();
        if(list1!=null && list1.size()>0){
            list.add(list1);
        }
        if(list2!=null && list2.size()>0){
            list.add(list2);
        }
        if(list3!=null && list3.size()>0){
            list.add(list3);
        }

        List<List<String>> newlist = new ArrayList<List<String>>();
        long startTime = System.currentTimeMillis();
        calculateCombination(list, newlist);
        setPriceList = new ArrayList<>();
        for(int i = 0; i < newlist.size(); i++){
            List<String> tt = newlist.get(i);
            SetPriceBean d = new SetPriceBean();
            String s = "";
            //放进去一个商品规格 自动创建一个对象
            if(tt.size()>0){
                d.setFirstAttributeValue(tt.get(0));
                s = s + tt.get(0);
            }else{
                d.setFirstAttributeValue("");
            }
            if(tt.size()>1){
                d.setSecondAttributeValue(tt.get(1));
                s = s + "|" + tt.get(1);
            }else{
                d.setSecondAttributeValue("");
            }
            if(tt.size()>2){
                d.setThirdAttributeValue(tt.get(2));
                s = s + "|" + tt.get(2);
            }else{
                d.setThirdAttributeValue("");
            }
            if(tt.size()>3){
                d.setFourAttributeValue(tt.get(3));
                s = s + "|" + tt.get(3);
            }else{
                d.setFourAttributeValue("");
            }
            // Pairs the rows by index rather than by value, so the saved row i must describe the
            // same combination as newlist entry i.
            SetPriceBean ds = specStockList.get(i);
            d.setPrice(ds.getPrice());
            d.setStockCount(ds.getStockCount());
            d.setCostPrice(ds.getCostPrice());
            d.setWeight(ds.getWeight());
            d.setMerchantCode(ds.getMerchantCode());
            d.setImg(ds.getImg());//这里可以存放默认图片
            d.setProfitSharePrice(ds.getProfitSharePrice());
            d.setIsDisable(ds.getIsDisable());
            d.setGroupspec(s);//把整个字符串append
            d.setSpecStockId(ds.getSpecStockId());
            d.setSpecId(ds.getSpecId());
            d.setFirstPgaId(ds.getFirstPgaId());
            d.setSecondPgaId(ds.getSecondPgaId());
            d.setThirdPgaId(ds.getThirdPgaId());
            setPriceList.add(d);
            startList.add(d);
        }
        Log.e("Converser33321","qqqqqqqqqq"+ JSON.toJSONString(setPriceList));

    }

    //查询条件
    public void listByCondition(){
        List<SetPriceBean>  newlist = new ArrayList<>();
        //显示重新渲染一遍放进去的数据
        specslist = new ArrayList<>();
        for(int i = 0; i<setPriceList.size();i++){
            String f = setPriceList.get(i).getFirstAttributeValue();
            String s = setPriceList.get(i).getSecondAttributeValue();
            String t = setPriceList.get(i).getThirdAttributeValue();
            String fo = setPriceList.get(i).getFourAttributeValue();
            String st = "";
            if(!f.equals("")){
                st =st+""+ f;//放进去一个商品规格 自动创建一个对象
            }
            if(!s.equals("")){
                st = st+"" + "|" + s;
            }
            if(!t.equals("")){
                st = st+"" + "|" + t;
            }
            if(!fo.equals("")){
                st = st+"" + "|" + fo;
            }
            specslist.add(st);
        }

        setPriceAdapter.updataList(setPriceList);
        Log.e("Converser33321","newlist  size:"+newlist.size());
        Log.e("Converser33321","specslist  size:"+specslist.size());
        Log.e("Converser33321","setPriceList  size:"+setPriceList.size());
    }


    @Override
    public void OnClick_checkpic(int position) {

    }

    @Override
    public void OnClick_price(int position,String price) {
        if(price!=null && position<checkList.size()){
            SetPriceBean selectBean =  checkList.get(position);
            String selgroup = selectBean.getGroupspec();
            for(int i =0; i<setPriceList.size();i++){
                SetPriceBean td = setPriceList.get(i);
                String tdgroup = td.getGroupspec();
                if(tdgroup.equals(selgroup)){
                    td.setPrice(price);
                    setPriceList.set(i,td);
                }
            }
        }


    }

    @Override
    public void OnClick_cbj(int position,String cbj) {
        if(cbj!=null && position<checkList.size()){
            SetPriceBean selectBean =  checkList.get(position);
            String selgroup = selectBean.getGroupspec();
            for(int i =0; i<setPriceList.size();i++){
                SetPriceBean td = setPriceList.get(i);
                String tdgroup = td.getGroupspec();
                if(tdgroup.equals(selgroup)){
                    td.setCostPrice(cbj);
                    setPriceList.set(i,td);
                }
            }
        }
    }

    @Override
    public void OnClick_stock(int position,int stock) {
        // Stock edits are applied only when the value is zero or more; negative values are
        // dropped.
        if(stock>=0 && position<checkList.size()){
            SetPriceBean selectBean =  checkList.get(position);
            String selgroup = selectBean.getGroupspec();
            for(int i =0; i<setPriceList.size();i++){
                SetPriceBean td = setPriceList.get(i);
                String tdgroup = td.getGroupspec();
                if(tdgroup.equals(selgroup)){
                    td.setStockCount(stock);
                    setPriceList.set(i,td);
                }
            }
        }
    }

    @Override
    public void OnClick_weight(int position,String weight) {//重量
        if(weight!=null && position<checkList.size()){
            SetPriceBean selectBean =  checkList.get(position);
            String selgroup = selectBean.getGroupspec();
            for(int i =0; i<setPriceList.size();i++){
                SetPriceBean td = setPriceList.get(i);
                String tdgroup = td.getGroupspec();
                if(tdgroup.equals(selgroup)){
                    td.setWeight(weight);
                    setPriceList.set(i,td);
                }
            }
        }

    }

    @Override
    public void OnClick_specimg(int position) {
        choicepos = position;
        addPicClick();
    }

    @Override
    public void OnClick_isDisable(int position,int isDisable) {
        SetPriceBean selectBean =  checkList.get(position);
        String selgroup = selectBean.getGroupspec();
        for(int i =0; i<setPriceList.size();i++){
            SetPriceBean td = setPriceList.get(i);
            String tdgroup = td.getGroupspec();
            if(tdgroup.equals(selgroup)){
                td.setIsDisable(isDisable);
                setPriceList.set(i,td);
            }
        }
        specofList();
    }

    @Override
    public void OnClick_sale(int position, int cb) {

    }

    @Override
    public void OnClick_checksale(int position) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_save:
                // One invalid row anywhere in the master list blocks the save, including rows
                // hidden by the current filter.
                if(checkIsNull(setPriceList)){
                    ToastUtils.showShort("价格/库存不能为空");
                }else{
                    Log.e("Converser33321","最后获得的=====specAttributeList》 " + JSON.toJSONString(spec));
                    Log.e("Converser33321","最后获得的=====specStockList》 " + JSON.toJSONString(setPriceList));
                    if(AddSpecActivity.addSpecActivity !=null){
                        AddSpecActivity.addSpecActivity.finish();
                    }
                    // Results are written only while PostGoodsActivity is alive; otherwise the
                    // edits are discarded when this screen finishes.
                    if(PostGoodsActivity.postGoodsActivity !=null){
                        PostGoodsActivity.specAttributeList = spec;
                        PostGoodsActivity.specStockList = setPriceList;
                        //发布商品的里面的规格要用
                        if(circleSetBean!=null){
                            // Values from the first spec level become the CircleSpecBean list:
                            // each takes the value id, the periods number and the text.
                            if(spec!=null && spec.size()>0){
                                List<AddSpecBean.SpecValueBean> list = spec.get(0).getSpecAttributeValueList();
                                List<CircleSpecBean> list1 = new ArrayList<>();
                                for(int i = 0; i< list.size(); i++){
                                    list1.add(new CircleSpecBean(list.get(i).getSpecAttributeValueId(),list.get(i).getPeriodsNumber(),list.get(i).getSpecAttributeValue()));
                                }
                                circleSetBean.setList(list1);
                            }
                            PostGoodsActivity.circleSetBean = circleSetBean;
                        }
                    }

                    if(CircleSpecActivity.circleSpecActivity !=null){
                        CircleSpecActivity.circleSpecActivity.finish();
                    }

                    if(CirclesetActivity.circlesetActivity !=null){
                        CirclesetActivity.circlesetActivity.finish();
                    }

                    finish();
                }

                break;

            case R.id.tv_batch:
                sharePop();
                break;
            case R.id.tv_first:
                popCheckFirst(list11);
                break;
            case R.id.tv_second:
                popCheckSecond(list22);
                break;
            case R.id.tv_third:
                popCheckThird(list33);
                break;
        }
    }

    //检验是否为空
    public boolean checkIsNull(List<SetPriceBean> list){
        boolean flag = false;
        for(int i = 0; i<list.size(); i++){
            SetPriceBean st = list.get(i);
            String price = st.getPrice();
            int stock = st.getStockCount();
            if(price==null || price.equals("")||price.equals("0")
                    ||price.equals(".")|| stock<=0){
                flag = true;
                break;
            }
        }
        return flag;

    }

    //选条件 修改
    public void specofList(){
        checkList.clear();
        for(SetPriceBean s: setPriceList){
            checkList.add(s);
        }

        // Matching uses equals on the row value, so a row with a null value at a level is removed
        // whenever that level is filtered.
        if(!firstSpec.equals("全部")){
            Iterator<SetPriceBean> it = checkList.iterator();
            while(it.hasNext()){
                SetPriceBean p = it.next();
                // Matching compares the chosen value with this level's own column only.
                if(!firstSpec.equals(p.getFirstAttributeValue())){
                    it.remove();
                }
            }
        }

        if(!secondSpec.equals("全部")){
            Iterator<SetPriceBean> it = checkList.iterator();
            while(it.hasNext()){
                SetPriceBean p = it.next();
                if(!secondSpec.equals(p.getSecondAttributeValue())){
                    it.remove();
                }
            }
        }

        if(!thirdSpec.equals("全部")){
            Iterator<SetPriceBean> it = checkList.iterator();
            while(it.hasNext()){
                SetPriceBean p = it.next();
                if(!thirdSpec.equals(p.getThirdAttributeValue())){
                    it.remove();
                }
            }
        }

        setPriceAdapter.updataList(checkList);

    }

    /**
     * Shows the first-level value menu below tv_first. The callback reads list11, which is also
     * the list onClick passes in, so menu positions line up with it.
     */
    public void  popCheckFirst(List<String> list1){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_checkspec,null);
        RecyclerView specrv = view.findViewById(R.id.specrv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        specrv.setLayoutManager(manager);
        CheckSpecAdapter checkSpecAdapter = new CheckSpecAdapter(list1,this);
        specrv.setAdapter(checkSpecAdapter);
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tv_first, 0, 0, Gravity.CENTER_HORIZONTAL);
        checkSpecAdapter.OnItem(new CheckSpecAdapter.JieKou() {
            @Override
            public void onClick(int position) {
                // Position 0 is 全部, which clears the first-level filter on the next specofList
                // call.
                firstSpec = list11.get(position);
                tv_first.setText(firstSpec);
                specofList();
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Shows the second-level filter menu; it works the same way as popCheckFirst, using list22 and
     * tv_second.
     */
    public void  popCheckSecond(List<String> list2){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_checkspec,null);
        RecyclerView specrv = view.findViewById(R.id.specrv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        specrv.setLayoutManager(manager);
        CheckSpecAdapter checkSpecAdapter = new CheckSpecAdapter(list2,this);
        specrv.setAdapter(checkSpecAdapter);
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tv_second, 0, 0, Gravity.CENTER_HORIZONTAL);
        checkSpecAdapter.OnItem(new CheckSpecAdapter.JieKou() {
            @Override
            public void onClick(int position) {
                secondSpec = list22.get(position);
                tv_second.setText(secondSpec);
                specofList();
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Shows the third-level filter menu; it works the same way as popCheckFirst, using list33 and
     * tv_third.
     */
    public void  popCheckThird(List<String> list3){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_checkspec,null);
        RecyclerView specrv = view.findViewById(R.id.specrv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        specrv.setLayoutManager(manager);
        CheckSpecAdapter checkSpecAdapter = new CheckSpecAdapter(list3,this);
        specrv.setAdapter(checkSpecAdapter);
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tv_third, 0, 0, Gravity.CENTER_HORIZONTAL);
        checkSpecAdapter.OnItem(new CheckSpecAdapter.JieKou() {
            @Override
            public void onClick(int position) {
                thirdSpec = list33.get(position);
                tv_third.setText(thirdSpec);
                specofList();
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Shows the bottom batch-edit popup. On OK, each non-blank field overwrites that value on the
     * targeted rows, and the disable toggle is always applied.
     */
    public void sharePop(){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_bathspec, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);


        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        EditText et_price = view.findViewById(R.id.et_price);
        EditText et_stoke = view.findViewById(R.id.et_stoke);
        EditText et_weight = view.findViewById(R.id.et_weight);
        EditText et_cbj = view.findViewById(R.id.et_cbj);
        RelativeLayout re_checksale = view.findViewById(R.id.re_checksale);
        ImageView iv_checksale = view.findViewById(R.id.iv_checksale);
        // The toggle icon starts from the isDisable value left by the previous batch, not from any
        // row's own state.
        if(isDisable == 0){
            iv_checksale.setImageDrawable(getResources().getDrawable(R.drawable.ic_checknormal));
        }else{
            iv_checksale.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
        }

        re_checksale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDisable==0){
                    isDisable = 1;
                    iv_checksale.setImageDrawable(getResources().getDrawable(R.drawable.ic_selectblue));
                }else{
                    isDisable = 0;
                    iv_checksale.setImageDrawable(getResources().getDrawable(R.drawable.ic_checknormal));
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = et_price.getText().toString();
                String stock = et_stoke.getText().toString();
                String weight = et_weight.getText().toString();
                String cbj = et_cbj.getText().toString();
                Log.e("ConverserList","weight大小："+weight);
                // With no filter set, the batch hits every master row. Otherwise it hits only the
                // rows currently in checkList, found again in setPriceList by groupspec.
                if(firstSpec.equals("全部") && secondSpec.equals("全部") && thirdSpec.equals("全部")){
                    for(int i =0; i< setPriceList.size(); i++){
                        SetPriceBean selectBean =  setPriceList.get(i);
                        if(!price.equals("")){
                            selectBean.setPrice(price);
                        }
                        if(!stock.equals("")){
                            // The stock text is parsed as an int; a blank field leaves stock
                            // unchanged.
                            selectBean.setStockCount(Integer.valueOf(stock));
                        }
                        if(!weight.equals("")){
                            selectBean.setWeight(weight);
                        }
                        if(!cbj.equals("")){
                            selectBean.setCostPrice(cbj);
                        }
                        selectBean.setIsDisable(isDisable);
                    }
                    setPriceAdapter.updataList(setPriceList);
                }else{
                    for(SetPriceBean s: checkList){
                        String group = s.getGroupspec();
                        for(int i =0; i< setPriceList.size(); i++){
                            String spe =  setPriceList.get(i).getGroupspec();
                            if(group.equals(spe)){
                                SetPriceBean selectBean =  setPriceList.get(i);
                                if(!price.equals("")){
                                    selectBean.setPrice(price);
                                }
                                if(!stock.equals("")){
                                    selectBean.setStockCount(Integer.valueOf(stock));
                                }
                                if(!weight.equals("")){
                                    selectBean.setWeight(weight);
                                }
                                if(!cbj.equals("")){
                                    selectBean.setCostPrice(cbj);
                                }
                                selectBean.setIsDisable(isDisable);
                                setPriceList.set(i,selectBean);
                            }
                        }
                    }
                    // specofList rebuilds the filtered view so the adapter shows the new values.
                    specofList();
                }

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
     * Fetches STS credentials, caches them in the fields, and then starts the upload of the picked
     * image through upFilePre. This only happens when the response code is "000000".
     */
    public void createImageUrl(String localPicUrl){
        localImage = localPicUrl;
        apiManager.getaliyunSts("cjsqpro", new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if(response.errorCode.equals("000000")){
                    AliyunBean bean = (AliyunBean)response.data;
                    expire = bean.getExpire();
                    fileprefix = bean.getFileprefix();
                    dir = bean.getDir();
                    bucketName = bean.getBucketName();
                    accessKeyId = bean.getAccessKeyId();
                    accessKeySecret =  bean.getAccessKeySecret();
                    securityToken = bean.getSecurityToken();
                    endpoint = bean.getEndpoint();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // inJustDecodeBounds fills only the outWidth and outHeight fields without
                    // loading pixels, which is enough to build the object key.
                    opts.inJustDecodeBounds = true;
                    if (localPicUrl != null && localPicUrl.length() > 0) {
                        //只读取图片宽高，用于生成文件名
                        BitmapFactory.decodeFile(localPicUrl, opts);
                        int imageHeight = opts.outHeight;
                        int imageWidth = opts.outWidth;
                        // Key format is _w{width}_h{height}_{id}.png; a 1080×1920 image gives
                        // "_w1080_h1920_" followed by the IDUtils id and ".png".
                        objectKey = "_w"+imageWidth+"_h"+imageHeight+"_"+IDUtils.getId()+".png";
                        upFilePre(localPicUrl,objectKey);
                    }
                }
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
            }
        });
    }


    /**
     * Uploads with the cached credentials when they are still valid; otherwise getaliyunSts
     * fetches new ones and uploads itself.
     */
    public void upFilePre(String imageUrl,String objectKey){// 执行上传逻辑的方法
        nowTime = DateUtil.getCurrentDateNearBy();
        //判断时长够不够 够的话即刻执行
        if(!expire.equals("")){
            boolean t = compareDate(nowTime,expire);
            if(t){
                // The object name is fileprefix plus objectKey, and the remote path saved on the
                // row is dir followed by that same name.
                manager = new OssManager(getApplicationContext(),bucketName,accessKeyId,accessKeySecret,endpoint,fileprefix+objectKey,imageUrl);
                manager.push(accessKeyId, accessKeySecret, securityToken);
                manager.setPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        dismissPostProgress();
                        // Every row whose localImg still equals localImage gets the remote path,
                        // and its localImg is cleared, so a later upload cannot match it again.
                        if(choicepos>=0){
                            for(int i =0; i<setPriceList.size();i++) {
                                String local = setPriceList.get(i).getLocalImg();
                                if(local!=null && local.equals(localImage)){
                                    SetPriceBean d = setPriceList.get(i);
                                    d.setImg(dir+fileprefix+objectKey);
                                    d.setLocalImg("");
                                    setPriceList.set(i,d);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        dismissPostProgress();
                        ToastUtils.showShort("网络地址生成失败~");
                    }
                });

            }else{
                getaliyunSts("cjsqpro",imageUrl,objectKey);
            }
        }else{//为空执行
            getaliyunSts("cjsqpro",imageUrl,objectKey);
        }
    }


    /**
     * Fetches new STS credentials, overwrites the cached fields, and uploads at once. Its success
     * handler updates rows in the same way as upFilePre's.
     */
    public void  getaliyunSts(String partype,String imageUrl,String objectKey){
        apiManager.getaliyunSts(partype, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                AliyunBean bean = (AliyunBean)response.data;
                expire = bean.getExpire();
                fileprefix = bean.getFileprefix();
                dir = bean.getDir();
                bucketName = bean.getBucketName();
                accessKeyId = bean.getAccessKeyId();
                accessKeySecret =  bean.getAccessKeySecret();
                securityToken = bean.getSecurityToken();
                endpoint = bean.getEndpoint();
                manager = new OssManager(getApplicationContext(),bucketName,accessKeyId,accessKeySecret,endpoint,fileprefix+objectKey,imageUrl);
                manager.push(accessKeyId, accessKeySecret, securityToken);
                manager.setPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        dismissPostProgress();
                        if(choicepos>=0){
                            for(int i =0; i<setPriceList.size();i++){
                                String local = setPriceList.get(i).getLocalImg();
                                if(local!=null && local.equals(localImage)){
                                    SetPriceBean d = setPriceList.get(i);
                                    d.setImg(dir+fileprefix+objectKey);
                                    d.setLocalImg("");
                                    setPriceList.set(i,d);
                                }
                            }
                        }


                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        dismissPostProgress();
                        ToastUtils.showShort("网络地址生成失败~");
                    }
                });
            }

            @Override
            public void onErrorListener() {
                dismissPostProgress();
            }
        });
    }


    /**
     * Asks for storage permission, then opens a single-image gallery picker with request code 188;
     * onActivityResult handles the result.
     */
    public void addPicClick(){
        selectList.clear();
        RxPermissions permissions = new RxPermissions(this);
        permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // On Android 13 (TIRAMISU) and later, the picker opens whether or not
                // WRITE_EXTERNAL_STORAGE was granted.
                if (permission.granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PictureSelector.create(SetPriceActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(1)
                            .setMinSelectNum(1)
                            .setImageSpanCount(3)
                            .setSelectionMode(SelectModeConfig.SINGLE )
                            .isPreviewImage(true)
                            .isDisplayCamera(true)
                            .isSelectZoomAnim(false)
                            .isOriginalSkipCompress(false)
                            .isSyncCover(true)
                            .setSelectedData(selectList)
                            .forResult(188);
                }else if(permission.shouldShowRequestPermissionRationale){
                    ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                }else{
                    ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainSelectorList(data);
                    Log.i("jsjsnid","select的size："+selectList.size());
                    // choicepos is read against checkList as it is now, so the row is resolved
                    // through the filter that was active when the image button was tapped.
                    String g = checkList.get(choicepos).getGroupspec();
                    for(int i =0; i<setPriceList.size();i++){
                        SetPriceBean td = setPriceList.get(i);
                        String tdgroup = td.getGroupspec();
                        if(tdgroup.equals(g)){
                            td.setImg(selectList.get(0).getRealPath());
                            td.setLocalImg(selectList.get(0).getRealPath());
                            setPriceList.set(i,td);
                        }
                    }
                    specofList();
                    // The loading dialog is dismissed by the upload success or failure callbacks,
                    // or by a failed credential request.
                    showPostProgress();
                    createImageUrl(selectList.get(0).getRealPath());
                    break;
            }
        }
    }




    //按下标逐位进位，求各规格值列表的全部组合
    public static void calculateCombination(List<List<String>> arraysSetReferenceList, List<List<String>> newArraysSetList) {
        Log.e("Converser33321","list3===》"+arraysSetReferenceList.size());
        List<Integer> entity = new ArrayList<>();
        int length = arraysSetReferenceList.size();
        for (int i = 0; i < length; i++) {
            entity.add(0);
        }

        int index = 0;
        while (true) {
            List<String> find = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                find.add(arraysSetReferenceList.get(i).get(entity.get(i)));
                System.out.print(arraysSetReferenceList.get(i).get(entity.get(i)) + ", ");
            }
            newArraysSetList.add(find);
            System.out.println();
            index++;

            // index is the next position for the last list; it is reset to 0 whenever that
            // position wraps, so it counts up from 1 again on the next pass.
            entity.set(length - 1, index);
            // Scanning from the last list backwards lets a carry written into entry i-1 be checked
            // on the very next step. For [[S,M],[Red,Blue]], the indexes go 0,0 → 0,1 → 1,0 → 1,1
            // → 2,0 → 0,0, emitting S Red, S Blue, M Red, M Blue.
            for (int i = length - 1; i >= 0; i--) {
                if (entity.get(i) >= arraysSetReferenceList.get(i).size()) {
                    entity.set(i, 0);

                    int tempNextIndex = i - 1;
                    if (tempNextIndex >= 0) {
                        entity.set(i - 1, entity.get(i - 1) + 1);
                    }
                    index = 0;
                }
            }

            // All indexes being back to zero happens only after the first list wraps, so every
            // combination has been emitted exactly once by then.
            boolean shouldReturn = true;
            for (int i = 0; i < entity.size(); i++) {
                if (entity.get(i) != 0) {
                    shouldReturn = false;
                    break;
                }
            }

            if (shouldReturn) {
                break;
            }

        }
    }

    /**
     * 比较两个时间大小
     * @param nowdate
     * @param enddate
     * @return
     */
    public boolean compareDate(String nowdate,String enddate){
        // Both strings must follow "yyyy-MM-dd HH:mm". nowTime comes from
        // DateUtil.getCurrentDateNearBy and enddate from the STS expire value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A parse failure is printed and yields false, which makes the caller fetch new
        // credentials.
        try {
            Date dt1 = sdf.parse(nowdate);
            Date dt2 = sdf.parse(enddate);
            // Strictly before: times equal to the minute return false.
            if (dt1.before(dt2)) {// 表示日期一小于日期二
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the non-cancelable loading dialog once and reuses it on later calls.
     */
    public void showPostProgress(){
        if(mLoading==null){
            mLoading = new BaseDialog.Builder(this)
                    .setContentView(R.layout.simple_loading_view)
                    .setCancelable(false)
                    .create();
        }
        mLoading.show();
    }

    /**
     * Dismisses only when the dialog exists and is showing, so it does no harm when called before
     * any dialog was created.
     */
    public void dismissPostProgress(){
        if(mLoading!=null && mLoading.isShowing()){
            mLoading.dismiss();
        }
    }

}
