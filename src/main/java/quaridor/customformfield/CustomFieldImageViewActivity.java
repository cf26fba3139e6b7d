/*
 * Builds its screen in code: a black ViewPager whose adapter makes one zoomable PhotoView per url
 * and loads the image into it with Glide. createIntent packs the urls and the start index as
 * extras, onCreate reads them back, and the pager opens at that index.
 */
package quaridor.customformfield;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen pager over the image urls of a custom field, opened at the tapped index.
 */
public class CustomFieldImageViewActivity extends AppCompatActivity {

    private List<String> urls;

    public static Intent createIntent(Context context, List<String> urls, int position) {
        // Copies the list into an ArrayList because the extra only accepts that type.
        return new Intent(context, CustomFieldImageViewActivity.class)
                .putStringArrayListExtra("extra_urls", new ArrayList<>(urls))
                .putExtra("extra_position", position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra("extra_urls");
        // Without the url list there is nothing to show, so the screen closes.
        if (urls == null) {
            finish();
            return;
        }
        ViewPager pager = new ViewPager(this);
        // ViewPager needs an id to save and restore its current page.
        pager.setId(R.id.images);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView imageView = new PhotoView(container.getContext());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Glide bound to the activity stops the load when the activity is destroyed.
                Glide.with(CustomFieldImageViewActivity.this).load(urls.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages leaving the pager's window are removed from the container.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index refers to real pages; it defaults to 0.
        pager.setCurrentItem(getIntent().getIntExtra("extra_position", 0));
    }
}
