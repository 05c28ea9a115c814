/*
 * Extends JPush's JCommonService without adding anything.
 */
package com.zenvivio.electric.Jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService{

}
