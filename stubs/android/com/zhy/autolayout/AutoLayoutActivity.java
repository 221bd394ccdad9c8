// Stand-in for AutoLayout's AutoLayoutActivity: a plain AppCompatActivity (no screen-size rescaling).
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
