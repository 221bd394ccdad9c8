/*
 * Lets the user build spec groups for a goods item, each a name with a list of values, checks them
 * and hands them to SetPriceActivity with request code 6666. onCreate reads the mode, the incoming
 * groups and the price/stock rows from the extras. In "zqg" mode it instead rebuilds the groups
 * from PostGoodsActivity.specAttributeList and allows at most two groups; otherwise it allows
 * three. AddSpecAdapter renders the shared spec list and reports edits through the JieKou
 * callbacks, which change that list in place and mark changeSpec. The next button runs checkData,
 * then optionally pop_nextTip, then nextGo, which bundles everything for SetPriceActivity.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AddSpecAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.bean.AddSpecBean;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/****
 * 添加规格值
 */
public class AddSpecActivity extends BaseActivity implements AddSpecAdapter.JieKou {


    /**
     * Renders spec and calls back into this activity through JieKou; each structural change is
     * pushed back with updateList(spec).
     */
    private AddSpecAdapter addSpecAdapter;
    private RecyclerView rv;
    /**
     * Spec groups being edited; the callbacks below change this one list in place. A non-empty
     * "speclist" extra replaces the initial empty list.
     */
    private List<AddSpecBean> spec;
    /**
     * Groups from the "zqgList" extra; nextGo puts them ahead of spec in "addSpecList".
     */
    private List<AddSpecBean> zqglist;
    /**
     * "zqg" sets a two-group limit, forbids the group name 周期购 and adds zqglist and circleSetBean
     * to the result bundle.
     */
    private String type="";
    /**
     * Forwarded unchanged to SetPriceActivity.
     */
    private String fromtype="";
    /**
     * Static handle to the live instance: set in onCreate and set back to null in onDestroy.
     */
    public static AddSpecActivity addSpecActivity;
    /**
     * Read only in "zqg" mode and forwarded only by the "zqg" branches of nextGo.
     */
    private CircleSetBean circleSetBean;
    /**
     * Confirmation popup created by pop_nextTip and dismissed by either of its buttons.
     */
    private CustomPopWindow mPopWindow;
    /**
     * When true, checkData never shows the reset prompt, and in "zqg" mode changeSpec starts out
     * true.
     */
    private boolean isChangeRate=false;
    /**
     * Set whenever a group or value is added or removed; forwarded as "isChangeSpec" and used by
     * checkData to decide on the reset prompt.
     */
    private boolean changeSpec=false;

    /**
     * Starts as an empty list, so nextGo never puts null under "specStockList"; only a non-empty
     * incoming list replaces it.
     */
    private List<SetPriceBean> specStockList=new ArrayList<>();

    @Override
    protected void upView() {
        titleBarLayout.setTitle("添加规格值");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addspec);
        // Published before the rest of setup; onDestroy clears it again.
        addSpecActivity=this;


