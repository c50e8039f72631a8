/*
 * Callbacks through which WebWidget drives its host: the host supplies the form, receives titles,
 * status codes, full-screen and error signals and finished pages, and picks pictures for file
 * choosers.
 */
package com.app.widget.webwidget;

import android.content.Intent;

import com.app.controller.DataCallback;
import com.app.model.form.WebForm;
import com.app.view.DataView;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页加载组件View
 */

public interface WebWidgetView extends DataView
{

    WebForm getForm();

    void title(final String title);

    void onFinish();

    boolean onWebViewStatus(int status);

    void webFullScreen();

    void webError();

    void hideProgress();

    void onPageFinish(WebView view);

    void startActivityForResult(Intent intent, int code);

    void getPicture(DataCallback<String> callback);
}
