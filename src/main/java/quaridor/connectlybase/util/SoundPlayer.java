package quaridor.connectlybase.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays short chat sounds through the shared SoundPool unless the ringer is silent.
 */
public class SoundPlayer {
    private final Context context;
    private final SoundPool soundPool;
    private final AudioManager audioManager;

    public SoundPlayer(Context context, SoundPool soundPool, AudioManager audioManager) {
        this.context = context;
        this.soundPool = soundPool;
        this.audioManager = audioManager;
    }

    public void play(int rawResId) {
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        soundPool.setOnLoadCompleteListener((pool, soundId, status) -> pool.play(soundId, 1f, 1f, 0, 0, 1f));
        soundPool.load(context, rawResId, 1);
    }
}
