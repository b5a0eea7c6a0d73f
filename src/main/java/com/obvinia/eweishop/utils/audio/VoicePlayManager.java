/*
 * Plays voice clips from URLs through one shared MediaPlayer held by a lazy singleton. A call with
 * the same position sign as last time toggles pause and resume, and a new sign resets the player
 * and loads the new URL. State shared across calls includes currentPos (the sign being played, or
 * -1 when none), isPlaying, and the player itself. stopPlayVoice releases the player, and the next
 * new-sign call recreates it. The listener's onPause is called whenever a clip is reset, finishes,
 * fails or is stopped, so the caller can refresh its play buttons.
 */
package com.obvinia.eweishop.utils.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class VoicePlayManager {
    private static VoicePlayManager voicePlayManager;
    private MediaPlayer mediaPlayer;
    private boolean isPlaying = false;
    private int currentPos = -1;//当前播放素材的下标
    private String currentUrl = "";
    private AudioManager audioManager;

    private VoicePlayManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initMediaPlayer();
    }

    /**
     * Sets normal audio mode with the speakerphone off and routes the player to the music stream;
     * this must run before setDataSource so the stream type applies.
     */
    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Only the first call's context is used to build the instance; later contexts are ignored.
     */
    public static VoicePlayManager newInstance(Context context) {
        if (voicePlayManager == null) {
            voicePlayManager = new VoicePlayManager(context);
        }
        return voicePlayManager;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public OnPlayListener onPlayListener;

    public interface OnPlayListener {
        void onPause(int voicePlaySign);
    }

    /**
     * innerVoicePlaySign:当前容器中播放素材的位置；与上次相同则切换播放/暂停
     */
    public void playUrlVoice(String url, int innerVoicePlaySign) {
        currentUrl = url;
        //相等位置
        if (currentPos == innerVoicePlaySign) {//当前的语音素材下标和上一次播放的位置相等
            if (isPlaying) {//正在播放状态
                pausePlayVoice();//将其暂停
            } else {
                startPlayVoice();//将其播放
            }
        } else {
            // A different sign means a new clip, so the old one is discarded; reset returns the
            // player to the idle state, which setDataSource requires.
            currentPos = innerVoicePlaySign;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                if (onPlayListener != null) {
                    onPlayListener.onPause(currentPos);
                }
            }
            try {
                if (mediaPlayer == null) {
                    initMediaPlayer();
                }
                mediaPlayer.setDataSource(url);
                // Preparation runs asynchronously, so playback and isPlaying = true happen only in
                // onPrepared, not here.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        if (onPlayListener != null) {
                            onPlayListener.onPause(currentPos);
                        }
                        isPlaying = false;
                        // Clearing the position makes the next call with the same sign reload the
                        // clip rather than toggle a stopped player.
                        currentPos = -1;
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        isPlaying = true;
                        mediaPlayer.start();
                    }
                });
            } catch (Exception e) {
                // On a bad URL or other load failure the state is cleared, so the next call for
                // any sign starts loading afresh.
                isPlaying = false;
                currentPos = -1;
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
                if (onPlayListener != null) {
                    onPlayListener.onPause(innerVoicePlaySign);
                }
            }
        }
    }


    /**
     * Returns playback progress as a whole percentage, not a clip index; for example, 7500 ms into
     * a 30000 ms clip gives 7500 * 100 / 30000 = 25, and 0 is returned when there is no player or
     * the duration is unknown.
     */
    public int getCurrentPos() {
        if (mediaPlayer == null) {
            return 0;
        }
        int total = mediaPlayer.getDuration();
        if (total <= 0) {
            return 0;
        }
        int current = mediaPlayer.getCurrentPosition();
        return current * 100 / total;
    }

    /**
     * The listener is told before the player is released; after release the player is null and
     * currentPos is -1, so the next playUrlVoice builds a new player.
     */
    public void stopPlayVoice() {
        //回调以后告知关闭状态：即播放状态
        if (onPlayListener != null) {
            onPlayListener.onPause(currentPos);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            currentPos = -1;
            mediaPlayer = null;
        }
    }

    public void pausePlayVoice() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPlaying = false;
        }
    }

    /**
     * Resumes the prepared clip in place; it does nothing once stopPlayVoice has released the
     * player.
     */
    public void startPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            isPlaying = true;
        }
    }
}
