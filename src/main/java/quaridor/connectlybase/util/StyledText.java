/*
 * Builds a Spanned from a fixed string by running SpanApplier objects over one SpannableString in
 * the given order, so later appliers layer their spans over earlier ones. WordHighlighter gives
 * each case-insensitive occurrence of a set of words a yellow background. LinkifyText turns
 * @mentions into colored, non-underlined clickable spans when the mentioned name is listed in a
 * "name::target" string, and on click reports the target to a LinkClickListener.
 */
package quaridor.connectlybase.util;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import quaridor.connectlybase.R;

public class StyledText {

    private final String text;

    public StyledText(String text) {
        this.text = text;
    }

    public Spanned applySpans(SpanApplier... appliers) {
        // A new SpannableString per call means repeated calls never pile spans onto an earlier
        // result.
        Spannable spannable = new SpannableString(text);
        for (SpanApplier applier : appliers) {
            applier.apply(spannable);
        }

        return spannable;
    }

    public static class WordHighlighter implements SpanApplier {
        private final String words;

        public WordHighlighter(String words) {
            // A null word list becomes empty, so apply does nothing.
            this.words = words == null ? "" : words.trim();
        }

        @Override
        public void apply(Spannable spannable) {
            if (words.isEmpty()) {
                return;
            }

            String punctStripped = stripPunctuation(words);
            // Runs of spaces produce empty entries, which the loop below skips.
            String[] wordsToHighlight = punctStripped.split(" ");
            // Longest words first so they win in the alternation
            Arrays.sort(wordsToHighlight, (first, second) -> compareByLength(first, second));

            String regExpr = "";
            // Pattern.quote makes regex characters literal. For "go going" the pattern becomes
            // \Qgoing\E|\Qgo\E, so "going" in the text is highlighted whole rather than only its
            // "go".
            for(String word : wordsToHighlight) {
                if (!word.isEmpty()) {
                    regExpr += Pattern.quote(word) + "|";
                }
            }

            if (!regExpr.isEmpty()) {
                // Drops the trailing "|" left by the loop.
                regExpr = regExpr.substring(0, regExpr.length() - 1);
            }

            final int flags = Pattern.CASE_INSENSITIVE;
            final Pattern pattern = Pattern.compile(regExpr, flags);
            final Matcher matcher = pattern.matcher(spannable);
            while (matcher.find()) {
                // Matches do not overlap, so each gets its own span; 0xFFFFFF00 is opaque yellow.
                spannable.setSpan(new BackgroundColorSpan(0xFFFFFF00),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        private static int compareByLength(String s1, String s2) {
            // Negative when s2 is shorter, which puts longer strings first; Arrays.sort on objects
            // is stable, so equal lengths keep their input order.
            return (s2.length() - s1.length());
        }

        private String stripPunctuation(String str) {
            // Matches a non-alphanumeric character followed by one of ! . : ; < = >, and every
            // occurrence of that pair becomes a space: "wow !" ends as "wow", while "wow!" is kept
            // because a letter precedes the "!".
            final Pattern pattern = Pattern.compile("[^a-zA-Z0-9][!.:;<=>]");
            final Matcher matcher = pattern.matcher(str);
            while (matcher.find()) {
                str = str.replace(matcher.group(), " ");
            }

            return str.trim();
        }
    }

    public static class LinkifyText implements SpanApplier {
        // "name::target" pairs in the links string
        private static final Pattern linkPattern =
                Pattern.compile("(\\w+\\s*\\w*\\p{Punct}*)::(\\w*)");

        private static final Pattern mentionPattern =
                Pattern.compile("@(\\w+\\s*\\w*\\p{Punct}*)");

        /**
         * One-word form used when the longer capture is not a known name.
         */
        private static final Pattern simpleMentionPattern = Pattern.compile("@(\\w+)");

        private final Map<String, String> links;
        private final LinkClickListener listener;

        private Context context;

        public LinkifyText(Context c, String links, LinkClickListener listener) {
            this.context = c;
            this.listener = listener;

            if (TextUtils.isEmpty(links)) {
                // The empty map returns null for every lookup, so apply adds no spans.
                this.links = Collections.emptyMap();
            } else {
                this.links = new ArrayMap<>();
                Matcher matcher = linkPattern.matcher(links);
                while (matcher.find()) {
                    // Backtracking keeps "::" out of the name, so "John::7" maps "John" to "7"; a
                    // repeated name keeps its last target.
                    this.links.put(matcher.group(1), matcher.group(2));
                }
            }
        }

        @Override
        public void apply(Spannable spannable) {
            Matcher matcher = mentionPattern.matcher(spannable);
            while (matcher.find()) {
                // The lookup needs the exact captured text, including any second word or
                // punctuation.
                String url = links.get(matcher.group(1));
                if (url != null) {
                    spannable.setSpan(
                            new ClickableLinkSpan(context, url),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // Fall back to the single-word mention
                    Matcher simpleMatcher = simpleMentionPattern.matcher(matcher.group(0));
                    // Example: with links "John::7" and text "@John said hi", the capture "John
                    // said" is not a key, so the fallback finds "John" and spans start to start
                    // plus 4 letters plus 1 for "@".
                    if (simpleMatcher.find()) {
                        String simpleUrl = links.get(simpleMatcher.group(1));
                        if (simpleUrl != null) {
                            spannable.setSpan(
                                    new ClickableLinkSpan(context, simpleUrl),
                                    matcher.start(),
                                    matcher.start() + simpleMatcher.group(1).length() + 1,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }

        /**
         * Inner, non-static class, so onClick reaches the enclosing LinkifyText's listener.
         */
        private class ClickableLinkSpan extends ClickableSpan {
            private String url;

            @ColorInt
            private int linkColor;

            private ClickableLinkSpan(Context c, String url) {
                this.url = url;
                // The link color is resolved once, when the span is created.
                this.linkColor = ContextCompat.getColor(c, R.color.link_color);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // With no listener, clicks are ignored.
                if (listener != null) {
                    listener.onLinkClicked(url);
                }
            }
        }

        public interface LinkClickListener {
            public void onLinkClicked(String url);
        }
    }

    /**
     * Implementations add spans to the given Spannable in place and see the whole text each time.
     */
    public interface SpanApplier {
        public void apply(Spannable spannable);
    }
}
