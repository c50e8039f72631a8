/*
 * Adds show and hide loading calls to the data callbacks from NetworkView.
 */
package com.app.view;

public interface PreviewView extends NetworkView {
	void showLoading();

	void hideLoading();
}
