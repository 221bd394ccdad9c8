/*
 * Shows one editable row per stock spec, with the spec name, a stock count field, a price field
 * and a check icon, and reports user edits back through the JieKou listener. Each keystroke writes
 * the row position, field type and value into the shared bundle and restarts the 800 ms delayed
 * mRunnable. When mRunnable fires, the bundle is copied into a message whose handleMessage calls
 * OnClick_kcnum or OnClick_price. Typing in another row or field first sends any pending edit
 * through flushOtherEdit. The listener must be set with OnItem before any tap or delayed edit
 * arrives, since every callback uses jieKou without a null check.
 */
package com.brameria.supercommunity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.ChangeParameBean;

import java.util.List;

public class ChangeParameAdapter extends RecyclerView.Adapter<ChangeParameAdapter.MyViewHolder> {
    List<ChangeParameBean.StockListBean> list;
    Context context;
    public JieKou jieKou;
    boolean isShow;
    int resellType = 1;

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the adapter, which must therefore have one, normally the main thread.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    int EDIT_OK = 1;
    /**
     * Holds at most one pending edit: position, type and either stockCount or price;
     * flushOtherEdit and mRunnable keep two edits from mixing in it.
     */
    Bundle bundle = new Bundle();

    @SuppressLint("HandlerLeak")
    public ChangeParameAdapter(List<ChangeParameBean.StockListBean> list, Context context, boolean isShow, int resellType) {
        mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (EDIT_OK == (msg.what)) {
                    Bundle bundle = msg.getData();
                    // A message with no position, such as one carrying no data, reads -1 and is
                    // ignored.
                    final int position = bundle.getInt("position", -1);
                    if(position >= 0){
                        final String type = bundle.getString("type");

                        // "kcnum" carries an int stock count and "price" a String, matching the
                        // keys the two watchers put.
                        if(type.equals("kcnum")){
                            int stockCount = bundle.getInt("stockCount", -1);
                            jieKou.OnClick_kcnum(position, stockCount);
                        }if(type.equals("price")){
                            String price = bundle.getString("price");
                            jieKou.OnClick_price(position, price);
                        }



                    }

                }
            }
        };
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // All rows write into one shared Bundle; a pending edit is sent before another row
                // or field writes to it, so each run reports one edit's position, type and value.
                Message msg = new Message();
                msg.setData(new Bundle(bundle));
                msg.what = EDIT_OK;
                mHandler.sendMessage(msg);
                bundle.clear();
                mHandler.sendEmptyMessage(EDIT_OK);
            }
        };
        this.list = list;
        this.context = context;
        this.isShow = isShow;
        this.resellType = resellType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_change, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A recycled holder may still carry watchers bound to an earlier position; detaching them
        // before the setText calls below keeps those calls from queuing an edit with the old
        // position and this row's values.
        if (holder.kcnumWatcher != null) holder.et_kcnum.removeTextChangedListener(holder.kcnumWatcher);
        if (holder.priceWatcher != null) holder.et_price.removeTextChangedListener(holder.priceWatcher);
        ChangeParameBean.StockListBean bean = list.get(position);
        holder.tv_parame.setText(bean.getSpecName());

        String price = bean.getPrice();
        holder.et_kcnum.setText(""+bean.getStockCount());
        // A missing price, an empty string and the literal text "null" all show as an empty field.
        if(price != null && !price.equals("") && !price.equals("null")){
            holder.et_price.setText(""+price);
        }else{
            holder.et_price.setText("");
        }






        if (isShow) {
            holder.iv_check1.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check1.setVisibility(View.GONE);
        }

        // For the first row only, the price cursor is placed at the end of its text.
        if (position == 0) {
            holder.et_price.setSelection(holder.et_price.getText().length());
        }
        if (bean.isCheck()) {
            holder.iv_check1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
        } else {
            holder.iv_check1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cricle_nomal));
        }

        // resellType is fixed when the adapter is built, so with 2 every row's stock field is
        // disabled and only price can be edited.
        if (resellType == 2) {
            holder.et_kcnum.setEnabled(false);
        }

        holder.iv_check1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The icon flips from the bean's current isCheck, but the bean is not changed
                // here; the listener receives only the position.
                if (list.get(position).isCheck()) {
                    holder.iv_check1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cricle_nomal));
                } else {
                    holder.iv_check1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
                }
                jieKou.OnClickcheck(position);
            }
        });

        holder.et_kcnum.addTextChangedListener(holder.kcnumWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = holder.et_kcnum.getText().toString() ;
                // Must run before the puts below, so a pending edit for another row or for the
                // price field is sent with its own values before they are overwritten.
                flushOtherEdit(position, "kcnum");
                bundle.putInt("position", position);
                bundle.putString("type", "kcnum");
                // Empty or unparsable text falls back to the bean's stored count: "12" sends 12,
                // while "" or "99999999999" (past the int range, so Integer.valueOf throws) sends
                // getStockCount().
                if (trim != null && trim.length() > 0) {
                    try {
                        bundle.putInt("stockCount", Integer.valueOf(trim));
                    } catch (NumberFormatException e) {
                        bundle.putInt("stockCount", list.get(position).getStockCount());
                    }
                }else{
                    bundle.putInt("stockCount", list.get(position).getStockCount());
                }

                // debounce: report the change 800 ms after the last edit
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);


                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.et_price.addTextChangedListener(holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = holder.et_price.getText().toString() ;
                flushOtherEdit(position, "price");
                bundle.putInt("position", position);
                bundle.putString("type", "price");
                if (trim != null && trim.length() > 0) {
                    // Price is kept as raw text with no parsing; an emptied field sends the bean's
                    // stored price, which may be null.
                    bundle.putString("price", trim);
                }else{
                    bundle.putString("price", list.get(position).getPrice());
                }

                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);


                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Sends the pending edit at once when it belongs to a different position or field type than
     * the one now changing. For example, with row 0's stock pending and row 1's price typed, row
     * 0's stock is reported immediately and the bundle is cleared for row 1. With no "position"
     * key, nothing is pending and it does nothing.
     */
    private void flushOtherEdit(int position, String type) {
        if (bundle.containsKey("position")
                && (bundle.getInt("position") != position || !type.equals(bundle.getString("type")))) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable.run();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_parame;
        EditText et_price, et_kcnum;
        ImageView iv_check1;
        /**
         * The watchers attached at the last bind, kept so the next bind can detach them.
         */
        TextWatcher kcnumWatcher, priceWatcher;

        public MyViewHolder(View view) {
            super(view);
            tv_parame = (TextView) view.findViewById(R.id.tv_parame);
            et_price = (EditText) view.findViewById(R.id.et_pricenum);
            et_kcnum = (EditText) view.findViewById(R.id.et_kcnum);
            iv_check1 = (ImageView) view.findViewById(R.id.iv_check1);

        }
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    /**
     * Callbacks for the check icon and, after the debounce, for stock and price edits, each given
     * the row's adapter position.
     */
    public interface JieKou {
        void OnClickcheck(int position);
        void OnClick_kcnum(int position, int k);
        void OnClick_price(int position, String k);
    }
}
