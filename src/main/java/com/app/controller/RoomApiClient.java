/*
 * Sends the room requests to the server. Each request method resolves a path under /api/rooms
 * through RuntimeData's getURL, builds either form fields or a query string, and passes the
 * request, the expected response class and the caller's DataCallback to the shared HTTPCaller. The
 * class holds no state besides its lazily created instance, and request methods return nothing, so
 * results reach callers only through the callback. The two list methods take the last loaded
 * response and derive the next page number from it, asking for 30 items per page.
 */
package com.app.controller;

import android.text.TextUtils;

import com.app.controller.impl.RoomController;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.protocol.ChatRoomDetails;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.RoomCheckUidP;
import com.app.model.protocol.RoomImagesP;
import com.app.model.protocol.RoomListP;
import com.app.model.protocol.RoomMemberListP;
import com.app.model.protocol.SendLocationResultP;
import com.app.model.protocol.ShareSMSP;

import java.util.ArrayList;
import java.util.List;

public class RoomApiClient implements RoomController {
    /**
     * The single shared client, created on the first getInstance call and not replaced afterwards.
     */
    private static RoomApiClient instance;

    /**
     * Checks once without the lock for the usual path, then again inside the class lock, so two
     * threads racing on the first call build only one client.
     */
    public static RoomApiClient getInstance() {
        if (instance == null) {
            synchronized (RoomApiClient.class) {
                if (instance == null) {
                    instance = new RoomApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Posts to the create endpoint; name and image_id are added only when non-empty, and
     * TextUtils.isEmpty treats null and "" alike, so a missing value leaves the field out of the
     * body instead of sending it blank.
     */
    @Override // com.app.controller.impl.RoomController
    public void getRoomDetails(String name, String imageId, DataCallback<ChatRoomDetails> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/create");
        List<NameValuePair> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            arrayList.add(new NameValuePair("name", name));
        }
        if (!TextUtils.isEmpty(imageId)) {
            arrayList.add(new NameValuePair("image_id", imageId));
        }
        HTTPCaller.Instance().post(ChatRoomDetails.class, url, arrayList, dataCallback);
    }

    /**
     * Posts id, image_id and name to the update endpoint, each skipped when null or empty, so a
     * caller can change only the fields it passes.
     */
    @Override // com.app.controller.impl.RoomController
    public void joinRoom(String roomId, String name, String imageId, DataCallback<GeneralResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/update");
        List<NameValuePair> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(roomId)) {
            arrayList.add(new NameValuePair("id", roomId));
        }
        if (!TextUtils.isEmpty(imageId)) {
            arrayList.add(new NameValuePair("image_id", imageId));
        }
        if (!TextUtils.isEmpty(name)) {
            arrayList.add(new NameValuePair("name", name));
        }
        HTTPCaller.Instance().post(GeneralResultP.class, url, arrayList, dataCallback);
    }

    /**
     * Plain GET with no parameters; the reply is read as RoomImagesP.
     */
    @Override // com.app.controller.impl.RoomController
    public void getRoomImages(DataCallback<RoomImagesP> dataCallback) {
        HTTPCaller.Instance().get(RoomImagesP.class, RuntimeData.getInstance().getURL("/api/rooms/images"), dataCallback);
    }

    @Override // com.app.controller.impl.RoomController
    public void updateRoomList(RoomListP roomListP, DataCallback<RoomListP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms");
        Object[] formatArgs = new Object[2];
        // Starts at page 1 when there is no previous response or it holds no rooms, otherwise asks
        // for the page after it: current_page 2 gives page=3. Unlike updateRoomMembers, this makes
        // no check against a total page count.
        formatArgs[0] = Integer.valueOf(roomListP != null && roomListP.getRooms() != null ? roomListP.getCurrent_page() + 1 : 1);
        formatArgs[1] = 30;
        // Yields, for example, ?page=3&per_page=30 appended to the resolved URL; %d relies on both
        // values being integers.
        HTTPCaller.Instance().get(RoomListP.class, url + String.format("?page=%d&per_page=%d", formatArgs), dataCallback);
    }

    /**
     * Posts id and uid to the enter endpoint, each only when non-empty, and reads the reply as
     * ChatRoomDetails, like getRoomDetails.
     */
    @Override // com.app.controller.impl.RoomController
    public void createRoom(String roomId, String uid, DataCallback<ChatRoomDetails> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/enter");
        List<NameValuePair> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(roomId)) {
            arrayList.add(new NameValuePair("id", roomId));
        }
        if (!TextUtils.isEmpty(uid)) {
            arrayList.add(new NameValuePair("uid", uid));
        }
        HTTPCaller.Instance().post(ChatRoomDetails.class, url, arrayList, dataCallback);
    }

    /**
     * Posts id to the exit endpoint; a null or empty roomId leaves the body empty.
     */
    @Override // com.app.controller.impl.RoomController
    public void exitRoom(String roomId, DataCallback<GeneralResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/exit");
        List<NameValuePair> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(roomId)) {
            arrayList.add(new NameValuePair("id", roomId));
        }
        HTTPCaller.Instance().post(GeneralResultP.class, url, arrayList, dataCallback);
    }

