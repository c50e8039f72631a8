package com.app.model.protocol;

public class CountDownB extends BaseProtocol {
}
