/*
 * Plays one audio URL or packaged asset through a single MediaPlayer at a time. Two fields drive
 * it: state holds what the player actually is, and targetState holds what the caller asked for
 * while it was not ready, which preparedListener replays once asynchronous preparation finishes.
 * Each play(url) stops and releases the previous player, then builds a new one, requests audio
 * focus and prepares it. MediaPlayer callbacks update state and forward events to the one
 * registered IAudioPlayListener. While playing, a main-looper Handler reposts a runnable that
 * reports progress near whole seconds, and audio focus changes pause playback and later resume
 * only what they paused.
 */
package com.ss.union.game.sdk.common.audio.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.common.audio.inter.IAudioControl;
import com.ss.union.game.sdk.common.audio.inter.IAudioPlayListener;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

class AudioPlayerImpl implements IAudioControl {
    /**
     * Values held in state and targetState; STATE_PENDING_PLAY_OR_PAUSE is only ever stored in
     * targetState, asking onPrepared to toggle via playOrPause.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_PENDING_PLAY_OR_PAUSE = 6;
    /**
     * Prefix that marks a URL as an app asset; prepareMediaPlayer strips it and opens the asset's
     * file descriptor instead of a path.
     */
    private static final String ASSETS_PREFIX = "assets://";

    private String playUrl;
    private Handler handler;
    /**
     * Actual player state, set by the control methods and by the MediaPlayer callbacks.
     */
    private int state = STATE_IDLE;
    /**
     * What the caller last asked for while the player was not ready; preparedListener reads it
     * after preparation to replay play, pause, playOrPause or stop.
     */
    private int targetState = STATE_IDLE;
    /**
     * Set only when a focus loss paused playback, so that a focus gain resumes that pause and
     * never one the caller made.
     */
    private boolean pausedByFocusLoss = false;
    private MediaPlayer mediaPlayer;
    private int bufferPercentage = 0;
    private IAudioPlayListener playListener;
    /**
     * Looping and volume are remembered here so every newly created MediaPlayer gets them: looping
     * in prepareMediaPlayer, volume on each play().
     */
    private boolean looping = false;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;

    AudioManager audioManager;
    /**
     * Built on the first request and then reused, so abandonAudioFocusRequest hands back the same
     * request object.
     */
    private AudioFocusRequest audioFocusRequest; //用于Android 8.0 音频焦点

    private AudioPlayerImpl() {
        initHandler();
        initAudioManager();
    }

    public static AudioPlayerImpl create() {
        return new AudioPlayerImpl();
    }

    //1、播放
    @Override
    public void playAsset(String asset) {
        play(ASSETS_PREFIX + asset);
    }

    @Override
    public void play(String url) {
        // If the old player is still preparing, stop only marks targetState idle; the new
        // MediaPlayer then replaces the field, and the old one's onPrepared sees it is stale and
        // releases it.
        stop();//停止当前正在播放的，重新初始化
        playUrl = url;
        // Set before preparing so that preparedListener starts playback once the player is ready.
        targetState = STATE_PLAYING;
        prepareMediaPlayer();
    }

    //2、播放或暂停，上次的 播放/暂停 状态
    @Override
    public void playOrPause() {
        // When not ready, the request is deferred: onPrepared calls playOrPause again, which then
        // plays because nothing is playing yet.
        if (isPlayerReady()) {
            if (!isPlaying()) {
                play();
            } else {
                pause();
            }
        } else {
            targetState = STATE_PENDING_PLAY_OR_PAUSE;
        }
    }

    //3、播放
    @Override
    public void play() {
        // start() is skipped if already playing, but state, the listener, the progress loop and
        // the volume are refreshed anyway; COMPLETED counts as ready, so this also starts a
        // finished player again.
        if (isPlayerReady()) {
            if (!isPlaying()) {
                mediaPlayer.start();
            }
            state = STATE_PLAYING;
            notifyPlay();
            // Restarts the one-second progress loop, which keeps running only while state is
            // PLAYING.
            updateProgress();
            mediaPlayer.setVolume(leftVolume, rightVolume);//设置左右声道音量大小
        } else {
            // Deferred: preparedListener calls play() once preparation finishes.
            targetState = STATE_PLAYING;
        }
    }

    //4、暂停
    @Override
    public void pause() {
        if (isPlayerReady()) {
            if (isPlaying()) {
                mediaPlayer.pause();
            }
            // The listener hears about the pause even when nothing was playing; for example, a
            // pause requested during preparation ends in PAUSED without the player ever starting.
            notifyPause();
            cancelProgressUpdates();
            state = STATE_PAUSED;
        } else {
            targetState = STATE_PAUSED;
        }
    }

