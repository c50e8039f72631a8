/*
 * Adds a callback to BaseView that receives an integer progress value.
 */
package com.app.view;

public interface ProgressView extends BaseView {
	void updateProgress(int progress);
}
