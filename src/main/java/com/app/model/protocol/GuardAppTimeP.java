package com.app.model.protocol;

public class GuardAppTimeP extends BaseProtocol {
}
