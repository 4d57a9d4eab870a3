/*
 * Stand-in for the V app's ContentProvider (authority com.beltaren.havefun.provider), which the
 * real V app ships. It answers requestAPPInfo, requestADCfgInfo and preloadAd from VAppStandIn's
 * settings and from what the game sent.
 */
package standin.vapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.beltaren.buyout.chapterad.a.IChapterAd;

public class VAppProvider extends ContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle answer = new Bundle();
        String game = extras == null ? null : extras.getString("PkgName");
        switch (method) {
            case "requestAPPInfo":
                answer.putString("mmy_app_packagename", VAppStandIn.PACKAGE);
                answer.putInt("mmy_app_versioncode", VAppStandIn.versionCode);
                answer.putString("mmy_app_versionname", VAppStandIn.versionName);
                return answer;
            case "requestADCfgInfo":
                if (game == null) {
                    return null;
                }
                answer.putString("PkgName", game);
                return answer;
            case "preloadAd":
                IBinder binder = extras == null ? null : extras.getBinder("GameBinder");
                if (binder != null) {
                    try {
                        IChapterAd.Stub.asInterface(binder).notifyAdResult(0, "preloaded for " + game);
                    } catch (RemoteException ignore) {
                    }
                }
                return answer;
            default:
                return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
