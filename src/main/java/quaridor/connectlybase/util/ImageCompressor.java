/*
 * Downscales an image file into a JPEG at quality 80, and crops bitmaps so they fill an exact
 * size.
 */
package quaridor.connectlybase.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales images down so the longer side is at most maxSize and writes them as JPEG.
 */
public final class ImageCompressor {
    private ImageCompressor() {
    }

    public static void compress(String sourcePath, String targetPath, int maxSize) {
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
        // An undecodable source writes nothing and reports nothing.
        if (bitmap == null) {
            return;
        }
        // Scale is capped at 1 so small images are never enlarged. For example, a 4000x3000 image
        // with maxSize 1000 scales by 0.25 to 1000x750, and each side stays at least 1 pixel.
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        try (FileOutputStream out = new FileOutputStream(targetPath)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // Write failures are logged, not thrown.
            Logger.log(e, "Image compress failed %s", sourcePath);
        }
    }

    public static Bitmap centerCrop(Bitmap source, int width, int height) {
        // The larger ratio makes the crop fill both target sides. A 400x200 source cropped to
        // 100x100 gives scale 0.5 and a 200x200 crop starting at x 100, y 0, which is then scaled
        // to 100x100.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropWidth = Math.round(width / scale);
        int cropHeight = Math.round(height / scale);
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
