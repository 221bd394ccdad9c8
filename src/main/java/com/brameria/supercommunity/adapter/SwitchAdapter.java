/*
 * Lists accounts for switching, showing each account's user name and a label for its account type.
 */
package com.brameria.supercommunity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AccountBean;

import java.util.List;

public class SwitchAdapter extends BaseQuickAdapter<AccountBean.AccountListBean , BaseViewHolder> {
    public SwitchAdapter(List<AccountBean.AccountListBean> data) {
        super(R.layout.switch_item, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, AccountBean.AccountListBean item) {
        helper.setText(R.id.tv_name,item.getUserName());
        // Type codes 1, 2, 3 and 6 each map to a fixed label. Any other type clears tv_account.
        if (item.getType() == 2){
            helper.setText(R.id.tv_account,"商户");
        }else if (item.getType() == 3){
            helper.setText(R.id.tv_account,"商家");
        }else if (item.getType() == 1){
            helper.setText(R.id.tv_account,"子平台");
        }else if (item.getType() == 6){
            helper.setText(R.id.tv_account,"运营平台");
        }else {
            // Clearing the text matters because the view may be reused from a row that showed a
            // label.
            helper.setText(R.id.tv_account,"");
        }

    }
}
