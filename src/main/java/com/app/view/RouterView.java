/*
 * Navigation contract: open or replace a RouterForm route, go back, refresh, open a URL, and
 * finish.
 */
package com.app.view;

import com.app.model.RouterForm;

public interface RouterView extends Finishable {
    void openRouter(RouterForm form);
    void replaceRouter(RouterForm form);

    void onBack();
    void onRefresh();

    public void openUrl(String url);
}
