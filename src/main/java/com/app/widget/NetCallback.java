/*
 * Callback with one no-argument method that implementers run when invoked.
 */
package com.app.widget;

public interface NetCallback {
	public void netCallback();
}
