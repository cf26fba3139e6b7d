/*
 * Describes a chat theme received as strings and turns each colour string into an ARGB int for
 * drawing. Every colour getter passes its field and an app colour resource to color. That method
 * parses the string and falls back to the resource when parsing throws, so a theme with only some
 * colours set still yields a full palette. Image fields are returned raw, with no fallback. The
 * object is Serializable and holds only strings.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.R;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;

/**
 * A chat theme (themes/{id}): colour strings for the chat screens and its images. A colour that
 * is missing or unreadable falls back to the app's own colour.
 */
public class ChatTheme implements Serializable {
    String id;
    String name;
    /**
     * The image and URL fields are returned as stored; a null one means the theme gave no such
     * image, and callers must handle it.
     */
    String image;
    String previewImage;
    String imageUrl;
    String coverImageUrl;
    String backgroundImageUrl;
    /**
     * Each colour field holds a string such as #RRGGBB or #AARRGGBB. It stays a string until a
     * getter parses it, so a bad value shows up only as the fallback colour.
     */
    String ownBubbleColor;
    String ownBubbleDetailColor;
    String otherBubbleColor;
    String otherBubbleDetailColor;
    String panelColor;
    String panelHighlightColor;
    String sentCardColor;
    String receivedCardColor;
    String outgoingCardColor;
    String incomingCardColor;
    String avatarColor;
    String primaryColor;
    String ownBackgroundColor;
    String otherBackgroundColor;
    String selfBubbleColor;
    String accentColor;
    String selfColor;
    String otherColor;
    String surfaceColor;
    String ownSpacerColor;
    String otherSpacerColor;
    String highlightColor;
    String backgroundColor;
    String cardGradientStartColor;
    String cardGradientEndColor;
    String buttonColor;
    String buttonGradientStartColor;
    String gradientStartColor;
    String gradientEndColor;
    String gradientThirdColor;
    String textColor;
    String dateBackgroundColor;
    String dateTextColor;
    String topLineMiddleColor;
    String topLineEndColor;
    String iconStartColor;
    String iconEndColor;
    String accentStartColor;
    String accentMiddleColor;
    String accentEndColor;
    String actionTextColor;
    String buttonStartColor;
    String buttonEndColor;
    String toolbarStartColor;
    String toolbarEndColor;
    String startColor;
    String endColor;

