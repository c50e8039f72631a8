/*
 * Public-field form carrying coordinates that start at zero, plus address, user name and map file
 * path.
 */
package com.app.form;

import com.app.model.form.Form;

public class LocationForm extends Form {
    public double lon = 0.0000000;
    public double lat = 0.0000000;
    public String adress;
    public String userName;
    public String map_file_path;
}
