/*
 * Binds a user's bank cards into BaseQuickAdapter rows showing bank name, card number and a logo.
 * Glide loads the logo from the stored image URL prefix plus the card's logo path. An entry
 * without a bank name is drawn as a prompt to add a card, with its unbind button hidden, and the
 * card background cycles through four images by row position.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.BankCardBean;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.Utils;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCardBean.ListBean, BaseViewHolder> {


    private Context context;


    public BankCardAdapter(List<BankCardBean.ListBean> data, Context context) {
        super(R.layout.bank_card_top_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean.ListBean item) {
        // The unbind control and the prompt text share one emptiness test, so a row shows either a
        // real card with its unbind button or the prompt alone.
        helper.setVisible(R.id.out_bind, !TextUtils.isEmpty(item.getBankName()));
        helper.setText(R.id.tv_bank_name, TextUtils.isEmpty(item.getBankName()) ? "还没有添加一张银行卡呐！" : item.getBankName());
        helper.setText(R.id.tv_bank_num, item.getCardNum());
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix()
                + item.getLogo()).into((ImageView) helper.getView(R.id.img_logo));
        Log.e(TAG, "getImgUrlPrefix: " + SpUtil.getInstance(context).getImgUrlPrefix() + "   getLogo:" + item.getLogo());
        // Registers the unbind view as a child click, which BaseQuickAdapter delivers to the
        // caller's item-child click listener.
        helper.addOnClickListener(R.id.out_bind);
        RelativeLayout view = helper.getView(R.id.rl_item);

        // Position modulo 4 picks the background, so rows 0 to 3 get images one to four. Row 5
        // gets the second image again, since 5 % 4 = 1.
        switch (helper.getLayoutPosition() % 4) {
            case 0:
                //第一种背景
                view.setBackgroundDrawable(Utils.getDrawable(context, R.mipmap.ic_bgbank1));
                break;
            case 1:
                //第二种背景
                view.setBackgroundDrawable(Utils.getDrawable(context, R.mipmap.ic_bgbank2));
                break;
            case 2:
                //第三种背景
                view.setBackgroundDrawable(Utils.getDrawable(context, R.mipmap.ic_bgbank3));
                break;
            case 3:
                //第四种背景
                view.setBackgroundDrawable(Utils.getDrawable(context, R.mipmap.ic_bgbank4));
                break;
        }

    }


}
