/*
 * Form carrying a single boolean match flag, false until setMatch is called.
 */
package com.app.form;

import com.app.model.form.Form;

public class MatchForm extends Form {
    private boolean isMatch;

    public boolean isMatch() {
        return isMatch;
    }

    public void setMatch(boolean match) {
        isMatch = match;
    }
}
