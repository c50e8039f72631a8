/*
 * Shows a screen titled "截屏" with an image view and a text view, setting the layout before
 * super.initView and then keeping references to both views.
 */
package com.app.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.R;

public class ScreenShotActivity extends YWBaseActivity {
    private ImageView shotPic;
    private TextView shotText;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screen_shot);
        super.initView(savedInstanceState);
        setTitle("截屏");
        shotPic = findViewById(R.id.img_shot_pic);
        shotText = findViewById(R.id.tv_shot);

    }
}
