/*
 * Gathers the values of one BaseProtocol response: current and next int amounts, a day counter, a
 * status code, an unread count, two BannerB lists, a SignDayInfoB list, a cash balance as text and
 * several URL strings. Every member is a getter or setter over one private field, with no
 * validation or derived values. Keeping paired fields such as amount and next_amount consistent is
 * up to whoever fills the object. Unset ints read 0, and unset lists and strings read null.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.BannerB;
import com.app.model.protocol.bean.SignDayInfoB;

import java.util.List;

public class TaskDetailsP extends BaseProtocol {

    private int day;
    private int amount;
    /**
     * This is stored independently of amount. Nothing here checks it against amount or computes
     * one from the other.
     */
    private int next_amount;
    private int watch_video_amount;
    /**
     * Follows the same pattern as next_amount, but pairs with watch_video_amount. Both are raw
     * ints as received.
     */
    private int next_watch_video_amount;
    private List<SignDayInfoB> list;
    private List<BannerB> banners;
    /**
     * Uses the same BannerB element type as banners but is a separate list reference. Setting one
     * list never touches the other.
     */
    private List<BannerB> tasks;
    private int golden_bean;
    /**
     * Kept as a String, unlike the int golden_bean. Any arithmetic needs parsing first, and the
     * value can be null.
     */
    private String cash_balance;
    /**
     * A raw int code with no constants defined here; it reads 0 when never set.
     */
    private int status;
    private String watch_video_url;
    private String red_packet_url;
    private String golden_bean_change_history_url;
    private String withdraw_url;
    /**
     * The count is stored as given. Nothing keeps it non-negative or ties it to messages_url.
     */
    private int messages_unread;
    private String messages_url;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getNext_amount() {
        return next_amount;
    }

    public void setNext_amount(int next_amount) {
        this.next_amount = next_amount;
    }

    public int getWatch_video_amount() {
        return watch_video_amount;
    }

    public void setWatch_video_amount(int watch_video_amount) {
        this.watch_video_amount = watch_video_amount;
    }

    public int getNext_watch_video_amount() {
        return next_watch_video_amount;
    }

    public void setNext_watch_video_amount(int next_watch_video_amount) {
        this.next_watch_video_amount = next_watch_video_amount;
    }

    public List<SignDayInfoB> getList() {
        return list;
    }

    public void setList(List<SignDayInfoB> list) {
        this.list = list;
    }

    public List<BannerB> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerB> banners) {
        this.banners = banners;
    }

    public List<BannerB> getTasks() {
        return tasks;
    }

    public void setTasks(List<BannerB> tasks) {
        this.tasks = tasks;
    }

    public int getGolden_bean() {
        return golden_bean;
    }

    public void setGolden_bean(int golden_bean) {
        this.golden_bean = golden_bean;
    }

    public String getCash_balance() {
        return cash_balance;
    }

    public void setCash_balance(String cash_balance) {
        this.cash_balance = cash_balance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWatch_video_url() {
        return watch_video_url;
    }

    public void setWatch_video_url(String watch_video_url) {
        this.watch_video_url = watch_video_url;
    }

    public String getRed_packet_url() {
        return red_packet_url;
    }

    public void setRed_packet_url(String red_packet_url) {
        this.red_packet_url = red_packet_url;
    }

    public String getGolden_bean_change_history_url() {
        return golden_bean_change_history_url;
    }

    public void setGolden_bean_change_history_url(String golden_bean_change_history_url) {
        this.golden_bean_change_history_url = golden_bean_change_history_url;
    }

    public String getWithdraw_url() {
        return withdraw_url;
    }

    public void setWithdraw_url(String withdraw_url) {
        this.withdraw_url = withdraw_url;
    }

    public String getMessages_url() {
        return messages_url;
    }

    public void setMessages_url(String messages_url) {
        this.messages_url = messages_url;
    }

    public int getMessages_unread() {
        return messages_unread;
    }

    public void setMessages_unread(int messages_unread) {
        this.messages_unread = messages_unread;
    }
}
