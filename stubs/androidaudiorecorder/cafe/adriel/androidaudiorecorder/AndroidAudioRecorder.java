// Stand-in for AndroidAudioRecorder (not served): only the members this app calls.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

public class AndroidAudioRecorder {
    static final String EXTRA_FILE_PATH = "filePath";
    static final String EXTRA_COLOR = "color";
    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_CHANNEL = "channel";
    static final String EXTRA_SAMPLE_RATE = "sampleRate";
    static final String EXTRA_AUTO_START = "autoStart";
    static final String EXTRA_KEEP_DISPLAY_ON = "keepDisplayOn";

    private final Activity mActivity;
    private String mFilePath;
    private int mColor = Color.parseColor("#546E7A");
    private int mRequestCode;
    private AudioSource mSource = AudioSource.MIC;
    private AudioChannel mChannel = AudioChannel.STEREO;
    private AudioSampleRate mSampleRate = AudioSampleRate.HZ_48000;
    private boolean mAutoStart;
    private boolean mKeepDisplayOn;

    private AndroidAudioRecorder(Activity activity) { mActivity = activity; }
    public static AndroidAudioRecorder with(Activity activity) { return new AndroidAudioRecorder(activity); }
    public AndroidAudioRecorder setFilePath(String filePath) { mFilePath = filePath; return this; }
    public AndroidAudioRecorder setColor(int color) { mColor = color; return this; }
    public AndroidAudioRecorder setRequestCode(int requestCode) { mRequestCode = requestCode; return this; }
    public AndroidAudioRecorder setSource(AudioSource source) { mSource = source; return this; }
    public AndroidAudioRecorder setChannel(AudioChannel channel) { mChannel = channel; return this; }
    public AndroidAudioRecorder setSampleRate(AudioSampleRate sampleRate) { mSampleRate = sampleRate; return this; }
    public AndroidAudioRecorder setAutoStart(boolean autoStart) { mAutoStart = autoStart; return this; }
    public AndroidAudioRecorder setKeepDisplayOn(boolean keepDisplayOn) { mKeepDisplayOn = keepDisplayOn; return this; }

    public void record() {
        Intent intent = new Intent(mActivity, AudioRecorderActivity.class)
                .putExtra(EXTRA_FILE_PATH, mFilePath)
                .putExtra(EXTRA_COLOR, mColor)
                .putExtra(EXTRA_SOURCE, mSource)
                .putExtra(EXTRA_CHANNEL, mChannel)
                .putExtra(EXTRA_SAMPLE_RATE, mSampleRate)
                .putExtra(EXTRA_AUTO_START, mAutoStart)
                .putExtra(EXTRA_KEEP_DISPLAY_ON, mKeepDisplayOn);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
