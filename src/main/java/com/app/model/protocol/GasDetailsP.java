package com.app.model.protocol;

public class GasDetailsP extends BaseProtocol {
}