    /**
     * id is the only field with a setter.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public String getPreviewImage() { return previewImage; }
    public String getImageUrl() { return imageUrl; }
    public String getCoverImageUrl() { return coverImageUrl; }
    public String getBackgroundImageUrl() { return backgroundImageUrl; }

    /**
     * Own-side getters (own, self, sent, outgoing) fall back to bg_message_ours, and the matching
     * other-side getters to bg_message_others, so a partial theme keeps the two sides apart.
     */
    public int getOwnBubbleColor(Context context) { return color(context, ownBubbleColor, R.color.bg_message_ours); }
    /**
     * Both bubble detail colours share secondary_text_light as their fallback.
     */
    public int getOwnBubbleDetailColor(Context context) { return color(context, ownBubbleDetailColor, R.color.secondary_text_light); }
    public int getOtherBubbleColor(Context context) { return color(context, otherBubbleColor, R.color.bg_message_others); }
    public int getOtherBubbleDetailColor(Context context) { return color(context, otherBubbleDetailColor, R.color.secondary_text_light); }
    /**
     * Panel, background and date background share very_light_grey as their fallback.
     */
    public int getPanelColor(Context context) { return color(context, panelColor, R.color.very_light_grey); }
    public int getPanelHighlightColor(Context context) { return color(context, panelHighlightColor, R.color.accent_color); }
    public int getSentCardColor(Context context) { return color(context, sentCardColor, R.color.bg_message_ours); }
    public int getReceivedCardColor(Context context) { return color(context, receivedCardColor, R.color.bg_message_others); }
    public int getOutgoingCardColor(Context context) { return color(context, outgoingCardColor, R.color.bg_message_ours); }
    public int getIncomingCardColor(Context context) { return color(context, incomingCardColor, R.color.bg_message_others); }
    public int getAvatarColor(Context context) { return color(context, avatarColor, R.color.colorAccent); }
    public int getPrimaryColor(Context context) { return color(context, primaryColor, R.color.colorPrimary); }
    public int getOwnBackgroundColor(Context context) { return color(context, ownBackgroundColor, R.color.bg_message_ours); }
    public int getOtherBackgroundColor(Context context) { return color(context, otherBackgroundColor, R.color.bg_message_others); }
    public int getSelfBubbleColor(Context context) { return color(context, selfBubbleColor, R.color.bg_message_ours); }
    public int getAccentColor(Context context) { return color(context, accentColor, R.color.colorAccent); }
    public int getSelfColor(Context context) { return color(context, selfColor, R.color.bg_message_ours); }
    public int getOtherColor(Context context) { return color(context, otherColor, R.color.bg_message_others); }
    public int getSurfaceColor(Context context) { return color(context, surfaceColor, R.color.white); }
    /**
     * Spacer colours fall back to the darker ours and others shades, not to the bubble colours.
     */
    public int getOwnSpacerColor(Context context) { return color(context, ownSpacerColor, R.color.bg_message_ours_dark); }
    public int getOtherSpacerColor(Context context) { return color(context, otherSpacerColor, R.color.bg_message_others_dark); }
    public int getHighlightColor(Context context) { return color(context, highlightColor, R.color.accent_color); }
    public int getBackgroundColor(Context context) { return color(context, backgroundColor, R.color.very_light_grey); }
    /**
     * Both card gradient ends fall back to white, so an unthemed card gradient is flat white.
     */
    public int getCardGradientStartColor(Context context) { return color(context, cardGradientStartColor, R.color.white); }
    public int getCardGradientEndColor(Context context) { return color(context, cardGradientEndColor, R.color.white); }
    public int getButtonColor(Context context) { return color(context, buttonColor, R.color.colorAccent); }
    public int getButtonGradientStartColor(Context context) { return color(context, buttonGradientStartColor, R.color.colorAccent); }
    /**
     * The start/end pairs for gradient, top line, icon, toolbar and plain start/end fall back to
     * colorPrimary and then colorPrimaryDark, so an unthemed gradient runs from primary to its
     * dark shade.
     */
    public int getGradientStartColor(Context context) { return color(context, gradientStartColor, R.color.colorPrimary); }
    public int getGradientEndColor(Context context) { return color(context, gradientEndColor, R.color.colorPrimaryDark); }
    /**
     * The third gradient colour falls back to colorAccent rather than a primary shade.
     */
    public int getGradientThirdColor(Context context) { return color(context, gradientThirdColor, R.color.colorAccent); }
    public int getTextColor(Context context) { return color(context, textColor, R.color.black_text); }
    public int getDateBackgroundColor(Context context) { return color(context, dateBackgroundColor, R.color.very_light_grey); }
    public int getDateTextColor(Context context) { return color(context, dateTextColor, R.color.black_text); }
    public int getTopLineMiddleColor(Context context) { return color(context, topLineMiddleColor, R.color.colorPrimary); }
    public int getTopLineEndColor(Context context) { return color(context, topLineEndColor, R.color.colorPrimaryDark); }
    public int getIconStartColor(Context context) { return color(context, iconStartColor, R.color.colorPrimary); }
    public int getIconEndColor(Context context) { return color(context, iconEndColor, R.color.colorPrimaryDark); }
    /**
     * The accent ramp falls back to colorAccent, then accent_color, then accent_color_dark.
     */
    public int getAccentStartColor(Context context) { return color(context, accentStartColor, R.color.colorAccent); }
    public int getAccentMiddleColor(Context context) { return color(context, accentMiddleColor, R.color.accent_color); }
    public int getAccentEndColor(Context context) { return color(context, accentEndColor, R.color.accent_color_dark); }
    public int getActionTextColor(Context context) { return color(context, actionTextColor, R.color.colorAccent); }
    /**
     * The button ramp skips the middle step, falling back from colorAccent straight to
     * accent_color_dark.
     */
    public int getButtonStartColor(Context context) { return color(context, buttonStartColor, R.color.colorAccent); }
    public int getButtonEndColor(Context context) { return color(context, buttonEndColor, R.color.accent_color_dark); }
    public int getToolbarStartColor(Context context) { return color(context, toolbarStartColor, R.color.colorPrimary); }
    public int getToolbarEndColor(Context context) { return color(context, toolbarEndColor, R.color.colorPrimaryDark); }
    public int getStartColor(Context context) { return color(context, startColor, R.color.colorPrimary); }
    public int getEndColor(Context context) { return color(context, endColor, R.color.colorPrimaryDark); }

    /**
     * Color.parseColor gives the ARGB int; for example, #FF0000 gives 0xFFFF0000, and #80FF0000
     * keeps alpha 0x80. A null, empty or unknown string makes parseColor throw a RuntimeException,
     * and the catch resolves the default resource through the context instead.
     */
    private static int color(Context context, String value, int defaultColor) {
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            // The fallback is read through the context on every call and is not cached.
            return ContextCompat.getColor(context, defaultColor);
        }
    }
}
