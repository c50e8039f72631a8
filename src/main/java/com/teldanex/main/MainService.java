package com.teldanex.main;

import com.app.service.YYService;

/**
 * 应用的常驻服务（AppConfig.service）：框架的消息服务（MessageService2），
 * 处理个推透传与 websocket 消息，接收 CoreActivity 发来的前后台状态（extras back、type=1）。
 */
public class MainService extends YYService {
}
