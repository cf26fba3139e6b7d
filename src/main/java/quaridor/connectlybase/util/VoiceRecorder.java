/*
 * Holds at most one MediaRecorder. A non-null recorder means recording is under way, and start,
 * stop and isRecording all depend on that field.
 */
package quaridor.connectlybase.util;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records voice messages to a file with MediaRecorder.
 */
public class VoiceRecorder {
    private MediaRecorder recorder;

    public void start(String path) throws IOException {
        // Ends any earlier recording first.
        stop();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and cleared so isRecording reports false, then
            // the error propagates.
            recorder.release();
            recorder = null;
            throw e;
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                // stop throws when no valid data was captured, for example right after start; the
                // recorder is released either way.
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }
}
