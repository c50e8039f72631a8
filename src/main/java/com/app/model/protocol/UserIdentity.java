package com.app.model.protocol;

public class UserIdentity extends BaseProtocol {
}
