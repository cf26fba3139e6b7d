/*
 * Lets an activity get a photo from the camera or the gallery, optionally cropped square, and
 * reports the resulting file path to a PhotoPickedListener. pickFromCamera and pickFromGallery
 * record the crop choice and ask PermissionHelper with codes 2 or 4; onGranted then starts capture
 * (5555) or gallery pick (4444). The host must forward onActivityResult here, where the image is
 * compressed into a new file and either reported or sent to cropping (2222). imageFile and
 * cropEnabled carry state between these steps, so onSaveState and onRestoreState must be called
 * across activity recreation.
 */
package quaridor.connectlybase.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.soundcloud.android.crop.Crop;

import java.io.File;

import quaridor.connectlybase.AppConfig;

public class PhotoPicker implements PermissionHelper.PermissionCallback
{

    /**
     * Must be set before a result arrives, since it is called without a null check.
     */
    PhotoPickedListener listener;
    private boolean cropEnabled;
    private Context context;
    private PermissionHelper permissionHelper;
    private Activity activity;
    private Fragment fragment;
    /**
     * Names the file of the current step: the capture output, then the compressed gallery copy,
     * then the crop output. Each prepareImageFile call replaces it.
     */
    private File imageFile;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
        this.context = activity;
        permissionHelper = new PermissionHelper(activity);
        permissionHelper.setListener(this);
    }

    public void setListener(PhotoPickedListener listener)
    {
        this.listener = listener;
    }

    public void pickFromCamera(boolean crop)
    {
        this.cropEnabled = crop;
        // onGranted matches code 2 to start the capture.
        permissionHelper.requestPermission(2);
    }

    private void launchCamera()
    {
        prepareImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(context, imageFile));
        startActivityForResultSafe(intent, 5555);
    }

    public void pickFromGallery(boolean crop)
    {
        this.cropEnabled = crop;
        permissionHelper.requestPermission(4);
    }

    private void launchGallery()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResultSafe(intent, 4444);
    }

    private void startActivityForResultSafe(Intent intent, int request)
    {
        try {
            // If no app handles the intent, the ActivityNotFoundException is swallowed, so no
            // result and no listener call follow.
            if (activity != null) {
                activity.startActivityForResult(intent, request);
            } else {
                fragment.startActivityForResult(intent, request);
            }
        } catch (ActivityNotFoundException act) {
            act.printStackTrace();
        }
    }

    private void prepareImageFile()
    {
        ensureImageDir();
        // Only the path is built here; the camera, compressor or crop screen writes the file.
        imageFile = new File(AppConfig.storageDirectory
                              + File.separator
                              + "IMG_"
                              + TimeUtils.now()
                              + ".jpg");
    }

    public static void ensureImageDir()
    {
        // mkdirs creates missing parent directories; an existing directory is left as is.
        new File(AppConfig.storageDirectory).mkdirs();
    }

    // Request codes: 5555 camera capture, 4444 gallery pick, 2222 crop
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // These two codes relaunch the camera or the gallery whatever the resultCode.
        if (requestCode == 111) {
            launchCamera();
        }

        if (requestCode == 1507) {
            launchGallery();
        }

        if (resultCode == Activity.RESULT_OK
               && requestCode == 5555) {
            try {
                // Compresses the captured photo in place: source and destination are the same
                // path.
                ImageCompressor.compress(imageFile.getAbsolutePath(), imageFile.getAbsolutePath(), 1280);
                if (cropEnabled) {
                    cropImage(FileUtils.getUriForFile(context, imageFile));
                } else {
                    listener.onPhotoPicked(imageFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (resultCode == Activity.RESULT_OK
               && requestCode == 4444) {
            // If the gallery URI cannot be turned into a file path, the result is dropped and the
            // listener is not called.
            String p = FileUtils.getPathFromUri(context, data.getData());

            if (p != null) {
                // A new file takes the compressed copy, so the gallery's original is not
                // overwritten.
                prepareImageFile();
                try {
                    ImageCompressor.compress(p, imageFile.getAbsolutePath(), 1280);
                    if (cropEnabled) {
                        cropImage(FileUtils.getUriForFile(context, imageFile));
                    } else {
                        listener.onPhotoPicked(imageFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {
            // imageFile now names the crop destination set by cropImage, which is why it must
            // survive recreation.
            listener.onPhotoPicked(imageFile.getPath());
        }
    }

    private void cropImage(Uri source)
    {
        // Crop output goes to yet another new file, leaving the uncropped copy in place.
        prepareImageFile();

        Uri destination = FileUtils.getUriForFile(context, imageFile);
        Crop crop = Crop.of(source, destination).asSquare();
        startActivityForResultSafe(crop.getIntent(context), 2222);
    }

    public void onSaveState(Bundle outState)
    {
        outState.putBoolean("state_crop", cropEnabled);
        // File is Serializable, so the path survives in the bundle.
        outState.putSerializable("state_pickedImage", imageFile);
    }

    public void onRestoreState(Bundle savedState)
    {
        // A null bundle, as on first creation, keeps the current values.
        if (savedState != null) {
            cropEnabled = savedState.getBoolean("state_crop");
            imageFile = (File) savedState.getSerializable("state_pickedImage");
        }
    }

    @Override
    public void onGranted(int request)
    {
        // Other request codes are ignored.
        switch (request) {
            case 2: {
                prepareImageFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(context, imageFile));
                startActivityForResultSafe(intent, 5555);
                break;
            }
            case 4: {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResultSafe(intent, 4444);
                break;
            }
        }
    }

    /**
     * Denial does nothing, so the caller gets neither a result nor a listener call.
     */
    @Override
    public void onDenied(int request)
    {
    }

    public interface PhotoPickedListener
    {
        public void onPhotoPicked(String photoUri);
    }
}
