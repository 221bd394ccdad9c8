package com.brameria.supercommunity.easemob.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseChatType;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.ChatSection;
import com.brameria.supercommunity.bean.MessageBean;
import com.brameria.supercommunity.utils.FormatCurrentData;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.UtilsDao;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * 聊天会话
 */

public class ConversationAdapter extends BaseSectionQuickAdapter<ChatSection, BaseViewHolder> implements View.OnCreateContextMenuListener {
    private Context context;

    public ConversationAdapter(int layoutResId, int sectionHeadResId, List<ChatSection> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        ((Activity) mContext).getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ChatSection item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, ChatSection item) {
        final EMConversation conversation = item.t;
        helper.getConvertView().setOnCreateContextMenuListener(this);
        String username = conversation.conversationId();
        //获取对方信息 判断是
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat || conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
        } else {
            List<EMMessage> allMessages = conversation.getAllMessages();
            for (int i = 0; i < allMessages.size(); i++) {
                EMMessage emMessage = allMessages.get(i);
                EMMessage.Direct direct = emMessage.direct();
                String username2 = emMessage.getStringAttribute("username", "");
                String avatar2 = emMessage.getStringAttribute("avatar", "");
                String uid2 = emMessage.getStringAttribute("uid", "");
                List<MessageBean> queryByuid = UtilsDao.querybyuid(uid2);
                Log.e("ConversationAdapter","username: "+username2+"    avatar:-->"+avatar2+"  conversationId："+username);
                if (queryByuid.size() > 0) {
                    UtilsDao.insert(username2, avatar2, uid2, username);
                } else {
                    //插入数据到数据库
                    UtilsDao.insert(username2, avatar2, uid2, username);
                }
                List<MessageBean> list = UtilsDao.query(username);
                if (list.size() > 0) {
                    //显示数据库数据
                    MessageBean messageBean = list.get(0);
                    Log.e("Converser33321", JSON.toJSONString(messageBean));
                    if (messageBean != null) {
                        helper.setText(R.id.name, messageBean.getName());
                        SpUtil.getInstance(context);
                        if (messageBean.getImg() != null) {
                            if (messageBean.getImg().equals("") || messageBean.getImg().contains("null")) {
                                Log.e("ConversationAdapter120","11111111111111111111");
                                Glide.with(context).load("http://img.example/img/common/default_avatar.png").into((CircleImageView) helper.getView(R.id.avatar));
                            } else {
                                if (messageBean.getImg().contains("https://")) {
                                    Glide.with(context).load(messageBean.getImg()).into((CircleImageView) helper.getView(R.id.avatar));
                                } else {
                                    Glide.with(context).load("http://img.example/" + messageBean.getImg()).into((CircleImageView) helper.getView(R.id.avatar));
                                }
                            }
                        } else {
                            Log.e("ConversationAdapter120","222222222222222");
                            Glide.with(context).load("http://img.example/img/common/default_avatar.png").into((CircleImageView) helper.getView(R.id.avatar));
                        }
                    }
                } else {
                    Log.e("Converser33321", "空的1111");
                }
            }
        }

        //获取会话消息的情况  判断是否有未读消息displayed
        if (conversation.getUnreadMsgCount() > 0) {
            // 显示具体消息数量displayed
            helper.setText(R.id.unread_msg_number, String.valueOf(conversation.getUnreadMsgCount()));
            helper.setVisible(R.id.unread_msg_number, true);
        } else {
            //设置只读消息隐藏条数
            helper.setVisible(R.id.unread_msg_number, false);
        }

        if (conversation.getAllMsgCount() != 0) {
            // 展示会话中最后一个消息
            EMMessage lastMessage = conversation.getLastMessage();
            Spannable span = EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, (this.context)));
            if (span.toString().equals(EaseConstant.getMd5Flag())) {
                try {
                    final EaseChatType type = EaseChatType.getType(lastMessage.getStringAttribute("type"));
                    switch (type) {
                        case TYPE_1:
                            helper.setText(R.id.message, "[订单信息]");
                            break;
                        case TYPE_2:
                            helper.setText(R.id.message, "[商品信息]");
                            break;
                        case TYPE_3:
                            helper.setText(R.id.message, "[商品信息]");
                            break;
                        case TYPE_4:
                            helper.setText(R.id.message, "[未付款提醒]");
                            break;
                        case TYPE_5:
                            helper.setText(R.id.message, "[订单已付款]");
                            break;
                        case TYPE_6:
                            helper.setText(R.id.message, "[核对订单信息]");
                            break;
                        case TYPE_7:
                            helper.setText(R.id.message, "[已修改订单信息]");
                            break;
                        case TYPE_8:
                            helper.setText(R.id.message, "[已确认订单信息]");
                            break;
                        case TYPE_9:
                            helper.setText(R.id.message, "[商品寄回提醒]");
                            break;
                        case TYPE_10:
                            helper.setText(R.id.message, "[已填写单号]");
                            break;

                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            } else {
                TextView textView = helper.getView(R.id.message);
                textView.setText(span, TextView.BufferType.SPANNABLE);
            }
            helper.setText(R.id.time, DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            ImageView msgState = helper.getView(R.id.msg_state);
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                msgState.setVisibility(View.VISIBLE);
            } else {
                msgState.setVisibility(View.GONE);
            }

            boolean hour = FormatCurrentData.isHour(lastMessage.getMsgTime());
            Log.e(TAG, "hour: "+hour);
        }
    }
}
