/*
 * Shows editable shipping-fee rules, one row per PriceListBean, and reports every change to a
 * JieKou listener by row position. Tapping a row's condition area opens a popup with three
 * choices; each choice reveals the matching input blocks and reports type 1, 2 or 3. Delete and
 * region taps are passed straight through. Typing in any of the four fee fields writes the
 * position, field type and value into one shared Bundle and schedules mRunnable on mHandler 800 ms
 * later. mRunnable copies the Bundle into a Message, and the handler sends it to the matching
 * OnClick_ callback; flushOtherEdit sends a pending edit early when a different row or field
 * starts writing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.PriceListBean;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.util.List;

public class ModelSetAdapter extends RecyclerView.Adapter<ModelSetAdapter.MyViewHolder>{
    Context context;
    /**
     * Held by reference and swapped by updataList. It may be null, which getItemCount treats as an
     * empty list.
     */
    List<PriceListBean> list;
    public ModelSetAdapter(List<PriceListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * Replaces the whole list reference and asks RecyclerView to rebind every row.
     */
    public void updataList(List<PriceListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Target of every row callback. It is set through OnItem and used without a null check, so it
     * has to be set before any row is tapped or typed in.
     */
    JieKou jieKou;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_modelset,null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int shippingType = list.get(position).getShippingType();
        // The first row's delete link is hidden and every other row shows it. Visibility is set on
        // each bind, so a recycled view gets the right state.
        if (position==0){
            holder.tv_delrule.setVisibility(View.GONE);
        }else
            holder.tv_delrule.setVisibility(View.VISIBLE);
        // Type 1 shows 快递 and type 2 shows 指定条件包邮; any other value leaves tv_rule unchanged.
        if (shippingType==1){
            holder.tv_rule.setText("快递");
        }else if (shippingType==2){
            holder.tv_rule.setText("指定条件包邮");
        }

        holder.re_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View pop = LayoutInflater.from(context).inflate(R.layout.pop_condition,null);
                // A new popup is built on each tap and shown below tv_bytj, shifted by -30 on x.
                // Its option views are looked up from the inflated pop view after it is shown.
                new CustomPopWindow.PopupWindowBuilder(context)
                        .setView(pop)
                        .enableBackgroundDark(true)
                        .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create()
                        .showAsDropDown(holder.tv_bytj,-30, 0,3);
                TextView tv_num = (TextView) pop.findViewById(R.id.tv_num);
                TextView tv_money = (TextView) pop.findViewById(R.id.tv_money);
                TextView tv_numandmoney = (TextView) pop.findViewById(R.id.tv_numandmoney);

                // Option 1 shows only the count inputs, option 2 only the amount inputs, and
                // option 3 both pairs. Each option then reports its code together with this row's
                // position.
                tv_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.tv_num.setVisibility(View.VISIBLE);
                        holder.re_overnum.setVisibility(View.VISIBLE);
                        holder.tv_money.setVisibility(View.GONE);
                        holder.re_overmoney.setVisibility(View.GONE);
                        holder.tv_condition.setText("件数/重量");
                        jieKou.OnClickCondition(position,1);
                    }
                });
                tv_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.tv_num.setVisibility(View.GONE);
                        holder.re_overnum.setVisibility(View.GONE);
                        holder.tv_money.setVisibility(View.VISIBLE);
                        holder.re_overmoney.setVisibility(View.VISIBLE);
                        holder.tv_condition.setText("金额");
                        jieKou.OnClickCondition(position,2);
                    }
                });
                tv_numandmoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.tv_num.setVisibility(View.VISIBLE);
                        holder.re_overnum.setVisibility(View.VISIBLE);
                        holder.tv_money.setVisibility(View.VISIBLE);
                        holder.re_overmoney.setVisibility(View.VISIBLE);
                        holder.tv_condition.setText("件数/重量+金额");
                        jieKou.OnClickCondition(position,3);
                    }
                });
            }
        });

        holder.tv_delrule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jieKou.OnClick_del(position);
            }
        });
        // The value sent is read from the EditText itself rather than from charSequence, and it is
        // paired with the position captured at this bind.
        holder.et_firstnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = holder.et_firstnum.getText().toString();
                // This has to run before the bundle is overwritten. If another row or field has an
                // unsent edit, that edit is sent first. For example, when row 0's firstnum is
                // typed and row 1's addyf is typed within 800 ms, row 0's value is dispatched at
                // once.
                flushOtherEdit(position,"firstnum");
                bundle.putInt("position",position);
                bundle.putString("type","firstnum");
                // A non-empty value that is not all digits within int range, and an empty field,
                // fall back to the row's stored getFirstRange value.
                if (s != null && s.length() > 0) {
                    try {
                        // Integer.valueOf accepts a leading minus sign, so the text "-5" is sent
                        // as -5.
                        bundle.putInt("firstnumvalue",Integer.valueOf(s));
                    } catch (NumberFormatException e) {
                        if (position<list.size()) bundle.putInt("firstnumvalue",list.get(position).getFirstRange());
                    }
                }
                else {
                    // When position is past the end of the list, no value is stored here.
                    // handleMessage then falls back to -1 for this key, unless a value from an
                    // earlier keystroke in the same field is still in the bundle.
                    if (position<list.size()) bundle.putInt("firstnumvalue",list.get(position).getFirstRange());
                }
                // Each keystroke cancels the pending send and reschedules it. The callback fires
                // only after 800 ms with no typing in this field.
                if (mRunnable!=null){
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable,800);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        holder.et_firstyf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String s = holder.et_firstyf.getText().toString();
                flushOtherEdit(position,"firstyf");
                bundle.putInt("position",position);
                bundle.putString("type","firstyf");
                // Fee fields are passed on as raw strings without parsing, so any text reaches
                // OnClick_firstyf. Only an empty field is replaced, by the stored getFirstCost
                // value turned into text.
                if (s != null && s.length() > 0) bundle.putString("firstyfvalue",s);
                else {
                    if (position<list.size()) bundle.putString("firstyfvalue",list.get(position).getFirstCost()+"");
                }
                if (mRunnable!=null){
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable,800);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        holder.et_addnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = holder.et_addnum.getText().toString();
                flushOtherEdit(position,"addnum");
                bundle.putInt("position",position);
                bundle.putString("type","addnum");
                // Parsing and fallback work as for firstnum, with getAddRange as the stored value.
                if (s != null && s.length() > 0) {
                    try {
                        bundle.putInt("addnumvalue",Integer.valueOf(s));
                    } catch (NumberFormatException e) {
                        if (position<list.size()) bundle.putInt("addnumvalue",list.get(position).getAddRange());
                    }
                }
                else {
                    if (position<list.size()) bundle.putInt("addnumvalue",list.get(position).getAddRange());
                }
                if (mRunnable!=null){
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable,800);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        holder.et_addyf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String s = holder.et_addyf.getText().toString();
                flushOtherEdit(position,"addyf");
                bundle.putInt("position",position);
                bundle.putString("type","addyf");
                // Like firstyf, the value is sent as text, and getAddCost supplies it when the
                // field is empty.
                if (s != null && s.length() > 0) bundle.putString("addyfvalue",s);
                else {
                    if (position<list.size()) bundle.putString("addyfvalue",list.get(position).getAddCost()+"");
                }
                if (mRunnable!=null)
                {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable,800);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The adapter only reports which row was tapped; choosing the region is left to the
        // listener.
        holder.re_checkplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jieKou.OnClick_checkplace(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }
    public void OnItem(JieKou jieKou){
        this.jieKou = jieKou;
    }
    /**
     * Every callback is keyed by adapter position. The four value callbacks come only from
     * handleMessage, after the debounce or a flush, never directly from a keystroke.
     */
    public interface JieKou{
        void OnClickCondition(int position,int type);//1：件数/重量，2：金额；3：件数/重量+金额
        void OnClick_checkplace(int position);
        void OnClick_del(int position);
        void OnClick_firstnum(int position,int value);
        void OnClick_firstyf(int position,String value);
        void OnClick_addnum(int position,int value);
        void OnClick_addyf(int position,String value);
    }
    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that creates the
     * adapter. Messages are handled after the current event, in the order they were sent.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(EDIT_OK == msg.what){
                Bundle bundle = msg.getData();
                int position = bundle.getInt("position",-1);
                if (position>=0){
                    String type = bundle.getString("type");
                    // Every watcher writes type together with position, so type is present
                    // whenever position is. For example, {position: 2, type: addnum, addnumvalue:
                    // 5} calls OnClick_addnum(2, 5).
                    if (type.equals("firstnum")){
                        int value = bundle.getInt("firstnumvalue",-1);
                        jieKou.OnClick_firstnum(position,value);
                    }else if (type.equals("firstyf")){
                        String value = bundle.getString("firstyfvalue");
                        jieKou.OnClick_firstyf(position,value);
                    }else if (type.equals("addnum")){
                        int value = bundle.getInt("addnumvalue",-1);
                        jieKou.OnClick_addnum(position,value);
                    }else if (type.equals("addyf")){
                        String value = bundle.getString("addyfvalue");
                        jieKou.OnClick_addyf(position,value);
                    }
                }
            }
        }
    };
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            // A pending edit is sent before another row or field writes to the shared bundle,
            // so each run reports one edit's position, type and value.
            message.setData(new Bundle(bundle));
            message.what = EDIT_OK;
            mHandler.sendMessage(message);
            // The copy above is needed because the shared bundle is cleared here. Clearing also
            // stops flushOtherEdit from sending the same edit a second time.
            bundle.clear();
            // This second message carries no data, so handleMessage reads position -1 and ignores
            // it.
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };

    /**
     * Sends the pending edit at once when the bundle holds a position and either the row or the
     * field type differs from the caller's. Another keystroke in the same field of the same row
     * leaves the edit pending, so the debounce can restart.
     */
    private void flushOtherEdit(int position, String type) {
        if (bundle.containsKey("position")
                && (bundle.getInt("position") != position || !type.equals(bundle.getString("type")))) {
            // Cancels the scheduled run before calling it directly, so the edit is sent now and
            // only once.
            mHandler.removeCallbacks(mRunnable);
            mRunnable.run();
        }
    }

    /**
     * Message code that handleMessage checks; it is the only what value the handler acts on.
     */
    int EDIT_OK =1;
    /**
     * Shared scratch area for the one edit waiting to be sent. It holds a position key, a type key
     * and one value entry named after the type, and it is emptied after each send.
     */
    Bundle bundle = new Bundle();

    /**
     * Caches the row's views. tv_num/re_overnum and tv_money/re_overmoney are the blocks that the
     * condition popup shows and hides.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_rule,tv_place,tv_condition,tv_bytj,tv_delrule,tv_checkplace;
        RelativeLayout re_checkplace;
        RelativeLayout re_condition,re_overnum,re_overmoney;
        EditText et_firstnum,et_firstyf,et_addnum,et_addyf;
        TextView tv_num,tv_money;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_rule = (TextView) itemView.findViewById(R.id.tv_rule);
            tv_place = (TextView) itemView.findViewById(R.id.tv_place);
            tv_condition = (TextView) itemView.findViewById(R.id.tv_condition);
            tv_bytj = (TextView) itemView.findViewById(R.id.tv_bytj);
            tv_delrule = (TextView) itemView.findViewById(R.id.tv_delrule);
            tv_checkplace = (TextView) itemView.findViewById(R.id.tv_checkplace);
            re_checkplace = (RelativeLayout) itemView.findViewById(R.id.re_checkplace);
            re_condition = (RelativeLayout) itemView.findViewById(R.id.re_condition);
            re_overnum = (RelativeLayout) itemView.findViewById(R.id.re_overnum);
            re_overmoney = (RelativeLayout) itemView.findViewById(R.id.re_overmoney);
            et_firstnum = (EditText) itemView.findViewById(R.id.et_firstnum);
            et_firstyf = (EditText) itemView.findViewById(R.id.et_firstyf);
            et_addnum = (EditText) itemView.findViewById(R.id.et_addnum);
            et_addyf = (EditText) itemView.findViewById(R.id.et_addyf);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);

        }
    }
}
