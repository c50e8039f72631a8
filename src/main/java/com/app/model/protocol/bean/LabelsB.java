/*
 * Label record built on Form with a string id, a first and a second name each paired with an image
 * URL, and a title. Every field is a String, null until set, with plain getters and setters.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

public class LabelsB extends Form {

    /**
     * id is a String here, unlike the int ids of several other beans in this package.
     */
    private String id;
    private String label_name;
    private String label_image_url;
    /**
     * The second name and image mirror the first pair; each of the four is set on its own.
     */
    private String second_label_name;
    private String second_label_image_url;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getLabel_image_url() {
        return label_image_url;
    }

    public void setLabel_image_url(String label_image_url) {
        this.label_image_url = label_image_url;
    }

    public String getSecond_label_name() {
        return second_label_name;
    }

    public void setSecond_label_name(String second_label_name) {
        this.second_label_name = second_label_name;
    }

    public String getSecond_label_image_url() {
        return second_label_image_url;
    }

    public void setSecond_label_image_url(String second_label_image_url) {
        this.second_label_image_url = second_label_image_url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the title as given, with no trimming or null check.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
