/*
 * Binder callback that logs each ad result and hands results and events to the ChapterAdManager
 * singleton. Ad detail notifications are accepted and dropped.
 */
package com.beltaren.buyout.chapterad.b.a;

import android.os.RemoteException;
import android.util.Log;

import com.beltaren.buyout.chapterad.ChapterAdManager;
import com.beltaren.buyout.chapterad.a.IChapterAd;

public class ForwardCallback extends IChapterAd.Stub {
    @Override
    public void notifyAdResult(int result, String msg) throws RemoteException {
        Log.i(ForwardCallback.class.getSimpleName(), "notifyADResult " + result + " " + msg);
        // Results go to onForwardedAdResult, not to notifyAdResult as ResultCallback does, so the
        // manager can tell forwarded results apart.
        ChapterAdManager.getInstance().onForwardedAdResult(result, msg);
    }

    @Override
    public void notifyAdEvent(int eventCode, String params, String msg) throws RemoteException {
        // When called across processes, this runs on a binder thread, not the main thread.
        ChapterAdManager.getInstance().notifyAdEvent(eventCode, params, msg);
    }

    @Override
    public void notifyAdDetail(int statusCode, long rewardAmount, boolean offerWallHasReward, float stayDuration, double revenueAmount, String adId) throws RemoteException {

    }
}
