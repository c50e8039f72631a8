/*
 * Adds an int surplus_time and a list of UserSimpleB emergency contacts to a BaseListProtocol
 * response. The list field sits after its accessors, which changes nothing. The setter keeps the
 * given reference, and surplus_time reads 0 when unset.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

public class TimeHelpDetailsP extends BaseListProtocol {

    private int surplus_time;

    public List<UserSimpleB> getEmergency_contacts() {
      return emergency_contacts;
    }

    public void setEmergency_contacts(List<UserSimpleB> emergency_contacts) {
      this.emergency_contacts = emergency_contacts;
    }

    private List<UserSimpleB> emergency_contacts;

  public int getSurplus_time() {
    return surplus_time;
  }

  public void setSurplus_time(int surplus_time) {
    this.surplus_time = surplus_time;
  }
}
