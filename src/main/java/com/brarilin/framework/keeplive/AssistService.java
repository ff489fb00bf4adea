package com.brarilin.framework.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Helper bound by keepLiveService: it goes to the foreground under keepLiveService's notification
 * id and leaves it again, taking the shared notification away.
 */
public class AssistService extends Service {
    private final LocalBinder mBinder = new LocalBinder();

    /**
     * For in-process binding: the caller gets the service object itself.
     */
    public class LocalBinder extends Binder {
        public AssistService getService() {
            return AssistService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder.
        return mBinder;
    }
}
