/*
 * Shows an editable list of spec values, each row with a text field and a delete icon, and reports
 * edits and deletions through the GetSpecValue callback. Each keystroke writes the row's position
 * and current text into one shared Bundle and reschedules mRunnable on mHandler 8 ms later, so a
 * burst of typing yields one report. mRunnable wraps that Bundle in a message, and handleMessage
 * hands the position and text to specValue. OnItemSpecValue must be called before the user edits
 * or deletes, because both paths call getSpecValue without a null check.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AddSpecBean;

import java.util.List;

public class SpecValueAdapter extends RecyclerView.Adapter<SpecValueAdapter.MyViewHolder> {
    List<AddSpecBean.SpecValueBean> list;
    public JieKou jieKou;
    GetSpecValue getSpecValue;
    Context context;
    /**
     * Shared by every row: a keystroke in any row overwrites what an earlier keystroke wrote, so a
     * pending report carries only the latest edit.
     */
    Bundle bundle = new Bundle();
    int EDIT_OK = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so
     * handleMessage and mRunnable run on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                Bundle data = msg.getData();
                int position = data.getInt("position", -1);
                if (position >= 0) {
                    String type = data.getString("type");
                    if (type.equals("value")) {
                        String specValue = data.getString("specvalue");
                        if(specValue!=null){
                            getSpecValue.specValue(position,specValue);
                        }

                        Log.d("wsedwatch", "handleMessage() returned:价格输入完成  position: " + position+"   specvalue:   "+specValue);
                    }
                }
            }
        }
    };
    private Runnable mRunnable = new Runnable() {


        @Override
        public void run() {
            Message message = new Message();
            message.setData(bundle);
            message.what = EDIT_OK;
            mHandler.sendMessage(message);
            // This second message carries no data, so handleMessage reads position as -1 and drops
            // it; only the message above reaches specValue.
            mHandler.sendEmptyMessage(EDIT_OK);

        }
    };
    public SpecValueAdapter(List<AddSpecBean.SpecValueBean> _list, Context _context) {
        list = _list;
        context = _context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_specvalue, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // Non-recyclable holders stay out of the recycle pool, so an EditText with its watcher is
        // not rebound to another position.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {




        // The text is set before the watcher below is attached, so filling the field here does not
        // fire that watcher.
        holder.et_specvalue.setText(list.get(position).getSpecAttributeValue());
        holder.et_specvalue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sepcvalue = holder.et_specvalue.getText().toString();

                // This is the position captured when the row was bound, not the holder's current
                // adapter position.
                bundle.putInt("position", position);
                bundle.putString("type", "value");
                if (sepcvalue != null) {
                    bundle.putString("specvalue", sepcvalue);
                }

                if (mRunnable != null) {
                    // Removing the pending runnable before reposting restarts the 8 ms delay, so
                    // typing "abc" quickly produces one report with "abc" instead of three.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 8);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSpecValue.delValue(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_delete;
        EditText et_specvalue;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            et_specvalue = itemView.findViewById(R.id.et_specvalue);

        }
    }

    public void OnItemValue(JieKou _jieKou) {
        jieKou = _jieKou;
    }

    public interface JieKou {
        void OnClick_delvalue(int position);
    }




    public void  OnItemSpecValue(GetSpecValue _getSpecValue) {
        this.getSpecValue = _getSpecValue;
    }

    public interface GetSpecValue {
        void delValue(int position);
        void specValue( int position,String strSpecValue);
    }



}
