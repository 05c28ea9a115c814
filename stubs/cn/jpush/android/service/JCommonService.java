// Stand-in for the JPush/JCore client cn.jpush.android.service.JCommonService (push service, served by no
// registry): a Service the app subclasses; it connects to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
