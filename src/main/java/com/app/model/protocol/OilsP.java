package com.app.model.protocol;

public class OilsP extends BaseProtocol {
}
