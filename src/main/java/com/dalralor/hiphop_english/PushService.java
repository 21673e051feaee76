/*
 * Subclasses the JPush common service without adding or overriding any behavior.
 */
package com.dalralor.hiphop_english;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
