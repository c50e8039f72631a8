package com.app.widget.webwidgetoriginal;

import android.content.Intent;
import android.webkit.WebView;

import com.app.controller.DataCallback;
import com.app.model.form.WebForm;
import com.app.view.DataView;

public interface WebWidgetView extends DataView {
    WebForm getWebForm();
    void startActivityForResult(Intent intent, int requestCode);
    void onPageLoaded(WebView webView);
    void requestImage(DataCallback<String> dataCallback);
    void setTitle(String title);
    boolean handleKey(int keycode);

    void showEmptyPage();

    void showError();

    void resetView();

    void hideActionBar();
}
