/*
 * Provides data-binding adapters that load images into views through Glide, plus helpers that
 * replace a width placeholder in an image URL with a concrete width. URL adapters first rewrite
 * the placeholder with applySizeToUrl or applySizeLimitToUrl and then hand the result to Glide. An
 * empty URL either clears the view or shows a fallback through loadDrawable or loadDrawableRes.
 * ResizingUrlLoader does the same rewrite at fetch time, taking the width Glide reports for the
 * target, and its Factory supplies it as a String-to-InputStream loader backed by Glide's GlideUrl
 * loader; init builds that factory.
 */
package quaridor.connectlybase.util;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageBindings {

    /**
     * Holds the ResizingUrlLoader factory built by init.
     */
    public static ResizingUrlLoader.Factory urlLoaderFactory;

    // Width placeholder inside image URLs, e.g. "__w-100-200-400__"
    public static final Pattern SIZE_PATTERN = Pattern.compile("__w-((?:-?\\d+)+)__");

    public static void init(Context context) {
        urlLoaderFactory = new ResizingUrlLoader.Factory();
    }

    /**
     * Loads a drawable resource without animation; no cache strategy is set, so Glide's defaults
     * apply.
     */
    public static void loadResourceImage(ImageView imageView, int resId) {

        Glide.with(imageView.getContext())
                .load(resId)
                .apply(new RequestOptions()
                        .dontAnimate())
                .into(imageView);
    }

    @BindingAdapter("bind:imageUrl")
    public static void loadImageUrl(ImageView imageView, String url) {
        // Clearing cancels any pending Glide request for this view and removes its previous image,
        // so a recycled view does not keep showing a stale picture.
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).clear(imageView);
            return;
        }

        // Example: "img__w-100-200-400__.jpg" becomes "imgw400.jpg", because the last listed width
        // is taken.
        url = applySizeToUrl(url);
        // DiskCacheStrategy.DATA keeps the fetched source bytes on disk rather than the decoded
        // result.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .dontAnimate())
                .into(imageView);
    }

    /**
     * Data binding picks between this adapter and the int overload below by the type of the error
     * value. Here the error drawable is shown only for an empty URL; it is not passed to Glide.
     */
    @BindingAdapter({"bind:imageUrl", "bind:error"})
    public static void loadImageUrlWithError(ImageView imageView, String url, Drawable error) {
        if (TextUtils.isEmpty(url)) {
            loadDrawable(imageView, error);
            return;
        }

        url = applySizeToUrl(url);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate())
                .into(imageView);
    }

    @BindingAdapter({"bind:imageUrl", "bind:error"})
    public static void loadImageUrlWithErrorRes(ImageView imageView, String url, int error) {
        Context context = imageView.getContext();

        if (TextUtils.isEmpty(url)) {
            loadDrawableRes(imageView, error);
            return;
        }

        // With maxSize 0 every positive width passes s >= 0, so the first listed width wins:
        // "__w-100-200-400__" becomes "w100".
        url = applySizeLimitToUrl(url, 0);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate())
                .into(imageView);
    }

    @BindingAdapter("bind:circleImageUrl")
    public static void loadCircleImageUrl(final ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).clear(imageView);
            return;
        }

        final Context context = imageView.getContext();
        url = applySizeToUrl(url);
        // Loads a Bitmap so setResource below gets raw pixels; after circleCrop the bitmap is
        // wrapped in a circular RoundedBitmapDrawable before it reaches the view.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .circleCrop()
                        .dontAnimate())
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @BindingAdapter({"bind:circleImageUrl", "bind:error"})
    public static void loadCircleImageUrlWithError(final ImageView imageView, String url, Drawable error) {
        final Context context = imageView.getContext();
        if (TextUtils.isEmpty(url)) {
            loadDrawable(imageView, error);
            return;
        }

        // Here the error drawable serves twice: for an empty URL above, and as Glide's error image
        // when the load fails.
        url = applySizeToUrl(url);
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .circleCrop()
                        .dontAnimate()
                        .error(error))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    @BindingAdapter("bind:darkenImage")
    public static void setDarkenAmount(ImageView imageView, int amount) {
        // amount is the alpha of a black overlay, 0 to 255: 128 darkens the image by about half,
        // and SRC_ATOP leaves transparent pixels untouched.
        imageView.setColorFilter(Color.argb(amount, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    @BindingAdapter("bind:imageDrawable")
    public static void loadDrawableRes(ImageView imageView, int image) {
        // Clearing first cancels an in-flight URL load that could otherwise finish later and
        // replace this drawable.
        Glide.with(imageView.getContext())
                .clear(imageView);

        // The drawable is shown as the placeholder of a new request instead of being set directly,
        // so the view stays under Glide's management.
        Glide.with(imageView.getContext())
                .load("")
                .apply(new RequestOptions()
                        .placeholder(image))
                .into(imageView);
    }

    @BindingAdapter("bind:imageDrawable")
    public static void loadDrawable(ImageView imageView, Drawable image) {
        Glide.with(imageView.getContext())
                .clear(imageView);

        Glide.with(imageView.getContext())
                .load("")
                .apply(new RequestOptions()
                        .placeholder(image))
                .into(imageView);
    }

    @BindingAdapter("bind:backgroundDrawableTint")
    public static void setBackgroundTint(View view, @ColorInt int color) {
        // mutate gives the wrapped background its own state, so the tint does not spread to other
        // views that use the same drawable resource.
        Drawable wrapDrawable = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(wrapDrawable.mutate(), color);
    }

    @BindingAdapter("bind:tint")
    public static void setTint(ImageView imageView, @ColorInt int color) {
        // SRC_ATOP paints the color only over the image's non-transparent pixels, so its shape is
        // kept.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    // Replaces the size placeholder with the last (largest) listed width
    public static String applySizeToUrl(String url) {
        // Only the first placeholder is replaced; a URL without one comes back unchanged.
        Matcher matcher = SIZE_PATTERN.matcher(url);
        if (matcher.find()) {
            String[] sizeStr = matcher.group(1).split("-");
            String replacement = "";
            if (sizeStr.length > 0) {
                replacement = "w" + Integer.parseInt(sizeStr[sizeStr.length - 1]);
                url = matcher.replaceFirst(replacement);
            }
        }
        return url;
    }

    // Replaces the size placeholder with the first listed width that is at least maxSize
    public static String applySizeLimitToUrl(String url, int maxSize) {
        // If no width reaches maxSize, the loop ends holding the last one. With "100-200-400",
        // maxSize 150 gives "w200" and maxSize 500 gives "w400".
        Matcher matcher = SIZE_PATTERN.matcher(url);
        if (matcher.find()) {
            String[] sizeStr = matcher.group(1).split("-");
            String replacement = "";
            int s = 0;
            for (String size : sizeStr) {
                s = Integer.parseInt(size);
                if (s >= maxSize) {
                    break;
                }
            }

            // A pick that is zero or negative leaves the placeholder in the URL.
            if (s > 0) {
                replacement = "w" + s;
                url = matcher.replaceFirst(replacement);
            }
        }
        return url;
    }



    /**
     * Glide loader that rewrites the placeholder to suit the size of the target view and then
     * fetches through the wrapped GlideUrl loader.
     */
    public static class ResizingUrlLoader extends BaseGlideUrlLoader {
        @Override
        public boolean handles(Object model) {
            // isSupported returns true, so this loader claims every String model.
            return isSupported((String) model);
        }

        @Override
        protected String getUrl(Object model, int width, int height, Options options) {
            // Glide passes the target's width and height; only the width affects the URL.
            return resizeUrl((String) model, width, height, options);
        }

        public ResizingUrlLoader(ModelLoader modelLoader) {
            super(modelLoader);
        }

        /**
         * Uses the same rule as applySizeLimitToUrl with the target width as the limit: a
         * 300-pixel view and "__w-100-200-400__" yield "w400", the first listed width not smaller
         * than the view.
         */
        protected String resizeUrl(String url, int width, int height, Options options) {
            Matcher matcher = ImageBindings.SIZE_PATTERN.matcher(url);
            if (matcher.find()) {
                String[] sizeStr = matcher.group(1).split("-");
                String replacement = "";
                int s = 0;
                for (String size : sizeStr) {
                    s = Integer.parseInt(size);
                    if (s >= width) {
                        break;
                    }
                }

                if (s > 0) {
                    replacement = "w" + s;
                    url = matcher.replaceFirst(replacement);
                }
            }

            return url;
        }

        public boolean isSupported(String s) {
            return true;
        }

        public static class Factory implements ModelLoaderFactory<String, InputStream> {
            public Factory() {
            }

            @Override
            public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
                // The delegate turns the rewritten URL into an InputStream. The factory holds no
                // resources, so teardown has nothing to release.
                return new ImageBindings.ResizingUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
            }

            @Override
            public void teardown() {
            }
        }
    }

}
