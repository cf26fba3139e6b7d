/*
 * Applies typefaces loaded from asset font files to text views and menu titles. Each loaded
 * Typeface is kept in a static map keyed by asset path, so a file is read from assets once per
 * process and then reused.
 */
package quaridor.connectlybase.util;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Map;

public class FontBindings {

    private static final Map<String, Typeface> fontCache = new android.support.v4.util.ArrayMap<>();

    @BindingAdapter("app:font")
    public static void setFont(TextView textView, String font) {
        // A null or empty name returns early and leaves the view's current typeface unchanged.
        if(TextUtils.isEmpty(font))     return;
        textView.setTypeface(loadTypeface(textView.getContext(), font));
    }

    public static void applyMenuItemFont(Context context, MenuItem item, String font) {
        Typeface typeface = loadTypeface(context, font);

        // Wraps the whole current title in one span; INCLUSIVE_INCLUSIVE makes text later inserted
        // at either end take the same typeface.
        SpannableString newTitle = new SpannableString(item.getTitle());
        newTitle.setSpan(new StyledTypefaceSpan("", typeface), 0, newTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(newTitle);
    }

    public static Typeface loadTypeface(Context context, String font) {
        Typeface typeface = fontCache.get(font);
        // On a miss, createFromAsset reads the file and the result is stored, so a second call
        // with the same name returns the same object.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), font);
            fontCache.put(font, typeface);
        }

        return typeface;
    }
}
