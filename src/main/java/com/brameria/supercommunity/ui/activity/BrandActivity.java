/*
 * Lets the user pick a product brand from a server-loaded list and returns the choice to the
 * caller. onCreate reads any preselected id and name from the extras and builds an empty list that
 * the adapter shares. getData then fills that list in place. A row tap updates brandid and
 * brandName and tells the adapter about the new id. Tapping the complete view sends both values
 * back as result 2006 and closes the screen.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BrandAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.BrandBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivity {
    private RecyclerView xrv_brand;
    private BrandAdapter brandAdapter;
    private TextView tv_completebrand;
    /**
     * Shared by reference with brandAdapter, so appending here and calling notifyDataSetChanged is
     * enough to show new rows.
     */
    private List<BrandBean.ListBean> list;

    /**
     * Holds the preselected id, replaced by each row tap; it is -1 when the extras exist but have
     * no "brandid" key.
     */
    private int brandid;
    private String brandName = "";

    @Override
    protected void upView() {
        titleBarLayout.setTitle("品牌选择");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);

        Bundle bd = getIntent().getExtras();
        if (null != bd) {
            brandid = bd.getInt("brandid", -1);
            // getString gives null when the key is absent, so brandName can become null here
            // despite its "" initializer.
            brandName = bd.getString("brandname");
        }


        xrv_brand = findViewById(R.id.xrv_brand);
        tv_completebrand = findViewById(R.id.tv_completebrand);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        xrv_brand.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The adapter gets the current brandid at construction; later taps pass the new id through
        // setBrandid.
        brandAdapter = new BrandAdapter(list, this, brandid);
        xrv_brand.setAdapter(brandAdapter);

        brandAdapter.OnItem(new BrandAdapter.JieKou() {
            @Override
            public void OnClick(int position) {
                brandid = list.get(position).getProductBrandId();
                brandName = list.get(position).getBrandName();
                brandAdapter.setBrandid(brandid);
            }
        });
        getData();
        tv_completebrand.setOnClickListener(this);
    }

    public void getData() {
        apiManager.brandList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                BrandBean brandBean = (BrandBean) response.data;
                // Appends without clearing, so a second call would duplicate the rows.
                list.addAll(brandBean.getList());
                brandAdapter.notifyDataSetChanged();
                Log.i("djdnn", "size:" + list.size());
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_completebrand:
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                // If the user taps no row, the values received in the extras are returned
                // unchanged.
                bundle.putInt("brandid", brandid);
                bundle.putString("brandname", brandName);
                mIntent.putExtras(bundle);
                //设置返回数据
                BrandActivity.this.setResult(2006, mIntent);
                //关闭Activity
                BrandActivity.this.finish();
                break;
        }
    }

}
