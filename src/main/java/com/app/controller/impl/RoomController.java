package com.app.controller.impl;

import com.app.controller.DataCallback;
import com.app.model.protocol.ChatRoomDetails;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.RoomCheckUidP;
import com.app.model.protocol.RoomImagesP;
import com.app.model.protocol.RoomListP;
import com.app.model.protocol.RoomMemberListP;
import com.app.model.protocol.SendLocationResultP;
import com.app.model.protocol.ShareSMSP;

/**
 * 聊天室（房间）接口：/api/rooms/* 的请求。
 */
public interface RoomController {
    void getRoomDetails(String name, String imageId, DataCallback<ChatRoomDetails> dataCallback);

    void joinRoom(String roomId, String name, String imageId, DataCallback<GeneralResultP> dataCallback);

    void getRoomImages(DataCallback<RoomImagesP> dataCallback);

    void updateRoomList(RoomListP roomListP, DataCallback<RoomListP> dataCallback);

    void createRoom(String roomId, String uid, DataCallback<ChatRoomDetails> dataCallback);

    void exitRoom(String roomId, DataCallback<GeneralResultP> dataCallback);

    void updateRoomMembers(String roomId, RoomMemberListP roomMemberListP, DataCallback<RoomMemberListP> dataCallback);

    void closeRoom(String roomId, DataCallback<GeneralResultP> dataCallback);

    void setRoomName(String roomId, String userId, DataCallback<GeneralResultP> dataCallback);

    void lockRoom(String roomId, DataCallback<GeneralResultP> dataCallback);

    void dismissRoom(String roomId, DataCallback<GeneralResultP> dataCallback);

    void sendLocation(String imagePath, DataCallback<SendLocationResultP> dataCallback);

    void leaveRoom(String roomId, DataCallback<GeneralResultP> dataCallback);

    void getRoomMembers(String roomId, DataCallback<RoomMemberListP> dataCallback);

    void checkRoomUid(String uid, DataCallback<RoomCheckUidP> dataCallback);

    void muteRoom(String roomId, DataCallback<GeneralResultP> dataCallback);

    void setRoomNotice(String roomId, String otherUserIds, DataCallback<GeneralResultP> dataCallback);

    void shareRoomBySms(String roomId, DataCallback<ShareSMSP> dataCallback);

    void setRoomPassword(String roomId, String otherUserId, DataCallback<GeneralResultP> dataCallback);
}
