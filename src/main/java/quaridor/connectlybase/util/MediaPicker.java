/*
 * Launches camera, gallery, video, file and audio pickers from either an Activity or a Fragment
 * and reports each chosen file's path to a PickListener. Camera, gallery and video go through
 * PermissionHelper first, and onGranted starts their intents; files and audio start at once. The
 * host must forward its onActivityResult here, where photos are compressed, optionally cropped
 * square and then reported. The target files and crop flag are instance state shared between the
 * launch and the later result, so saveState and restoreState carry them across recreation.
 */
package quaridor.connectlybase.util;

import quaridor.connectlybase.AppConfig;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.nononsenseapps.filepicker.FilePickerActivity;
import com.nononsenseapps.filepicker.Utils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import quaridor.connectlybase.util.Logger;

public class MediaPicker implements PermissionHelper.PermissionCallback {

    private PermissionHelper permissionHelper;

    /**
     * Output files prepared before a camera launch; the result handler reads them because the
     * camera writes to the given URI instead of returning data.
     */
    private File imageFile, videoFile;

    private Context context;

    /**
     * Set by the latest capture or pick call and read only when that result arrives.
     */
    private boolean cropEnabled;
    private Activity activity;
    private Fragment fragment;
    /**
     * Invoked without a null check, so it must be set before any result is delivered.
     */
    PickListener callback;

    public MediaPicker(Activity activity) {
        this.activity = activity;
        this.context = activity;
        permissionHelper = new PermissionHelper(activity);
        permissionHelper.setListener(this);
    }

    public MediaPicker(Fragment fragment) {
        this.fragment = fragment;
        // Context is taken once here, so the fragment must already be attached to an activity.
        this.context = fragment.getActivity();
        permissionHelper = new PermissionHelper(fragment);
        permissionHelper.setListener(this);
    }

    public void setListener(PickListener listener) {
        this.callback = listener;
    }

    public void captureImage() {
        captureImageWithCrop(false);
    }

    public void captureImageWithCrop(boolean doCrop) {
        cropEnabled = doCrop;
        // permission type 2: capture image
        permissionHelper.requestPermission(2);
    }

    public void pickImage() {
        pickImageWithCrop(false);
    }

    public void pickImageWithCrop(boolean doCrop) {
        cropEnabled = doCrop;
        // permission type 4: pick image
        permissionHelper.requestPermission(4);
    }

