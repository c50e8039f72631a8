/*
 * Form that bundles message and feed data: topic identity, a user id, message text, a feed id, a
 * list of FeedsB items and a ShareDetailsP object. Each value has a plain getter and setter, and
 * none of them copy or validate.
 */
package com.app.form;

import com.app.model.form.Form;
import com.app.model.protocol.bean.FeedsB;
import com.app.model.protocol.bean.ShareDetailsP;

import java.util.ArrayList;
import java.util.List;

public class MessageForm extends Form {

    private String topicId;
    /**
     * user_id is a primitive int and reads 0 when never set, while the string ids read null.
     */
    private int user_id;
    private String message;
    private String feedId;
    /**
     * The list starts as an empty ArrayList, so getList is non-null unless setList is given null.
     * setList stores the caller's own list, so later changes made by either side are shared.
     */
    private List<FeedsB> list = new ArrayList<>();
    private String topicName;
    private ShareDetailsP shareDetailsP;

    public void setShareDetailsP(ShareDetailsP shareDetailsP) {
        this.shareDetailsP = shareDetailsP;
    }

    public ShareDetailsP getShareDetailsP() {
        return shareDetailsP;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setList(List<FeedsB> list) {
        this.list = list;
    }

    public List<FeedsB> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
