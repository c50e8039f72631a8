package com.app.model.protocol;

public class SendLocationResultP extends BaseProtocol {
}
