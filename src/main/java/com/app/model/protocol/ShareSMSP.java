package com.app.model.protocol;

public class ShareSMSP extends BaseProtocol {
}
