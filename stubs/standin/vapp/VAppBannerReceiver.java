/*
 * Stand-in for the V app's banner receiver (action com.beltaren.havefun.momoyu.intent.ad.banner.receiver).
 * It shows no banner: it answers the game on <game package>.momoyu.intent.ad.banner.callBackReceiver
 * with the outcome VAppStandIn's setting names.
 */
package standin.vapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VAppBannerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String game = intent.getStringExtra("PkgName");
        Intent answer = new Intent(game + ".momoyu.intent.ad.banner.callBackReceiver");
        answer.setPackage(game);
        if (VAppStandIn.outcome == VAppStandIn.Outcome.NO_AD) {
            answer.putExtra("code", 20001);
            answer.putExtra("message", "暂无广告可用");
        } else {
            answer.putExtra("code", 0);
            answer.putExtra("message", "banner shown at " + intent.getIntExtra("BannerPosition", -1));
        }
        context.sendBroadcast(answer);
    }
}
