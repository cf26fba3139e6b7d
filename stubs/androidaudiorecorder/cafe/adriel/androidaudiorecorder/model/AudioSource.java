// Stand-in for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder, not served), for this app's build; only the members the app calls.
package cafe.adriel.androidaudiorecorder.model;

import android.media.MediaRecorder;

public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC);

    private final int mSource;

    AudioSource(int source) {
        mSource = source;
    }

    public int getSource() {
        return mSource;
    }
}
