// Stand-in for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder, not served), for this app's build; only the members the app calls.
package cafe.adriel.androidaudiorecorder.model;

import android.media.AudioFormat;

public enum AudioChannel {
    STEREO(AudioFormat.CHANNEL_IN_STEREO, 2);

    private final int mChannel;
    private final int mCount;

    AudioChannel(int channel, int count) {
        mChannel = channel;
        mCount = count;
    }

    public int getChannel() {
        return mChannel;
    }

    public int getCount() {
        return mCount;
    }
}
