/*
 * Callback contract that delivers a parsed JSON result along with the id of the request it
 * answers.
 */
package com.app.callback;

import com.alibaba.fastjson.JSONObject;

public interface JsonCallback
{
    void onResult(String requestId, JSONObject retJson);
}
