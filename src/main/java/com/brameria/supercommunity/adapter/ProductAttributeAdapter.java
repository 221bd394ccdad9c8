/*
 * Renders one editable row per product attribute and reports each edit to the host through the
 * JieKou callbacks. The bean's style picks one of three sections: a text field, an option popup
 * fed by the bean's extend list, or a date picker. Text edits are debounced. The watcher writes
 * the row's position and text into the shared bundle, mRunnable copies that into a Message after
 * 800 ms, and mHandler passes it to onClick_text. Picks from the popup and the date picker are
 * reported at once.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AssureBean;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.timepickutil.CustomDatePicker;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The adapter never writes typed or picked values into list, so a rebind shows whatever
 * attributeValue the host has left in each bean.
 */
public class ProductAttributeAdapter extends RecyclerView.Adapter<ProductAttributeAdapter.MyViewHolder> {
    List<AssureBean.ProductAttributeListBean> list;
    Context context;
    private CustomDatePicker customDatePicker;
    private String now;
    /**
     * Holds the date produced by change for the most recent pick, or null if parsing failed.
     */
    private String changetime = "";
    /**
     * Compared against "addGoods" and "copyGoods" on every bind, so it must not be null.
     */
    private String formtype = "";

    public ProductAttributeAdapter(List<AssureBean.ProductAttributeListBean> list, Context context,String formtype) {
        this.list = list;
        this.context = context;
        this.formtype = formtype;
    }

