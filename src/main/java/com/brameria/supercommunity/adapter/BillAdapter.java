/*
 * Binds bill entries into BaseQuickAdapter rows with title, subtitle and date. Each row also gets
 * an icon chosen by the entry's type code and an amount signed and coloured by its asset type.
 */
package com.brameria.supercommunity.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.BillBean;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<BillBean.ListBean, BaseViewHolder> {


    public BillAdapter(List<BillBean.ListBean> data) {
        super(R.layout.bill_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean.ListBean item) {
        // 按账单类型设置图标
        int type = item.getType();
        // Codes 3, 4 and 5 share one icon. Codes outside 1 to 9 set nothing, so a recycled row
        // keeps the icon from its previous entry.
        switch (type) {
            case 1:
                helper.setImageResource(R.id.icon, R.mipmap.ic_zd_tx);
                break;
            case 2:
                helper.setImageResource(R.id.icon, R.mipmap.ic_zd_tk2);
                break;
            case 3:
                helper.setImageResource(R.id.icon, R.mipmap.ic_zd_fwf);
                break;
            case 4:
                helper.setImageResource(R.id.icon, R.mipmap.ic_zd_fwf);
                break;
            case 5:
                helper.setImageResource(R.id.icon, R.mipmap.ic_zd_fwf);
                break;
            case 6:
                helper.setImageResource(R.id.icon, R.mipmap.ic_zd_cz);
                break;
            case 7:
                helper.setImageResource(R.id.icon, R.mipmap.ic_zd_dsffwf);
                break;
            case 8:
                helper.setImageResource(R.id.icon, R.mipmap.ic_zd_tk);
                break;
            case 9:
                helper.setImageResource(R.id.icon, R.mipmap.ic_zd_yhxje);
                break;

        }


        int assetType = item.getAssetType();

        helper.setText(R.id.tv_title, item.getTitle());


        helper.setText(R.id.tv_subTitle, item.getSubTitle());


        helper.setText(R.id.tv_createDate, item.getCreateDate());

        // The amount view is fetched directly so its text colour can be set, which
        // BaseViewHolder's setText does not cover.
        TextView money = helper.getView(R.id.tv_money);


        // Asset type 1 prefixes the amount with a minus in #000000, and 0 with a plus in #C41503.
        // For money 12.50 with asset type 0 the row reads +12.50. Other values leave the recycled
        // row's text and colour in place.
        switch (assetType) {
            case 1:

                helper.setText(R.id.tv_money, "-" + item.getMoney());
                money.setTextColor(Color.parseColor("#000000"));
                break;
            case 0:
                helper.setText(R.id.tv_money, "+" + item.getMoney());
                money.setTextColor(Color.parseColor("#C41503"));
                break;
        }

    }


}
