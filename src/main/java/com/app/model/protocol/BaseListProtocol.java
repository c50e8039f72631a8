package com.app.model.protocol;

/**
 * 分页列表响应：下一页请求 page = current_page + 1。
 */
public class BaseListProtocol extends BaseProtocol {
    private int current_page;
    private int total_page;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /** 已是最后一页 */
    public boolean isLastPaged() {
        return current_page >= total_page;
    }
}
