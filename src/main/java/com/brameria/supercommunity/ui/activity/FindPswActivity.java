/*
 * Shows the forgot-password screen by loading activity_findpsw; it extends AppCompatActivity
 * directly, so no BaseActivity title bar or upView step is involved.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brameria.supercommunity.R;

/**
 * 忘记密码
 */
public class FindPswActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpsw);
    }
}
