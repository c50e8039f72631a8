package com.app.model.protocol;

public class AppCanUseTime extends BaseProtocol {
}
