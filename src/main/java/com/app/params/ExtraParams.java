package com.app.params;

import com.app.model.form.Form;

/**
 * 通知点击广播里随 "param" 带上的附加参数。
 */
public class ExtraParams extends Form {
}
