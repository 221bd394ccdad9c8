/*
 * Shows the write-record screen by inflating its layout when created, and keeps no state of its
 * own.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.brameria.supercommunity.R;

public class WriteRecordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before setContentView so AppCompat can set up the window first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_record);
    }
}
