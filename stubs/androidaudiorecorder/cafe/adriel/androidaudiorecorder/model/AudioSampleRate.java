// Stand-in for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder, not served), for this app's build; only the members the app calls.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_48000(48000);

    private final int mSampleRate;

    AudioSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    public int getSampleRate() {
        return mSampleRate;
    }
}
