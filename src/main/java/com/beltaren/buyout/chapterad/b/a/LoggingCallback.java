/*
 * Binder callback that only writes ad results to the log; detail and event notifications are
 * accepted and ignored.
 */
package com.beltaren.buyout.chapterad.b.a;

import android.os.RemoteException;
import android.util.Log;

import com.beltaren.buyout.chapterad.a.IChapterAd;

public class LoggingCallback extends IChapterAd.Stub {

    @Override
    public void notifyAdResult(int result, String msg) throws RemoteException {
        // The remote caller stays blocked until this returns, since the stub replies only after
        // the method completes.
        Log.i(LoggingCallback.class.getSimpleName(), "notifyADResult " + result + " " + msg);
    }

    @Override
    public void notifyAdDetail(int statusCode, long rewardAmount, boolean offerWallHasReward, float stayDuration, double revenueAmount, String adId) throws RemoteException {

    }

    @Override
    public void notifyAdEvent(int eventCode, String params, String msg) throws RemoteException {

    }
}
