// Stand-in for AndroidAudioRecorder (not served): only the members this app calls.
package cafe.adriel.androidaudiorecorder.model;

import android.media.AudioFormat;

public enum AudioChannel {
    STEREO(AudioFormat.CHANNEL_IN_STEREO, 2);

    private final int mChannel;
    private final int mCount;

    AudioChannel(int channel, int count) { mChannel = channel; mCount = count; }
    public int getChannel() { return mChannel; }
    public int getCount() { return mCount; }
}
