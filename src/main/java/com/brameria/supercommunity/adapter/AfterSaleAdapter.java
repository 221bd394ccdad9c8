/*
 * Shows after-sale refund records as rows of a list, one record per row. Each bind reads three
 * values from the record: refundTypeStatus, pageNode and node. It also reads the logged-in user's
 * type from SpUtil. From these it decides which action panels, which countdown and which status
 * texts are visible, then fills a nested SaleShowAdapter with the record's products. Every tap in
 * a row is forwarded with the row position to the single JieKou listener, including taps in the
 * nested product list. That listener must be set through OnItem before rows can be tapped, since
 * each handler calls it directly.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AfterSaleBean;
import com.brameria.supercommunity.utils.RushBuyCountDownTimerView;
import com.brameria.supercommunity.utils.SpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @类描述：售后
 */
public class AfterSaleAdapter extends RecyclerView.Adapter<AfterSaleAdapter.MyViewHolder> {

    /**
     * Shared by inflation, Glide loads, SpUtil lookups, the nested SaleShowAdapter and each
     * holder's LinearLayoutManager.
     */
    Context context;
    /**
     * The constructor replaces this empty default with the caller's list. getItemCount treats a
     * null list as zero rows, while onBindViewHolder indexes it directly.
     */
    List<AfterSaleBean.ListBean> list = new ArrayList<>();
    /**
     * Read only for user types 6 and 1, where tabType 1 together with optFlag 2 is the one case
     * that shows tv_togo.
     */
    int tabType=0;

