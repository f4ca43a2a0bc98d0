/*
 * Cannot be bound. Each start command defers the restart to the handler's queue and asks not to be
 * recreated if the process is killed.
 */
package com.welridor.gsservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Brings the floating icon back: each start posts GSServiceStarter, which starts GSService, and
 * GSService then stops this service.
 */
public class FakeGSService extends Service {
    /**
     * Created with the service on the main thread, so posted work runs there after onStartCommand
     * has returned.
     */
    final Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.post(new GSServiceStarter(this));
        return START_NOT_STICKY;
    }
}
