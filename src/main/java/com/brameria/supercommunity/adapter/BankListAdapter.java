/*
 * Shows banks as BaseQuickAdapter rows with each bank's name and a logo. Glide loads the logo from
 * the image URL prefix held by SpUtil joined with the bank's logo path.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.BankListBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

public class BankListAdapter extends BaseQuickAdapter<BankListBean.ListBean, BaseViewHolder> {


    private Context context;


    public BankListAdapter(List<BankListBean.ListBean> data, Context context) {
        super(R.layout.bank_list_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankListBean.ListBean item) {
        helper.setText(R.id.name, item.getBankName());

        // The prefix is read on every bind, so a changed prefix applies to rows bound afterwards.
        String url = SpUtil.getInstance(context).getImgUrlPrefix();
        Glide.with(context).load(url + item.getLogo()).into((ImageView) helper.getView(R.id.img_logo));

    }


}
