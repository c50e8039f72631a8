package com.app.model.protocol;

public class CountDownP extends BaseProtocol {
}
