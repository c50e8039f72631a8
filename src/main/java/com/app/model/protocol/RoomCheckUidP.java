/*
 * Adds a single ChatRoomDetails room to a BaseListProtocol response. The room stays null until the
 * setter runs.
 */
package com.app.model.protocol;

public class RoomCheckUidP extends BaseListProtocol {

    private ChatRoomDetails room;

    public ChatRoomDetails getRoom() {
        return room;
    }

    public void setRoom(ChatRoomDetails room) {
        this.room = room;
    }
}
