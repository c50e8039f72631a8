/*
 * Marker view type that adds nothing to the data-loading callbacks it inherits.
 */
package com.app.view;

public interface BaseView extends DataView {
}
