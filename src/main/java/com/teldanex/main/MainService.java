package com.teldanex.main;

import com.app.service.BaseService;

/**
 * 应用的常驻服务（AppConfig.service）：框架的推送/消息服务，
 * 接收 CoreActivity 发来的前后台状态（extras back、type=1）。
 */
public class MainService extends BaseService {
}
