/*
 * Debug entry points that delegate to the SDK version screen, the background music manager and the
 * version constant. The single service instance is created lazily through a holder class.
 */
package com.ss.union.game.sdk.core.base.debug;

import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.debug.audio.BackgroundMusicManager;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.v.core.VGameCore;

public class DebugServiceImpl implements IDebugService {
    /**
     * The holder class loads on the first getService call, giving one instance without explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final IDebugService instance = new DebugServiceImpl();
    }

    public static IDebugService getService() {
        return DebugServiceImpl.InstanceHolder.instance;
    }

    @Override
    public void showSdkVersion() {
        // The version screen is skipped silently until SDK init has succeeded.
        if (!VGameCore.isSdkInitSuccess()) {
            return;
        }

        SdkVersionFragment.show();
    }

    @Override
    public void playBackgroundMusic() {
        BackgroundMusicManager.getInstance().playBackgroundMusic();
    }

    @Override
    public void stopBackgroundMusic() {
        BackgroundMusicManager.getInstance().stopBackgroundMusic();
    }

    @Override
    public String getSdkVersion() {
        return String.valueOf(SDKVersion.LG_SDK_VERSION_CODE);
    }
}
