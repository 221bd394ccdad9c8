/*
 * Binds one seller-side order card for each OrderBean.ListBean: date, amount, delivery or pickup
 * details, a status label, an action button and a bottom contact bar. A nested OrderChildAdapter
 * lists the order's products. Which button label and which bar appear depends on the order's
 * status, sendType, selfPickupFlag, wholesale flags and orderDeal, combined with the logged-in
 * user's type read from SpUtil. Card taps, product taps, button actions and scan go to the
 * OnOrderListener, and calls go to the JieKou; copy and chat are handled here. Both listeners must
 * be set before taps arrive.
 */
package com.brameria.supercommunity.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.OrderBean;
import com.brameria.supercommunity.easemob.DemoHelper;
import com.brameria.supercommunity.easemob.common.db.entity.EmUserEntity;
import com.brameria.supercommunity.easemob.section.chat.activity.NewChatActivity;
import com.brameria.supercommunity.listeners.OnOrderListener;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.MyRecyclerView;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.ListBean, BaseViewHolder> {

    private Context context;
    private OnOrderListener onOrderListener;

    public void setOnOrderListener(OnOrderListener onOrderListener) {
        this.onOrderListener = onOrderListener;
    }

    public OrderAdapter(List<OrderBean.ListBean> data, Context context) {
        super(R.layout.order_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.ListBean item) {

        helper.setText(R.id.tv_createDate, "下单时间：" + item.getCreateDate());
        helper.setText(R.id.tv_totalAmount, "实付款¥" + item.getTotalAmount());
        String receiver = item.getReceiver();
        String phone = item.getPhone();
        String address = item.getAddress();
        // The address is set here and then set again in both branches below; the pickup branch
        // replaces it with the station address.
        helper.setText(R.id.tv_address, address);

        // A selfPickupFlag of 1 means store pickup. The name field shows the pickup station and
        // the phone is hidden, so getSelfPickupInfo must be non-null for such orders.
        if (item.getSelfPickupFlag() == 1) {
            helper.setText(R.id.tv_deliveryType, "门店自提");
            helper.setVisible(R.id.tv_phone, false);
            helper.setText(R.id.tv_name, item.getSelfPickupInfo().getPickupStation());
            helper.setText(R.id.tv_address, item.getSelfPickupInfo().getAddress());
        } else {
            helper.setText(R.id.tv_deliveryType, "商家配送");
            helper.setVisible(R.id.tv_phone, true);
            helper.setText(R.id.tv_name, receiver);
            helper.setText(R.id.tv_phone, phone);
            helper.setText(R.id.tv_address, address);
        }

        //买家信息
        OrderBean.ListBean.BuyerInfoBean buyerInfoBean = item.getBuyerInfo();
        // The lin_contact row shows only when buyer info exists; the call and chat handlers below
        // test the same null.
        if (buyerInfoBean != null) {
            helper.setVisible(R.id.lin_contact, true);
        } else {
            helper.setVisible(R.id.lin_contact, false);
        }

        if (item.getErrorFlag() == 1) {
            helper.getView(R.id.tv_error).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_error).setVisibility(View.GONE);
        }

        int orderType = item.getOrderType();
        int wholesaleFlag = item.getWholesaleFlag();
        int isUpdateWholesale = item.getIsUpdateWholesale();
        MyRecyclerView myRecyclerView = helper.getView(R.id.recyclerview);
        // A fresh child adapter is built on every bind and starts with null data before being
        // filled with the order's products. It carries the merchant name, order type and wholesale
        // flag used to label each product row.
        OrderChildAdapter orderChildAdapter = new OrderChildAdapter(null, context, item.getMerchantName(), orderType, wholesaleFlag);
        myRecyclerView.setAdapter(orderChildAdapter);
        orderChildAdapter.setNewData(item.getProducts());

        int orderStatus = item.getOrderStatus();
        // myType is the logged-in user's type, and apiType is the order's orderDeal. The pairs (2,
        // 0) and (3, 1) are the only ones for which the action button can appear, and the bottom
        // bar logic below tests the same pairs.
        int myType = SpUtil.getInstance(context).getUserInfo().getUser().getType();
        int apiType = item.getOrderDeal();

        // Wholesale orders not yet updated (wholesaleFlag 1, isUpdateWholesale 0) never get the
        // action button, whatever their status.
        if (wholesaleFlag == 1 && isUpdateWholesale == 0) {//批发且未修改过 -不显示操作按钮
            helper.getView(R.id.but_orderStatus).setVisibility(View.GONE);
        } else {
            if (((myType == 2 && apiType == 0) || (myType == 3 && apiType == 1))) {
                if (orderStatus == 0) {//待付款---》修改价格
                    helper.setText(R.id.but_orderStatus, "修改价格");
                    helper.setVisible(R.id.but_orderStatus, true);
                } else if (orderStatus == 1) {//已支付
                    // For a paid order the label is chosen in this order: cyclic delivery
                    // (sendType 3) first, then store pickup, then user type. For example, a pickup
                    // order whose sendType is not 3, seen by a type 2 user, shows 备货完成 rather than
                    // 一键代发.
                    if (item.getSendType() == 3) {// 周期配送-服务周期
                        helper.setText(R.id.but_orderStatus, "确认接单");
                    } else if (item.getSelfPickupFlag() == 1) {// 门店自提
                        helper.setText(R.id.but_orderStatus, "备货完成");
                    } else if (myType == 2) {// 一键代发
                        helper.setText(R.id.but_orderStatus, "一键代发");
                    } else if (myType == 3) {// 去发货
                        helper.setText(R.id.but_orderStatus, "去发货");
                    }
                    helper.setVisible(R.id.but_orderStatus, true);
                } else if (orderStatus == 2) {//已发货
                    // In this BaseViewHolder, setGone(id, true) leaves the view visible and
                    // setGone(id, false) removes it. So the button is shown here and then removed
                    // again for sendType 3. Pickup orders get 扫码核销 and others get 修改物流.
                    helper.setGone(R.id.but_orderStatus, true);

                    if (item.getSendType() == 3) {// 周期配送-服务周期
                        helper.setGone(R.id.but_orderStatus, false);
                    } else if (item.getSelfPickupFlag() == 1) {// 门店自提
                        helper.setText(R.id.but_orderStatus, "扫码核销");
                    } else {
                        helper.setText(R.id.but_orderStatus, "修改物流");
                    }

                } else if (orderStatus == 3 || orderStatus == 4) {
                    helper.getView(R.id.but_orderStatus).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.but_orderStatus).setVisibility(View.GONE);
            }
        }


        // The status label is set apart from the button logic. Status 0 is awaiting payment; 1 is
        // awaiting shipment, or awaiting confirmation for sendType 3; 2 is shipped, or awaiting
        // service; 3 is done; 4 is cancelled. Any other value leaves the text from an earlier
        // bind.
        if (orderStatus == 0) {
            helper.setText(R.id.tv_orderStatus, "待付款");
        } else if (orderStatus == 1) {
            if (item.getSendType() == 3) {// 周期配送-服务周期
                helper.setText(R.id.tv_orderStatus, "待确认");
            } else {
                helper.setText(R.id.tv_orderStatus, "待发货");
            }
        } else if (orderStatus == 2) {
            if (item.getSendType() == 3) {// 周期配送-服务周期
                helper.setText(R.id.tv_orderStatus, "待服务");
            } else {
                helper.setText(R.id.tv_orderStatus, "已发货");
            }
        } else if (orderStatus == 3) {
            helper.setText(R.id.tv_orderStatus, "已完成");
        } else if (orderStatus == 4) {
            helper.setText(R.id.tv_orderStatus, "已取消");
        }

        //点击事件
        helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderListener.OnClickListener(item.getOrderNum(), item.getOrderid());
            }
        });

        // Tapping a product row opens the same order as tapping the card.
        orderChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                onOrderListener.OnClickListener(item.getOrderNum(), item.getOrderid());
            }
        });

        helper.getView(R.id.but_orderStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch repeats the pickup tests used for the label. Under status 1, every
                // order that is not pickup goes to onDeliver, including sendType 3 orders labelled
                // 确认接单. Statuses 3 and 4 have no case, and their button is hidden anyway.
                switch (orderStatus) {
                    case 0:
                        onOrderListener.onPrice(item.getOrderNum(), item.getOrderid());
                        break;
                    case 1:
                        if (item.getSelfPickupFlag() == 1) {// 门店自提-备货完成
                            onOrderListener.onComplete(item.getOrderid());
                        } else {
                            onOrderListener.onDeliver(item.getOrderNum(), item.getErrorFlag(), item.getErrorFlagDetil(), item.getOrderid(), item.getOrderStatus(), item.getProducts());
                        }
                        break;
                    case 2:
                        if (item.getSelfPickupFlag() == 1) {// 门店自提-扫码核销
                            onOrderListener.onScan();
                        } else {
                            onOrderListener.onLogistics(item.getOrderNum(), item.getOrderid(), item.getOrderStatus(), item.getProducts());
                        }
                        break;
                }
            }
        });

        helper.getView(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copied text joins receiver, phone and address with single spaces. For pickup
                // orders it is replaced by the station and its address.
                String copy = receiver + " " + phone + " " + address;

                if (item.getSelfPickupFlag() == 1) {
                    copy = item.getSelfPickupInfo().getPickupStation() + " " + item.getSelfPickupInfo().getAddress();
                }

                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("copy", copy);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showShort("复制成功");
            }
        });

        helper.getView(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls require buyer info even for pickup orders, although the number then comes
                // from the pickup info rather than the buyer's mobile.
                if (buyerInfoBean != null) {
                    if (item.getSelfPickupFlag() == 1) {
                        jieKou.callOnClick(item.getSelfPickupInfo().getPhone());
                    } else {
                        jieKou.callOnClick(buyerInfoBean.getMobile());
                    }

                }
            }
        });

        helper.getView(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyerInfoBean != null) {
                    String msgAccount = buyerInfoBean.getMsgAccount();
                    String buyerInfoname = buyerInfoBean.getName();
                    String buyerInfologo = buyerInfoBean.getLogo();
                    int buyerInfouid = buyerInfoBean.getUid();

                    // A chat opens only when the buyer has a messaging account. The buyer is first
                    // stored as a contact with name and prefixed avatar URL, and the contact list
                    // is refreshed. Then NewChatActivity starts with the account as the
                    // conversation id.
                    if (msgAccount != null && !msgAccount.equals("")) {
                        EmUserEntity emUserEntity = new EmUserEntity();
                        emUserEntity.setUsername(msgAccount);
                        emUserEntity.setNickname(buyerInfoname);
                        emUserEntity.setAvatar(SpUtil.getInstance(context).getImgUrlPrefix() + buyerInfologo);
                        DemoHelper.getInstance().getModel().insert(emUserEntity);
                        DemoHelper.getInstance().updateContactList();

                        Intent intent = new Intent(context, NewChatActivity.class);
                        intent.putExtra("conversationId", msgAccount);
                        intent.putExtra("userId", buyerInfouid + "");
                        intent.putExtra("username", buyerInfoname);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showShort("该用户未登录过APP，无法发送消息，请使用电话联系");
                    }
                }
            }
        });

        // User types 1 and 6 never see the bottom bar. For other users the bar shows whenever
        // buyer info exists. Without buyer info, it shows only for an acting pair on an order that
        // is not done or cancelled.
        if (myType == 1 || myType == 6) {
            helper.getView(R.id.re_bottom).setVisibility(View.GONE);
        } else {
            // "== false" applies to both pairs, so this test hides the bar when there is no buyer
            // and the user is neither type 2 with deal 0 nor type 3 with deal 1. Those two cases
            // with no buyer fall to the next branch.
            if ((((myType == 2 && apiType == 0) || (myType == 3 && apiType == 1)) == false) && buyerInfoBean == null) {
                helper.getView(R.id.re_bottom).setVisibility(View.GONE);
            } else if (((myType == 2 && apiType == 0) || (myType == 3 && apiType == 1)) == true && buyerInfoBean == null) {
                if (orderStatus == 3 || orderStatus == 4) {
                    helper.getView(R.id.re_bottom).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.re_bottom).setVisibility(View.VISIBLE);
                }
            } else {
                helper.getView(R.id.re_bottom).setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Reports whether any order in data has status 1 (paid); an empty list gives false.
     */
    public boolean getStatus(List<OrderBean.ListBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getOrderStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    JieKou jieKou;

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    /**
     * Receives the phone number chosen by the call handler, from the pickup info or from the
     * buyer's mobile.
     */
    public interface JieKou {
        void callOnClick(String phone);
    }

}
