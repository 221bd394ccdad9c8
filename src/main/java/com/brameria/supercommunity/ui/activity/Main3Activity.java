/*
 * Shows message settings as three check boxes and two links: upView binds the views and loads each
 * box's state from SpUtil, onCreate sets the layout and title and takes the DemoModel from
 * DemoHelper, and onViewClicked writes each toggle back. The notify box is stored only in SpUtil,
 * while the sound and vibrate boxes are stored in both SpUtil and the DemoModel. The two stores
 * stay in step only through these clicks.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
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

//消息设置
public class Main3Activity extends BaseActivity {
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    @BindView(R.id.cb_inform)
    CheckBox cbInform;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.msg_type)
    TextView msgType;
    @BindView(R.id.cb_voice)
    CheckBox cbVoice;
    @BindView(R.id.cb_shake)
    CheckBox cbShake;
    /**
     * Shared settings model from DemoHelper, assigned in onCreate; the sound and vibrate clicks
     * write to it, so those clicks need onCreate to have run.
     */
    private DemoModel settingsModel;

    @Override
    protected void upView() {
        ButterKnife.bind(this);
        cbInform.setChecked(SpUtil.getInstance(this).getInform());
        cbVoice.setChecked(SpUtil.getInstance(this).getVoice());
        cbShake.setChecked(SpUtil.getInstance(this).getShake());
    }

    @OnClick({R.id.tv_remind, R.id.cb_inform, R.id.cb_voice, R.id.cb_shake,R.id.msg_type})
    public void onViewClicked(View view) {
        // A CheckBox toggles before its click is handled, so isChecked here is the box's new state
        // and that is what gets stored.
        switch (view.getId()) {
            case R.id.cb_inform:
                SpUtil.getInstance(this).setInform(cbInform.isChecked());
                break;
            case R.id.cb_voice:
                SpUtil.getInstance(this).setVoice(cbVoice.isChecked());
                settingsModel.setSettingMsgSound(cbVoice.isChecked());
                break;
            case R.id.cb_shake:
                SpUtil.getInstance(this).setShake(cbShake.isChecked());
                settingsModel.setSettingMsgVibrate(cbShake.isChecked());
                break;
            case R.id.tv_remind:
                // The instance is not kept, so anything this does happens inside the
                // PermissionPageUtils constructor.
                new PermissionPageUtils(this);
                break;
            case R.id.msg_type:
                ActivitySkipUtil.skip(this, MsgTypeSettingActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        titleBarLayout.setTitle("消息设置");
        settingsModel = DemoHelper.getInstance().getModel();
    }

}
