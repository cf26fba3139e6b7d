// Stand-in for AndroidAudioRecorder (not served): only the members this app calls.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

public class AudioRecorderActivity extends Activity {
    private AudioRecord mRecorder;
    private RandomAccessFile mFile;
    private Thread mThread;
    private volatile boolean mRecording;
    private Button mRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Unlike the library's recorder screen, with its waveform, timer and play and restart
        // controls, this stub shows only a plain Record button and a Done button.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(getIntent().getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, Color.DKGRAY));
        mRecord = new Button(this);
        mRecord.setText("Record");
        mRecord.setOnClickListener(v -> startRecording());
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> finishRecording(RESULT_OK));
        root.addView(mRecord);
        root.addView(done);
        setContentView(root);
        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) startRecording();
    }

    private void startRecording() {
        if (mFile != null) return;
        AudioSource source = (AudioSource) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SOURCE);
        AudioChannel channel = (AudioChannel) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_CHANNEL);
        AudioSampleRate sampleRate = (AudioSampleRate) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE);
        final int rate = sampleRate.getSampleRate(), channels = channel.getCount();
        try {
            mFile = new RandomAccessFile(getIntent().getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH), "rw");
            mFile.setLength(0);
            mFile.write(new byte[44]);
            int size = Math.max(AudioRecord.getMinBufferSize(rate, channel.getChannel(), AudioFormat.ENCODING_PCM_16BIT), 4096);
            mRecorder = new AudioRecord(source.getSource(), rate, channel.getChannel(), AudioFormat.ENCODING_PCM_16BIT, size);
            mRecorder.startRecording();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "Can't record: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        mRecording = true;
        mRecord.setEnabled(false);
        mThread = new Thread(() -> {
            byte[] buffer = new byte[4096];
            long written = 0, start = SystemClock.elapsedRealtime();
            try {
                while (mRecording) {
                    int read = mRecorder.read(buffer, 0, buffer.length);
                    if (read > 0) mFile.write(buffer, 0, read);
                    written += Math.max(read, 0);
                    long ahead = written * 1000 / (rate * channels * 2L) - (SystemClock.elapsedRealtime() - start);
                    if (ahead > 0) Thread.sleep(ahead);
                }
                int length = (int) (mFile.length() - 44);
                ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                header.put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                        .putShort((short) channels).putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2))
                        .putShort((short) 16).put("data".getBytes()).putInt(length);
                mFile.seek(0);
                mFile.write(header.array());
            } catch (IOException | InterruptedException ignored) {
            }
        });
        mThread.start();
    }

    private void stopRecording() {
        if (!mRecording) return;
        mRecording = false;
        try {
            mThread.join();
            mFile.close();
        } catch (IOException | InterruptedException ignored) {
        }
        mRecorder.stop();
        mRecorder.release();
    }

    private void finishRecording(int resultCode) {
        stopRecording();
        setResult(mFile != null ? resultCode : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() { finishRecording(RESULT_CANCELED); }

    @Override
    protected void onDestroy() {
        stopRecording();
        super.onDestroy();
    }
}
