package com.app.model.protocol;

public class GuardAddDetailsP extends BaseProtocol {
}
