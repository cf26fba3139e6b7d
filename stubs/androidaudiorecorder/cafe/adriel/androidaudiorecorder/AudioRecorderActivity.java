// Stand-in for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder, not served), for this app's build; only the members the app calls.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

/**
 * Records 16-bit PCM from the microphone with AudioRecord into a WAV file at the given path. Record/Pause toggles,
 * Done closes the file and returns RESULT_OK; Back returns RESULT_CANCELED.
 */
public class AudioRecorderActivity extends Activity {
    private String mFilePath;
    private AudioSource mSource;
    private AudioChannel mChannel;
    private AudioSampleRate mSampleRate;
    private AudioRecord mRecorder;
    private RandomAccessFile mFile;
    private Thread mThread;
    private volatile boolean mRecording;
    private long mElapsed;
    private long mStartedAt;
    private TextView mTimer;
    private Button mRecord;
    private final Handler mHandler = new Handler();
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long seconds = (mElapsed + (mRecording ? SystemClock.elapsedRealtime() - mStartedAt : 0)) / 1000;
            mTimer.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            if (mRecording) mHandler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFilePath = getIntent().getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH);
        mSource = (AudioSource) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SOURCE);
        mChannel = (AudioChannel) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_CHANNEL);
        mSampleRate = (AudioSampleRate) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE);
        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(getIntent().getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, Color.DKGRAY));
        mTimer = new TextView(this);
        mTimer.setTextColor(Color.WHITE);
        mTimer.setTextSize(48);
        mTimer.setText("00:00");
        mRecord = new Button(this);
        mRecord.setText("Record");
        mRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecording) pauseRecording();
                else resumeRecording();
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishRecording(RESULT_OK);
            }
        });
        root.addView(mTimer);
        root.addView(mRecord);
        root.addView(done);
        setContentView(root);
        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) resumeRecording();
    }

    private void resumeRecording() {
        try {
            if (mFile == null) {
                mFile = new RandomAccessFile(mFilePath, "rw");
                mFile.setLength(0);
                mFile.write(new byte[44]);
            }
            int rate = mSampleRate.getSampleRate();
            int size = Math.max(AudioRecord.getMinBufferSize(rate, mChannel.getChannel(), AudioFormat.ENCODING_PCM_16BIT), 4096);
            mRecorder = new AudioRecord(mSource.getSource(), rate, mChannel.getChannel(), AudioFormat.ENCODING_PCM_16BIT, size);
            mRecorder.startRecording();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "Can't record: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        mRecording = true;
        mStartedAt = SystemClock.elapsedRealtime();
        final AudioRecord recorder = mRecorder;
        final byte[] buffer = new byte[4096];
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mRecording) {
                    int read = recorder.read(buffer, 0, buffer.length);
                    try {
                        if (read > 0) mFile.write(buffer, 0, read);
                    } catch (IOException e) {
                        mRecording = false;
                    }
                }
            }
        });
        mThread.start();
        mRecord.setText("Pause");
        mHandler.post(mTick);
    }

    private void pauseRecording() {
        if (!mRecording) return;
        mRecording = false;
        mElapsed += SystemClock.elapsedRealtime() - mStartedAt;
        try {
            mThread.join();
        } catch (InterruptedException ignored) {
        }
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
        mRecord.setText("Record");
    }

    private void finishRecording(int resultCode) {
        pauseRecording();
        if (mFile != null) {
            try {
                writeWavHeader();
                mFile.close();
            } catch (IOException e) {
                resultCode = RESULT_CANCELED;
            }
            mFile = null;
        }
        setResult(resultCode);
        finish();
    }

    private void writeWavHeader() throws IOException {
        int channels = mChannel.getCount();
        int rate = mSampleRate.getSampleRate();
        int dataLength = (int) (mFile.length() - 44);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes()).putInt(dataLength);
        mFile.seek(0);
        mFile.write(header.array());
    }

    @Override
    public void onBackPressed() {
        finishRecording(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        pauseRecording();
        try {
            if (mFile != null) mFile.close();
        } catch (IOException ignored) {
        }
        super.onDestroy();
    }
}
