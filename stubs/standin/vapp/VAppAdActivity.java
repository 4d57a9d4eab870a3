/*
 * Stand-in for the V app's ad Activities (actions momoyu.intent.ad.MmyAdActivity and
 * momoyu.intent.ad.MmySplashAdActivity). It shows no ad: it reads the game's GameBinder and
 * GameAdInfo and answers through notifyAdEvent / notifyAdResult with the outcome VAppStandIn's
 * setting names, then closes.
 */
package standin.vapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.beltaren.buyout.chapterad.a.IChapterAd;

public class VAppAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        IChapterAd game = IChapterAd.Stub.asInterface(extras.getBinder("GameBinder"));
        Bundle adInfo = extras.getBundle("GameAdInfo");
        int adType = adInfo == null ? 0 : adInfo.getInt("AdType");
        try {
            if (adType < 1 || adType > 2) {
                game.notifyAdResult(403, "AdType is invalid");
            } else if (VAppStandIn.outcome == VAppStandIn.Outcome.CLOSED) {
                game.notifyAdEvent(1, "giveup", "close and no reward");
                game.notifyAdResult(402, "close and no reward");
            } else if (VAppStandIn.outcome == VAppStandIn.Outcome.NO_AD) {
                game.notifyAdEvent(2, "close", "暂无广告可用");
                game.notifyAdResult(20001, "暂无广告可用");
            } else {
                game.notifyAdResult(0, adInfo.getString("RewardName", "ad") + " x" + adInfo.getInt("RewardAmount"));
            }
        } catch (RemoteException ignore) {
        }
        finish();
    }
}
