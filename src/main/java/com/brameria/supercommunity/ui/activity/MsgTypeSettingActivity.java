/*
 * Shows four checkboxes for message types, loads their states from the server and saves each
 * toggle back. Every onResume reloads the states and attaches the listeners. Each checkbox sends
 * its own key with 1 when checked and 0 when unchecked: dfh, shxx, ywc or tzxx. The reload is
 * asynchronous and runs after the listeners are attached. As a result, a server value that changes
 * a box makes setChecked fire its listener, which sends that value straight back.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.MsgTypeBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ToastUtils;

public class MsgTypeSettingActivity extends BaseActivity {

    /**
     * Bound by id in onCreate, which must run before onResume uses them.
     */
    CheckBox check_dfh;
    CheckBox check_shdd;
    CheckBox check_complete;
    CheckBox check_tzxx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_type_setting);
        ButterKnife.bind(this);
        titleBarLayout.setTitle("消息接收类型");

        check_dfh = findViewById(R.id.check_dfh);
        check_shdd = findViewById(R.id.check_shdd);
        check_complete = findViewById(R.id.check_complete);
        check_tzxx = findViewById(R.id.check_tzxx);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is started before the listeners below are attached, but its response arrives
        // later, so the listeners are already in place.
        UserMsgConfig();
        check_dfh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setUserMsgConfig("dfh", 1);
                } else if (!isChecked) {
                    setUserMsgConfig("dfh", 0);
                }
            }
        });

        // This box is the one that sends the key "shxx".
        check_shdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setUserMsgConfig("shxx", 1);
                } else if (!isChecked) {
                    setUserMsgConfig("shxx", 0);
                }
            }
        });

        check_complete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setUserMsgConfig("ywc", 1);
                } else if (!isChecked) {
                    setUserMsgConfig("ywc", 0);
                }
            }
        });

        check_tzxx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setUserMsgConfig("tzxx", 1);
                } else if (!isChecked) {
                    setUserMsgConfig("tzxx", 0);
                }
            }
        });
    }

    public void UserMsgConfig() {
        apiManager.usermsgconfiglist(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {

                MsgTypeBean bean = (MsgTypeBean) baseResponse.data;
                int dfh = bean.getDfh();
                int shxx = bean.getShxx();
                int ywc = bean.getYwc();
                int tzxx = bean.getTzxx();
                // A value other than 0 or 1 leaves the box in its current state.
                if (dfh == 0) {
                    check_dfh.setChecked(false);
                } else if (dfh == 1) {
                    check_dfh.setChecked(true);
                }
                if (shxx == 0) {
                    check_shdd.setChecked(false);
                } else if (shxx == 1) {
                    check_shdd.setChecked(true);
                }
                if (ywc == 0) {
                    check_complete.setChecked(false);
                } else if (ywc == 1) {
                    check_complete.setChecked(true);
                }

                if (tzxx == 0) {
                    check_tzxx.setChecked(false);
                } else if (tzxx == 1) {
                    check_tzxx.setChecked(true);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Sends one key and its status; a reply with an errorCode other than "000000" shows a failure
     * toast. The checkbox keeps its new state either way, and network errors are silent.
     */
    public void setUserMsgConfig(String type, int status) {
        apiManager.usermsgconfig(type, status, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                if (!baseResponse.errorCode.equals("000000")) {
                    ToastUtils.showShort("设置失败");
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    protected void upView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are passed to the base handler and then only logged.
        Log.i("QAZWSXEDC", "------>1234567890");
    }
}
