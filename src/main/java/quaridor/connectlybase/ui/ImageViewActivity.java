/*
 * Shows one image full-screen and lets the user share it. The image comes from the
 * "extra_image_url" extra, resized through ImageBindings, or else from "extra_image_offline_path";
 * with neither extra the activity finishes. The share action is visible only when offline media
 * saving is enabled. Tapping it fetches the bitmap inside an observable, writes it as a JPEG into
 * a dot-named folder in AppConfig.STORAGE_DIRECTORY, and opens a chooser that sends the file and
 * also offers SaveImageActivity. The disposables container doubles as an in-progress flag, so one
 * share runs at a time.
 */
package quaridor.connectlybase.ui;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.databinding.PhotoViewBaseBinding;
import quaridor.connectlybase.ui.share.SaveImageActivity;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.TimeUtils;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageViewActivity extends BaseActivity {

    private PhotoViewBaseBinding binding;
    private String imageUrl;
    private String offlinePath;
    private boolean offlineMode;

    AppSettingPermissionProvider settingsProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_view);
        settingsProvider = ConnectlyBase.getInstance().getComponent().getAppSettingPermissionProvider();

        imageUrl = getIntent().getStringExtra("extra_image_url");
        offlinePath = getIntent().getStringExtra("extra_image_offline_path");

        // Either source is enough, and the URL wins when both are given.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(offlinePath)) {
            timber.log.Timber.w("Image path is not provided in Extras");
            finish();
            // return stops the rest of onCreate, since everything below needs a source.
            return;
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(null);

        binding.titleText.setText(getIntent().getStringExtra("extra_title"));

        // The setting is read once at creation, so a change made while this screen is open only
        // takes effect after it is reopened.
        offlineMode = settingsProvider.isSaveOfflineMediaEnabled();

        if (getIntent().getBooleanExtra("extra_toolbar_transparent", false))
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent_full));

        if (!TextUtils.isEmpty(imageUrl)) {
            // The resized URL is decoded to a Bitmap, which onResourceReady then sets on
            // photoView.
            Glide.with(this)
                    .asBitmap()
                    .load(ImageBindings.applySizeToUrl(imageUrl))
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.progress_circle_determinate))
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            binding.photoView.setImageBitmap(bitmap);
                        }
                    });
        } else {
            // Offline files load straight into photoView, with the progress drawable as
            // placeholder.
            Glide.with(this)
                    .load(offlinePath)
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.progress_circle_determinate))
                    .into(binding.photoView);
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // mutate gives this icon its own drawable state, so tinting it white does not change other
        // users of the same drawable.
        menu.findItem(R.id.action_share).getIcon().mutate()
                .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        menu.findItem(R.id.action_share).setVisible(offlineMode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            shareImage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareImage() {

        // A non-empty container means a share subscription is still live, so taps are ignored
        // until doFinally clears it.
        if (disposables.size() != 0) {
            // A share is already in progress
            return;
        }

        // doFinally runs on completion, on error and on disposal, so the container is always
        // emptied and the next tap can share again.
        disposables.add(Observable.create(this::encodeAndEmit)
                .compose(new RetrofitTransformer<>())
                .doFinally(this::clearDisposables)
                .subscribe(this::shareFile, Throwable::printStackTrace));
    }

    private void encodeAndEmit(ObservableEmitter<File> emitter) throws Exception {
        try {
            Bitmap bitmap;
            if (!TextUtils.isEmpty(imageUrl)) {
                // The field is overwritten with the resized URL, so buildFileName later names the
                // file from that form.
                imageUrl = ImageBindings.applySizeToUrl(imageUrl);
                // submit(...).get() blocks until Glide has decoded the bitmap at the photo view's
                // current width and height.
                bitmap = Glide.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .submit(binding.photoView.getWidth(), binding.photoView.getHeight())
                        .get();
            } else {
                bitmap = Glide.with(this)
                        .asBitmap()
                        .load(offlinePath)
                        .submit(binding.photoView.getWidth(), binding.photoView.getHeight())
                        .get();
            }
            // Any failure, including the file write, goes to onError and reaches the subscriber's
            // error path, where it is printed.
            emitter.onNext(saveBitmapToCache(bitmap));
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * clear, unlike dispose, leaves the container usable for later shares.
     */
    private void clearDisposables() throws Exception {
        disposables.clear();
    }

    private File saveBitmapToCache(Bitmap bitmap) throws IOException {
        // A folder name starting with a dot is hidden by convention in file listings.
        File dir = new File(AppConfig.STORAGE_DIRECTORY, ".hiddenImages");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Sharing the same image again gives the same name, and FileOutputStream overwrites the
        // earlier file.
        File file = new File(dir, buildFileName());

        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // close runs in finally, so the stream is released even when compress or flush throws.
            out.close();
        }
        return file;
    }

    private String buildFileName() {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Takes the text after the last slash; for example "…/img/a1.jpg" gives "a1.jpg". A
            // URL with no slash past the first character, or an offline image, falls through to
            // the current time plus ".jpeg".
            int index = imageUrl.lastIndexOf('/');
            if (index > 0) {
                return imageUrl.substring(index + 1);
            }
        }
        return TimeUtils.now() + ".jpeg";
    }

    private void shareFile(File file) {

        // The save intent is added as an extra chooser entry through EXTRA_INITIAL_INTENTS, next
        // to the apps that accept ACTION_SEND of a JPEG.
        Intent saveIntent = new Intent(this, SaveImageActivity.class);
        saveIntent.setType("image/*");
        saveIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(this, file));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(this, file));

        // The chooser title is a fixed string and not a string resource.
        Intent chooserIntent = Intent.createChooser(shareIntent, "Share with");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{saveIntent});
        startActivity(chooserIntent);
    }
}
