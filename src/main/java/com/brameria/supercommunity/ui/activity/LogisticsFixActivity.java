/*
 * Lets a seller ship an order, change its shipping details, or ship a questioned order after
 * real-name handling, chosen by the orderType extra (1, 2 or 3). onCreate reads the extras and
 * calls orderDetail, which fills the receiver fields, shows the cycle-purchase block for
 * non-normal orders and, in edit mode, preloads the current carrier and tracking number. The user
 * picks a shipping mode in showPop, a carrier through logistic and showWindow, and types or scans
 * a tracking number. onClick checks these fields, may ask for confirmation through pop_sendTip,
 * then calls one of three submit methods; each one posts a refresh event and closes the screen on
 * success.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.LogisticListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.EvenBusRefresh;
import com.brameria.supercommunity.bean.LogisticBean;
import com.brameria.supercommunity.bean.QuerySendOutBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.DateUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.MyRecyclerView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
* 发货
 */

public class LogisticsFixActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_logisticName;
    private TextView tv_way;
    private int orderType;
    private TextView tv_submit;
    private EditText ed_num;
    /**
     * 1 means a carrier is needed and 0 means none. The submit checks on the tracking number and
     * carrier run only when this is 1. It defaults to 1, so a new shipment starts in
     * need-logistics mode.
     */
    private int logisticFlag = 1;
    /**
     * -1 means no carrier has been chosen yet. It is set from the picked list item or, in edit
     * mode, from the server's existing logistics.
     */
    private int logisticId = -1;
    /**
     * Carrier list cached from the first successful logisticList call, so later taps on the
     * carrier row reuse it without fetching again.
     */
    private LogisticBean mData;
    private MyRecyclerView recyclerView;
    private LogisticListAdapter adapter;
    /**
     * Shared by the carrier picker and the early-shipment prompt. Each show replaces the
     * reference, so dismiss acts on the window opened last.
     */
    private CustomPopWindow mPopWindow;
    private String orderNum;
    /**
     * Used only for the orderDetail lookup, while orderNum is what the submit calls send.
     */
    private int orderId;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_place;
    TextView tv_zqgcode;
    TextView tv_zqgtime;
    LinearLayout lin_zqg;
    RelativeLayout ll_logistics;
    LinearLayout lin_code;
    /**
     * Read from the extras only when orderType is 3, and sent only by logisticMust.
     */
    private int serviceId;
    private int isCirleType = 1;//1 普通订单，2 周期购订单
    /**
     * Filled only for cycle orders and compared with today's date in onClick. If it cannot be
     * parsed as yyyy-MM-dd, timeCompare returns false and no prompt appears.
     */
    private String cycleSendTime = "";//周期购发货时间
    TextView tv_num;
    /**
     * Carrier code of the item picked in showWindow, sent only by logisticMust. orderDetail's edit
     * preload does not set it.
     */
    String logisticCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_fix);
        Bundle bundle = getIntent().getExtras();
        // With no extras, orderType stays 0: no title is set, a submit matches none of the three
        // branches, and orderDetail still runs with orderId 0.
        if (bundle != null) {
            orderNum = bundle.getString("orderNum");
            orderId = bundle.getInt("orderid");
            orderType = bundle.getInt("orderType");
            Log.i("ORDERACTIVITYDATE", "*****==========>的orderid:" + orderId);
            //1 新增物流 2修改物流 3实名并发货
            if (orderType == 1 || orderType == 3) {
                titleBarLayout.setTitle(getString(R.string.send_produce));
                tv_submit.setText(R.string.submit_produce);
                if (orderType == 3) serviceId = bundle.getInt("serviceId");
            } else if (orderType == 2) {
                titleBarLayout.setTitle(getString(R.string.logistics_fix));
                tv_submit.setText(R.string.fix_submit);
            }
        }
        // The details load runs whether or not extras were present.
        orderDetail(orderId);
    }


    /**
     * Binds the address, cycle-purchase and logistics views. ll_logistics and lin_code are always
     * shown or hidden together by showPop and orderDetail.
     */
    @Override
    protected void upView() {

        ll_logistics = findViewById(R.id.ll_logistics);
        lin_code = findViewById(R.id.lin_code);
        lin_zqg = findViewById(R.id.lin_zqg);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_place = findViewById(R.id.tv_place);
        tv_zqgcode = findViewById(R.id.tv_zqgcode);
        tv_num = findViewById(R.id.tv_num);
        tv_zqgtime = findViewById(R.id.tv_zqgtime);

        findViewById(R.id.img_start).setOnClickListener(this);
        findViewById(R.id.ll_logistics).setOnClickListener(this);
        findViewById(R.id.ll_way).setOnClickListener(this);
        ed_num = findViewById(R.id.ed_num);
        tv_logisticName = findViewById(R.id.tv_logisticName);
        tv_way = findViewById(R.id.tv_way);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result path that uses BaseActivity's shared request and result codes, reading the code
        // from the ScanQRCodeSuccess extra.
        if (requestCode == BASE_REQUESTCODE && resultCode == BASE_RESUTCODE) {
            String qrcode = data.getStringExtra("ScanQRCodeSuccess");
            ed_num.setText(qrcode);
        }
        // Result from the ScanQrActivity started by the scan button. resultCode is not checked
        // here. A missing intent, missing extras or an empty result_string leaves the typed number
        // as it was.
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String qrcode = extras.getString("result_string", "");
                    if (qrcode != null && qrcode.length() > 0) {
                        ed_num.setText(qrcode);
                    }
                }
            }
        }
    }

    /**
     * Request code handed to skipForResult and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 10011;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_start:
                // requestEach emits one Permission for each permission asked for, here only
                // CAMERA. If granted, the scanner opens. If denied but the system may still ask
                // again, a short hint shows. If denied for good, the hint also points to settings.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    ActivitySkipUtil.skipForResult(LogisticsFixActivity.this, ScanQrActivity.class, REQUEST_CODE_SCAN_ONE);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    Toast.makeText(LogisticsFixActivity.this, "开启权限后才可以使用此功能", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LogisticsFixActivity.this, "开启权限后才可以使用此功能，请前往设置开启权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                break;
            case R.id.ll_logistics:
                logistic();
                break;
            case R.id.ll_way:
                showPop();
                break;
            case R.id.tv_submit:
                // When logisticFlag is 0, all three checks are skipped and submit goes ahead with
                // whatever number and logisticId the fields hold.
                if (logisticFlag != 0) {
                    if (logisticFlag == 1) {
                        if (TextUtils.isEmpty(ed_num.getText().toString())) {
                            ToastUtils.showShort("请输入物流单号");
                            return;
                        }

                        if (logisticId == -1) {
                            ToastUtils.showShort("请选择物流公司");
                            return;
                        }
                        if (TextUtils.isEmpty(orderNum)) {
                            ToastUtils.showShort("订单号为空");
                            return;
                        }
                    }
                }
                // Today's date for the cycle check. With SimpleDateFormat's default lenient
                // parsing, the MM and dd fields also accept single-digit values.
                String ss = DateUtil.getYear() + "-" + DateUtil.getMonth() + "-" + DateUtil.getDay();
                // Prompts only for cycle orders outside edit mode when today is on or before
                // cycleSendTime. For example, today on day 10 with a planned day 12 gives true and
                // the prompt appears. Any other case submits at once.
                if (isCirleType == 2 && timeCompare(ss, cycleSendTime) && orderType != 2) {
                    pop_sendTip();
                } else {
                    //1 新增物流 2修改物流 3疑问件（实名并发货）
                    if (orderType == 1) {//新增物流
                        // The literal 1 goes to the API's own orderType parameter. It is separate
                        // from this activity's orderType field.
                        logisticAdd(orderNum, 1, logisticFlag, logisticId, ed_num.getText().toString());
                    } else if (orderType == 2) {//修改物流
                        logisticUpdate(orderNum, 1, logisticFlag, logisticId, ed_num.getText().toString());
                    } else if (orderType == 3) {//疑问件
                        // Only this path sends logisticCode, and it omits the literal 1 the other
                        // two pass.
                        logisticMust(orderNum, logisticFlag, logisticId, logisticCode, ed_num.getText().toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    //提示周期购发货时间不晚于今天
    public void pop_sendTip() {
        // Confirming runs the same three-way submit as onClick, then dismisses the window.
        // Cancelling only dismisses it.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_post, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0);

        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tv_contnet = (TextView) contentView.findViewById(R.id.tv_content);
        TextView btn_positive = (TextView) contentView.findViewById(R.id.btn_positive);
        TextView btn_negative = (TextView) contentView.findViewById(R.id.btn_negative);
        tv_contnet.setText("当前发货时间早于预期发货时间，请确认操作无误~");
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1 新增物流 2修改物流 3疑问件（实名并发货）
                if (orderType == 1) {//新增物流
                    logisticAdd(orderNum, 1, logisticFlag, logisticId, ed_num.getText().toString());
                } else if (orderType == 2) {//修改物流
                    logisticUpdate(orderNum, 1, logisticFlag, logisticId, ed_num.getText().toString());
                } else if (orderType == 3) {//疑问件
                    logisticMust(orderNum, logisticFlag, logisticId, logisticCode, ed_num.getText().toString());
                }
                // Dismissed right after the request starts. The screen itself closes only when the
                // request succeeds.
                mPopWindow.dismiss();
            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

    }

    //判断开始日期是否不晚于结束日期
    public boolean timeCompare(String begin, String end) {
        //设置日期转换格式
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        //接收转换后的日期
        Date date1 = null;
        Date date2 = null;
        //字符串转日期
        try {
            // Both strings must parse as yyyy-MM-dd, or the method returns false. It returns true
            // when begin falls on the same day as end or earlier, that is when the millisecond
            // difference is 0 or negative. For example, begin on day 10 and end on day 12 gives a
            // negative difference, so true.
            date1 = formatter.parse(begin);
            date2 = formatter.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        //比较两个日期的毫秒值
        if (date1.getTime() - date2.getTime() > 0) {
            //不成立
            return false;
        } else {
            //成立
            return true;
        }

    }

    //新增物流
    public void logisticAdd(String orderNum, int orderType, int logisticFlag, int logisticId, String num) {
        // On success it shows the server's message, posts EvenBusRefresh(1) so subscribers can
        // reload, and finishes. On error nothing happens and the screen stays open for another
        // try.
        apiManager.logisticAdd(orderNum, orderType, logisticFlag, logisticId, num, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ToastUtils.showShort(response.msg);
                EventBus.getDefault().post(new EvenBusRefresh(1));
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });

    }

    //修改物流
    public void logisticUpdate(String orderNum, int orderType, int logisticFlag, int logisticId, String num) {
        // Same success handling as logisticAdd, through the update endpoint.
        apiManager.logisticUpdate(orderNum, orderType, logisticFlag, logisticId, num, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ToastUtils.showShort(response.msg);
                EventBus.getDefault().post(new EvenBusRefresh(1));
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    //实名（疑问件）
    public void logisticMust(String orderNum, int logisticFlag, int logisticId, String logisticCode, String num) {
        // Takes serviceId from the field set in onCreate rather than from a parameter, and also
        // sends logisticCode.
        apiManager.refuseAndSendOut(serviceId, orderNum, logisticFlag, logisticId, num, logisticCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ToastUtils.showShort(response.msg);
                EventBus.getDefault().post(new EvenBusRefresh(1));
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void showPop() {
        // Choosing "no logistics" sets the flag to 0 and hides the carrier and number rows, so
        // submit skips their checks. Choosing "need logistics" restores 1 and shows the rows. A
        // carrier or number entered earlier stays in place either way.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.layout_way, null);
        TextView tv_noneed = view.findViewById(R.id.tv_noneed);
        TextView tv_need = view.findViewById(R.id.tv_need);
        builder.setView(view).create();
        // show() returns the dialog that both option listeners later dismiss.
        AlertDialog dialog = builder.show();
        tv_noneed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_way.setText("无需物流");
                logisticFlag = 0;
                ll_logistics.setVisibility(View.GONE);
                lin_code.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        tv_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_way.setText("需要物流");
                logisticFlag = 1;
                ll_logistics.setVisibility(View.VISIBLE);
                lin_code.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });

    }

    //物流列表
    public void logistic() {
        // Uses the cached list when present, so only the first tap hits the network.
        if (mData != null) {
            List<LogisticBean.ListBean> list = mData.getList();
            showWindow(list);
        } else {
            apiManager.logisticList(new OnSubscribeListener() {
                @Override
                public void onSucceedListener(BaseResponse response) {
                    // Cached for later taps. Nothing is shown if the request fails.
                    mData = (LogisticBean) response.data;
                    List<LogisticBean.ListBean> list = mData.getList();
                    showWindow(list);
                }

                @Override
                public void onErrorListener() {

                }
            });
        }
    }

    public void showWindow(List<LogisticBean.ListBean> list) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.choose_logistics_list, null, false);
        // Used to size the picker. The integer division runs first: a height of 2000 gives 2000 /
        // 5 = 400, times 3 = 1200 pixels.
        int height = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();

        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, height / 5 * 3)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        recyclerView = inflate.findViewById(R.id.recyclerview);
        // Built empty, then given the list through setNewData.
        adapter = new LogisticListAdapter(null, this);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A pick stores the carrier id and code and shows its name. The tracking number is
                // left as it was.
                LogisticBean.ListBean listBean = (LogisticBean.ListBean) adapter.getData().get(position);
                logisticId = listBean.getLogisticId();
                logisticCode = listBean.getLogisticCode();
                tv_logisticName.setText(listBean.getLogisticName());
                mPopWindow.dismiss();
            }
        });

    }

    //订单详情
    public void orderDetail(int orderId) {
        Log.i("ORDERACTIVITYDATE", "orderDetail==========>的orderid:" + orderId);
        // Fills the screen from the server's order address data. On error the fields keep their
        // layout defaults.
        apiManager.logisticDetail(orderId, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                QuerySendOutBean dataBean = (QuerySendOutBean) response.data;

                // 1 marks a normal order. Any other value is handled as a cycle order.
                isCirleType = dataBean.getOrderAddressDTO().getOrderType();
                if (isCirleType == 1) {
                    lin_zqg.setVisibility(View.GONE);
                } else {
                    // Appending "" turns the value into a String. A null becomes "null", which
                    // timeCompare cannot parse, so no early-shipment prompt appears.
                    cycleSendTime = dataBean.getOrderAddressDTO().getCycleSendTime() + "";
                    lin_zqg.setVisibility(View.VISIBLE);
                    tv_zqgcode.setText(dataBean.getOrderAddressDTO().getCycleOrderNum() + "");
                    tv_num.setText(dataBean.getOrderAddressDTO().getWillSendMsg() + "");

                    tv_zqgtime.setText(dataBean.getOrderAddressDTO().getCycleSendTime() + "");
                }

                // Only edit mode preloads existing logistics. The server's flag here replaces the
                // default of 1.
                if (orderType == 2) {//修改物流
                    logisticFlag = dataBean.getOrderAddressDTO().getLogisticFlag();
                    //1需物流 0不需要
                    if (logisticFlag == 0) {
                        tv_way.setText("无需物流");
                        ll_logistics.setVisibility(View.GONE);
                        lin_code.setVisibility(View.GONE);
                    } else {
                        tv_way.setText("需要物流");
                        ll_logistics.setVisibility(View.VISIBLE);
                        lin_code.setVisibility(View.VISIBLE);

                        QuerySendOutBean.OrderAddressDTOBean.LogisticsBean logistics = dataBean.getOrderAddressDTO().getLogistics();
                        String logisticName = logistics.getLogisticName();
                        String logisticNum = logistics.getLogisticNum();
                        // The preloaded id lets submit pass the carrier check without opening the
                        // picker again.
                        logisticId = logistics.getLogisticId();
                        tv_logisticName.setText(logisticName);
                        ed_num.setText(logisticNum);
                    }
                }
                // Receiver name, phone and address are filled for every order type.
                tv_name.setText(dataBean.getOrderAddressDTO().getReceiver());
                tv_phone.setText(dataBean.getOrderAddressDTO().getPhone());
                tv_place.setText(dataBean.getOrderAddressDTO().getAddress());
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
