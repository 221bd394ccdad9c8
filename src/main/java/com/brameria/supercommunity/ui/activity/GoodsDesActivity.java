/*
 * Edits a goods description of at most 50 characters and hands it back to the screen that started
 * this one. Any text passed in under "goodsdes" is preloaded, a watcher keeps the "n/50" counter
 * current, and the complete button returns the text under the same key with result code 1013 and
 * finishes.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.utils.ToastUtils;

public class GoodsDesActivity extends BaseActivity {

    private EditText et_content;
    private TextView tv_complete,tv_num;

    @Override
    protected void upView() {
        et_content = findViewById(R.id.et_content);
        tv_complete = findViewById(R.id.tv_complete);
        tv_num = findViewById(R.id.tv_num);
        titleBarLayout.setTitle("商品描述");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdes);
        // This relies on et_content and tv_num having already been assigned by upView.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            String goodsdes = extras.getString("goodsdes");
            et_content.setText(goodsdes);
            // The counter is only written here when extras exist; otherwise it keeps what the
            // layout shows until the first edit.
            tv_num.setText(et_content.length()+"/50");
        }

        // The filter is installed after the preload, so it limits later edits but does not shorten
        // a longer preloaded text.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};

        et_content.setFilters(filters);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_num.setText(editable.length()+"/50");
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = et_content.getText().toString();
                if(string.length()>0){
                    // Only preloaded text can reach this branch, because typed input is capped at
                    // 50. For example, a 60-character "goodsdes" extra that was never edited down
                    // is refused here.
                    if (string.length()>50){
                        ToastUtils.showShort("字数不可以超过50~");
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsdes",et_content.getText().toString());
                        //Activity中的方法，返回一个启动该Activity的Intent
                        Intent intent = getIntent();
                        //用Bundle携带数据
                        intent.putExtras(bundle);
                        //设置返回数据
                        GoodsDesActivity.this.setResult(1013, intent);
                        //关闭Activity
                        GoodsDesActivity.this.finish();
                    }
                }else{
                    // Empty text is never returned; the user stays on this screen with a toast.
                    ToastUtils.showShort("请您输入举报详情~");
                }
            }
        });
    }
}
