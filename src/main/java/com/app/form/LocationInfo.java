package com.app.form;

import com.app.model.form.Form;

/**
 * 选中 / 展示的位置。
 */
public class LocationInfo extends Form {
    public double latitude;
    public double longitude;
    public String address;
    public String nickname;
    public String title;
}
