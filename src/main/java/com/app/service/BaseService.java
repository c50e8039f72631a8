/*
 * Lazily created singleton MessageService whose handler, built during onCreate, comes from
 * PushService2.initUpdateCallback().
 */
package com.app.service;

public class BaseService extends MessageService {

    public static BaseService getInstance() {
        if (instance == null) {
            instance = new BaseService();
        }
        return instance;
    }

    private static BaseService instance;

    /**
     * Protected, so subclasses can still extend it.
     */
    protected BaseService() {
    }

    @Override
    protected ServiceBase createHandler() {
        return PushService2.initUpdateCallback();
    }
}
