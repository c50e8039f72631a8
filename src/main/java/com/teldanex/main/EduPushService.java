/*
 * Declares an empty PushService subclass, which LTrackApp registers as the app's push intent
 * service.
 */
package com.teldanex.main;

import com.app.service.PushService;

public class EduPushService extends PushService {
}
