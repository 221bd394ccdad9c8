/*
 * Lets the user enter a new total for one order in a centered popup and sends it to the server.
 * The constructor builds and shows the popup at once. The confirm button checks that both the
 * price text and the order number are non-empty, closes the popup and calls
 * updateOrderTotalAmount. That request runs on an RxJava io thread and delivers its result on the
 * main thread, where a response code of "000000" calls the OnPriceFinish listener, and the server
 * message is toasted in every case. The listener is called without a null check, so
 * setOnPriceFinish must be called before a successful response arrives.
 */
package com.brameria.supercommunity.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.network.RetrofitServiceManager;
import com.brameria.supercommunity.network.UserApiService;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.Utils;
import com.brameria.supercommunity.widget.CustomPopWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置实际支付的价格
 */
public class FixPriceImpl {
    /**
     * Rebuilt on each request; it keeps only the last payload sent.
     */
    private JSONObject info;
    private String orderNum;
    public OnPriceFinish onPriceFinish;
    private Context context;

    public FixPriceImpl(Context context, String orderNum) {
        this.orderNum = orderNum;
        this.context = context;
        init(context);
    }

    private void init(final Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The division happens first: a 1080-pixel screen gives 1080/5*4 = 864 pixels, and 1084
        // also gives 864.
        int screenWidth = manager.getDefaultDisplay().getWidth();
        View contentView = LayoutInflater.from(context).inflate(R.layout.order_price_dialog,null);
        final CustomPopWindow mPopWindow =  new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(screenWidth/5*4,ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(contentView, Gravity.CENTER,0,0);

        TextView negativeButton = (TextView) contentView.findViewById(R.id.btn_negative);
        TextView positiveButton = (TextView) contentView.findViewById(R.id.btn_positive);
        final EditText ed_price = (EditText) contentView.findViewById(R.id.ed_price);
        //editText小数处理
        Utils.setEditTextPoint(ed_price);

        /**
         * 取消
         */
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        /**
         * 确定
         */
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = ed_price.getText().toString();
                // Price is checked before the order number, so when both are empty only the price
                // prompt shows.
                if (TextUtils.isEmpty(price)){
                    ToastUtils.showShort("请输入价格");
                }else if(TextUtils.isEmpty(orderNum)){
                    ToastUtils.showShort("无法获取到订单号");
                }else {
                    // The popup closes before the request, so a failed update leaves it closed and
                    // only the failure toast shows.
                    mPopWindow.dismiss();
                    updateOrderTotalAmount(orderNum,price);
                }
            }
        });
    }

    /**
     * 修改订单付款总金额
     */
    public void updateOrderTotalAmount(final String orderNum, String price) {
        UserApiService userApiService = RetrofitServiceManager.getInstance().create(UserApiService.class);
        info = getJSONObject();
        info.put("orderNum",orderNum);
        // The price goes out as the typed text and is not parsed as a number.
        info.put("price",price);
        userApiService.updateOrderTotalAmount(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Any other code skips the listener but still shows msg below.
                        if(baseResponse.errorCode.equals("000000")){
                            onPriceFinish.onSucceeful(baseResponse);
                        }
                        ToastUtils.showShort(baseResponse.msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("修改价格失败，请重试");
                    }
                });
    }

    /**
     * Returns a new object on each call, so requests never share keys.
     */
    public JSONObject getJSONObject(){
        return new JSONObject();
    }

    public void setOnPriceFinish(OnPriceFinish onPriceFinish){
        this.onPriceFinish = onPriceFinish;
    }

    public interface OnPriceFinish{
        void onSucceeful(BaseResponse baseResponse);
    }
}