    /**
     * Keeps the caller's list reference rather than a copy. Changes the caller makes to that list
     * appear once the adapter is notified.
     */
    public AfterSaleAdapter(Context context, List<AfterSaleBean.ListBean> list, int tabType) {
        this.context = context;
        this.list = list;
        this.tabType=tabType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the item_aftersale row layout; the holder built from it caches every child view
        // once.
        View view = LayoutInflater.from(context).inflate(R.layout.item_aftersale, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Holders are recycled, so each visibility this method touches is set to both VISIBLE and GONE
     * across its branches. Any view a branch leaves alone keeps the state from the previous record
     * bound to that holder.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The pattern must match the nowTime and endTime strings in the record; the same pattern
        // is used again in timeCompare.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        AfterSaleBean.ListBean listBean = list.get(position);

        // refundTypeStatus and pageNode together choose the action panels further down. node alone
        // chooses between countdown and status text, and picks the tv_result label.
        int refundTypeStatus=listBean.getRefundTypeStatus();
        int pageNode=listBean.getPageNode();
        int node=listBean.getNode();

        //头像
        RequestOptions requestOption = RequestOptions.circleCropTransform().
                diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // A null or empty image name falls back to the default avatar. Otherwise the SpUtil prefix
        // is joined to the stored name. With the disk cache off and memory cache skipped, the
        // avatar is fetched again on every bind.
        if (listBean.getUserImg() != null && listBean.getUserImg().length() > 0 &&
                !listBean.getUserImg().equals("")) {
            String photouuid = listBean.getUserImg();
            String path = SpUtil.getInstance(context).getImgUrlPrefix() + photouuid;
            Glide.with(context).load(path).apply(requestOption).into(holder.iv_head);
        } else {
            //默认头像
            Glide.with(context).load("http://img.example/common/default_avatar.png").apply(requestOption).into(holder.iv_head);
        }
        //姓名
        holder.tv_name.setText(listBean.getUserName());

        listBean.getOrderStatus();
        // The user's type is read from the saved user info on every bind and decides which of
        // re_status and rl_other is shown.
        int type = SpUtil.getInstance(context).getUserInfo().getUser().getType();

        int optFlag=listBean.getOptFlag();

        // Types 6 and 1 always see rl_other and never re_status. For other types, re_status
        // appears only for the pairs type 2 with optFlag 0 and type 3 with optFlag 1. For example,
        // type 3 with optFlag 0 hides it.
        if (type == 6||type==1) {
            holder.re_status.setVisibility(View.GONE);
            holder.rl_other.setVisibility(View.VISIBLE);
            if(tabType==1&&optFlag==2){
                holder.tv_togo.setVisibility(View.VISIBLE);
            }else {
                holder.tv_togo.setVisibility(View.GONE);
            }
        } else {
            holder.rl_other.setVisibility(View.GONE);
            if (type == 2 && optFlag==0) {
                holder.re_status.setVisibility(View.VISIBLE);
            } else if (type == 3 && optFlag==1) {
                holder.re_status.setVisibility(View.VISIBLE);
            } else {
                holder.re_status.setVisibility(View.GONE);
            }
        }

        // Only a refund-success row sets the status text below, so a reused holder drops it here.
        holder.tv_status.setText("");
        //这些节点显示倒计时
        if ((node == 1) || (node == 2) ||
                (node == 4) || (node == 5)) {
            // The countdown needs both times. If either is missing, or timeCompare returns false
            // because now is past the end or a string fails to parse, tv_status is shown instead.
            if (list.get(position).getNowTime() != null && listBean.getEndTime() != null) {
                boolean b = timeCompare(list.get(position).getNowTime(), listBean.getEndTime());
                if (b == false) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.time.setVisibility(View.GONE);
                } else {
                    holder.tv_status.setVisibility(View.GONE);
                    holder.time.setVisibility(View.VISIBLE);

                    Date d1 = null;
                    try {
                        d1 = sdf1.parse(listBean.getNowTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date d2 = null;
                    try {
                        d2 = sdf1.parse(listBean.getEndTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //剩余时间拆分为天、时、分、秒
                    long diff = d2.getTime() - d1.getTime();
                    // 1000*60*60*24 is 86,400,000 and fits in an int. Dividing the long diff by it
                    // gives whole days, truncated toward zero.
                    long days = diff / (1000 * 60 * 60 * 24);
                    long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                    long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                    if (days > 0) {
                        holder.time.setTime(String.valueOf(days * 24 + hours), String.valueOf(minutes), String.valueOf(second));
                    } else {
                        holder.time.setTime(String.valueOf(hours), String.valueOf(minutes), String.valueOf(second));
                    }
                    // Starts the timer view counting down from the values just set.
                    holder.time.start();
                }
            } else {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.GONE);
            }
        } else {
            // Nodes other than 1, 2, 4 and 5 never show a countdown.
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.GONE);
        }

        // Any refundType other than 1 or 2 hides the whole rl_bottom bar, so tv_type keeps
        // whatever text it last had but is not seen.
        int refundType=listBean.getRefundType();//售后类型：1仅退款 2退货退款
        //售后类型
        if (refundType == 1) {
            holder.rl_bottom.setVisibility(View.VISIBLE);
            holder.tv_type.setText("仅退款");
        } else if (refundType == 2) {
            holder.rl_bottom.setVisibility(View.VISIBLE);
            holder.tv_type.setText("退货退款");
        } else {
            holder.rl_bottom.setVisibility(View.GONE);
        }

        int orderType=listBean.getOrderType();

        // The five panels are rl_onlyrefund, rl_refund, rl_receive, rl_platform and
        // rl_afterrefuse. In statuses 1 to 3, pageNode 99 shows only rl_afterrefuse. pageNode 100
        // shows rl_onlyrefund with only tv_onlyagreerefund. Any pageNode not listed for a status
        // hides all five panels.
        if (refundTypeStatus == 1) {
            // Status 1 at pageNode 1 offers tv_refundandsend and tv_onlyagreerefund inside
            // rl_onlyrefund.
            if (pageNode == 1) {
                holder.rl_onlyrefund.setVisibility(View.VISIBLE);
                holder.tv_refundapply.setVisibility(View.GONE);
                holder.tv_refundgood.setVisibility(View.GONE);
                holder.tv_refundandsend.setVisibility(View.VISIBLE);
                holder.tv_onlyagreerefund.setVisibility(View.VISIBLE);

                holder.rl_refund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_afterrefuse.setVisibility(View.GONE);
            } else if (pageNode == 99) {
                holder.rl_afterrefuse.setVisibility(View.VISIBLE);
                holder.rl_onlyrefund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_refund.setVisibility(View.GONE);
            } else if (pageNode == 100) {
                holder.rl_onlyrefund.setVisibility(View.VISIBLE);
                holder.tv_refundapply.setVisibility(View.GONE);
                holder.tv_refundgood.setVisibility(View.GONE);
                holder.tv_refundandsend.setVisibility(View.GONE);
                holder.tv_onlyagreerefund.setVisibility(View.VISIBLE);

                holder.rl_refund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_afterrefuse.setVisibility(View.GONE);
            } else {
                holder.rl_afterrefuse.setVisibility(View.GONE);
                holder.rl_onlyrefund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_refund.setVisibility(View.GONE);
            }
        } else if (refundTypeStatus == 2) {
            if (pageNode == 1) {
                // For status 2, pageNode 1 shows tv_refundapply and tv_onlyagreerefund.
                // tv_refundgood is hidden here.
                holder.rl_onlyrefund.setVisibility(View.VISIBLE);
                holder.tv_refundapply.setVisibility(View.VISIBLE);
                holder.tv_refundgood.setVisibility(View.GONE);
                holder.tv_onlyagreerefund.setVisibility(View.VISIBLE);
                holder.tv_refundandsend.setVisibility(View.GONE);

                holder.rl_refund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_afterrefuse.setVisibility(View.GONE);
            } else if (pageNode == 7) { //退款成功
                holder.rl_onlyrefund.setVisibility(View.GONE);
                holder.rl_refund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_afterrefuse.setVisibility(View.GONE);

                holder.tv_status.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.GONE);

                holder.tv_status.setText("退款成功");
            } else if (pageNode == 99) {
                holder.rl_afterrefuse.setVisibility(View.VISIBLE);
                holder.rl_onlyrefund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_refund.setVisibility(View.GONE);
            } else if (pageNode == 100) {
                holder.rl_onlyrefund.setVisibility(View.VISIBLE);
                holder.tv_refundapply.setVisibility(View.GONE);
                holder.tv_refundgood.setVisibility(View.GONE);
                holder.tv_refundandsend.setVisibility(View.GONE);
                holder.tv_onlyagreerefund.setVisibility(View.VISIBLE);

                holder.rl_refund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_afterrefuse.setVisibility(View.GONE);
            } else {
                holder.rl_afterrefuse.setVisibility(View.GONE);
                holder.rl_onlyrefund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_refund.setVisibility(View.GONE);
            }
        } else if (refundTypeStatus == 3) {
            // Status 3 at pageNode 1 swaps the pair shown for status 1: tv_refundapply and
            // tv_refundgood are visible, and tv_refundandsend and tv_onlyagreerefund are hidden.
            if (pageNode == 1) {
                holder.rl_onlyrefund.setVisibility(View.VISIBLE);
                holder.tv_refundandsend.setVisibility(View.GONE);
                holder.tv_onlyagreerefund.setVisibility(View.GONE);
                holder.tv_refundapply.setVisibility(View.VISIBLE);
                holder.tv_refundgood.setVisibility(View.VISIBLE);

                holder.rl_refund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_afterrefuse.setVisibility(View.GONE);
            } else if (pageNode == 2) {
                holder.rl_afterrefuse.setVisibility(View.VISIBLE);
                holder.rl_refund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_onlyrefund.setVisibility(View.GONE);
            } else if (pageNode == 5) {
                holder.rl_refund.setVisibility(View.VISIBLE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_onlyrefund.setVisibility(View.GONE);
                holder.rl_afterrefuse.setVisibility(View.GONE);
            } else if (pageNode == 99) {
                holder.rl_afterrefuse.setVisibility(View.VISIBLE);
                holder.rl_onlyrefund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_refund.setVisibility(View.GONE);
            } else if (pageNode == 100) {
                holder.rl_onlyrefund.setVisibility(View.VISIBLE);
                holder.tv_refundapply.setVisibility(View.GONE);
                holder.tv_refundandsend.setVisibility(View.GONE);
                holder.tv_refundgood.setVisibility(View.GONE);
                holder.tv_onlyagreerefund.setVisibility(View.VISIBLE);

                holder.rl_refund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_afterrefuse.setVisibility(View.GONE);
            } else {
                holder.rl_afterrefuse.setVisibility(View.GONE);
                holder.rl_onlyrefund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_refund.setVisibility(View.GONE);
            }
        }else if (refundTypeStatus == 4) {
            // Both branches for status 4 hide all five panels, so pageNode makes no visible
            // difference here.
            if (pageNode == 6) {
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_refund.setVisibility(View.GONE);
                holder.rl_onlyrefund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_afterrefuse.setVisibility(View.GONE);
            } else {
                holder.rl_afterrefuse.setVisibility(View.GONE);
                holder.rl_onlyrefund.setVisibility(View.GONE);
                holder.rl_receive.setVisibility(View.GONE);
                holder.rl_platform.setVisibility(View.GONE);
                holder.rl_refund.setVisibility(View.GONE);
            }
        }
        //售后节点
        if (node == 1) {
            holder.tv_result.setText("退款待处理");
        } else if (node == 2) {
            holder.tv_result.setText("商家已拒绝");
        } else if (node == 3) {
            holder.tv_result.setText("退款关闭");
        } else if (node == 4) {
            holder.tv_result.setText("等待买家发货");
        } else if (node == 5) {
            holder.tv_result.setText("商家待收货");
        } else if (node == 6) {
            holder.tv_result.setText("平台介入");
        } else if (node == 7) {
            holder.tv_result.setText("退款成功");
        } else if (node == 8) {
            holder.tv_result.setText("待平台处理");
        }

        // A new SaleShowAdapter is created on each bind and passed this record's orderType. Its
        // OnClickShow is routed to OnClick(position), so tapping a product behaves like tapping
        // the row.
        List<AfterSaleBean.ListBean.ProductListBean> productListBeans = listBean.getProductList();
        SaleShowAdapter saleShowAdapter = new SaleShowAdapter(context, productListBeans,orderType);
        holder.rv_content.setAdapter(saleShowAdapter);
        saleShowAdapter.OnItem(new SaleShowAdapter.JieKou() {
            @Override
            public void OnClickShow() {
                jieKou.OnClick(position);
            }
        });

        // The whole row and re_test both report the plain OnClick for this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick(position);
            }
        });
        holder.re_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick(position);
            }
        });
        // Each action button reports its own JieKou method with the row position; the host looks
        // the record up by that index.
        holder.tv_disagreerefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_disagreerefund(position);
            }
        });
        holder.tv_agreerefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_agreerefund(position);
            }
        });
        holder.tv_disagreereceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_disagreereceive(position);
            }
        });
        holder.tv_agreereceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_agreereceive(position);
            }
        });
        holder.tv_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_platform(position);
            }
        });
        holder.tv_onlyagreerefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_onlyagreerefund(position);
            }
        });
        holder.tv_refundandsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_refundandsend(position);
            }
        });
        holder.tv_afterrefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_afterrefuse(position);
            }
        });
        holder.tv_refundapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_refundapply(position);
            }
        });
        // tv_refundgood reports OnClick_afterrefuse, the same callback as tv_afterrefuse, so the
        // host receives identical calls from both buttons.
        holder.tv_refundgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_afterrefuse(position);
            }
        });
        holder.tv_callbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_callbuy(position);
            }
        });
        holder.tv_callshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_callshop(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind runs on it.
        return list == null ? 0 : list.size();
    }

    /**
     * The holder caches each child view of one inflated row. As a non-static inner class, it
     * reaches the adapter's context for the layout manager.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_head;
        private final TextView tv_name;
        private final TextView tv_result;
        private final TextView tv_agreerefund;
        private final TextView tv_disagreerefund;
        private final TextView tv_agreereceive;
        private final TextView tv_platform;
        private final TextView tv_refundandsend;
        private final TextView tv_refundapply;
        private final TextView tv_onlyagreerefund;
        private final TextView tv_disagreereceive;
        private final TextView tv_afterrefuse;
        private final TextView tv_refundgood;
        private final TextView tv_callbuy;
        private final TextView tv_callshop;
        private final TextView tv_togo;
        private final TextView tv_type;
        private final TextView tv_status;
        private final RelativeLayout re_test;
        private final RelativeLayout rl_bottom;
        private final RelativeLayout re_status;
        private final RelativeLayout rl_refund;
        private final RelativeLayout rl_receive;
        private final RelativeLayout rl_platform;
        private final RelativeLayout rl_afterrefuse;
        private final LinearLayout rl_onlyrefund;
        private final RushBuyCountDownTimerView time;
        private final RecyclerView rv_content;
        private final RelativeLayout rl_other;
        private final RelativeLayout rl_content;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_head=(ImageView) itemView.findViewById(R.id.iv_head);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            tv_result=(TextView) itemView.findViewById(R.id.tv_result);
            tv_agreerefund=(TextView) itemView.findViewById(R.id.tv_agreerefund);
            tv_disagreerefund=(TextView) itemView.findViewById(R.id.tv_disagreerefund);
            tv_agreereceive=(TextView) itemView.findViewById(R.id.tv_agreereceive);
            tv_platform=(TextView) itemView.findViewById(R.id.tv_platform);
            tv_refundandsend=(TextView) itemView.findViewById(R.id.tv_refundandsend);
            tv_refundapply=(TextView) itemView.findViewById(R.id.tv_refundapply);
            tv_onlyagreerefund=(TextView) itemView.findViewById(R.id.tv_onlyagreerefund);
            tv_disagreereceive=(TextView ) itemView.findViewById(R.id.tv_disagreereceive);
            tv_afterrefuse=(TextView) itemView.findViewById(R.id.tv_afterrefuse);
            tv_refundgood=(TextView) itemView.findViewById(R.id.tv_refundgood);
            tv_callbuy=(TextView) itemView.findViewById(R.id.tv_callbuy);
            tv_callshop=(TextView) itemView.findViewById(R.id.tv_callshop);
            tv_togo=(TextView ) itemView.findViewById(R.id.tv_togo);
            tv_type=(TextView) itemView.findViewById(R.id.tv_type);
            tv_status=(TextView) itemView.findViewById(R.id.tv_status);
            rl_content=(RelativeLayout) itemView.findViewById(R.id.rl_content);
            re_test=(RelativeLayout) itemView.findViewById(R.id.re_test);
            rl_bottom=(RelativeLayout) itemView.findViewById(R.id.rl_bottom);
            re_status=(RelativeLayout ) itemView.findViewById(R.id.re_status);
            rl_refund=(RelativeLayout) itemView.findViewById(R.id.rl_refund);
            rl_receive=(RelativeLayout) itemView.findViewById(R.id.rl_receive);
            rl_platform=(RelativeLayout) itemView.findViewById(R.id.rl_platform);
            rl_onlyrefund=(LinearLayout) itemView.findViewById(R.id.rl_onlyrefund);
            rl_afterrefuse=(RelativeLayout) itemView.findViewById(R.id.rl_afterrefuse);
            time=(RushBuyCountDownTimerView) itemView.findViewById(R.id.time);
            rv_content=(RecyclerView ) itemView.findViewById(R.id.rv_content);
            rl_other=(RelativeLayout) itemView.findViewById(R.id.rl_other);

            // The vertical layout manager is attached once per holder, so each bind only swaps in
            // a new product adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
            rv_content.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Holds the single listener for all rows; each OnItem call replaces the previous one.
     */
    JieKou jieKou;

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    /**
     * Each method receives the adapter position of the row whose view was tapped.
     */
    public interface JieKou {
        void OnClick(int position);
        void OnClick_disagreerefund(int position);
        void OnClick_agreerefund(int position);
        void OnClick_disagreereceive(int position);
        void OnClick_agreereceive(int position);
        void OnClick_platform(int position);
        void OnClick_onlyagreerefund(int position);
        void OnClick_refundandsend(int position);
        void OnClick_afterrefuse(int position);
        void OnClick_refundapply(int position);
        void OnClick_callbuy(int position);
        void OnClick_callshop(int position);
    }


    //比较当前时间和结束时间，当前时间不晚于结束时间返回true
    public boolean timeCompare(String startTime, String endTime) {
        //当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both strings are parsed with the shared pattern, and a diff of zero or less returns
        // true. For example, now "2000-01-01 10:00:00" against the same end time gives diff 0,
        // which still counts as not expired.
        Date d1 = null;
        try {
            d1 = sdf.parse(startTime);
            Date d2 = sdf.parse(endTime);
            long diff = d1.getTime() - d2.getTime();
            return diff <= 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when either string fails to parse, which makes the caller show status text
        // instead of a countdown.
        return false;
    }

}
