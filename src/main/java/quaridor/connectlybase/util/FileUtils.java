/*
 * Static helpers that turn files and content uris into paths, names, mime types, readable sizes
 * and durations, copy streams into files, build view intents, and delete files while rescanning
 * them. Every path lookup funnels into getPathFromUri, which returns file-scheme paths directly
 * and otherwise copies the content into the cache directory under the provider's display name,
 * through copyToFile and copy. Many public methods are aliases that forward unchanged to one of
 * these, so changing a primary method changes every alias too.
 */
package quaridor.connectlybase.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

/**
 * File helpers: uris and paths, mime types, sizes and durations, copies and open intents.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Builds a plain file-scheme uri from the file; the context is not used.
     */
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Uri getUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    /**
     * Returns null for a null uri or when copying fails. A uri with the file scheme or no scheme
     * is taken as a local path as is. Any other uri is read through the content resolver and
     * written to the cache directory, so each call rewrites that copy, and two uris with the same
     * display name share one file.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try {
            // formatFileName keeps only the last name element, so a display name such as
            // "dir/a.pdf" becomes "a.pdf" and the copy lands directly in the cache directory.
            File file = new File(context.getCacheDir(), formatFileName(getDisplayName(context, uri)));
            copyToFile(context, uri, file);
            return file.getAbsolutePath();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getPickedFilePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getAudioPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getPathFromContentUri(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getRealPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /**
     * A file the caller opens as a File: a content uri's data copied to the cache under its display name.
     */
    public static String getFileNameFromUri(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /**
     * Asks the provider for its display name column. It falls back to the uri's last path segment
     * when the query throws, returns no rows, lacks the column or holds null there.
     */
    private static String getDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
        }
        return getFileName(uri);
    }

    public static String getFileName(Uri uri) {
        return uri.getLastPathSegment();
    }

    public static String getFileName(File file) {
        return file.getName();
    }

    public static String formatFileName(String fileName) {
        return fileName == null ? "" : new File(fileName).getName();
    }

    /**
     * Only a dot after the last slash counts: "photo.JPG" gives "jpg", while "dir.v2/readme" and
     * names without a dot give an empty string.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    public static String fileExtension(String path) {
        return getExtension(path);
    }

    /**
     * The extension upper-cased, for example "PDF", or empty when there is none.
     */
    public static String getFileType(String path) {
        return getExtension(path).toUpperCase(Locale.US);
    }

    public static String getMimeType(String path) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        // Unknown or missing extensions fall back to the wildcard type.
        return mimeType == null ? "*/*" : mimeType;
    }

    /**
     * The mime type comes from the path's extension, and the read flag lets the receiving app open
     * the uri.
     */
    public static Intent getOpenFileIntent(Context context, String path) {
        return new Intent(Intent.ACTION_VIEW).setDataAndType(getUriForFile(context, new File(path)), getMimeType(path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static Intent createOpenFileIntent(Context context, String path) {
        return getOpenFileIntent(context, path);
    }

    public static Intent getOpenUrlIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent createViewUrlIntent(Context context, String url) {
        return getOpenUrlIntent(context, url);
    }

    /**
     * Sizes under 1024 print in bytes. Otherwise unit is the whole power of 1024 below the size
     * and indexes "KMGTPE" starting from 1: for 1536 the log ratio is about 1.06, so unit is 1 and
     * the output is "1.5 KB". A long never goes beyond the E range, so the index stays in bounds.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        int unit = (int) (Math.log(size) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", size / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    public static String fileSize(long size) {
        return formatFileSize(size);
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    public static String humanReadableByteCount(long size) {
        return formatFileSize(size);
    }

    public static String readableFileSize(long size) {
        return formatFileSize(size);
    }

    public static String formatProgress(int progress) {
        return progress + "%";
    }

    /**
     * Reads the duration in milliseconds from the media's metadata. A missing value, an unparsable
     * one or a failure to open the source all yield 0.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // The retriever holds native resources, so it is released on every path; errors from
            // release are dropped so they cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static long getMediaDuration(String path) {
        return getDuration(path);
    }

    /**
     * Truncates to whole seconds: 125999 ms gives "02:05".
     */
    public static String formatDuration(long millis) {
        return formatTime((int) (millis / 1000));
    }

    /**
     * Minutes are not wrapped into hours, so 6000 seconds gives "100:00".
     */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * I/O errors come back as RuntimeException, so callers need no checked-exception handling.
     */
    public static void copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source)) {
            copy(in, target);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void copyToFile(Context context, Uri uri, File target) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, target);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes into the app's external files directory under the given name and returns the absolute
     * path of the copy.
     */
    public static String copyUriToFile(Context context, Uri uri, String fileName) throws IOException {
        File target = new File(context.getExternalFilesDir(null), fileName);
        copyToFile(context, uri, target);
        return target.getAbsolutePath();
    }

    /**
     * Creates missing parent directories, then overwrites the target in 8 KB chunks until end of
     * stream. The caller owns and closes the input stream.
     */
    private static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Null entries are skipped for deletion and a failed delete is ignored. Every path, deleted or
     * not, is then handed to the media scanner so its index drops the removed files.
     */
    public static void deleteFiles(Context context, List<String> paths) {
        for (String path : paths) {
            if (path != null) {
                new File(path).delete();
            }
        }
        scanFiles(context, paths.toArray(new String[0]));
    }

    /**
     * Fire and forget: no mime types are given and there is no completion callback.
     */
    public static void scanFiles(Context context, String[] paths) {
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
