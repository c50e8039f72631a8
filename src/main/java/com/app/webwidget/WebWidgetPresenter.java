/*
 * Hands the web widget its user controller as the script bridge and click handler. Its view
 * accessor returns null and its lifecycle hooks do nothing.
 */
package com.app.webwidget;

import android.content.Context;

import com.app.controller.UserController;
import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;

public class WebWidgetPresenter extends ProtocolPresenter {

	public UserController getJsController() {
		return getController().getUserController();
	}

	@Override
	public DataView getView() {
		return null;
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onCreate(final Context context) {

	}




}