        TextView tv_addspec=findViewById(R.id.tv_addspec);
        TextView tv_next=findViewById(R.id.tv_next);
        TextView tv_tip=findViewById(R.id.tv_tip);
        rv=findViewById(R.id.rv);
        LinearLayoutManager llm=new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);


        // Both buttons are handled in onClick below.
        tv_next.setOnClickListener(this);
        tv_addspec.setOnClickListener(this);

        // Starts empty so the adapter always gets a list, even when there are no extras.
        spec=new ArrayList<>();
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
       if(bundle!=null) {
           type = bundle.getString("type", "");
           fromtype = bundle.getString("fromtype", "");
           isChangeRate = bundle.getBoolean("isChangeRate", false);
           // zqglist and circleSetBean are read only in this mode; in other modes they stay null.
           if (type != null && type.equals("zqg")) {

               zqglist=(List<AddSpecBean>)bundle.getSerializable("zqgList");
               circleSetBean=(CircleSetBean)intent.getSerializableExtra("circlesetbean");
               Log.e("Converser33321","获得周期购的数据："+JSON.toJSONString(zqglist));
           }
            List<AddSpecBean> speclist=(List<AddSpecBean>)bundle.getSerializable("speclist");
            if(speclist!=null&&speclist.size()>0){
                spec=speclist;
            }
            List<SetPriceBean> specStock=(List<SetPriceBean>)bundle.getSerializable("specStockList");
           Log.e("Converser33321","addSpecActivity     specStock："+JSON.toJSONString(specStock));
            if(specStock!=null&&specStock.size()>0){
                specStockList=specStock;
            }

            Log.e("Converser33321","获得商品规格的数据："+JSON.toJSONString(spec));
        }
        if(type!=null&&type.equals("zqg")) {
            tv_tip.setText("最多可设置2个其他商品规格");

            // A rate change counts as a spec change, so nextGo sends isChangeSpec true even if
            // nothing is edited here.
            if(isChangeRate){
                changeSpec=true;
            }

            // In "zqg" mode any "speclist" from the extras is dropped; the groups are rebuilt from
            // PostGoodsActivity.specAttributeList.
            spec.clear();

            if (PostGoodsActivity.specAttributeList != null&&PostGoodsActivity.specAttributeList.size()>0) {
                List<AddSpecBean> specAttributeList = PostGoodsActivity.specAttributeList;
                // Each copied attribute gets a new AddSpecBean and new value beans built from the
                // value text alone, so edits here change these new objects, not the beans in
                // PostGoodsActivity.
                for (int i = 0; i < specAttributeList.size(); i++) {
                    String specName=specAttributeList.get(i).getSpecAttributeName();
                    // This block runs only when type is "zqg", so the i == 0 branch adds nothing
                    // and only attributes from index 1 on are copied; three attributes give two
                    // groups.
                    if (i == 0) {
                        if (!type.equals("zqg")) {
                            List<AddSpecBean.SpecValueBean> valuelist = specAttributeList.get(i).getSpecAttributeValueList();
                            List<AddSpecBean.SpecValueBean> specValueBeans=new ArrayList<>();
                            if (valuelist!=null&&valuelist.size()>0) {
                                for (AddSpecBean.SpecValueBean valuestr : valuelist) {
                                    AddSpecBean.SpecValueBean specValueBean = new AddSpecBean.SpecValueBean(valuestr.getSpecAttributeValue());
                                    specValueBeans.add(specValueBean);
                                }
                            }
                            AddSpecBean addSpecBean = new AddSpecBean(specName, specValueBeans);
                            spec.add(addSpecBean);
                        }
                    }
                    else{
                        List<AddSpecBean.SpecValueBean> valuelist = specAttributeList.get(i).getSpecAttributeValueList();
                        List<AddSpecBean.SpecValueBean> specValueBeans=new ArrayList<>();
                        if (valuelist!=null&&valuelist.size()>0) {
                            for (AddSpecBean.SpecValueBean valuestr : valuelist) {
                                AddSpecBean.SpecValueBean specValueBean = new AddSpecBean.SpecValueBean(valuestr.getSpecAttributeValue());
                                specValueBeans.add(specValueBean);
                            }
                        }
                        AddSpecBean addSpecBean = new AddSpecBean(specName, specValueBeans);
                        spec.add(addSpecBean);
                    }
                }
             }
        }else{
            tv_tip.setText("同时可设置三个型号分类");
        }


        // The adapter shares the spec list; OnItem registers this activity as the JieKou receiver
        // for its edit and delete events.
        addSpecAdapter=new AddSpecAdapter(spec,this);
        addSpecAdapter.OnItem(this);
        rv.setAdapter(addSpecAdapter);
    }



    /**
     * 规格改动后，提示会重置已有的价格库存设置
     */
    public void pop_nextTip() {
        // Inflates the confirmation layout and shows it centred, with the background dimmed to 0.8
        // alpha.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_post, null, false);

        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f)//控制亮度
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()

                .showAtLocation(contentView, Gravity.CENTER, 0, 0);


        TextView tvOk = contentView.findViewById(R.id.tv_ok);

        TextView tv_content = contentView.findViewById(R.id.tv_content);
        TextView btnPositive = contentView.findViewById(R.id.btn_positive);
        TextView btnNegative = contentView.findViewById(R.id.btn_negative);
        tv_content.setText("改动规格信息会重置已有的价格库存设置，是否改动？"+"?");



        // Confirming runs nextGo, which starts SetPriceActivity, and then dismisses the popup.
        btnPositive.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
             //是
                nextGo();
                mPopWindow.dismiss();

            }


        });
        // Cancelling only closes the popup; the edited groups stay as they are.
        btnNegative.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
               mPopWindow.dismiss();
            }
        });


    }

    /**
     * 验证通过数据没毛病，然后去下一步
     */
    public void nextGo(){


        // In this mode every bundle carries circlesetbean and type "zqg".
        if (type.equals("zqg")) {//周期购
            if(zqglist!=null&&zqglist.size()>0) {//一级周期购的规格

                // Builds a new list with zqglist first and spec after it, e.g. one zqglist group
                // and two spec groups give three entries in that order.
                List<AddSpecBean> list = new ArrayList<>();
                for (AddSpecBean addSpec : zqglist) {//遍历一级周期购
                    list.add(addSpec);
                }
                if(spec!=null&&spec.size()>0) {
                    for (AddSpecBean addSpec : spec) {//遍历二级规格
                        list.add(addSpec);
                    }
                }


                if(list.size()>0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("circlesetbean", circleSetBean);
                    bundle.putSerializable("addSpecList", (Serializable) list);
                    bundle.putSerializable("specStockList",(Serializable)specStockList);
                    bundle.putString("fromtype", fromtype);
                    bundle.putString("type", "zqg");
                    bundle.putBoolean("isChangeSpec",changeSpec);

                    // Request code 6666 is used by each of the three launch paths in this method.
                    ActivitySkipUtil.skipForResult(this, SetPriceActivity.class, bundle, 6666);
                }else{
                    ToastUtils.showShort("至少填一个规格~");
                }

            }else{//普通的二级规格填完没有一级周期购规格

                // With no zqglist entries, only spec is sent, still tagged type "zqg".
                if(spec!=null&&spec.size()>0) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("circlesetbean", circleSetBean);
                    bundle.putSerializable("addSpecList", (Serializable) spec);
                    bundle.putSerializable("specStockList",(Serializable)specStockList);
                    bundle.putString("fromtype", fromtype);
                    bundle.putString("type", "zqg");
                    bundle.putBoolean("isChangeSpec",changeSpec);
                    ActivitySkipUtil.skipForResult(this, SetPriceActivity.class, bundle, 6666);
                }else{
                    ToastUtils.showShort("至少填一个规格~");
                }
            }
        }else{

            // The plain mode sends neither circlesetbean nor type.
            if(spec!=null&&spec.size()>0) {

                Log.e("Converser33321", JSON.toJSONString(this.spec));
                Bundle bundle = new Bundle();
                bundle.putSerializable("addSpecList", (Serializable) spec);
                bundle.putSerializable("specStockList",(Serializable)specStockList);
                bundle.putString("fromtype", fromtype);
                bundle.putBoolean("isChangeSpec",changeSpec);

                ActivitySkipUtil.skipForResult(this, SetPriceActivity.class, bundle, 6666);
            }else{
                ToastUtils.showShort("至少填一个规格~");
            }
        }



    }

    /**
     * 判断规格名称是否有空
     * @return
     */
    public boolean ishaveempty() {
        // Returns true at the first group whose name is null or ""; a null or empty spec gives
        // false. Whitespace-only names pass.
        if(spec!=null&&spec.size()>0) {
            for (AddSpecBean addSpec : spec) {
                String str=addSpec.getSpecAttributeName();
                if(str==null||str.equals("")){
                   return true;
                }
            }
        }
        return false;
    }

    public boolean ishaveSame(List<String> list){
        // Duplicates shrink the set, e.g. ["颜色","颜色","尺寸"] gives a set of 2 against a list of 3,
        // so the method returns true.
        Set<String> setData = new HashSet<String>(list);
        if (setData.size() != list.size()) {//说明有重复内容
            return true;
        } else{//没有重复内容
            return false;
        }
    }

    /**
     * 判断规格值有空否
     * @return
     */
    public boolean isvaluehaveempty() {
        // Returns true if any group has a null or empty value list, or any value that is null or
        // "". A null or empty spec gives false.
        if(spec!=null&&spec.size()>0) {
            for (AddSpecBean addSpec : spec) {
                List<AddSpecBean.SpecValueBean>list=addSpec.getSpecAttributeValueList();
                if(list!=null&&list.size()>0){
                    for(AddSpecBean.SpecValueBean str:list){
                        String strr=str.getSpecAttributeValue();
                        if(strr==null||strr.equals("")){
                            return true;
                        }
                    }
                }else{
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_addspec:

                Log.e("Converser33321","点击添加时："+JSON.toJSONString(spec));
                if(type.equals("zqg")){

                      // A new group starts with a blank name and one blank value, so the adapter
                      // shows input fields; checkData rejects it until both are filled.
                      if((spec!=null&&spec.size()==2)||spec.size()>2){
                          ToastUtils.showShort("最多可设置2个其他商品规格 ~");
                      }else{
                          changeSpec=true;

                          List<AddSpecBean.SpecValueBean> strlist=new ArrayList<>();
                          strlist.add(new AddSpecBean.SpecValueBean(""));
                          spec.add(new AddSpecBean("",strlist));
                          addSpecAdapter.updateList(spec);
                      }
                }else{
                   // Limit of three groups; updateList runs even when the limit blocks the add.
                   if(spec!=null) {
                       if (spec.size() >= 3) {
                           ToastUtils.showShort("最多可设置三个型号分类 ~");
                       } else {
                           changeSpec=true;
                           List<AddSpecBean.SpecValueBean> strlist = new ArrayList<>();
                           strlist.add(new AddSpecBean.SpecValueBean(""));
                           Log.d("wsedwatch", "222add之前的 " + JSON.toJSONString(spec));
                           spec.add(new AddSpecBean("", strlist));

                       }
                       addSpecAdapter.updateList(spec);
                   }
                   else{
                       // If spec is null, a new list is created and passed to the adapter through
                       // updateList.
                       spec=new ArrayList<>();
                       changeSpec=true;
                       List<AddSpecBean.SpecValueBean> strlist = new ArrayList<>();
                       strlist.add(new AddSpecBean.SpecValueBean(""));
                       int s=spec.size();
                       spec.add(new AddSpecBean("", strlist));
                       addSpecAdapter.updateList(spec);
                       Log.d("wsedwatch", "111add之后的 " + JSON.toJSONString(spec));
                   }
                }

                break;
            case R.id.tv_next:
                Log.e("Converser33321","33333最终数据："+JSON.toJSONString(specStockList));
                // checkData decides whether to prompt before moving on.
                checkData();

                break;

        }
    }

    /**
     * 校验数据规格名称是否有同名，以及规格名称是否是“周期购”
     */
    public void checkData(){
        // The checks run in order: empty names, empty values, duplicate names, then the reserved
        // name in "zqg" mode. Each failure shows a toast and stops.
        if(ishaveempty()) {
            ToastUtils.showShort("规格名称不能为空 ~");
            return;
        }
        if(isvaluehaveempty()) {
            ToastUtils.showShort("规格值不能为空 ~");
            return;
        }
        if(spec!=null&&spec.size()>0) {
            List<String> list=new ArrayList<>();
            for(AddSpecBean addSpecBean:spec){
                list.add(addSpecBean.getSpecAttributeName());
            }
            if (ishaveSame(list)) {
                ToastUtils.showShort("规格名称不能相同 ~");
                return;
            }
            if(type.equals("zqg")){
                  // The match is exact, so a name such as "周期购 " with extra spaces passes.
                  if(list.contains("周期购")){
                     ToastUtils.showShort("周期购商品规格名称不能设为周期购 ~");
                      return;
                  }
            }
        }



        // Asks before continuing only when PostGoodsActivity already holds stock rows, something
        // here changed, and this is not a rate change; otherwise it goes straight to nextGo.
        if(PostGoodsActivity.specStockList!=null&&PostGoodsActivity.specStockList.size()>0&&changeSpec&&!isChangeRate){
            pop_nextTip();//已有价格库存且规格改动过，先弹框提示
        }else{
            nextGo();
        }
    }


    //编辑规格名称
    public void pop_edit(int pos){



        // Edit dialog for a group name; pos must be a valid index into spec.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.pop_editspec, null);

        final EditText et_specvalue = contentView.findViewById(R.id.et_specvalue);

        TextView btnPositive = contentView.findViewById(R.id.btn_positive);
        TextView btnNegative = contentView.findViewById(R.id.btn_negative);
        builder.setView(contentView).create();
        final androidx.appcompat.app.AlertDialog dialog = builder.show();

        btnPositive.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Empty input shows a toast and keeps the dialog open; any non-empty text,
                // including spaces, is accepted. Renaming does not set changeSpec.
                if (et_specvalue.getText().length() > 0) {


                    AddSpecBean addSpecBean = spec.get(pos);
                    addSpecBean.setSpecAttributeName(et_specvalue.getText().toString());
                    spec.set(pos,addSpecBean);
                    addSpecAdapter.updateList(spec);
                    dialog.dismiss();
                } else {
                    ToastUtils.showShort ("请输入内容");
                }

            }
        });

        btnNegative.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * 删除规格组
     * @param position
     */
    @Override
    public void OnClick_delete(int position) {
        Log.d("wsedwatch", "删除之qian的 " + JSON.toJSONString(spec));
        // Only guards against an empty list; position must still be in range. Removing a group
        // marks changeSpec.
        if(spec.size()>0) {
            spec.remove(position);
            addSpecAdapter.updateList(spec);
            changeSpec=true;
        }
        Log.d("wsedwatch", "删除之后的 " + JSON.toJSONString(spec));

    }

    /**
     * 弹框编辑规格组名称
     * @param position
     */
    @Override
    public void OnClick_edit(int position) {

        pop_edit(position);
    }

    /**
     * 编辑规格组名称
     * @param position
     * @param name
     */
    @Override
    public void OnClick_name(int position, String name) {
        Log.d("wsedwatch", "走了啊 ==》 " + position+"============name "+name);
          // Out-of-range positions are ignored. The change updates the model only: no updateList
          // call and no change to changeSpec.
          if(spec.size()>0&&position<spec.size()) {
              AddSpecBean addSpecBean = spec.get(position);
              addSpecBean.setSpecAttributeName(name);
              spec.set(position,addSpecBean);
          }
    }

    /**
     * 编辑规格值
     * @param group_position
     * @param specvalue_position
     * @param value
     */
    @Override
    public void OnClick_specvalue(int group_position, int specvalue_position,String value) {

        // Writes the text into the existing value bean in place, without refreshing the adapter or
        // setting changeSpec; both indexes must be valid.
        AddSpecBean addSpecBean = spec.get(group_position);
        List<AddSpecBean.SpecValueBean>list=addSpecBean.getSpecAttributeValueList();
        list.get(specvalue_position).getSpecAttributeValueId();

        AddSpecBean.SpecValueBean bean=list.get(specvalue_position);
        bean.setSpecAttributeValue(value);
        list.set(specvalue_position,bean);
        addSpecBean.setSpecAttributeValueList(list);
        spec.set(group_position,addSpecBean);

    }

    /**
     * 删除规格值
     * @param group_position
     * @param specvalue_position
     */
    @Override
    public void OnClick_delvalue(int group_position, int specvalue_position) {
        // Removing the last value leaves the group with an empty list, which isvaluehaveempty
        // later rejects.
        AddSpecBean addSpecBean = spec.get(group_position);
        List<AddSpecBean.SpecValueBean>list=addSpecBean.getSpecAttributeValueList();
        list.remove(specvalue_position);
        addSpecBean.setSpecAttributeValueList(list);
        spec.set(group_position,addSpecBean);
        changeSpec=true;
        addSpecAdapter.updateList(spec);
    }

    /**
     * 添加规格值
     * @param position
     */
    @Override
    public void OnClick_addvalue(int position) {
        AddSpecBean addSpecBean = spec.get(position);
        List<AddSpecBean.SpecValueBean>list=addSpecBean.getSpecAttributeValueList();
        // Appends a blank value that must be filled in before checkData lets the user continue.
        list.add(new AddSpecBean.SpecValueBean(""));
        addSpecBean.setSpecAttributeValueList(list);
        spec.set(position,addSpecBean);
        Log.e("Converser33321","22222点击添加后的list："+JSON.toJSONString(spec));
        Log.e("Converser33321","22222点击添加时的pos："+position);
        changeSpec=true;
        addSpecAdapter.updateList(spec);

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static handle so it does not point at a destroyed activity.
        addSpecActivity=null;
    }
}
