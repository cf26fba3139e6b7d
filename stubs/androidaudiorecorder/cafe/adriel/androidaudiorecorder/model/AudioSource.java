// Stand-in for AndroidAudioRecorder (not served): only the members this app calls.
package cafe.adriel.androidaudiorecorder.model;

import android.media.MediaRecorder;

public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC);

    private final int mSource;

    AudioSource(int source) { mSource = source; }
    public int getSource() { return mSource; }
}
