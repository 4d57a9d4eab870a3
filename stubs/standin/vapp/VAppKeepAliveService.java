/*
 * Stand-in for the V app's keep-alive Service (com.bd.ad.mira.keepalive.KeepAliveService) that the
 * game binds to keep the V app running. Its binder carries no calls.
 */
package standin.vapp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class VAppKeepAliveService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
