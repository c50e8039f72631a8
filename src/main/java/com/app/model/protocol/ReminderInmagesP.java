package com.app.model.protocol;

import java.util.List;

public class ReminderInmagesP extends BaseProtocol {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
