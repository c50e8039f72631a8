/*
 * Subclasses the push SDK's PushService without adding any behaviour.
 */
package com.app.msg;

import com.igexin.sdk.PushService;

public class GTpushService extends PushService {
}
