/*
 * Declares the task and ad requests: task details, countdowns and their bonuses, articles by
 * category, the sign-in box, task submission and reward claims, categories, ad reports, ad sign-in
 * and ad configuration. Each method returns nothing and hands its result to a DataCallback of the
 * matching protocol type.
 */
package com.app.controller;

import com.app.model.protocol.AdConfigP;
import com.app.model.protocol.AdReportP;
import com.app.model.protocol.AdSingInP;
import com.app.model.protocol.ArticlesP;
import com.app.model.protocol.CategoriesP;
import com.app.model.protocol.CountDownB;
import com.app.model.protocol.CountDownP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.SignBoxP;
import com.app.model.protocol.TaskDetailsP;

public interface TaskApi {
    void getTaskDetails(DataCallback<TaskDetailsP> dataCallback);

    void getCountDown(String id, DataCallback<CountDownP> dataCallback);

    /**
     * Takes an ArticlesP of the same type it returns, the shape RoomApiClient uses to compute the
     * next page from the last response.
     */
    void listArticles(String categoryId, ArticlesP articlesP, DataCallback<ArticlesP> dataCallback);

    void submitTask(String id, String value, DataCallback<GeneralResultP> dataCallback);

    void getSignBox(DataCallback<SignBoxP> dataCallback);

    void getCountDownBonus(String id, DataCallback<CountDownB> dataCallback);

    void claimTaskReward(String id, String value, DataCallback<GeneralResultP> dataCallback);

    void getCategories(DataCallback<CategoriesP> dataCallback);

    void reportAd(String adId, String type, DataCallback<AdReportP> dataCallback);
    void getAdSignIn(DataCallback<AdSingInP> adSingInPDataCallback);
    void submitAdSignIn(String adId, String signTime, DataCallback<GeneralResultP> dataCallback);
    void getAdConfig(DataCallback<AdConfigP> adConfigPDataCallback);
}
