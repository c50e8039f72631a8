package com.app.model.protocol;

import com.app.model.protocol.bean.RoomB;

import java.util.List;

public class CommonRoomListP extends BaseListProtocol {
    private List<RoomB> rooms;

    public List<RoomB> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomB> rooms) {
        this.rooms = rooms;
    }
}
