/*
 * Collects a payment password on a PaywordView, with the flow chosen by the type extra.
 * setpassword and forgetpassword ask for the new password twice. changepassword first asks for the
 * current password and has the server verify it, then asks for the new one and its confirmation.
 * Each finished entry is handled after a 500 ms wait and the view is cleared; the fields
 * firstInPut, istrue and oldpassword move the flow forward. Each request hashes passwords through
 * CrcUtil.MD5, and the three that store a password toast 设置成功 and finish on success.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.util.Log;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.interfaces.OnPasswordInputFinish;
import com.brameria.supercommunity.interfaces.OnPasswordInputStart;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.CrcUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.PaywordView;

public class PaySetActivity extends BaseActivity {
    private PaywordView setpayword;
    /**
     * Holds the first entry of the new password for comparison with the confirmation. A mismatch
     * only marks the view with isError(true) and does not reset this field.
     */
    private String firstInPut;
    private String money;
    private int bankid;
    /**
     * Selects the flow: changepassword, setpassword or forgetpassword. PayPwdFindActivity sends
     * forgetpassword together with a requestNo.
     */
    private String type = "";
    private String requestNo;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("设置支付密码");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
            requestNo = extras.getString("requestNo");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_set);


        setpayword = findViewById(R.id.setpayword);

        setpayword.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(final String num) {
                // Sleeps 500 ms on a worker thread, then does all view work through runOnUiThread,
                // because views may be touched only on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // clear() empties the view. Outside the change flow its return
                                // value sets the stage: 1 means a first entry, and any other value
                                // means a confirmation.
                                int i = setpayword.clear();
                                if (type.equals("changepassword")) { //修改密码
                                    // istrue turns true only after checkPassWord gets 000000.
                                    // Until then each entry is taken as the old password and
                                    // checked again.
                                    if (istrue) {
                                        // With the old password accepted, the first new entry is
                                        // stored and the user is asked to repeat it. A second
                                        // entry equal to it calls changePassWord with both.
                                        if (oldpassword != null && firstInPut == null) {
                                            firstInPut = num;
                                            setpayword.balance("请再次输入，以确认密码");
                                        } else if (oldpassword != null && firstInPut != null) {
                                            if (num.equals(firstInPut)) {
                                                changePassWord(num, oldpassword);
                                                setpayword.isError(false);
                                            } else {
                                                setpayword.isError(true);
                                            }
                                        }
                                    } else {
                                        checkPassWord(num);
                                    }
                                } else {
                                    Log.i("AAAASD", "num的值为：" + i);
                                    if (i == 1) {
                                        firstInPut = num;
                                        setpayword.balance("请再次输入，以确认密码");
                                    } else {
                                        // Example: entries 123456 then 123456 call setPassWord or
                                        // forgetPassWord according to type; 123456 then 654321
                                        // only calls isError(true).
                                        if (num.equals(firstInPut)) {
                                            if (type.equals("setpassword")) {
                                                setPassWord(num);
                                            } else if (type.equals("forgetpassword")) {
                                                forgetPassWord(num, requestNo);//找回密码
                                            }
                                            setpayword.isError(false);
                                        } else {
                                            setpayword.isError(true);
                                        }
                                    }
                                }


                            }
                        });
                    }
                }).start();
            }
        });
        setpayword.setOnStartInput(new OnPasswordInputStart() {
            @Override
            public void inputStart() {
                setpayword.toGoneLayout();
            }
        });
    }

    /**
     * State for the change flow. istrue marks the old password as accepted, and oldpassword keeps
     * it unhashed so changePassWord can hash it together with the new one.
     */
    boolean istrue = false;
    String oldpassword;

    /**
     * The parameter shadows the field. Only the hashed copy goes to the server, and the plain
     * value is stored on success.
     */
    public void checkPassWord(String oldpassword) {
        String password = oldpassword;
        try {
            password = CrcUtil.MD5(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiManager.checkPassWord(password, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    istrue = true;
                    PaySetActivity.this.oldpassword = oldpassword;
                    setpayword.balance("请在此输入新密码");
                } else {
                    // Any code other than 000000 leaves istrue false and blanks oldpassword, so
                    // the next entry is checked as the old password again.
                    PaySetActivity.this.oldpassword = "";
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void setPassWord(String password) {
        try {
            password = CrcUtil.MD5(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiManager.setPassWord(password, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ToastUtils.showShort("设置成功");
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * key is the requestNo from the code check; the password is hashed before forgetPassWord sends
     * it.
     */
    public void forgetPassWord(String password, String key) {

        try {
            password = CrcUtil.MD5(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiManager.forgetPassWord(password, key, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ToastUtils.showShort("设置成功");
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Hashes both the new and the old password before calling modifyPayPassWord; on success it
     * shows 设置成功 and finishes.
     */
    public void changePassWord(String password, String oldPassword) {
        try {
            password = CrcUtil.MD5(password);
            oldPassword = CrcUtil.MD5(oldPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiManager.modifyPayPassWord(password, oldPassword, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ToastUtils.showShort("设置成功");
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

}
