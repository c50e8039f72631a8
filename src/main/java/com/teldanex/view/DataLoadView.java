/*
 * BaseView with a single callback signalling that data has loaded.
 */
package com.teldanex.view;

import com.app.view.BaseView;

public interface DataLoadView extends BaseView {
    void getDataSucceed();
}
