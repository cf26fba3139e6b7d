/*
 * Owns a single text file, log.txt, inside the app's private "logs" directory: appending entries,
 * reading back the tail, truncating it and exposing it for sharing. Every public operation goes
 * through ensureLogFile, so the file is created on first use and is recreated if it has been
 * deleted. Failures are printed and swallowed, so callers never see an IOException.
 */
package quaridor.connectlybase.ui.log;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LogFileManager {

    private Context context;

    @Inject
    LogFileManager(Context context) {
        this.context = context;
        // Context.getDir creates the directory if it is missing, so calling it here makes sure the
        // folder exists when the manager is built.
        getLogDirectory();
    }

    public File getLogDirectory() {
        return context.getDir("logs", Context.MODE_PRIVATE);
    }

    /**
     * If createNewFile fails, the error is printed and the File is returned anyway, so later reads
     * and writes meet the missing file themselves.
     */
    private File ensureLogFile() {
        File logDir = getLogDirectory();

        File logFile = new File(logDir, "log.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logFile;
    }

    public String readRecentLog() {
        final File logFile = ensureLogFile();
        // Returns null if the file cannot be read, and "" for an empty file.
        return readLastLines(logFile, 100);
    }

    public void appendLog(String str) {
        File logFile = ensureLogFile();
        PrintWriter writer = null;

        try {
            // FileWriter opened with append true, so existing content is kept; each entry is
            // followed by two newlines, leaving a blank line between entries.
            writer = new PrintWriter(new BufferedWriter(new FileWriter(logFile.getAbsolutePath(), true)));
            writer.write(str);
            writer.write('\n');
            writer.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) writer.close();
        }
    }

    public File getLogFile() {
        return ensureLogFile();
    }

    public void clearLog() {
        final File file = ensureLogFile();

        try {
            // Opening a PrintWriter on the file truncates it to zero length; closing it straight
            // away leaves the file empty.
            new PrintWriter(file).close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    // Reads the file backwards from its end until lineCount line breaks have been passed.
    private static String readLastLines(File file, int lineCount) {
        RandomAccessFile fileHandler = null;
        try {
            fileHandler = new RandomAccessFile(file, "r");
            // Index of the last byte; for an empty file it is -1, so the loop never runs and "" is
            // returned.
            long fileLength = fileHandler.length() - 1;
            StringBuilder sb = new StringBuilder();
            int line = 0;

            for (long filePointer = fileLength; filePointer != -1; filePointer--) {
                fileHandler.seek(filePointer);
                int readByte = fileHandler.readByte();

                // A break at the very last byte (or a CR just before it) is not counted, so a
                // trailing newline does not use up a line; for "a\n\nb\n\n" with lineCount 2 the
                // result is "b\n\n".
                if (readByte == 0xA && filePointer < fileLength) line++;
                else if (readByte == 0xD && filePointer < fileLength - 1) line++;
                // The check comes before the append, so the line break that reaches the limit is
                // left out of the result.
                if (line >= lineCount) break;

                sb.append((char) readByte);
            }

            // Bytes were collected from end to start, so reversing restores file order.
            return sb.reverse().toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileHandler != null) try {
                fileHandler.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

}
