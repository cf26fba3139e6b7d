/*
 * Plays a GIF or a video full-screen under a toolbar. The source is the "extra_gif_offline_path"
 * file when that extra is non-empty, otherwise the "extra_gif_url" URL, and the source's MIME type
 * picks the view. With image/gif, gifImage shows the file as a GifDrawable or the URL through
 * Glide; with any other type, the video view plays the source and restarts on completion. The
 * toolbar is padded by the top inset, and its home button finishes the activity.
 */
package quaridor.connectlybase.ui;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.GifVideoBaseBinding;
import quaridor.connectlybase.util.FileUtils;

import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;

import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;

public class GifViewActivity extends BaseActivity {

    GifVideoBaseBinding binding;
    private String offlinePath;
    private String gifUrl;
    String mimeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gif_view);
        offlinePath = getIntent().getStringExtra("extra_gif_offline_path");
        gifUrl = getIntent().getStringExtra("extra_gif_url");

        // The MIME type is read from the same source that is loaded below, so the chosen view
        // matches the content.
        if (!TextUtils.isEmpty(offlinePath))
            mimeType = FileUtils.getMimeType(offlinePath);
        else
            mimeType = FileUtils.getMimeType(gifUrl);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is cleared, and the title extra goes to the binding's own title view.
        setTitle(null);

        binding.title.setText(getIntent().getStringExtra("extra_title"));

        // The transparent toolbar is applied only when the caller asks for it.
        if (getIntent().getBooleanExtra("extra_toolbar_transparent", false))
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent_full));


        // With no MIME type neither branch runs, so both views keep their layout visibility and
        // nothing is loaded.
        if (mimeType != null && !TextUtils.isEmpty(mimeType)) {
            if (!mimeType.equals("image/gif")) {
                binding.gifImage.setVisibility(View.GONE);
                binding.video.setVisibility(View.VISIBLE);
                // The offline path wins over the URL here too, matching how the MIME type was
                // chosen.
                if (!TextUtils.isEmpty(offlinePath)) {
                    binding.video.setVideoURI(Uri.parse(offlinePath));
                } else
                    binding.video.setVideoURI(Uri.parse(gifUrl));
                binding.video.requestFocus();
                binding.video.start();

            } else {
                binding.video.setVisibility(View.GONE);
                binding.gifImage.setVisibility(View.VISIBLE);
                try {
                    if (!TextUtils.isEmpty(offlinePath)) {
                        // GifDrawable reads the file directly and throws IOException if it cannot.
                        // The exception is only printed, so the image view stays empty.
                        GifDrawable gifDrawable = new GifDrawable(offlinePath);
                        binding.gifImage.setImageDrawable(gifDrawable);
                    } else {
                        // Remote GIFs are decoded by Glide, and the load is tied to this
                        // activity's lifecycle.
                        Glide.with(this)
                                .asGif()
                                .load(gifUrl)
                                .into(binding.gifImage);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // Restarting on completion makes the video loop. This only matters in the video branch;
        // the GIF branch never starts the video view.
        binding.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            binding.video.start();
            }
        });

    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated. Returning true still lets the empty menu be shown, while the
        // toolbar's home button is handled in onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
}
