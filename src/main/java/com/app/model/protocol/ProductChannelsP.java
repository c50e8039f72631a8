package com.app.model.protocol;

public class ProductChannelsP extends BaseProtocol {
    private String agreement;
    private String friend_tip;

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getFriend_tip() {
        return friend_tip;
    }

    public void setFriend_tip(String friend_tip) {
        this.friend_tip = friend_tip;
    }
}
