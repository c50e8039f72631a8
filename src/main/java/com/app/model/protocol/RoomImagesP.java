/*
 * Holds a list of ImagesB entries on a BaseProtocol response. The setter keeps the caller's list
 * reference without copying it.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ImagesB;

import java.util.List;

public class RoomImagesP extends BaseProtocol {

    private List<ImagesB> images;

    public List<ImagesB> getImages() {
        return images;
    }

    public void setImages(List<ImagesB> images) {
        this.images = images;
    }
}
