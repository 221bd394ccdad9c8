/*
 * Base for fragments that inflate a layout chosen by the subclass and get an ApiManager, a message
 * handler and a phone-call flow. onAttach stores the activity as mContext before onCreateView
 * builds the ApiManager from it, and onDestroy tears the manager down. A call goes through
 * checkPermission_CALLPHONE, then an explanation dialog and permission request if needed, then the
 * gotoCall confirmation popup, then call, which dials with ACTION_CALL. Permission answers come
 * back through onRequestPermissionsResult, keyed by the two request codes.
 */
package com.brameria.supercommunity.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.manage.ApiManager;
import com.brameria.supercommunity.utils.ShareDialog;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment {
    public ApiManager apiManager;
	public BaseHandler mHandler;
    protected Context mContext;
    /**
     * Number the user asked to dial, kept here so it is still known when the CALL_PHONE permission
     * answer arrives.
     */
    private String phoneNumberString;
    /**
     * Request code used by call; when it is granted, the result handler dials the stored service
     * phone rather than a passed number.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    public static final int REQUEST_CALL_PHONE_PERMISSION = 10999;//获取打电话权限
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The callback does nothing, so messages sent to this handler are dropped unless a
        // subclass replaces it.
        mHandler = new BaseHandler(this);
        mHandler.setOnBaseHandleMessage(new BaseHandler.OnBaseHandleMessage() {
            @Override
            public void baseHandleMessage(Message msg) {

            }
        });
        // Relies on onAttach having set mContext, which the fragment lifecycle runs before
        // onCreateView.
        apiManager = new ApiManager(mContext);
        // Passing false leaves the view unattached, since the fragment manager adds the returned
        // view itself.
        View rootView = inflater.inflate(setContentView(), container, false);
        initView(rootView);
        return rootView;
    }
    public abstract void initView(View rootView);
    public abstract int setContentView();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run even if onCreateView never built the manager.
        if (apiManager != null) {
            apiManager.onDestroy();
        }
        apiManager = null;
    }

    /**
     * Returns true when the permission is already granted; otherwise starts a request under
     * requestCode and returns false, so the caller must act later when the answer comes back.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            String[] permissions = {permission};
            ActivityCompat.requestPermissions(getLifecycleActivity(), permissions, requestCode);
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // An empty result array means the request was interrupted, and it is treated as a
                // denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    SpUtil spUtil = SpUtil.getInstance(getContext());
                    String servicePhone = spUtil.getServicePhone();
                    // Dials the service phone read from SpUtil, not any number given to call, now
                    // that the permission has just been granted.
                    call("tel:" + servicePhone);
                }
                break;
            case REQUEST_CALL_PHONE_PERMISSION:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");
                } else {
                    // Shows the confirmation popup for the number saved by
                    // checkPermission_CALLPHONE.
                    gotoCall(phoneNumberString);
                }
                break;
        }
    }
    /**
     * Entry point for subclasses: dials through the permission check, using the host activity.
     */
    public void shBaseCallPhone(String number){
        checkPermission_CALLPHONE(getLifecycleActivity(),number);
    }

    public void checkPermission_CALLPHONE(final Activity activity, final String phoneNumberString){
        // Saved before any dialog appears so the permission result can reuse it.
        this.phoneNumberString=phoneNumberString;
        if ((ContextCompat.checkSelfPermission(getContext(),Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED)){
            gotoCall(this.phoneNumberString);
        }else {
            AlertDialog.Builder alertDialog=new AlertDialog.Builder(getContext());
            View content=View.inflate(getContext(), R.layout.pop_address,null);
            TextView tv_alerttitle=content.findViewById(R.id.tv_alerttitle);
            tv_alerttitle.setText("权限使用说明");
            TextView tv_content=content.findViewById(R.id.tv_content);
            tv_content.setText("为实现拨打电话的功能，需要访问拨打电话权限，您如果拒绝开启将无法使用此功能~");
            TextView negativeButton=content.findViewById(R.id.btn_negative);
            TextView positiveButton=content.findViewById(R.id.btn_positive);
            alertDialog.setView(content).create();
            // show() creates and displays the dialog; the returned instance is captured so both
            // buttons can dismiss it.
            final AlertDialog dialog=alertDialog.show();
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The answer comes back under REQUEST_CALL_PHONE_PERMISSION, which leads on to
                    // gotoCall.
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CALL_PHONE},REQUEST_CALL_PHONE_PERMISSION);
                    dialog.dismiss();

                }
            });

        }
    }

    public void gotoCall(final String phone) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop, null);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        // Spaces split the number 3-4-rest: "13812345678" becomes "138 12345678" after the first
        // insert, then index 8 of that string gets a space, giving "138 1234 5678". A number
        // shorter than 7 characters throws StringIndexOutOfBoundsException, and null throws in the
        // StringBuilder constructor.
        StringBuilder pp = new StringBuilder(phone);
        pp.insert(3, " ");
        String text = pp.toString();
        StringBuilder num = new StringBuilder(text);
        num.insert(8, " ");
        tv_phone.setText("呼叫 " + num.toString());
        LinearLayout lin_call = view.findViewById(R.id.lin_call);
        LinearLayout lin_cancel = view.findViewById(R.id.lin_cancel);

        final ShareDialog dialog = new ShareDialog(this.getContext(), view);
        dialog.show();
        lin_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call checks the permission once more before dialing; this popup stays open after
                // dialing.
                call("tel:" + phone);
            }
        });
        lin_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * number must already carry the "tel:" scheme. If the permission is missing, nothing is dialed
     * now and the request is made instead.
     */
    public void call(String number) {
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
            startActivity(intent);
        }
    }


    /**
     * Returns null once the fragment is detached from its activity.
     */
    public Activity getLifecycleActivity() {
        return getActivity();
    }
}
