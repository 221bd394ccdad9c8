/*
 * Hosts a camera code scanner and hands the decoded text back to the caller as an activity result.
 * onCreate builds a RemoteView limited to a centred square and places it in the rim frame, and
 * each Activity lifecycle callback is forwarded to it so the camera starts, pauses and is released
 * in step with the screen. A live scan and a code decoded from a gallery image both end in
 * scanSuccess, which vibrates, returns result_type 1 with the raw text, and finishes. A failed
 * live scan instead returns result_type 2 with an empty string. When the launching intent sets
 * isWriteOff, extra controls are shown and a successful scan also opens WriteOffDetailActivity
 * with the same values.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.IOException;

public class ScanQrActivity extends AppCompatActivity {
    private RemoteView remoteView;
    FrameLayout frameLayout;
    View line;
    ImageView flushBtn;
    TextView left_back;
    TextView right_item;
    private LinearLayout lin_edit;
    private LinearLayout lin_xc;
    ImageView iv_xc;
    private RelativeLayout operations;
    private TranslateAnimation animation;
    /**
     * Read once from the extras in onCreate; when true it shows right_item and operations and
     * makes scanSuccess also start WriteOffDetailActivity.
     */
    boolean isWriteOff = false;

    /**
     * Request code for the gallery picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CODE_SCAN_GALLERY = 100;

    /**
     * Index 0 is the icon set after the light is switched on, index 1 after it is switched off;
     * setFlashOperation chooses one from the light status read before switching.
     */
    private int[] img = {
            R.mipmap.flashlight_on, R.mipmap.flashlight_off};

    //view总宽度;
    int mSceenWidth;
    //view总高度;
    int mSceenHeight;
    /**
     * Side of the square scan area in dp; onCreate multiplies it by the screen density to get
     * pixels.
     */
    final int SCAN_FRAME_SIZE = 340;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);

        line = findViewById(R.id.scan_qr_line);
        frameLayout = findViewById(R.id.scan_qr_rim);
        flushBtn = findViewById(R.id.flush_btn);
        iv_xc = findViewById(R.id.iv_xc);
        left_back = (TextView) findViewById(R.id.left_back);
        lin_edit = (LinearLayout) findViewById(R.id.lin_edit);
        lin_xc = (LinearLayout) findViewById(R.id.lin_xc);
        right_item = (TextView) findViewById(R.id.right_item);
        operations = (RelativeLayout) findViewById(R.id.operations);

        float density = getResources().getDisplayMetrics().density;
        mSceenWidth = getResources().getDisplayMetrics().widthPixels;
        mSceenHeight = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        // The cast happens before halving, so the pixel side is truncated first. Example: on a
        // 1080x2340 screen with density 3 the side is 1020 px, giving left 30, right 1050, top
        // 660, bottom 1680.
        rect.left = mSceenWidth / 2 - (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.right = mSceenWidth / 2 + (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.top = mSceenHeight / 2 - (int) (SCAN_FRAME_SIZE * density) / 2;
        rect.bottom = mSceenHeight / 2 + (int) (SCAN_FRAME_SIZE * density) / 2;

        //初始化 RemoteView
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build();
        // 设置中控显隐按钮监听(显示)
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
                // The flash button is only ever made visible here; a false callback leaves it as
                // it is.
                if (visible) {
                    flushBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        //设置中控扫码结果回调
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // A scan counts as success only when the first element exists and has non-empty
                // text; anything else takes the failure branch.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    //处理扫码结果
                    scanSuccess(result);
                } else {
                    // The failure path still reports RESULT_OK, so callers must tell success from
                    // failure by result_type (2 here) rather than by the result code.
                    setVibrator();
                    Toast.makeText(ScanQrActivity.this, "扫描失败", Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("result_type", 2);
                    bundle1.putString("result_string", "");
                    intent1.putExtras(bundle1);
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                }
            }
        });
        // 显示扫码图
        remoteView.onCreate(savedInstanceState);

        // 将扫码图添加到frameLayout中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scan view fills the whole rim frame; the bounding box set on the builder is what
        // limits the scan area.
        frameLayout.addView(remoteView, params);

        // Wires every click listener on this screen, not only the flash; it relies on the views
        // having been looked up above.
        setFlashOperation();

        // With no extras or no isWriteOff key, getBoolean yields false and the write-off controls
        // stay hidden.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isWriteOff = extras.getBoolean("isWriteOff");
            if (isWriteOff) {
                right_item.setVisibility(View.VISIBLE);
                operations.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callers must already have checked that result[0] is non-null and has text. finish() does not
     * return early, so in write-off mode the detail screen is started while this one closes.
     */
    private void scanSuccess(HmsScan[] result) {
        //震动
        setVibrator();
        Intent intent1 = new Intent();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("result_type", 1);
        bundle1.putString("result_string", result[0].getOriginalValue());
        intent1.putExtras(bundle1);
        setResult(Activity.RESULT_OK, intent1);
        finish();

        if (isWriteOff) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result[0].getOriginalValue());
            ActivitySkipUtil.skip(ScanQrActivity.this, WriteOffDetailActivity.class, bundle);
        }
    }

    private void setVibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 300 ms vibration marks both the success and the failure path of a live scan.
        vibrator.vibrate(300);
    }

    // 设置开灯操作
    private void setFlashOperation() {
        flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭闪光灯
                if (remoteView.getLightStatus()) {
                    remoteView.switchLight();
                    flushBtn.setImageResource(img[1]);
                    // 打开闪光灯
                } else {
                    remoteView.switchLight();
                    flushBtn.setImageResource(img[0]);
                }
            }
        });

        lin_xc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxPermissions rxPermissions = new RxPermissions(ScanQrActivity.this);
                // The permission is requested on every tap; requestEach emits one Permission for
                // this single request.
                rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // On Android 13 (TIRAMISU) and above the picker opens whatever the
                                // grant result is.
                                if (permission.granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    Intent intentPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    intentPhoto.setType("image/*");
                                    startActivityForResult(intentPhoto, REQUEST_CODE_SCAN_GALLERY);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    Toast.makeText(ScanQrActivity.this, "开启权限后才可以使用此功能", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ScanQrActivity.this, "开启权限后才可以使用此功能，请前往设置开启权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });


        lin_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens the record screen with isManual true; right_item below opens the same
                // screen with no extras.
                bundle.putBoolean("isManual", true);
                ActivitySkipUtil.skip(ScanQrActivity.this, WriteOffRecordActivity.class, bundle);
            }
        });
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        right_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySkipUtil.skip(ScanQrActivity.this, WriteOffRecordActivity.class);
            }
        });
    }

    // 生命周期回调
    // 在Activity的onStart()中调用。
    @Override
    protected void onStart() {
        super.onStart();
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    // 在Activity的onResume()中调用。
    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
        if (animation == null) {
            animation = new TranslateAnimation(0, 0, 0, 720);
        }
        line.setVisibility(View.VISIBLE);
        animation.setDuration(2000);
        animation.setRepeatCount(-1);
        line.startAnimation(animation);
        animation.start();
    }

    /**
     * 接收相册回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker that returned OK is handled; cancelling the picker leaves the scanner
        // running.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN_GALLERY) {
            try {
                //获取到相册图片
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                //导入类：com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.ALL_SCAN_TYPE)
                        .setPhotoMode(true)
                        .create();
                // 导入类：com.huawei.hms.hmsscankit.ScanUtil;
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options);
                // 处理扫码结果
                if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    // Unlike a failed live scan, a picture with no readable code only shows a
                    // toast and keeps the scanner open; an IOException while loading the image is
                    // only printed.
                    scanSuccess(hmsScans);
                } else {
                    Toast.makeText(this, "图片识别失败", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //在Activity的onPause()中调用。
    @Override
    protected void onPause() {
        super.onPause();
        // onResume always runs before onPause, so the animation has been created by this point.
        animation.cancel();
        if (remoteView != null) {
            remoteView.onPause();
        }
    }

    // 在Activity的 onDestroy()中调用。
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (remoteView != null) {
            remoteView.onDestroy();
        }
    }

    // 在Activity的onStop()中调用。
    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }
}
