package com.brameria.supercommunity.easemob.section.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the chat module's screens; its dialogs are shown on it.
 */
public class BaseActivity extends AppCompatActivity {
}
