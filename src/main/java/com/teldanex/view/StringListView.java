/*
 * BaseView callback that receives a loaded list of strings.
 */
package com.teldanex.view;

import com.app.view.BaseView;

import java.util.List;

public interface StringListView extends BaseView  {
    void getDataSucess(List<String> datas);
}
