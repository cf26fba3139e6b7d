/*
 * Saves an item shared through the EXTRA_STREAM extra into AppConfig.storageDirectory under its
 * own file name. It then asks the media scanner to index the copy, shows a toast and finishes. It
 * finishes whether or not a stream was supplied.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.util.FileUtils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class SaveImageActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = (Uri) getIntent().getParcelableExtra("android.intent.extra.STREAM");
        if (uri != null) {
            String name = FileUtils.getFileName(uri);
            if (!TextUtils.isEmpty(name)) {
                // Both paths are built as text from the same directory, so isInside can compare
                // their canonical forms.
                File baseDir = new File(new StringBuilder()
                        .append(AppConfig.storageDirectory)
                        .append("/")
                        .toString());
                File newPath = new File(new StringBuilder()
                        .append(AppConfig.storageDirectory)
                        .append("/")
                        .append(name)
                        .toString());
                // A name that resolves outside the storage directory, such as one starting with
                // "../", is rejected and nothing is copied or scanned.
                if (isInside(baseDir, newPath)) {
                    FileUtils.copyToFile(this, uri, newPath);
                    FileUtils.scanFiles(getApplicationContext(), new String[]{newPath.getAbsolutePath()});
                }
            }
            Toast.makeText(getApplicationContext(), "Saved to gallery", Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /**
     * Canonical paths resolve "." and ".." segments. Appending the separator stops a sibling such
     * as "dir2/a" from matching base "dir". If either path cannot be resolved, it returns false.
     */
    private static boolean isInside(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