    @Override
    public void stop() {
        // Proceeds for a ready player, or for an errored one that still holds a MediaPlayer; when
        // idle or still preparing, only the target changes, so a preparing player is stopped by
        // onPrepared once it is ready.
        if (isPlayerReady() || (mediaPlayer != null && state == STATE_ERROR)) {
            // Exceptions from stop, reset or release are swallowed so the fields below are still
            // cleared.
            try {
                if (mediaPlayer != null) {//先停止当前播放的mp，出错的mp直接释放
                    if (state != STATE_ERROR) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
            } catch (Throwable e) {
            }
            // Clearing mediaPlayer and state makes isPlayerReady false, so the queries below
            // return 0 until the next play(url).
            state = STATE_IDLE;
            targetState = STATE_IDLE;
            playUrl = null;
            mediaPlayer = null;
            bufferPercentage = 0;
            cancelProgressUpdates();
            // notifyStop also abandons audio focus.
            notifyStop();
        } else {
            targetState = STATE_IDLE;
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 ms while the player is idle, preparing or errored.
        if (isPlayerReady()) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (isPlayerReady()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isPlayerReady()) {
            // The end of the seek arrives later through seekCompleteListener.
            notifySeekStart();
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlayerReady() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Last percentage reported by onBufferingUpdate; stop resets it to 0.
        return bufferPercentage;
    }

    @Override
    public void release() {
        // stop runs first so that the listener still gets onStop, when a player was active, before
        // it is dropped.
        stop();
        playListener = null;
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public IAudioControl setLooping(boolean looping) {
        this.looping = looping;
        // Applied at once to a live player; otherwise kept for prepareMediaPlayer.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
        return this;
    }

    @Override
    public IAudioControl setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
        return this;
    }

    @Override
    public IAudioControl registerPlayListener(IAudioPlayListener playListener) {
        this.playListener = playListener;
        return this;
    }

    private boolean isPlayerReady() {
        // Ready means PREPARED, PLAYING, PAUSED or COMPLETED with a live player; these are the
        // only states in which this class calls start, pause, seek or the position queries.
        return mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING;
    }

    private void initHandler() {
        // Bound to the main looper, so progress runs on the main thread; the handler is private to
        // this player.
        handler = new Handler(Looper.getMainLooper());
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private void updateProgress() {
        // Cancelling first keeps at most one progress post pending.
        cancelProgressUpdates();
        if (state == STATE_PLAYING) {
            int delayMillis = 1000;
            int position = getCurrentPosition();
            // For example, position 3050 gives remainder 50, so it reports 3000 (and a duration of
            // 125430 as 125000) and reposts in 950 ms; position 3400 reports nothing and reposts
            // in 600 ms, landing near 4000.
            int remainder = position % delayMillis;
            if (remainder < 100) {
                notifyPlayProgress(position / delayMillis * delayMillis, getDuration() / delayMillis * delayMillis, getBufferPercentage());
            }
            handler.postDelayed(progressRunnable, delayMillis - remainder);
        }
    }

    private void cancelProgressUpdates() {
        // A null token removes every callback and message on this handler, which carries only
        // progressRunnable.
        handler.removeCallbacksAndMessages(null);
    }

    private void prepareMediaPlayer() {
        try {
            // Marking PREPARING first keeps isPlayerReady false, so control calls made during
            // preparation are recorded in targetState.
            state = STATE_PREPARING;
            notifyPrepare();
            mediaPlayer = new MediaPlayer();
            if (playUrl.startsWith(ASSETS_PREFIX)) {
                // The asset path is the URL minus its prefix; the descriptor's offset and length
                // locate the asset within its underlying file, and the descriptor is closed once
                // it has been handed to the player.
                AssetFileDescriptor afd = GlobalApplicationUtils.getContext().getAssets().openFd(playUrl.replace(ASSETS_PREFIX, ""));
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                mediaPlayer.setDataSource(playUrl);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setLooping(looping);
            // Focus is requested for every new player before asynchronous preparation begins.
            requestAudioFocus();
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any setup failure takes the normal error path: MEDIA_ERROR_UNKNOWN with extra 0
            // gives the generic message and state ERROR, so a later stop() releases the player.
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    //region 音频焦点处理
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Each kind of loss (transient, duckable or permanent) is handled alike: it pauses
            // only a playing player and flags it.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // 获得音频焦点，恢复因失去焦点而暂停的播放
                    if (pausedByFocusLoss) {
                        // Only a pause caused by a focus loss is resumed; the flag is cleared so a
                        // later gain does nothing.
                        pausedByFocusLoss = false;
                        setVolume(leftVolume, rightVolume);
                        play();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // 临时丢失音频焦点，但可以短暂播放音频
                    if (!isPlaying()) break;
                    pausedByFocusLoss = true;
                    pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 暂时丢失音频焦点,如来电
                    if (!isPlaying()) break;
                    pausedByFocusLoss = true;
                    pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 丢失音频焦点
                    if (!isPlaying()) break;
                    pausedByFocusLoss = true;
                    pause();
                    break;
            }
        }
    };

    private void initAudioManager() {
        audioManager = (AudioManager) GlobalApplicationUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Retries the AudioManager lookup if it came back null at construction.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            initAudioManager();
        }
        if (audioManager != null) {
            // Below Android 8.0 the listener-based request is used; from 8.0 a reusable
            // AudioFocusRequest that accepts delayed focus gain.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } else {
                if (audioFocusRequest == null) {
                    AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build();
                    audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(attributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(audioFocusListener)
                            .build();
                }
                audioManager.requestAudioFocus(audioFocusRequest);
            }
        }
    }

    private void abandonAudioFocus() {
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocus(audioFocusListener);
            } else {
                if (audioFocusRequest != null) {
                    audioManager.abandonAudioFocusRequest(audioFocusRequest);
                }
            }
        }
    }

    //endregion

    private void notifyPrepare() {
        if (playListener != null) {
            playListener.onPrepare();
        }
    }

    private void notifyPlay() {
        if (playListener != null) {
            playListener.onPlay();
        }
    }

    private void notifyStop() {
        if (playListener != null) {
            playListener.onStop();
        }
        // Focus is given up whenever playback stops, completes or fails.
        abandonAudioFocus();
    }

    private void notifyPlayCompletion() {
        if (playListener != null) {
            playListener.onPlayCompletion();
        }
        abandonAudioFocus();
    }

    private void notifyPause() {
        if (playListener != null) {
            playListener.onPause();
        }
    }

    private void notifyBufferingUpdate(int percent) {
        if (playListener != null) {
            playListener.onBufferingUpdate(percent);
        }
    }

    private void notifyBlockStart() {
        if (playListener != null) {
            playListener.onBlockStart();
        }
    }

    private void notifyBlockEnd() {
        if (playListener != null) {
            playListener.onBlockEnd();
        }
    }

    private void notifySeekStart() {
        if (playListener != null) {
            playListener.onSeekStart();
        }
    }

    private void notifySeekEnd() {
        if (playListener != null) {
            playListener.onSeekEnd();
        }
    }

    private void notifyPlayProgress(int position, int duration, int bufferPercentage) {
        if (playListener != null) {
            playListener.onPlayProgress(position, duration, bufferPercentage);
        }
    }

    private void notifyError(int code, String errorMessage) {
        if (playListener != null) {
            playListener.onError(code, errorMessage);
        }
        abandonAudioFocus();
    }

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Only the current player's preparation counts; a stale one, left over when play(url)
            // replaced it mid-preparation, is stopped and released here.
            if (mp == mediaPlayer) {
                state = STATE_PREPARED;
                // Replays the deferred request; state is now PREPARED, so each call below takes
                // effect, while any other target leaves the player prepared and silent.
                if (targetState == STATE_PENDING_PLAY_OR_PAUSE) {
                    playOrPause();
                } else if (targetState == STATE_PLAYING) {
                    play();
                } else if (targetState == STATE_PAUSED) {
                    pause();
                } else if (targetState == STATE_IDLE) {
                    stop();
                }
            } else {
                try {
                    mp.stop();
                    mp.reset();
                    mp.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // COMPLETED still counts as ready, so a later play() can start the player again.
            state = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            // A final report with position equal to duration, so listeners see progress at the
            // end.
            notifyPlayProgress(getDuration(), getDuration(), getBufferPercentage());
            notifyPlayCompletion();
            cancelProgressUpdates();
        }
    };
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
            notifyBufferingUpdate(percent);
        }
    };
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // ERROR makes isPlayerReady false, and stop() then releases this player without
            // calling MediaPlayer.stop().
            state = STATE_ERROR;
            targetState = STATE_ERROR;
            String errorMessage;
            // IO and timeout extras pick the network message, the progressive-playback code gets
            // its own text, and anything else a generic one; the codes are appended, for example
            // "(1,0)" for a setup failure.
            if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                errorMessage = "网络出错";
            } else if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                errorMessage = "抱歉，该音频不适合在此设备上播放。";
            } else {
                errorMessage = "无法播放此音频。";
            }
            notifyError(what, errorMessage + "(" + what + "," + extra + ")");
            cancelProgressUpdates();
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }
    };
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            notifySeekEnd();
        }
    };
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Buffering stalls and recoveries are forwarded as block start and block end;
            // returning false leaves all other info unhandled.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    notifyBlockStart();
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    notifyBlockEnd();
                    break;
            }
            return false;
        }
    };
}
