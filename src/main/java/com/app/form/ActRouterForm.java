/*
 * Form whose only field, fragemntIndex, is static and so shared by all instances.
 */
package com.app.form;

import com.app.model.form.Form;

public class ActRouterForm extends Form {
    public static int fragemntIndex;
}
