package com.app.model.protocol;

public class AppUseReport extends BaseProtocol {
}
