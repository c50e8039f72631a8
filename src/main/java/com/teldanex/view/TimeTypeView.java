/*
 * BaseView callbacks for loaded time-type data and a finished save.
 */
package com.teldanex.view;

import com.app.model.protocol.TimeTypeP;
import com.app.view.BaseView;

/**
 * des: view of TimeType
 */
public interface TimeTypeView extends BaseView {
    void getDataSucceed(TimeTypeP p);
    void saveSucess();
}
