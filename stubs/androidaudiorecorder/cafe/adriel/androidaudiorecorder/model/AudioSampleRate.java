// Stand-in for AndroidAudioRecorder (not served): only the members this app calls.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_48000(48000);

    private final int mSampleRate;

    AudioSampleRate(int sampleRate) { mSampleRate = sampleRate; }
    public int getSampleRate() { return mSampleRate; }
}
