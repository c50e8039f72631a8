package com.app.model.protocol.bean;

public class CourseWaresB {
    private String id;
    private String name;
    private String audio_url;
    private String type;
    private int current_play_time;
    private String surface_image_100x100_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCurrent_play_time() {
        return current_play_time;
    }

    public void setCurrent_play_time(int current_play_time) {
        this.current_play_time = current_play_time;
    }

    public String getSurface_image_100x100_url() {
        return surface_image_100x100_url;
    }

    public void setSurface_image_100x100_url(String surface_image_100x100_url) {
        this.surface_image_100x100_url = surface_image_100x100_url;
    }
}
