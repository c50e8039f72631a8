/*
 * Host contract the web widget drives: it supplies the form and shows titles, back state 1 or 2,
 * empty and error states and page loads. It also returns picked picture paths.
 */
package com.app.webwidget;

import android.content.Intent;
import android.webkit.WebView;

import com.app.controller.DataCallback;
import com.app.model.form.WebForm;
import com.app.view.DataView;

public interface WebWidgetView extends DataView {

	public WebForm getForm();

	public void setTitle(String title);

	public void setBackState(int backState);

	public void showEmpty();

	public void showError();

	public void onPageLoaded(WebView webView);

	public void requestData(DataCallback<String> callback);

	public void startActivityForResult(Intent intent, int requestCode);

	public void dismissLoading();
}
