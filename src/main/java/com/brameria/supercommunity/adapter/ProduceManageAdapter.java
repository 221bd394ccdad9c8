/*
 * Binds product rows into a RecyclerView, deciding which action buttons each row shows. The inputs
 * are the stored user's type (read through SpUtil), the adapter-wide status and edit flag given at
 * construction, and each item's own fields. onBindViewHolder fills price, stock, title, tag and
 * image, sets button visibility and text colour, then wires each button to the JieKou receiver
 * registered with OnItem, passing the row position. The sort, delete and list/unlist clicks
 * re-check the user type and item flags before calling back, and delete also checks the item's own
 * status. OnItem must be called before any button is clicked, because every listener calls jieKou
 * directly.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.ProduceManageBean;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.List;

/**
 * One status value and one isCanEdit value apply to every row, so all rows of an adapter take the
 * same visibility branch, differing only by user type and per-item fields.
 */
public class ProduceManageAdapter  extends RecyclerView.Adapter<ProduceManageAdapter.MyViewHolder> {
    Context context;
    /**
     * Selects the visibility branch in onBindViewHolder, where statuses 0 to 4 are handled. It is
     * separate from each item's getStatus(), which only the delete listener consults.
     */
    int status;

    List<ProduceManageBean.ListBean> list;

    /**
     * Controls tv_edit for user types 3 and 2 only; type 6 hides the edit button whatever this is.
     */
    boolean isCanEdit;

    public ProduceManageAdapter(List<ProduceManageBean.ListBean> list, Context context, int status, boolean isCanEdit) {

        this.list = list;
        this.context = context;
        this.status = status;
        this.isCanEdit = isCanEdit;
    }

