package com.app.model.protocol;

public class GuardListP extends BaseProtocol {
}
