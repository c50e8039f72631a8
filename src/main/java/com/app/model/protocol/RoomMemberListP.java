package com.app.model.protocol;

public class RoomMemberListP extends BaseListProtocol {
}
