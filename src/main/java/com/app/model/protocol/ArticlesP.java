package com.app.model.protocol;

public class ArticlesP extends BaseProtocol {
}
