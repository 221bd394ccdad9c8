/*
 * Message-notification settings screen. Three checkboxes are loaded from SpUtil, and each click
 * writes its new state back. The sound and vibrate choices are also copied into the settings model
 * from DemoHelper, which is fetched in onCreate before any click can happen. Other rows open the
 * system notification settings, the message-type settings screen, or create a PermissionPageUtils.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.easemob.DemoHelper;
import com.brameria.supercommunity.easemob.common.model.DemoModel;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.PermissionPageUtils;
import com.brameria.supercommunity.utils.SpUtil;

public class NewsSettingActivity extends BaseActivity {

    @BindView(R.id.cb_inform)
    CheckBox cbInform;

    @BindView(R.id.cb_voice)
    CheckBox cbVoice;

    @BindView(R.id.cb_shake)
    CheckBox cbShake;

    @BindView(R.id.tv_remind)
    TextView tvRemind;

    @BindView(R.id.msg_type)
    TextView msgType;


    /**
     * Receives the sound and vibrate choices alongside SpUtil, so both stores hold the same
     * values.
     */
    private DemoModel settingsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_setting);
        titleBarLayout.setTitle("消息设置");
        settingsModel = DemoHelper.getInstance().getModel();
    }

    @Override
    protected void upView() {
        // The @BindView fields are null until this bind, so the checkboxes are read only after it.
        ButterKnife.bind(this);

        cbInform.setChecked(SpUtil.getInstance(this).getInform());
        cbVoice.setChecked(SpUtil.getInstance(this).getVoice());
        cbShake.setChecked(SpUtil.getInstance(this).getShake());


        //跳转到系统的通知设置页面
        findViewById(R.id.re_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // API 21 and up opens this app's notification settings page, with the package and
                // uid passed as extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivity(intent);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.cb_inform, R.id.cb_voice, R.id.cb_shake, R.id.tv_remind, R.id.msg_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_inform:
                // CompoundButton toggles before click listeners run, so isChecked() is the new
                // state being saved.
                SpUtil.getInstance(NewsSettingActivity.this).setInform(cbInform.isChecked());
                break;
            case R.id.cb_voice:
                SpUtil.getInstance(NewsSettingActivity.this).setVoice(cbVoice.isChecked());
                settingsModel.setSettingMsgSound(cbVoice.isChecked());
                break;
            case R.id.cb_shake:
                SpUtil.getInstance(NewsSettingActivity.this).setShake(cbShake.isChecked());
                settingsModel.setSettingMsgVibrate(cbShake.isChecked());
                break;
            case R.id.tv_remind:
                // Nothing is kept from this object; creating it is the whole action of this row.
                new PermissionPageUtils(NewsSettingActivity.this);

                break;
            case R.id.msg_type:
                ActivitySkipUtil.skip(this, MsgTypeSettingActivity.class);
                break;
            default:
                break;
        }
    }

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
}
