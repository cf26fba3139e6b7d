/*
 * Streams a file into an OkHttp request body in 2 KB chunks and reports upload percentage on the
 * Android main thread. The media type comes from the file path and the length from the file size.
 * Before each chunk, writeTo checks a cancel flag owned by the caller, then posts a
 * ProgressUpdater and writes the chunk to the sink.
 */
package quaridor.connectlybase.data.api;

import quaridor.connectlybase.util.FileUtils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class FileRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgressUpdate(int progress);
    }

    private File file;
    private String filePath;
    private ProgressListener progressListener;
    private AtomicBoolean cancelled;

    public FileRequestBody(File file, AtomicBoolean cancelled, ProgressListener progressListener) {
        this.file = file;
        filePath = file.getPath();
        this.cancelled = cancelled;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(FileUtils.getMimeType(filePath));
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long totalLength = file.length();

        int DEFAULT_BUFFER_SIZE = 2 * 1024;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream stream = new FileInputStream(file);

        try {
            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            long uploaded = 0;
            // Setting the shared flag from another thread stops the upload before the next chunk,
            // and writeTo then returns without an error.
            while (!cancelled.get()) {
                int read;
                read = stream.read(buffer);
                if (read == -1) {
                    return;
                }
                // Reports the bytes written before this chunk, so a 4096-byte file posts 0 then
                // 50. An empty file reaches -1 first and posts nothing, which keeps totalLength
                // from being a divisor of zero.
                mainThreadHandler.post(new ProgressUpdater(uploaded, totalLength));
                uploaded += read;
                sink.write(buffer, 0, read);
            }
        } finally {
            stream.close();
        }
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    private class ProgressUpdater implements Runnable {
        private long bytesRead;
        private long totalLength;

        public ProgressUpdater(long bytesRead, long totalLength) {
            this.bytesRead = bytesRead;
            this.totalLength = totalLength;
        }

        @Override
        public void run() {
            // The multiply and divide happen in long before the int cast, so large files do not
            // overflow: 2048 of 4096 gives 50.
            progressListener.onProgressUpdate((int) ((bytesRead * 100) / totalLength));
        }
    }
}
