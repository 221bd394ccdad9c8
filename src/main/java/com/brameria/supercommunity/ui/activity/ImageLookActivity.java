package com.brameria.supercommunity.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 图片预览页，GPreviewBuilder.to(...)的目标；预览内容由GPreviewBuilder显示
 */
public class ImageLookActivity extends AppCompatActivity {
}
