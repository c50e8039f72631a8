/*
 * Shows the account cancellation screen, setting its layout before the base create step and its
 * title once creation has finished.
 */
package com.teldanex.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.teldanex.main.R;

/**
 * 注销账户
 */
public class CancellationAccountActivity extends BaseActivity {
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cancellation_account);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        setTitle("注销账户");
    }
}
