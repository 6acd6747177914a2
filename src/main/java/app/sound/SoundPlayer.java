/*
 * Plays one bundled sound, R.raw.star, through a SoundPool set up in the constructor. loadSound
 * uses the builder on API 21 and later and the legacy constructor below that; both allow three
 * concurrent streams on music output. play and release act only when the pool is non-null.
 */
package app.sound;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import app.util.AppInfo;
import ph.gardenor.classroom.R;

public class SoundPlayer {

    private SoundPool soundPool;
    private int soundId;

    public SoundPlayer() {
        loadSound();
    }

    private void loadSound() {
        if (soundPool == null) {
            // Both paths allow three concurrent streams.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                soundPool = new SoundPool.Builder()
                        .setAudioAttributes(audioAttributes)
                        .setMaxStreams(3) // 设置同时播放流的个数
                        .build();
            } else {
                // audioStreamType : 音频的类型，包括 STREAM_VOCE_CALL（通话）、STREAM_SYSTEM（系统）、STREAM_RING（铃音）、STREAM_MUSIC（音乐）、STREAM_ALARM（警告）
                // STREAM_NOTIFICATION（通知）；
                soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            }

            // load is asynchronous, so a play call before loading finishes may give no sound;
            // soundId is the handle that play uses.
            soundId = soundPool.load(AppInfo.getAppContext(), R.raw.star, 1);
        }
    }


    public void play() {
        if (null != soundPool) {
            // Full volume on both channels, priority 0, no loop (0) and normal rate (1).
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * loadSound runs only from the constructor, so after release this instance cannot load the
     * sound again.
     */
    public void release() {
        if (null != soundPool) {
            soundPool.release();
        }
    }


}
