/*
 * Plain data holder for a course playback record: numeric id, audio, course and ware ids,
 * last-item flag, image, type, progress and uid. One constructor fills every field at once, and
 * the other leaves all fields at their defaults for the setters to fill.
 */
package com.app.model.protocol.bean;

public class CoursesBen {
    /**
     * Boxed Long, so it can be null, unlike progress, which defaults to zero.
     */
    private Long id;
    private String playAudioID;
    private String playCourseID;
    private String courseWaresId;
    /**
     * Kept as a String rather than a boolean; the shown code gives it no fixed set of values.
     */
    private String isLast;
    private String surface_image;
    private String type;
    /**
     * Primitive long, zero until set; the shown code does not limit its range.
     */
    private long progress;
    private String uid;

    /**
     * The parameter order differs from the field order: progress and uid come before isLast,
     * surface_image and type. Callers passing positional arguments must follow this signature, not
     * the field list.
     */
    public CoursesBen(Long id, String playAudioID, String playCourseID, String courseWaresId,
                      long progress, String uid, String isLast, String surface_image, String type) {
        this.id = id;
        this.playAudioID = playAudioID;
        this.playCourseID = playCourseID;
        this.courseWaresId = courseWaresId;
        this.progress = progress;
        this.uid = uid;
        this.isLast = isLast;
        this.surface_image = surface_image;
        this.type = type;
    }

    /**
     * The no-argument constructor leaves id and every string null and progress at zero.
     */
    public CoursesBen() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlayAudioID() {
        return playAudioID;
    }

    public void setPlayAudioID(String playAudioID) {
        this.playAudioID = playAudioID;
    }

    public String getPlayCourseID() {
        return playCourseID;
    }

    public void setPlayCourseID(String playCourseID) {
        this.playCourseID = playCourseID;
    }

    public String getCourseWaresId() {
        return courseWaresId;
    }

    public void setCourseWaresId(String courseWaresId) {
        this.courseWaresId = courseWaresId;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    public String getSurface_image() {
        return surface_image;
    }

    public void setSurface_image(String surface_image) {
        this.surface_image = surface_image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