    @Override // com.app.controller.impl.RoomController
    public void updateRoomMembers(String roomId, RoomMemberListP roomMemberListP, DataCallback<RoomMemberListP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/users");
        Object[] formatArgs = new Object[3];
        // Goes back to page 1 when there is no previous list or it has already reached its last
        // page: current_page 2 of total_page 5 requests page 3, while 5 of 5 requests page 1
        // again.
        if (roomMemberListP == null || roomMemberListP.getCurrent_page() >= roomMemberListP.getTotal_page()) {
            formatArgs[0] = 1;
        } else {
            formatArgs[0] = Integer.valueOf(roomMemberListP.getCurrent_page()+1);
        }
        formatArgs[1] = 30;
        // roomId is written into the query by %s as given, so a null id appears as the text null.
        formatArgs[2] = roomId;
        HTTPCaller.Instance().get(RoomMemberListP.class, url + String.format("?page=%d&per_page=%d&id=%s", formatArgs), dataCallback);
    }

    /**
     * Posts the id to the del endpoint; from here on, the methods add their fields with no
     * emptiness check, unlike the create, update, enter and exit calls above.
     */
    @Override // com.app.controller.impl.RoomController
    public void closeRoom(String roomId, DataCallback<GeneralResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/del");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("id", roomId));
        HTTPCaller.Instance().post(GeneralResultP.class, url, arrayList, dataCallback);
    }

    /**
     * Posts the room id and user_id to the kicking endpoint.
     */
    @Override // com.app.controller.impl.RoomController
    public void setRoomName(String roomId, String userId, DataCallback<GeneralResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/kicking");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("id", roomId));
        arrayList.add(new NameValuePair("user_id", userId));
        HTTPCaller.Instance().post(GeneralResultP.class, url, arrayList, dataCallback);
    }

    /**
     * Posts the room id to the up_seat endpoint.
     */
    @Override // com.app.controller.impl.RoomController
    public void lockRoom(String roomId, DataCallback<GeneralResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/up_seat");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("id", roomId));
        HTTPCaller.Instance().post(GeneralResultP.class, url, arrayList, dataCallback);
    }

    /**
     * Posts the room id to the down_seat endpoint.
     */
    @Override // com.app.controller.impl.RoomController
    public void dismissRoom(String roomId, DataCallback<GeneralResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/down_seat");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("id", roomId));
        HTTPCaller.Instance().post(GeneralResultP.class, url, arrayList, dataCallback);
    }

    /**
     * Uses postFile instead of post and reads the reply as SendLocationResultP; the path field is
     * built with an extra true argument that the plain form fields elsewhere do not pass.
     */
    @Override // com.app.controller.impl.RoomController
    public void sendLocation(String imagePath, DataCallback<SendLocationResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/send_position");
        List<NameValuePair> arrayList = new ArrayList<>();
        // A null path sends the request with no fields, while an empty string is still added,
        // since only null is checked here.
        if (imagePath != null) {
            arrayList.add(new NameValuePair("image_file", imagePath, true));
        }
        HTTPCaller.Instance().postFile(SendLocationResultP.class, url, arrayList, dataCallback);
    }

    /**
     * Posts the room id to the enter_share_position endpoint.
     */
    @Override // com.app.controller.impl.RoomController
    public void leaveRoom(String roomId, DataCallback<GeneralResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/enter_share_position");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("id", roomId));
        HTTPCaller.Instance().post(GeneralResultP.class, url, arrayList, dataCallback);
    }

    /**
     * Posts the room id to share_position and reads the reply as RoomMemberListP, the type the
     * paged member list uses, but sends no paging parameters.
     */
    @Override // com.app.controller.impl.RoomController
    public void getRoomMembers(String roomId, DataCallback<RoomMemberListP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/share_position");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("id", roomId));
        HTTPCaller.Instance().post(RoomMemberListP.class, url, arrayList, dataCallback);
    }

    /**
     * Posts the uid to check_uid and reads the reply as RoomCheckUidP.
     */
    @Override // com.app.controller.impl.RoomController
    public void checkRoomUid(String uid, DataCallback<RoomCheckUidP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/check_uid");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("uid", uid));
        HTTPCaller.Instance().post(RoomCheckUidP.class, url, arrayList, dataCallback);
    }

    /**
     * Posts the room id to the exit_share_position endpoint.
     */
    @Override // com.app.controller.impl.RoomController
    public void muteRoom(String roomId, DataCallback<GeneralResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/exit_share_position");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("id", roomId));
        HTTPCaller.Instance().post(GeneralResultP.class, url, arrayList, dataCallback);
    }

    /**
     * Posts the room id and other_user_ids to invite_room; several users travel in the one string
     * the caller supplies.
     */
    @Override // com.app.controller.impl.RoomController
    public void setRoomNotice(String roomId, String otherUserIds, DataCallback<GeneralResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/invite_room");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("id", roomId));
        arrayList.add(new NameValuePair("other_user_ids", otherUserIds));
        HTTPCaller.Instance().post(GeneralResultP.class, url, arrayList, dataCallback);
    }

    /**
     * Posts the room id to short_message and reads the reply as ShareSMSP.
     */
    @Override // com.app.controller.impl.RoomController
    public void shareRoomBySms(String roomId, DataCallback<ShareSMSP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/short_message");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("id", roomId));
        HTTPCaller.Instance().post(ShareSMSP.class, url, arrayList, dataCallback);
    }

    /**
     * Posts the room id and other_user_id to homeowner_report_down_seat.
     */
    @Override // com.app.controller.impl.RoomController
    public void setRoomPassword(String roomId, String otherUserId, DataCallback<GeneralResultP> dataCallback) {
        String url = RuntimeData.getInstance().getURL("/api/rooms/homeowner_report_down_seat");
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new NameValuePair("id", roomId));
        arrayList.add(new NameValuePair("other_user_id", otherUserId));
        HTTPCaller.Instance().post(GeneralResultP.class, url, arrayList, dataCallback);
    }
}
