package com.app.model.form;

import java.io.Serializable;

/**
 * 页面参数的基类，经 Bundle.putSerializable("param", form) 在页面间传递。
 */
public class Form implements Serializable {
}
