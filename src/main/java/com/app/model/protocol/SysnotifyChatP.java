package com.app.model.protocol;

import com.app.model.protocol.bean.SysnotifyChatB;

import java.util.List;

public class SysnotifyChatP extends BaseListProtocol {
    private List<SysnotifyChatB> chats;

    public List<SysnotifyChatB> getChats() {
        return chats;
    }

    public void setChats(List<SysnotifyChatB> chats) {
        this.chats = chats;
    }
}
