/*
 * Adds to BaseView callbacks that deliver an IdCardsAuthP at each step, plus a dialog shown with a
 * name string.
 */
package com.app.view;

import com.app.model.protocol.IdCardsAuthP;

public interface IdCardAuthView extends BaseView {
	void getBizTokenSuccess(IdCardsAuthP data);

	void getAuthInfoSuccess(IdCardsAuthP data);
	void showDialog(String sameName);

    void authSuccess(IdCardsAuthP data);
}
