/*
 * Clickable text span that paints its text in the app's primary color with no underline; its click
 * handler does nothing, so it only styles text as a link.
 */
package quaridor.connectlybase.ui.view;

import quaridor.connectlybase.R;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PrimaryColorLinkSpan extends ClickableSpan{

    Context context;

    public PrimaryColorLinkSpan(Context context){
        super();

        this.context=context;

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(ContextCompat.getColor(context, R.color.primary_color));
    }

    @Override
    public void onClick(View widget) {
    }
}
