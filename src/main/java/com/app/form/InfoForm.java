/*
 * Form holding a name, monologue text, a duration, a match flag and a voice URL, with plain
 * accessors plus one derived check for whether a voice URL is present.
 */
package com.app.form;

import com.app.model.form.Form;
import com.app.utils.SignUtils;

public class InfoForm extends Form {

    private String name;
    private String monologue;
    private int duration;
    private boolean isMatch;
    private String voice_url;

    public boolean isMatch() {
        return isMatch;
    }
    public void setMatch(boolean match) {
        isMatch = match;
    }


    public String getName() {
        return name;
    }

    /**
     * The result is derived from voice_url rather than stored: it is true only when
     * SignUtils.isEmpty reports the URL as not empty, so setting voice_url changes it.
     */
    public boolean isHaveVoice() {
        return !SignUtils.isEmpty(voice_url);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMonologue() {
        return monologue;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
