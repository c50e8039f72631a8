package com.app.model.protocol;

public class AdConfigP extends BaseProtocol {
}
