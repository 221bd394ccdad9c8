/*
 * Edits a product's attribute list and returns it to the caller. The list comes from the intent
 * extra "allattributeList", or from assureList(pid, businessTypeId) when that extra is missing or
 * empty. ProductAttributeAdapter reports edits through the JieKou callbacks, which write values
 * into the shared attributeList. The add button fetches the attributes that can be added and shows
 * them in a bottom popup, and a chosen one is converted and appended unless its attributeId is
 * already present. Complete puts the list back into the launching intent and finishes with result
 * code 10014.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ProductAttributeAdapter;
import com.brameria.supercommunity.adapter.QueryAttributeAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AssureBean;
import com.brameria.supercommunity.bean.ProductAttributeBean;
import com.brameria.supercommunity.bean.QueryAttributeBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 属性
 */
public class AttributeActivity extends BaseActivity implements ProductAttributeAdapter.JieKou {
    private RecyclerView rv_attribute;
    /**
     * Replaced by the intent extra or by a server response, so it can become null when the extra
     * is absent.
     */
    private List<AssureBean.ProductAttributeListBean> attributeList = new ArrayList<>();
    private ProductAttributeAdapter adapter;
    private int businessTypeId;
    private String formtype;
    /**
     * Stays -1 when no pid is passed, and is sent as is to assureList.
     */
    private int pid = -1;
    private TextView tv_add, tv_complete;
    /**
     * Held in a field so the item and cancel handlers inside showAddPop can dismiss it.
     */
    private CustomPopWindow mPopWindow;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("属性");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attribute);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras the defaults stay 0, null and -1.
        if (bundle != null) {
            businessTypeId = bundle.getInt("businessTypeId", 0);
            formtype = bundle.getString("formtype");
            pid = bundle.getInt("pid", -1);
        }
        if (intent != null) {
            // getSerializableExtra gives null when the key is missing, which leads to getData
            // below.
            attributeList = (List<AssureBean.ProductAttributeListBean>) intent.getSerializableExtra("allattributeList");
        }
        rv_attribute = findViewById(R.id.rv_attribute);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_attribute.setLayoutManager(layoutManager);
        tv_add.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        // A non-empty passed-in list is shown as it is, without asking the server.
        if (attributeList != null && attributeList.size() > 0) {
            adapter = new ProductAttributeAdapter(attributeList, AttributeActivity.this, formtype);
            adapter.OnItem(this);
            rv_attribute.setAdapter(adapter);
        } else {
            getData();
        }
    }

    /**
     * Replaces both the list and the adapter with the server's data; a failed request leaves the
     * screen empty.
     */
    public void getData() {
        apiManager.assureList(pid, businessTypeId, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                AssureBean bean = (AssureBean) response.data;
                attributeList = bean.getProductAttributeList();
                adapter = new ProductAttributeAdapter(attributeList, AttributeActivity.this, formtype);
                adapter.OnItem(AttributeActivity.this);
                rv_attribute.setAdapter(adapter);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * The popup opens only when the server returns at least one attribute; otherwise a toast is
     * shown.
     */
    public void queryproductattrubute() {
        apiManager.queryproductattrubute("", new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                QueryAttributeBean bean = (QueryAttributeBean) response.data;
                List<QueryAttributeBean.ListBean> list = bean.getList();
                if (list != null && list.size() > 0) {
                    showAddPop(list);
                } else {
                    ToastUtils.showShort("暂无可添加属性~");
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void showAddPop(List<QueryAttributeBean.ListBean> list) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_addattribute, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        RecyclerView recyclerview = contentView.findViewById(R.id.recyclerview);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // attributeList is handed to the popup adapter along with the choices.
        QueryAttributeAdapter adapter1 = new QueryAttributeAdapter(list, this, attributeList);
        recyclerview.setAdapter(adapter1);
        adapter1.OnItem(new QueryAttributeAdapter.JieKou() {
            @Override
            public void OnClickItem(int pos, QueryAttributeBean.ListBean listBean) {
                // Attributes are matched by attributeId, so choosing one already in the list only
                // shows a toast and keeps the popup open.
                if (!isHaveID(listBean.getAttributeId())) {
                    AssureBean.ProductAttributeListBean assureBean = new AssureBean.ProductAttributeListBean();
                    assureBean.setAttributeId(listBean.getAttributeId());
                    assureBean.setAttributeName(listBean.getAttributeName());
                    assureBean.setAttributeValue("");
                    assureBean.setStyle(listBean.getStyle());
                    assureBean.setIsRequired(listBean.getIsRequired());
                    //添加
                    assureBean.setNewAdd(true);
                    List<QueryAttributeBean.ListBean.ProductAttributeExtendListBean> extendList = listBean.getProductAttributeExtendList();
                    // Each option is copied field by field into AssureBean's nested type so the
                    // main adapter can show it.
                    if (extendList != null && extendList.size() > 0) {
                        List<AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean> extendListBeans = new ArrayList<>();
                        for (int i = 0; i < extendList.size(); i++) {
                            QueryAttributeBean.ListBean.ProductAttributeExtendListBean bean = extendList.get(i);
                            AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean bean1 = new AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean();
                            bean1.setId(bean.getId());
                            bean1.setAttributeId(bean.getAttributeId());
                            bean1.setAttributeValueName(bean.getAttributeValueName());
                            extendListBeans.add(bean1);
                        }
                        assureBean.setProductAttributeExtendList(extendListBeans);
                    }
                    // Appends at the end and notifies the main adapter, not adapter1, of the
                    // single insertion.
                    int posotion = attributeList.size();
                    attributeList.add(posotion, assureBean);
                    adapter.notifyItemInserted(posotion);
                    mPopWindow.dismiss();
                } else {
                    ToastUtils.showShort("已存在该属性，无法添加~");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add:
                queryproductattrubute();
                break;
            case R.id.tv_complete:
                List<ProductAttributeBean> assureBeans = new ArrayList<>();
                Bundle bundle = new Bundle();
                // Only attributeList goes into the bundle; a null or empty list leaves the key
                // out.
                if (attributeList != null && attributeList.size() > 0) {
                    for (AssureBean.ProductAttributeListBean attributeListBean : attributeList) {
                        ProductAttributeBean assureBean = new ProductAttributeBean();
                        assureBean.setAttributeId(attributeListBean.getAttributeId());
                        assureBean.setAttributeValue(attributeListBean.getAttributeValue());
                        assureBeans.add(assureBean);
                    }
                    bundle.putSerializable("allattributeList", (Serializable) attributeList);
                }
                // Reusing the launching intent means its original extras go back to the caller
                // along with the merged bundle.
                Intent it3 = getIntent();
                it3.putExtras(bundle);
                setResult(10014, it3);
                finish();
                break;
        }
    }

    /**
     * Linear scan by attributeId; a null or empty list returns false.
     */
    public boolean isHaveID(int id) {
        if (attributeList != null && attributeList.size() > 0) {
            for (AssureBean.ProductAttributeListBean attributeBean : attributeList) {
                if (attributeBean.getAttributeId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick_time(int pos, String time) {
        AssureBean.ProductAttributeListBean attributeBean = attributeList.get(pos);
        attributeBean.setAttributeValue(time);
        // The same object is stored back at pos, so the list holds the updated value.
        attributeList.set(pos, attributeBean);
    }

    @Override
    public void onClick_text(int pos, String text) {
        AssureBean.ProductAttributeListBean attributeBean = attributeList.get(pos);
        attributeBean.setAttributeValue(text);
        attributeList.set(pos, attributeBean);
    }

    @Override
    public void onClick_delete(int pos) {
        // Removal shifts later rows up by one, and notifyItemRemoved keeps the adapter's positions
        // in step.
        attributeList.remove(pos);
        adapter.notifyItemRemoved(pos);
    }

    @Override
    public void onClick_box(int attributPos, AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean attributeExtendBean) {
        AssureBean.ProductAttributeListBean attributeBean = attributeList.get(attributPos);
        // A choice-type attribute stores the chosen option's display name as its value.
        attributeBean.setAttributeValue(attributeExtendBean.getAttributeValueName());
        attributeList.set(attributPos, attributeBean);
    }
}
