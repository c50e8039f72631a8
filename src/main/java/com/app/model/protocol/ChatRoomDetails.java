package com.app.model.protocol;

public class ChatRoomDetails extends BaseProtocol {
}
