package com.app.model.protocol;

public class Emergency_contactsUserP extends BaseProtocol {
}
