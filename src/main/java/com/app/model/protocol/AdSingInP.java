package com.app.model.protocol;

public class AdSingInP extends BaseProtocol {
}