    public void pickFiles() {
        Intent i = new Intent(context, FilePickerActivity.class);
        // With multiple selection on, the result handler reports each picked file separately.
        i.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, true);
        i.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_FILE);
        i.putExtra(FilePickerActivity.EXTRA_START_PATH,
                Environment.getExternalStorageDirectory().getPath());

        // request code 3333: file picker
        startIntent(i, 3333);

    }

    public void pickAudio() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // request code 1111: audio picker
        startIntent(intent, 1111);
    }

    public void captureVideo() {
        // permission type 3: capture video
        permissionHelper.requestPermission(3);
    }

    /**
     * Denial starts nothing and calls no listener.
     */
    @Override
    public void onDenied(int permissionType) {
    }

    private void startIntent(Intent intent, int activityResultType) {
        try {
            // The activity field is null only after the Fragment constructor, so fragment results
            // come back through the fragment's own onActivityResult.
            if (activity != null) {
                activity.startActivityForResult(intent, activityResultType);
            } else {
                fragment.startActivityForResult(intent, activityResultType);
            }
        } catch (ActivityNotFoundException e) {
            // A missing handler app is only printed, and the listener never hears of it.
            e.printStackTrace();
        }
    }

    private void prepareImageFile() {
        ensureStorageDir();

        String timeStamp = TimeUtils2.formatCompactDate(Calendar.getInstance().getTimeInMillis());

        // Each call replaces imageFile, so a new capture or crop target discards the previous
        // path.
        imageFile = new File(AppConfig.storageDirectory + File.separator + "IMG-" + timeStamp + ".jpg");
    }

    private void prepareVideoFile() {
        ensureStorageDir();

        String timeStamp = TimeUtils2.formatCompactDate(Calendar.getInstance().getTimeInMillis());

        videoFile = new File(AppConfig.storageDirectory + File.separator + "VID-" + timeStamp + ".mp4");
    }

    private void ensureStorageDir() {
        File storageDir = new File(AppConfig.storageDirectory);
        // mkdir creates only the last directory level and its result is ignored.
        storageDir.mkdir();
    }

    @Override
    public void onGranted(int permissionType) {
        // Types 2, 4 and 3 match the capture image, pick image and capture video requests; other
        // types do nothing.
        switch (permissionType) {
            case 2:
                prepareImageFile();

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera stores the full image at this URI; the returned intent is not read.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(context, imageFile));
                // request code 5555: take photo
                startIntent(takePictureIntent, 5555);

                break;
            case 4:
                ensureStorageDir();

                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // request code 4444: pick photo
                startIntent(pickPhoto, 4444);
                break;
            case 3:
                prepareVideoFile();

                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(context, videoFile));
                // request code 1010: take video
                startIntent(takeVideoIntent, 1010);
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Every result goes to the permission helper first, whatever its code.
        permissionHelper.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case 5555:
                if (resultCode == Activity.RESULT_OK && imageFile != null) {
                    try {
                        // Compresses in place to a 1280 limit; on an exception the uncompressed
                        // photo is still reported.
                        ImageCompressor.compress(imageFile.getAbsolutePath(),
                                imageFile.getAbsolutePath(),
                                1280);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (cropEnabled) {
                        cropAndSend(FileUtils.getUriForFile(context, imageFile));
                    } else {
                        callback.onFileSelected(imageFile.getAbsolutePath());
                    }
                }
                break;
            case 4444:
                if (resultCode == Activity.RESULT_OK) {
                    // A fresh file is the compression target, so the picked original is left
                    // untouched.
                    prepareImageFile();

                    String filePath = FileUtils.getPathFromUri(context,
                            imageReturnedIntent.getData());
                    try {
                        ImageCompressor.compress(filePath,
                                imageFile.getAbsolutePath(),
                                1280);
                        // compress returns quietly when it cannot read the picked image
                        if (imageFile.exists()) filePath = imageFile.getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (cropEnabled) {
                        // Cropping starts from the original picked URI, not the compressed copy.
                        cropAndSend(imageReturnedIntent.getData());
                    } else {
                        callback.onFileSelected(filePath);
                    }
                }
                break;
        }

        // request code 2222: crop picture
        if (requestCode == 2222) {
            if (resultCode == Activity.RESULT_OK) {
                // imageFile here is the crop destination set in cropAndSend.
                callback.onFileSelected(imageFile.getPath());
            }
        }

        if (requestCode == 3333) {
            if (resultCode == Activity.RESULT_OK) {
                List<Uri> files = Utils.getSelectedFilesFromResult(imageReturnedIntent);
                for (Uri uri : files) {
                    String filePath = FileUtils.getPickedFilePath(context, uri);
                    callback.onFileSelected(filePath);
                }
            }
        }

        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = FileUtils.getAudioPath(context, imageReturnedIntent.getData());
                callback.onFileSelected(filePath);
            }
        }

        if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                // videoFile is null if the picker was recreated without restoreState, and then
                // nothing is reported.
                if (videoFile != null) {
                    Logger.log("pickedVideo ----------->" + videoFile);

                    callback.onFileSelected(videoFile.getAbsolutePath());
                }
            }
        }
    }

    private void cropAndSend(Uri source) {
        // Points imageFile at a new timestamped file as the crop destination, which the 2222
        // result later reports.
        prepareImageFile();

        Uri dest = FileUtils.getUriForFile(context, imageFile);
        Intent intent = Crop.of(source, dest).asSquare().getIntent(context);
        startIntent(intent, 2222);
    }

    public void saveState(Bundle outState) {
        // Call from the host's onSaveInstanceState; File is Serializable, so both paths fit in the
        // bundle.
        outState.putBoolean("state_crop", cropEnabled);
        outState.putSerializable("state_pickedImage", imageFile);
        outState.putSerializable("state_pickedVideo", videoFile);
    }

    public void restoreState(Bundle savedInstanceState) {
        // A null bundle, as on first creation, leaves the current state as is.
        if (savedInstanceState != null) {
            cropEnabled = savedInstanceState.getBoolean("state_crop");
            imageFile = (File) savedInstanceState.getSerializable("state_pickedImage");
            videoFile = (File) savedInstanceState.getSerializable("state_pickedVideo");
        }
    }

    public interface PickListener {
        void onFileSelected(String filePath);
    }

}
