/*
 * No-op implementation of every IAudioPlayListener callback, so a caller can subclass it and
 * override only the events it needs, such as onPlayCompletion alone.
 */
package com.ss.union.game.sdk.common.audio.inter;

/**
 * Not abstract, so an instance can also be registered as a listener that ignores every event.
 */
public class AudioPlayListenerAdapter implements IAudioPlayListener {

    @Override
    public void onError(int what, String errorInfo) {
        
    }

    @Override
    public void onPrepare() {
        
    }

    @Override
    public void onPlay() {
        
    }

    @Override
    public void onStop() {
        
    }

    @Override
    public void onPause() {
        
    }

    @Override
    public void onPlayCompletion() {
        

    }

    @Override
    public void onBufferingUpdate(int percent) {
        

    }

    @Override
    public void onPlayProgress(int currentTime, int total, int percent) {

    }

    @Override
    public void onSeekStart() {

    }

    @Override
    public void onSeekEnd() {

    }

    @Override
    public void onBlockStart() {

    }

    @Override
    public void onBlockEnd() {

    }

    
}
