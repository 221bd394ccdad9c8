/*
 * Binds each write-off order into a list row and shows the order's products in a nested list. The
 * isManual flag picks one of two layouts: a manual write-off row with the order time and a
 * write-off button, or a record row with the finish time and the name of the staff member who
 * wrote it off. Every tap is passed to the JieKou callback with the order id.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.WriteOffRecordBean;
import com.brameria.supercommunity.widget.MyRecyclerView;

import java.util.List;

public class WriteOffRecordAdapter extends BaseQuickAdapter<WriteOffRecordBean.ListBean, BaseViewHolder> {
    /**
     * Set once in the constructor and read on every bind, so all rows of one adapter use the same
     * layout.
     */
    private Boolean isManual;
    private Context context;
    /**
     * Set through OnItem; it must be set before any row is tapped, because every listener below
     * calls it directly.
     */
    JieKou jieKou;

    public WriteOffRecordAdapter(List<WriteOffRecordBean.ListBean> data,Context context, Boolean isManual) {
        super(R.layout.writeoff_record_item, data);
        this.isManual = isManual;
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, WriteOffRecordBean.ListBean item) {
        //如果是手动核销页面
        if (isManual){
            helper.setText(R.id.tv_dateTime,"下单时间："+item.getCreateDate());
            helper.setVisible(R.id.btn_writeOff, true);
            helper.setGone(R.id.heXiaoRela, false);
        }else {
            //不是手动核销页面->核销记录
            helper.setText(R.id.tv_dateTime,"核销时间："+item.getFinishTime());
            helper.setVisible(R.id.btn_writeOff,false);
            helper.setGone(R.id.heXiaoRela, true);
            helper.setText(R.id.heXiaoRen,"核销员："+item.getPickupUser());
        }
        helper.setText(R.id.ziTiXinXi,"自提人信息："+item.getPickupUserName()+" "+item.getPhone());
        MyRecyclerView recyclerview = helper.getView(R.id.recyclerview);
        // A new child adapter is made on each bind, so a recycled row never keeps the previous
        // order's products.
        WORecordChildAdapter adapter = new WORecordChildAdapter(null, context);
        recyclerview.setAdapter(adapter);
        adapter.setNewData(item.getProducts());
        helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.itemClick(item.getOrderid());
            }
        });
        helper.getView(R.id.btn_writeOff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.sureWriteOff(item.getOrderid());
            }
        });
        // A tap on a product line reports the same order id as a tap on the whole row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jieKou.itemClick(item.getOrderid());
            }
        });
    }
    public void OnItem(JieKou jieKou){
        this.jieKou=jieKou;
    }
    public interface JieKou{
        public void itemClick(int id);
        public void sureWriteOff(int id);
    }
}
