package com.app.controller;

/**
 * 打开通知里带的应用内地址（client_url）。
 */
public class ClientController {
    private static ClientController instance;

    public static ClientController getInstance() {
        if (instance == null) {
            instance = new ClientController();
        }
        return instance;
    }

    public void openClientUrl(String clientUrl) {
        ControllerAccessor.getFunctionRouter().setNickname(clientUrl);
    }
}
