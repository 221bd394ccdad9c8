/*
 * Shows bills grouped by period using GroupedRecyclerViewAdapter. Each group has a header with the
 * period name and its expense and income totals, one child row per bill, and a footer with the
 * group's time. Child rows show title, subtitle, date and a signed amount, and pick an icon from
 * the bill's type code. The icon comes from one of two code tables, chosen by the billType passed
 * to the constructor. setGroups and clear change the data and call notifyDataChanged to redraw.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.graphics.Color;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.NewBillsBean;

import java.util.List;

public class GroupedListAdapter extends GroupedRecyclerViewAdapter {

    protected List<NewBillsBean.ListBean> mGroups;
    private int billType;

    public GroupedListAdapter(Context context, List<NewBillsBean.ListBean> groups, int TypeNum) {
        super(context);
        this.mGroups = groups;
        this.billType = TypeNum;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose bill list is null gets no child rows but still shows its header and
        // footer.
        List<NewBillsBean.ListBean.BillListBean> listBeans = mGroups.get(groupPosition).getBillList();
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group always has a header and a footer, and each part uses one fixed layout
        // whatever the viewType.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_child;
    }


    /**
     * Empties the very list object that was passed in, so the caller's list is emptied as well.
     */
    public void clear() {
        mGroups.clear();
        notifyDataChanged();
    }

    public void setGroups(List<NewBillsBean.ListBean> groups) {
        this.mGroups = groups;
        notifyDataChanged();
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Header binding is skipped while there are no groups.
        if (mGroups != null && mGroups.size() > 0) {
            NewBillsBean.ListBean entity = mGroups.get(groupPosition);
            holder.setText(R.id.tv_time, entity.getTimeName());
            // Header reads expense then income for the group, for example "支出：¥30  收入：¥120".
            holder.setText(R.id.tv_totalMoney, "支出：" + "¥" + entity.getTotalExpend() + "  " + "收入：" + "¥" + entity.getTotalMoney());
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        List<NewBillsBean.ListBean> entity = mGroups;
        holder.setText(R.id.tv_footer, entity.get(groupPosition).getTime());
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Child rows bind straight from the group's bill list at the given position.
        NewBillsBean.ListBean.BillListBean bean = mGroups.get(groupPosition).getBillList().get(childPosition);
        int pType = bean.getAssetType();
        int type = bean.getType();
        holder.setText(R.id.tv_subTitle, bean.getTitle());
        holder.setText(R.id.tv_createDate, bean.getCreateDate());
        // The amount field first shows the title; the branches below replace it only for asset
        // types 0 and 1, so other asset types keep showing the title.
        holder.setText(R.id.tv_money, bean.getTitle());
        holder.setText(R.id.tv_title, bean.getSubTitle());
        // Asset type 0 is shown as income with "+" in blue and 1 as an outlay with "-" in black,
        // so an amount of 12.5 with asset type 1 reads "-12.5".
        if (pType == 0) {
            holder.setText(R.id.tv_money, "+" + bean.getMoney());
            holder.setTextColor(R.id.tv_money, Color.parseColor("#187EFF"));
        } else if (pType == 1) {
            holder.setText(R.id.tv_money, "-" + bean.getMoney());
            holder.setTextColor(R.id.tv_money, Color.parseColor("#000000"));
        }
        // billType 0 uses the first code table and any other value the second, so the same code
        // can map differently: type 5 shows the service-fee icon when billType is 0 but the
        // order-income icon otherwise.
        if (billType == 0) {
            if (
                    type == 0
                            || type == 39
                            || type == 8
                            || type == 9
                            || type == 10
                            || type == 23
                            || type == 26
                            || type == 27
                            || type == 41
                            || type == 80
                            || type == 81
                            || type == 82
                            || type == 83
                            || type == 90
                            || type == 91
                            || type == 92
                            || type == 93
            ) {//订单收入
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_ddsr);
            } else if (type == 1 || type == 22) {//提现
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_tx);
            } else if (type == 2) {//退货退款
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_tk2);
            } else if (type == 4 || type == 5) {//服务费
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_fwf);
            } else if (type == 6 || type == 7) {//第三方服务费
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_dsffwf);
            } else if (type == 11) {//充值
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_cz);
            } else if (type == 12) {//转账
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_zz);
            } else if (type == 13) {//收款
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_sk);
            } else if (type == 17 || type == 20 || type == 43 || type == 60 || type == 63) {//优惠券金额
                // Type codes listed in neither branch leave the icon view unchanged.
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_yhxje);
            }

        } else {
            if (type == 0
                    || type == 5
                    || type == 6
                    || type == 7
                    || type == 8
                    || type == 17
                    || type == 18
                    || type == 20
                    || type == 21
                    || type == 22
                    || type == 23
                    || type == 24
                    || type == 50
                    || type == 51
                    || type == 52
                    || type == 53
                    || type == 38
            ) {
                // Order-income icon for the second code table.
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_ddsr);
            } else if (type == 1 || type == 2) {
                // Codes 1 and 2 show the service-fee icon here, while in the first table they mean
                // withdrawal and refund.
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_fwf);
            } else if (type == 3 || type == 4) {
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_dsffwf);
            } else if (type == 12 || type == 16 || type == 30 || type == 32 || type == 37) {//优惠券金额
                holder.setImageResource(R.id.icon, R.mipmap.ic_zd_yhxje);
            }
        }
    }

}
