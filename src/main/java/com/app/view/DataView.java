/*
 * Callbacks a screen implements to report request start, finish and failure, toasts, and lack of
 * network.
 */
package com.app.view;

public interface DataView {
	void startRequestData();

	void requestDataFinish();

	void requestDataFail(String message);

	void showToast(String msg);

	void showToast(int msg);
	
	void netUnable();
	
	void netUnablePrompt();

}
