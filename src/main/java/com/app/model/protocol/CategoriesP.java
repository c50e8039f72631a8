package com.app.model.protocol;

public class CategoriesP extends BaseProtocol {
}
