/*
 * Carries two flags from a lock status reply, have_password and status, both kept as strings such
 * as "0"; comparisons must be done on text, and each is null when its key is absent.
 */
package com.app.model.protocol;

public class GuardLockStatusP extends BaseProtocol{

    /**
     * have_password : 0
     * status : 0
     */

    private String have_password;
    private String status;

    public String getHave_password() {
        return have_password;
    }

    public void setHave_password(String have_password) {
        this.have_password = have_password;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
