/*
 * Edits a list of specs. Each row shows a spec name, an image, four fields (price, cost price,
 * stock and weight) and a sale toggle. Typing in any field writes the row position, a field type
 * and the value into one shared Bundle, then reschedules mRunnable to run 80 ms later on mHandler.
 * When the delay passes, the handler reads the bundle and calls the matching JieKou method. The
 * adapter never writes edits back into its list: callers receive them through JieKou and can pass
 * a new list with updataList. Image taps and toggle taps also go straight to JieKou, so OnItem
 * must be called before the user interacts.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;

import java.util.List;

public class SetPriceAdapter extends RecyclerView.Adapter<SetPriceAdapter.MyViewHolder> {
    public JieKou jieKou;
    Context context;
    List<SetPriceBean> list;
    /**
     * The what value the handler acts on; messages with any other what are ignored.
     */
    int EDIT_OK = 1;

    public SetPriceAdapter(List<SetPriceBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws every row from it.
     */
    public void updataList(List<SetPriceBean> list) {
        this.list = list;
        SetPriceAdapter.this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_setprice, null);
        MyViewHolder holder = new MyViewHolder(view);
        // Keeps the holder from being reused for other rows. Each bind adds text watchers that
        // capture that row's position, and they are never removed.
        holder.setIsRecyclable(false);
        return holder;
    }

    /**
     * One bundle serves all rows and fields. Each keystroke overwrites position and type, so if
     * two fields change within 80 ms, only the last one is delivered.
     */
    Bundle bundle = new Bundle();

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // isDisable 0 shows the normal icon; any other value shows the blue one.
        if (list.get(position).getIsDisable() == 0) {
            holder.iv_checksale.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectnormal));
        } else {
            holder.iv_checksale.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
        }

        holder.tv_title.setText(list.get(position).getGroupspec());

        // Each field is filled before this bind adds its watchers, so filling it does not report
        // an edit. The caret is moved to the end of the filled text, and an empty or null value
        // clears the text and shows a hint.
        if (list.get(position).getPrice() != null && list.get(position).getPrice().length() > 0) {
            holder.et_price.setText(list.get(position).getPrice());
            holder.et_price.setSelection((holder.et_price.getText().length()));
        } else {
            holder.et_price.setText("");
            holder.et_price.setHint("请输入价格");
        }

        if (list.get(position).getCostPrice() != null && list.get(position).getCostPrice().length() > 0) {
            holder.et_cbj.setText(list.get(position).getCostPrice());
            holder.et_cbj.setSelection((holder.et_cbj.getText().length()));
        } else {
            holder.et_cbj.setText("");
            holder.et_cbj.setHint("请输入成本价");
        }

        // A stock of 0 or below shows an empty field with the hint rather than "0".
        if (list.get(position).getStockCount() > 0) {
                holder.et_stock.setText(""+list.get(position).getStockCount());
                holder.et_stock.setSelection((holder.et_stock.getText().length()));
        } else {
            holder.et_stock.setText("");
            holder.et_stock.setHint("请输入库存");
        }

        if (list.get(position).getWeight() != null && list.get(position).getWeight().length() > 0) {
            holder.et_weight.setText(list.get(position).getWeight());
            holder.et_weight.setSelection((holder.et_weight.getText().length()));
        } else {
            holder.et_weight.setText("");
            holder.et_weight.setHint("请输入重量");
        }

        String http = list.get(position).getImg();
        if (http != null && http.length() > 0) {
            // Values that contain the upload path from SpUtilCommon are loaded with the image
            // prefix from SpUtil in front. Any other value goes to Glide as it is, and an empty or
            // null value shows the upload placeholder.
            if (http.contains(SpUtilCommon.getInstance(context).getPicUploadurl())) {
                Log.i("feOrselectListFilese2", "11111111111111111" + http);
                Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + http).into(holder.iv_spec);
            } else {
                Log.i("feOrselectListFilese2", "2222222222222222222222" + http);
                Glide.with(context).load(list.get(position).getImg()).into(holder.iv_spec);
            }
        } else {
            holder.iv_spec.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_upload2));
        }


        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                TextUtils.isEmpty(s.toString());
            }
        };
        holder.et_price.addTextChangedListener(textWatcher);
        holder.et_price.setTag(textWatcher);

        holder.et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = holder.et_price.getText().toString();
                bundle.putInt("position", position);
                bundle.putString("type", "price");
                if (value != null) {
                    bundle.putString("pricevalue", value);
                }

                // Debounce: each change cancels the pending run and posts it again, so typing
                // "12.5" quickly yields one OnClick_price with "12.5", 80 ms after the last key.
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 80);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.et_cbj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = holder.et_cbj.getText().toString();
                bundle.putInt("position", position);
                // Cost price writes to the same "pricevalue" key as price; only the type string
                // tells them apart in the handler.
                bundle.putString("type", "costprice");

                if (value != null) {
                    bundle.putString("pricevalue", value);
                }

                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 80);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.et_stock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = holder.et_stock.getText().toString();

                bundle.putInt("position", position);
                bundle.putString("type", "stock");
                // Empty text sends 0. Non-digit text or values beyond int range, such as
                // "99999999999", send nothing.
                if (value != null && value.length() > 0) {
                    try {
                        bundle.putInt("stockvalue",Integer.valueOf(value));
                    } catch (NumberFormatException e) {
                        // All fields share one runnable, so this also drops a pending edit from
                        // any other field.
                        mHandler.removeCallbacks(mRunnable);
                        return;
                    }
                    Log.e("Converser33321",  "if获得到的库存: " + value);
                } else {
                    bundle.putInt("stockvalue",0);
                    Log.e("Converser33321",  "else获得到的库存: " + value);
                }

                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 80);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        holder.et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = holder.et_weight.getText().toString();
                bundle.putInt("position", position);
                bundle.putString("type", "weight");
                if (value != null) {
                    bundle.putString("weightvalue", value);
                }

                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 80);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        holder.iv_spec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_specimg(position);
            }
        });

        // Toggles between 0 and 1 and updates the icon, but the list item keeps its old value;
        // only OnClick_isDisable receives the new one. If the list is not updated elsewhere, the
        // next bind shows the old state and the next tap sends the same value again.
        holder.re_checksale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int isDisable = 0;
                if (list.get(position).getIsDisable() == 0) {
                    isDisable = 1;
                    holder.iv_checksale.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
                } else {
                    isDisable = 0;
                    holder.iv_checksale.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectnormal));
                }

                jieKou.OnClick_isDisable(position, isDisable);
            }
        });

    }

    /**
     * Built with no Looper argument, so it handles messages on the looper of the thread that
     * creates the adapter.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (EDIT_OK == msg.what) {
                Bundle bundle1 = msg.getData();
                // A message with no position in its data reads -1 and is skipped; this covers the
                // empty message sent after each real one.
                int position = bundle1.getInt("position", -1);
                if (position >= 0) {
                    String type = bundle1.getString("type");
                    // Every watcher sets type together with position, so a non-negative position
                    // means type is present.
                    if (type.equals("price")) {
                        String pricevalue = bundle1.getString("pricevalue");
                        jieKou.OnClick_price(position, pricevalue);
                    } else if (type.equals("stock")) {
                        int stockvalue = bundle1.getInt("stockvalue", 0);
                        jieKou.OnClick_stock(position, stockvalue);
                    } else if (type.equals("weight")) {
                        String weightvalue = bundle1.getString("weightvalue");
                        jieKou.OnClick_weight(position, weightvalue);
                    } else if (type.equals("costprice")) {
                        // Cost price is read back from "pricevalue", the key its watcher writes.
                        String weightvalue = bundle1.getString("pricevalue");
                        jieKou.OnClick_cbj(position, weightvalue);
                    }

                }


            }
        }
    };


    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends the shared bundle as an EDIT_OK message, then an empty EDIT_OK message, which
            // the handler drops because it has no position.
            Message msg = new Message();
            msg.setData(bundle);
            msg.what = EDIT_OK;
            mHandler.sendMessage(msg);
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    /**
     * Every method takes the row position. The handler calls OnClick_price, OnClick_stock,
     * OnClick_weight and OnClick_cbj, and the click listeners call OnClick_specimg and
     * OnClick_isDisable.
     */
    public interface JieKou {
        void OnClick_stock(int position, int stock);

        void OnClick_price(int position, String price);

        void OnClick_weight(int position, String weight);

        void OnClick_cbj(int position, String weight);

        void OnClick_checksale(int position);

        void OnClick_checkpic(int position);

        void OnClick_sale(int position, int isDisable);

        void OnClick_isDisable(int position, int isDisable);

        void OnClick_specimg(int position);

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        EditText et_price;
        EditText et_cbj;
        EditText et_stock;
        EditText et_weight;
        ImageView iv_spec;
        RelativeLayout re_checksale;
        ImageView iv_checksale;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            et_price = view.findViewById(R.id.et_price);
            et_cbj = view.findViewById(R.id.et_cbj);
            et_stock = view.findViewById(R.id.et_stock);
            et_weight = view.findViewById(R.id.et_weight);
            iv_spec = view.findViewById(R.id.iv_spec);
            re_checksale = view.findViewById(R.id.re_checksale);
            iv_checksale = view.findViewById(R.id.iv_checksale);
        }
    }

}