    /**
     * Swaps in the given list reference as is and redraws every row.
     */
    public void updataList(List<AssureBean.ProductAttributeListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the width and height set on the item root in the XML are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_addattribute, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // These values and position are final, so the listeners below report the index and options
        // this row had when it was last bound.
        final AssureBean.ProductAttributeListBean p_bean = list.get(position);
        final List<AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean> p_extendlist = list.get(position).getProductAttributeExtendList();
        final String attributevalue = p_bean.getAttributeValue();
        int style = p_bean.getStyle();//属性类型(1文本输入框，2选择框，3日期选择框)
        final int isrequired = p_bean.getIsRequired();
        final boolean newadd = p_bean.isNewAdd();//是否新增（新增的显示删除按钮）

        holder.tv_attributename.setText(p_bean.getAttributeName() + "：");
        // Holders are recycled, so the watchers from the previous binding are removed first.
        // Otherwise the setText calls below would fire them and queue a text report for the old
        // row. Both are added again only after the field is filled, so filling it never schedules
        // a report.
        if (holder.et_text.getTag() instanceof TextWatcher) {
            holder.et_text.removeTextChangedListener((TextWatcher) holder.et_text.getTag());
        }
        if (holder.editWatcher != null) {
            holder.et_text.removeTextChangedListener(holder.editWatcher);
        }
        // Only one of the three sections is shown. A style other than 1, 2 or 3 leaves their
        // visibility as the recycled view had it.
        if (style == 1) {
            holder.re_text.setVisibility(View.VISIBLE);
            holder.re_box.setVisibility(View.GONE);
            holder.re_time.setVisibility(View.GONE);
            if (attributevalue != null && attributevalue.length() > 0) {
                holder.et_text.setText(attributevalue);
                // Moves the cursor to the end of the restored text.
                holder.et_text.setSelection(holder.et_text.getText().length());
            } else {
                holder.et_text.setText("");
            }
        } else if (style == 2) {
            holder.re_text.setVisibility(View.GONE);
            holder.re_box.setVisibility(View.VISIBLE);
            holder.re_time.setVisibility(View.GONE);
            if (attributevalue != null && attributevalue.length() > 0) {
                holder.tv_box.setText(attributevalue);
            } else {
                holder.tv_box.setText("请选择");
            }
        } else if (style == 3) {
            holder.re_text.setVisibility(View.GONE);
            holder.re_box.setVisibility(View.GONE);
            holder.re_time.setVisibility(View.VISIBLE);
            if (attributevalue != null && attributevalue.length() > 0) {
                holder.tv_time.setText(attributevalue);
            } else {
                holder.tv_time.setText("请选择");
            }
        }
        // A required flag of 0 hides the marker with INVISIBLE, so it still takes up its space.
        if (isrequired == 0) {
            holder.tv_required.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_required.setVisibility(View.VISIBLE);
        }
        // The delete icon appears only for rows flagged as newly added, and only when the form
        // type is adding or copying goods.
        if (newadd && (formtype.equals("addGoods")||formtype.equals("copyGoods"))) {
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
        }

        holder.re_time.setOnClickListener(new View.OnClickListener() {//时间选择
            @Override
            public void onClick(View view) {
                // now is today's date, passed to show as the picker's starting value. A new picker
                // is built on every click, bounded by the start and end strings given below.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
                now = sdf.format(new Date(System.currentTimeMillis()));
                customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间
                        Log.d("yyyyy", time);
                        // change drops the picked hour and minute. The result goes to the label
                        // and, with the bound position, to onClick_time.
                        changetime = change(time);
                        holder.tv_time.setText(changetime);
                        jieKou.onClick_time(position, changetime);
                    }
                }, "1990-01-01 00:00", "2100-01-01 00:00"); // 日期格式：yyyy-MM-dd HH:mm
                customDatePicker.showSpecificTime(false); // 不显示时和分
                customDatePicker.setIsLoop(false); // 不允许循环滚动
                customDatePicker.show(now);
            }
        });

        holder.re_box.setOnClickListener(new View.OnClickListener() {//选择框
            @Override
            public void onClick(View view) {
                // A null or empty option list shows a toast instead of a popup.
                if (p_extendlist != null && p_extendlist.size() > 0) {
                    View popupView = LayoutInflater.from(context).inflate(R.layout.pop_checkspec, null);
                    RecyclerView specRv = (RecyclerView) popupView.findViewById(R.id.specrv);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    specRv.setLayoutManager(manager);
                    // The popup lists the bean's extend options. Picking one fills the label,
                    // sends that option to onClick_box and closes the popup.
                    ArrtibuteBoxAdapter adapter = new ArrtibuteBoxAdapter(p_extendlist, context);
                    specRv.setAdapter(adapter);
                    final CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                            .setView(popupView)
                            .enableBackgroundDark(true)
                            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .create()
                            .showAsDropDown(holder.re_box, 0, 0, 1);

                    adapter.OnItem(new ArrtibuteBoxAdapter.JieKou() {
                        @Override
                        public void onClick(int index) {
                            holder.tv_box.setText(p_extendlist.get(index).getAttributeValueName());
                            AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean bean = p_extendlist.get(index);
                            jieKou.onClick_box(position, bean);
                            mPopWindow.dismiss();
                        }
                    });
                } else {
                    ToastUtils.showShort("暂无可选项~");
                }
            }
        });
        // Does nothing with the text. It is stored as the EditText's tag so the check at the top
        // of the next bind can remove it.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (TextUtils.isEmpty(text)) {}
            }
        };
        holder.et_text.addTextChangedListener(tw);

        holder.et_text.setTag(tw);//文本输入框
        // Each keystroke rewrites the shared bundle and restarts an 800 ms delay, so the value is
        // reported only once typing pauses for 800 ms. The bundle is shared by all rows, so a
        // pending report for another row is sent at once before it is rewritten. An empty field
        // reports an empty value.
        holder.editWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String attributetext = holder.et_text.getText().toString();
                // bundle holds at most one pending report. A position of -1 means none is waiting,
                // because mRunnable removes the position once it has copied it.
                int pending = bundle.getInt("position", -1);
                if (pending >= 0 && pending != position) {
                    mHandler.removeCallbacks(mRunnable);
                    mRunnable.run();
                }
                bundle.putInt("position", position);
                bundle.putString("type", "attribute");
                bundle.putString("attributevalue", attributetext);
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800L);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        holder.et_text.addTextChangedListener(holder.editWatcher);
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the bound position; the adapter does not remove the row itself.
                jieKou.onClick_delete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Holds the views of one row, plus the text watcher attached at its last binding so the next
     * binding can detach it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout re_text, re_box, re_time;
        EditText et_text;
        TextView tv_required;
        TextView tv_attributename;
        TextView tv_box;
        TextView tv_time;
        ImageView iv_delete;
        TextWatcher editWatcher;

        public MyViewHolder(View view) {
            super(view);
            re_text = view.findViewById(R.id.re_text);
            re_box = view.findViewById(R.id.re_box);
            re_time = view.findViewById(R.id.re_time);
            tv_required = view.findViewById(R.id.tv_required);
            tv_attributename = view.findViewById(R.id.tv_attributename);
            et_text = view.findViewById(R.id.et_text);
            tv_box = view.findViewById(R.id.tv_box);
            tv_time = view.findViewById(R.id.tv_time);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Must be set through OnItem before the user picks, types or deletes, since every listener and
     * mHandler call it directly.
     */
    JieKou jieKou;

    public void OnItem(JieKou jie) {
        this.jieKou = jie;
    }

    /**
     * Host callbacks, each given the adapter position the row had when it was bound.
     */
    public interface JieKou {
        public void onClick_text(int position, String attributevalue);

        public void onClick_box(int position, AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean attributevalue);

        public void onClick_time(int position, String attributetimevalue);
        public void onClick_delete(int position);
    }

    /**
     * Parses the picker value as yyyy-MM-dd HH:mm and writes it back in that form. It then reads
     * only the date part with yyyy-MM-dd, which stops before the time, and formats that, so the
     * day is kept and the hour and minute are dropped. An unparseable value prints the stack trace
     * and returns null, which the date callback then shows and reports.
     */
    public String change(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            time = dateFormat2.format(dateFormat2.parse(dateFormat.format(dateFormat.parse(time))));
        } catch (ParseException e) {
            e.printStackTrace();
            time = null;
        }
        return time;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                Bundle bundle = msg.getData();
                // Checking the position first matters. A message without data, such as the empty
                // one mRunnable also sends, gets an empty bundle here, so its position falls back
                // to -1 and the type string is never read.
                int position = bundle.getInt("position", -1);
                if (position >= 0 && bundle.getString("type").equals("attribute")) {
                    String attributetext = bundle.getString("attributevalue");
                    jieKou.onClick_text(position, attributetext);
                }
            }
        }
    };

    /**
     * Sends the pending text report right away, whether called after the delay or to flush another
     * row's report.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            // The message gets a copy, so later keystrokes that rewrite bundle cannot change a
            // report already queued.
            msg.setData(new Bundle(bundle));
            // Clearing the position marks nothing as pending, which the watcher's flush check
            // relies on.
            bundle.remove("position");
            msg.what = EDIT_OK;
            mHandler.sendMessage(msg);
            // This second message carries no data, so handleMessage drops it.
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };
    /**
     * The message code that mHandler acts on.
     */
    int EDIT_OK = 1;
    /**
     * Shared by every row; the text watcher writes it and mRunnable consumes it.
     */
    Bundle bundle = new Bundle();
}
