package com.app.model.protocol;

public class FRBaseProtocol extends BaseProtocol {
}