    @Override
    public ProduceManageAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the layout_ attributes on the item layout's root are not applied
        // against the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_producemanage, null);
        ProduceManageAdapter.MyViewHolder holder = new ProduceManageAdapter.MyViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProduceManageAdapter.MyViewHolder myViewHolder, int position) {
        // If either the user info or the user object is missing, type falls back to 0. That value
        // matches none of the type branches below, so no button visibility is changed for this row
        // and the views keep what the layout or an earlier bind left.
        SpUtil instance = SpUtil.getInstance(context);

        int type = 0;
        if (instance.getUserInfo() != null && instance.getUserInfo().getUser() != null){
            type = instance.getUserInfo().getUser().getType();
        }else {
            type = 0;
        }

        ProduceManageBean.ListBean bean = list.get(position);
        String img = bean.getImg();
        // String concatenation turns a null price reference into the text "null", which the check
        // further down treats as missing.
        String price = bean.getPrice() + "";
        final String title = bean.getTitle();
        int stockCount = bean.getStockCount();
        final int resellType = bean.getResellType(); // 2批发
        final int putawayEdit = bean.getPutawayEdit();
        // Captured here so the sort, delete and list/unlist listeners can test it later without
        // re-reading the list.
        final int isGroupFlag = list.get(position).getIsGroupFlag();
        list.get(position).getQuantityFlag();
        // && binds tighter than ||, so this reads as (type 6 and isGroupFlag 0) or (resellType 2
        // and putawayEdit 0). The sort and delete listeners return early on the first condition,
        // and the list/unlist listener on either, so grey text marks buttons whose click does
        // nothing in those cases.
        if (type == 6 && isGroupFlag == 0 || resellType == 2 && putawayEdit == 0) {
            myViewHolder.tv_sort.setTextColor(context.getResources().getColor(R.color.grey05));
            myViewHolder.tv_oper.setTextColor(context.getResources().getColor(R.color.grey05));
        } else {
            myViewHolder.tv_sort.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.tv_oper.setTextColor(context.getResources().getColor(R.color.black));
        }

        String imgUrlPrefix = SpUtil.getInstance(context).getImgUrlPrefix();
        // A missing price shows "￥0.00"; for example, a null price becomes "null" above and lands
        // in the else branch.
        if (price != null && !price.equals("null") && !price.equals("")) {
            myViewHolder.tv_price.setText("￥" + price);
        } else {
            myViewHolder.tv_price.setText("￥" + "0.00");
        }
        myViewHolder.tv_stock.setText("库存：" + stockCount);

        int sellType = list.get(position).getSellType();

        myViewHolder.tv_shoptitle.setText(title);
        // 周期定制 / 批发 标签
        if (sellType != 1 && resellType != 2) {
            // The tag is hidden only when the item is neither sellType 1 nor resellType 2.
            myViewHolder.zqg_tag.setVisibility(View.GONE);
        } else {
            myViewHolder.zqg_tag.setVisibility(View.VISIBLE);
            // When both apply, for example sellType 1 and resellType 2, the second setText runs
            // last and the tag reads 批发.
            if (sellType == 1) {
                myViewHolder.zqg_tag.setText("周期定制");
            }
            if (resellType == 2) {
                myViewHolder.zqg_tag.setText("批发");
            }
        }
        // For type 3, delete and sort are always hidden and edit depends only on isCanEdit. Status
        // 1 offers unlisting (下架), status 0 offers listing (上架), status 2 offers draft deletion,
        // status 3 shows only edit, and status 4 shows more plus review.
        if (type == 3) {
            myViewHolder.tv_del.setVisibility(View.GONE);
            myViewHolder.tv_sort.setVisibility(View.GONE); // 排序

            if (status == 1) {

                myViewHolder.tv_more.setVisibility(View.VISIBLE); // 更多
                myViewHolder.tv_change.setVisibility(View.VISIBLE);
                myViewHolder.tv_deldraft.setVisibility(View.GONE); // 删除草稿

                if (isCanEdit) {
                    myViewHolder.tv_edit.setVisibility(View.VISIBLE);

                } else {
                    myViewHolder.tv_edit.setVisibility(View.GONE); // 修改
                }

                myViewHolder.tv_exam.setVisibility(View.GONE); // 审核
                myViewHolder.tv_oper.setVisibility(View.VISIBLE); // 上下架
                myViewHolder.tv_pass.setVisibility(View.GONE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.GONE); // 未通过
                myViewHolder.tv_oper.setText("下架");

            } else if (status == 0) {

                myViewHolder.tv_more.setVisibility(View.VISIBLE); // 更多
                myViewHolder.tv_change.setVisibility(View.VISIBLE);
                myViewHolder.tv_deldraft.setVisibility(View.GONE); // 删除草稿

                // 更具类型判断 是否显示修改 true 显示 false 不显示
                if (isCanEdit) {
                    myViewHolder.tv_edit.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_edit.setVisibility(View.GONE); // 修改
                }
                myViewHolder.tv_exam.setVisibility(View.GONE); // 审核
                myViewHolder.tv_oper.setVisibility(View.VISIBLE); // 上下架
                myViewHolder.tv_pass.setVisibility(View.GONE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.GONE); // 未通过
                myViewHolder.tv_oper.setText("上架");

            } else if (status == 2) {

                myViewHolder.tv_more.setVisibility(View.GONE); // 更多
                myViewHolder.tv_change.setVisibility(View.GONE);
                myViewHolder.tv_deldraft.setVisibility(View.VISIBLE); // 删除草稿

                // 更具类型判断 是否显示修改 true 显示 false 不显示
                if (isCanEdit) {
                    myViewHolder.tv_edit.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_edit.setVisibility(View.GONE); // 修改
                }

                myViewHolder.tv_exam.setVisibility(View.GONE); // 审核
                myViewHolder.tv_oper.setVisibility(View.GONE); // 上下架
                myViewHolder.tv_pass.setVisibility(View.GONE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.GONE); // 未通过

            } else if (status == 3) {
                myViewHolder.tv_more.setVisibility(View.GONE); // 更多
                myViewHolder.tv_change.setVisibility(View.GONE);
                myViewHolder.tv_deldraft.setVisibility(View.GONE); // 删除草稿
                // 更具类型判断 是否显示修改 true 显示 false 不显示
                if (isCanEdit) {
                    myViewHolder.tv_edit.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_edit.setVisibility(View.GONE); // 修改
                }
                myViewHolder.tv_exam.setVisibility(View.GONE); // 审核
                myViewHolder.tv_oper.setVisibility(View.GONE); // 上下架
                myViewHolder.tv_pass.setVisibility(View.GONE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.GONE); // 未通过

            } else if (status == 4) {
                myViewHolder.tv_more.setVisibility(View.VISIBLE); // 更多
                myViewHolder.tv_change.setVisibility(View.GONE);
                myViewHolder.tv_deldraft.setVisibility(View.GONE); // 删除草稿
                // 更具类型判断 是否显示修改 true 显示 false 不显示
                if (isCanEdit) {
                    myViewHolder.tv_edit.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_edit.setVisibility(View.GONE); // 修改
                }
                myViewHolder.tv_exam.setVisibility(View.VISIBLE); // 审核
                myViewHolder.tv_oper.setVisibility(View.GONE); // 上下架
                myViewHolder.tv_pass.setVisibility(View.GONE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.GONE); // 未通过
            }

        } else if (type == 2) {
            // Type 2 matches type 3 for statuses 0 to 2, with two differences: edit also requires
            // resellType 1, and status 3 shows pass and reject while hiding edit. For status 4, no
            // branch runs and visibility is left as it was.
            myViewHolder.tv_del.setVisibility(View.GONE);
            myViewHolder.tv_sort.setVisibility(View.GONE); // 排序
            if (status == 1) {

                myViewHolder.tv_more.setVisibility(View.VISIBLE); // 更多
                myViewHolder.tv_change.setVisibility(View.VISIBLE);
                myViewHolder.tv_deldraft.setVisibility(View.GONE); // 删除草稿

                myViewHolder.tv_exam.setVisibility(View.GONE); // 审核
                myViewHolder.tv_oper.setVisibility(View.VISIBLE); // 上下架
                myViewHolder.tv_pass.setVisibility(View.GONE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.GONE); // 未通过
                myViewHolder.tv_oper.setText("下架");

                // Example: with isCanEdit true and resellType 2, edit is hidden; only isCanEdit
                // true together with resellType 1 shows it.
                if (!isCanEdit || bean.getResellType() != 1) {
                    myViewHolder.tv_edit.setVisibility(View.GONE); // 修改
                } else {
                    myViewHolder.tv_edit.setVisibility(View.VISIBLE);
                }

            } else if (status == 0) {

                myViewHolder.tv_more.setVisibility(View.VISIBLE); // 更多
                myViewHolder.tv_change.setVisibility(View.VISIBLE);
                myViewHolder.tv_deldraft.setVisibility(View.GONE); // 删除草稿

                myViewHolder.tv_exam.setVisibility(View.GONE); // 审核
                myViewHolder.tv_oper.setVisibility(View.VISIBLE); // 上下架
                myViewHolder.tv_pass.setVisibility(View.GONE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.GONE); // 未通过

                myViewHolder.tv_oper.setText("上架");

                if (!isCanEdit || bean.getResellType() != 1) {
                    myViewHolder.tv_edit.setVisibility(View.GONE); // 修改
                } else {
                    myViewHolder.tv_edit.setVisibility(View.VISIBLE);
                }

            } else if (status == 2) {

                myViewHolder.tv_more.setVisibility(View.GONE); // 更多
                myViewHolder.tv_change.setVisibility(View.GONE);
                myViewHolder.tv_deldraft.setVisibility(View.VISIBLE); // 删除草稿
                myViewHolder.tv_exam.setVisibility(View.GONE); // 审核
                myViewHolder.tv_oper.setVisibility(View.GONE); // 上下架
                myViewHolder.tv_pass.setVisibility(View.GONE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.GONE); // 未通过
                if (!isCanEdit || bean.getResellType() != 1) {
                    myViewHolder.tv_edit.setVisibility(View.GONE); // 修改
                } else {
                    myViewHolder.tv_edit.setVisibility(View.VISIBLE);
                }
            } else if (status == 3) {
                myViewHolder.tv_more.setVisibility(View.GONE); // 更多
                myViewHolder.tv_change.setVisibility(View.GONE);
                myViewHolder.tv_deldraft.setVisibility(View.GONE); // 删除草稿
                myViewHolder.tv_exam.setVisibility(View.GONE); // 审核
                myViewHolder.tv_oper.setVisibility(View.GONE); // 上下架
                myViewHolder.tv_pass.setVisibility(View.VISIBLE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.VISIBLE); // 未通过
                myViewHolder.tv_edit.setVisibility(View.GONE); // 修改

            }
        } else if (type == 6) {
            // Type 6 is the only type that shows delete and sort. It hides edit, more and change,
            // and only statuses 1 and 0 set the remaining buttons, labelling tv_oper 下架 or 上架.
            myViewHolder.tv_del.setVisibility(View.VISIBLE);
            myViewHolder.tv_sort.setVisibility(View.VISIBLE);
            if (status == 1) {
                myViewHolder.tv_more.setVisibility(View.GONE); // 更多
                myViewHolder.tv_change.setVisibility(View.GONE);
                myViewHolder.tv_deldraft.setVisibility(View.GONE); // 删除草稿
                myViewHolder.tv_edit.setVisibility(View.GONE);// 编辑
                myViewHolder.tv_exam.setVisibility(View.GONE); // 审核
                myViewHolder.tv_oper.setVisibility(View.VISIBLE); // 下架
                myViewHolder.tv_pass.setVisibility(View.GONE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.GONE); // 未通过
                myViewHolder.tv_oper.setText("下架");

            } else if (status == 0) {

                myViewHolder.tv_more.setVisibility(View.GONE); // 更多
                myViewHolder.tv_change.setVisibility(View.GONE);
                myViewHolder.tv_deldraft.setVisibility(View.GONE); // 删除草稿

                myViewHolder.tv_edit.setVisibility(View.GONE); // 修改
                myViewHolder.tv_exam.setVisibility(View.GONE); // 审核
                myViewHolder.tv_oper.setVisibility(View.VISIBLE); // 上架
                myViewHolder.tv_pass.setVisibility(View.GONE); // 通过
                myViewHolder.tv_nopass.setVisibility(View.GONE); // 未通过
                myViewHolder.tv_oper.setText("上架");
            }
        }

        // The item's own status, not the adapter's status field, decides whether the delete
        // listener calls back.
        final int produceStatus = list.get(position).getStatus();


        // 设置商品图片
        Glide.with(context).load(imgUrlPrefix + img)
                .into(myViewHolder.iv_shop);

        // 排序点击事件
        myViewHolder.tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user type is read again at click time rather than taken from the bind-time
                // value, so a stored-user change after binding affects this guard even though the
                // row's grey colour stays as bound.
                if (currentUserType() == 6) {
                    if (isGroupFlag == 0) {
                        return;
                    }
                }

                // position is the index captured when the row was bound. After items are inserted
                // or removed, the adapter must be notified so rows are rebound; otherwise
                // callbacks receive the old index.
                jieKou.onClick_sort(position);
            }
        });

        // 删除点击事件
        myViewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentUserType() == 6) {
                    if (isGroupFlag == 0) {
                        return;
                    }
                }

                // An item with status 0 shows a toast instead of reaching onClick_delete, whatever
                // the user type.
                if (produceStatus == 0) {
                    ToastUtils.showShort("当前商品为待审核状态，暂不支持删除操作");
                } else {
                    jieKou.onClick_del(position);
                }
            }
        });

        // 上下架点击事件
        myViewHolder.tv_oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentUserType() == 6) {
                    if (isGroupFlag == 0) {
                        return;
                    }
                }

                // Wholesale items with putawayEdit 0 cannot be listed or unlisted from here; the
                // sort and delete listeners do not apply this check.
                if (resellType == 2 && putawayEdit == 0) {
                    return;
                }

                jieKou.onClick_oper(position);
            }
        });

        // This listener has no guard; only the visibility set above limits when the button can be
        // clicked.
        myViewHolder.tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClick_change(position);
            }
        });

        // 分享点击事件
        myViewHolder.tv_share.setOnClickListener(new View.OnClickListener() {
            // tv_share's visibility is never set in this adapter, so for every type and status it
            // stays as the layout defines it and is always wired to the receiver.
            @Override
            public void onClick(View v) {
                jieKou.onClick_share(position);
            }
        });

        // 修改点击事件
        myViewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClick_edit(position);
            }
        });

        // 审核点击事件
        myViewHolder.tv_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClick_exam(position);
            }
        });

        // 删除草稿
        myViewHolder.tv_deldraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClick_deldraft(position);
            }
        });

        // 未通过
        myViewHolder.tv_nopass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClick_nopass(position);
            }
        });

        // 通过
        myViewHolder.tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClick_pass(position);
            }
        });

        // 更多
        myViewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.onClick_more(position);
            }
        });

    }

    /**
     * Performs the same lookup as the start of onBindViewHolder and returns 0 when no user info or
     * user object is stored.
     */
    private int currentUserType() {
        SpUtil instance = SpUtil.getInstance(context);
        if (instance.getUserInfo() != null && instance.getUserInfo().getUser() != null) {
            return instance.getUserInfo().getUser().getType();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return list == null ? 0 : list.size();
    }

    /**
     * Registers the single receiver and replaces any earlier one. The listeners read the jieKou
     * field when clicked, so rows bound before this call still reach the new receiver.
     */
    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    JieKou jieKou;

    /**
     * Each method receives the adapter position captured when the row was bound. The receiver is
     * responsible for mapping that position back to the list passed to the constructor.
     */
    public interface JieKou {

        // 排序
        void onClick_sort(int position);

        // 删除
        void onClick_del(int position);

        // 上下架
        void onClick_oper(int position);

        /**
         * Invoked by tv_change, which types 3 and 2 show for statuses 0 and 1 and type 6 always
         * hides.
         */
        void onClick_change(int position);

        // 分享
        void onClick_share(int position);

        // 编辑
        void onClick_edit(int position);

        // 审核
        void onClick_exam(int position);

        //删除草稿
        void onClick_deldraft(int position);

        // 通过
        void onClick_pass(int position);

        // 驳回
        void onClick_nopass(int position);

        /**
         * Invoked by tv_more, which is visible for statuses 0, 1 and 4 under type 3 and statuses 0
         * and 1 under type 2.
         */
        void onClick_more(int position);

    }

    /**
     * Looks up every child view once when the holder is created, so rebinding a recycled row does
     * not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_shop = (ImageView) itemView.findViewById(R.id.iv_shop);
            iv_soldout = (ImageView) itemView.findViewById(R.id.iv_soldout);
            // 库存
            tv_stock = (TextView) itemView.findViewById(R.id.tv_stock);
            // 标题
            tv_shoptitle = (TextView) itemView.findViewById(R.id.tv_shoptitle);

            // 价格
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            // 排序
            tv_sort = (TextView) itemView.findViewById(R.id.tv_sort);
            // 删除
            tv_del = (TextView) itemView.findViewById(R.id.tv_del);
            // 上下架
            tv_oper = (TextView) itemView.findViewById(R.id.tv_oper);
            tv_change = (TextView) itemView.findViewById(R.id.tv_change);
            // 分享
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);

            // 修改
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            // 更多
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            // 审核
            tv_exam = (TextView) itemView.findViewById(R.id.tv_exam);
            // 删除草稿
            tv_deldraft = (TextView) itemView.findViewById(R.id.tv_deldraft);

            // 通过按钮
            tv_pass = (TextView) itemView.findViewById(R.id.tv_pass);
            // 未通过按钮
            tv_nopass = (TextView) itemView.findViewById(R.id.tv_nopass);

            // The tag view's id is tvzqg_tag, which differs from the field name.
            zqg_tag = (TextView) itemView.findViewById(R.id.tvzqg_tag);

            re_operate = (RelativeLayout) itemView.findViewById(R.id.re_operate);
        }

        ImageView iv_shop, iv_soldout;
        TextView tv_stock; // 库存
        TextView tv_shoptitle; // 标题
        // 操作
        TextView tv_sort; // 排序
        TextView tv_del; // 删除
        TextView tv_oper; // 上下架
        TextView tv_change;
        TextView tv_share; // 分享
        TextView tv_edit; // 修改
        TextView tv_price; // 价格
        TextView tv_more;
        TextView tv_exam;
        TextView tv_deldraft;
        TextView tv_pass;
        TextView tv_nopass;

        // 周期定制 / 批发 标签
        TextView zqg_tag;
        RelativeLayout re_operate;

    }

}
