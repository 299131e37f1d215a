package ru.tordarix.vdgb_baseobjects;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;

/**
 * Static helpers that build SpannableString values for TextView. Overloads taking a String always
 * wrap it in a new SpannableString. Overloads taking a SpannableString add spans to that same
 * instance and return it, so the caller's object is changed.
 */
public class ResourceUtils {
    /**
     * Color resource ids for the rainbow helpers. They stay null until setRainbowColors runs and
     * are shared by every caller in the process.
     */
    private static int[] sColorResources;

    /**
     * Return Color int of passed attribute resource id.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     * @param attrColor attribute resource id.
     *
     * @return Color int or 0 if context is null.
     */
    public static int getColor(Context context, int attrColor) {
        // A null context yields 0. As a color int that is fully transparent, so spans built from
        // it draw invisibly instead of failing.
        if (context == null) return 0;
        TypedValue typedColor = new TypedValue();
        // The attribute is resolved against this context's theme, so an application context can
        // give a different color than an activity with its own theme.
        Resources.Theme theme = context.getTheme();
        // resolveRefs is true, so an attribute that points to another resource is followed to its
        // final value.
        theme.resolveAttribute(attrColor, typedColor, true);
        return typedColor.data;
    }

    /**
     * Returns source string with all characters underlined.
     *
     * @param text input string.
     *
     * @return SpannableString object with link.
     */
    public static SpannableString getLinkedString(String text) {
        // The casts select the (String, short, short) overload. Two int arguments would select
        // getLinkedString(String, int, int), which reads them as text and background colors. Text
        // longer than 32767 chars wraps: a length of 40000 becomes -25536 and setSpan throws.
        return getLinkedString(text, (short) 0, (short) text.length());
    }

    /**
     * Returns source string with characters in range underlined.
     *
     * @param text input string.
     * @param start start position of underlined string.
     * @param end one index after last underlined character.
     *
     * @return SpannableString object with link.
     */
    public static SpannableString getLinkedString(String text, short start, short end) {
        // This overload is reached only with short arguments, because the call with ints and the
        // same arity goes to the two-color variant.
        SpannableString linkString = new SpannableString(text);
        // This adds only an underline, so the text looks like a link but does nothing when tapped.
        // EXCLUSIVE_EXCLUSIVE keeps the underline from growing over text inserted at either edge
        // once the string is copied into an editable buffer.
        linkString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return linkString;
    }

    /**
     * Returns source string with all characters underlined and colored
     * with color from attribute resource id.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     *
     * @param text input string.
     * @param attrColor attribute resource id.
     *
     * @return SpannableString object with color and underline text link.
     */
    public static SpannableString getLinkedString(Context context, String text, int attrColor) {
        // Covers the whole string, from 0 to text.length(). An empty string gives an empty range.
        return getLinkedString(context, text, attrColor, 0, text.length());
    }

    /**
     * Returns source string with characters in range underlined and colored
     * with color from attribute resource id.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     *
     * @param text input string.
     * @param attrColor attribute resource id.
     * @param start start position of underlined string.
     * @param end one index after last underlined character.
     *
     * @return SpannableString object with color and underline text link.
     */
    public static SpannableString getLinkedString(Context context, String text, int attrColor,
                                                  int start, int end
    ) {
        SpannableString linkString = new SpannableString(text);
        // The underline excludes text added at its edges, while the color span below is
        // INCLUSIVE_INCLUSIVE and extends to it. In an editable copy, new text next to the range
        // is colored but not underlined.
        linkString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The theme color is resolved once, here. A later theme change does not update this span.
        linkString.setSpan(new ForegroundColorSpan(getColor(context, attrColor)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkString;
    }

    /**
     * Returns source string with all characters underlined and colored
     * with passed color.
     *
     * @param text input string.
     * @param color color int.
     *
     * @return SpannableString object with color and underline text link.
     */
    public static SpannableString getLinkedString(String text, int color) {
        // Start and end are ints here, so the 32767 limit of the short overloads does not apply.
        return getLinkedString(text, color, 0, text.length());
    }

    /**
     * Returns source string with characters in range underlined and colored
     * with passed color.
     *
     * @param text input string.
     * @param color color int.
     * @param start start position of underlined string.
     * @param end one index after last underlined character.
     *
     * @return SpannableString object with color and underline text link.
     */
    public static SpannableString getLinkedString(String text, int color,
                                                  int start, int end
    ) {
        SpannableString linkString = new SpannableString(text);
        linkString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkString;
    }

    /**
     * Returns source string with all characters underlined and colored
     * with passed color and background.
     *
     * @param text input string.
     * @param color color int.
     * @param backgroundColor color int to set background.
     *
     * @return SpannableString object with color and underline text link.
     */
    public static SpannableString getLinkedString(String text, int color, int backgroundColor) {
        // With ints this call resolves to the (text, color, backgroundColor, start, end) overload,
        // not to the short-based underline-only one.
        return getLinkedString(text, color, backgroundColor, 0, text.length());
    }

    /**
     * Returns source string with characters in range underlined and colored
     * with passed color and backgroundColor.
     *
     * @param text input string.
     * @param color color int.
     * @param backgroundColor color int.
     * @param start start position of underlined string.
     * @param end one index after last underlined character.
     *
     * @return SpannableString object with color and underline text link.
     */
    public static SpannableString getLinkedString(String text, int color, int backgroundColor,
                                                  int start, int end
    ) {
        SpannableString linkString = new SpannableString(text);
        linkString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The background here uses EXCLUSIVE_EXCLUSIVE, so only the foreground color grows over
        // text inserted at the edges.
        linkString.setSpan(new BackgroundColorSpan(backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return linkString;
    }

    /**
     * Add click listener to all string.
     *
     * @param text source string with clickable segment.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with underline text link.
     */
    public static SpannableString getLinkedString(String text, final View.OnClickListener click) {
        // The same short casts and 32767 limit apply. Two ints would select the (text, textColor,
        // backgroundColor, click) overload.
        return getLinkedString(text, (short) 0, (short) text.length(), click);
    }

    /**
     * Add click listener to clickable segment.
     *
     * @param text source string with clickable segment.
     * @param start start position of clickable string.
     * @param end one index after last clickable character.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with underline text link.
     */
    public static SpannableString getLinkedString(String text, short start, short end, final View.OnClickListener click) {
        SpannableString linkString = new SpannableString(text);
        // The listener is captured without a check, so a null click fails only when the span is
        // tapped. Taps reach the span only in a TextView whose movement method dispatches them,
        // such as LinkMovementMethod.
        linkString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return linkString;
    }

    /**
     * Add click listener to all string and make it colored with passed color.
     *
     * @param text source string with clickable segment.
     * @param color color int.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with color and underline text link.
     */
    public static SpannableString getLinkedString(String text, int color, final View.OnClickListener click) {
        return getLinkedString(text, color, 0, text.length(), click);
    }

    /**
     * Add click listener to clickable segment and make it colored with passed color.
     *
     * @param text source string with clickable segment.
     * @param color color int.
     * @param start start position of clickable string.
     * @param end one index after last clickable character.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with color and underline text link.
     */
    public static SpannableString getLinkedString(String text, int color,
                                                  int start, int end,
                                                  final View.OnClickListener click
    ) {
        SpannableString linkString = new SpannableString(text);
        // click is final so the anonymous span can capture it. Each call creates its own span, so
        // one listener can serve many strings.
        linkString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkString;
    }

    /**
     * Add click listener to all string and make it colored with passed color and background.
     *
     * @param text source string with clickable segment.
     * @param textColor color int.
     * @param backgroundColor color int to set background.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with color and underline text link.
     */
    public static SpannableString getLinkedString(String text, int textColor, int backgroundColor,
                                                  final View.OnClickListener click) {
        return getLinkedString(text, textColor, backgroundColor, 0, text.length(), click);
    }

    /**
     * Add click listener to clickable segment and make it colored with passed color and background.
     *
     * @param text source string with clickable segment.
     * @param textColor color int.
     * @param backgroundColor color int to set background.
     * @param start start position of clickable string.
     * @param end one index after last clickable character.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with color and underline text link.
     */
    public static SpannableString getLinkedString(String text, int textColor, int backgroundColor,
                                                  int start, int end,
                                                  final View.OnClickListener click
    ) {
        SpannableString linkString = new SpannableString(text);
        // The click, underline and both color spans cover the same range, so the tappable area and
        // the styled area always match.
        linkString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkString.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        linkString.setSpan(new BackgroundColorSpan(backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return linkString;
    }

    /**
     * Add underline effect to all linked string.
     *
     * @param linkedString source string with clickable segment.
     *
     * @return SpannableString object with underline text link.
     */
    public static SpannableString getLinkedString(SpannableString linkedString) {
        // Changes the passed instance. Calling this twice stacks two underline spans on the same
        // range.
        return getLinkedString(linkedString, 0, linkedString.length());
    }

    /**
     * Add underline effect to linked segment.
     *
     * @param linkedString source string with clickable segment.
     * @param start start position of underlined string.
     * @param end one index after last underlined character.
     *
     * @return SpannableString object with underline text link.
     */
    public static SpannableString getLinkedString(SpannableString linkedString, int start, int end) {
        // Mutates linkedString in place and returns the same object, with no copy made.
        linkedString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return linkedString;
    }

    /**
     * Add color to all text.
     *
     * @param text source string to be colored.
     * @param color color int.
     *
     * @return SpannableString object with colored.
     */
    public static SpannableString getColoredString(String text, int color) {
        return getColoredString(text, color, 0, text.length());
    }

    /**
     * Add color to text in range.
     *
     * @param text source string to be colored.
     * @param color color int.
     * @param start start position of colored string.
     * @param end one index after last colored character.
     *
     * @return SpannableString object with colored.
     */
    public static SpannableString getColoredString(String text, int color, int start, int end) {
        SpannableString linkString = new SpannableString(text);
        // With INCLUSIVE_INCLUSIVE, text inserted at the start or end of the range in an editable
        // copy takes this color too.
        linkString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkString;
    }

    /**
     * Add color to text from string spannable.
     *
     * @param text source string to be colored.
     * @param color color int.
     *
     * @return SpannableString object with colored.
     */
    public static SpannableString getColoredString(SpannableString text, int color) {
        return getColoredString(text, color, 0, text.length());
    }

    /**
     * Add color to text in range from string spannable.
     *
     * @param text source string to be colored.
     * @param color color int.
     * @param start start position of colored string.
     * @param end one index after last colored character.
     *
     * @return SpannableString object with colored.
     */
    public static SpannableString getColoredString(SpannableString text, int color, int start, int end) {
        // The same instance is changed and returned, so every holder of text sees the new color.
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }

    /**
     * Add color to text from string spannable. Color attribute will be resolved depending on
     * passed context application theme.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     * @param text source string to be colored.
     * @param attrColor attribute resource id.
     *
     * @return SpannableString object with colored.
     */
    public static SpannableString getColoredString(Context context, String text, int attrColor) {
        return getColoredString(context, text, attrColor, 0, text.length());
    }

    /**
     * Add color to text in range from attribute resource id.
     * Text will start and end colored.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     * @param text source string to be colored.
     * @param attrColor attribute resource id.
     * @param start start position of colored string.
     * @param end one index after last colored character.
     *
     * @return SpannableString object with colored.
     */
    public static SpannableString getColoredString(Context context, String text, int attrColor, int start, int end) {
        SpannableString linkString = new SpannableString(text);
        // A null context gives color 0, so the range is drawn transparent.
        linkString.setSpan(new ForegroundColorSpan(getColor(context, attrColor)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkString;
    }

    /**
     * Add color to text from string spannable. Color attribute will be resolved depending on
     * passed context application theme.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     * @param text source string to be colored.
     * @param attrColor attribute resource id.
     *
     * @return SpannableString object with colored.
     */
    public static SpannableString getColoredString(Context context, SpannableString text, int attrColor) {
        return getColoredString(context, text, attrColor, 0, text.length());
    }

    /**
     * Add color to text in range from attribute resource id.
     * Text will start and end colored.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     * @param text source string to be colored.
     * @param attrColor attribute resource id.
     * @param start start position of colored string.
     * @param end one index after last colored character.
     *
     * @return SpannableString object with colored.
     */
    public static SpannableString getColoredString(Context context, SpannableString text, int attrColor, int start, int end) {
        // Mutates text in place. The color comes from the context's theme at call time.
        text.setSpan(new ForegroundColorSpan(getColor(context, attrColor)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }

    /**
     * Set background to all text.
     *
     * @param text source string to be backcolored.
     * @param color color int.
     *
     * @return SpannableString object with backcolored.
     */
    public static SpannableString getBackColoredString(String text, int color) {
        return getBackColoredString(text, color, 0, text.length());
    }

    /**
     * Set background to text in range.
     *
     * @param text source string to be backcolored.
     * @param color color int.
     * @param start start position of backcolored string.
     * @param end one index after last backcolored character.
     *
     * @return SpannableString object with backcolored.
     */
    public static SpannableString getBackColoredString(String text, int color, int start, int end) {
        SpannableString linkString = new SpannableString(text);
        // INCLUSIVE_INCLUSIVE lets the background extend over text later inserted at either edge
        // of the range.
        linkString.setSpan(new BackgroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkString;
    }

    /**
     * Set background to all text from string spannable.
     *
     * @param text source string to be backcolored.
     * @param color color int.
     *
     * @return SpannableString object with backcolored.
     */
    public static SpannableString getBackColoredString(SpannableString text, int color) {
        return getBackColoredString(text, color, 0, text.length());
    }

    /**
     * Set background to text in range from string spannable.
     *
     * @param text source string to be backcolored.
     * @param color color int.
     * @param start start position of backcolored string.
     * @param end one index after last backcolored character.
     *
     * @return SpannableString object with backcolored.
     */
    public static SpannableString getBackColoredString(SpannableString text, int color, int start, int end) {
        // Mutates text in place and returns the same instance.
        text.setSpan(new BackgroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }

    /**
     * Set background to all text from string spannable. Color attribute will be resolved depending on
     * passed context application theme.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     * @param text source string to be backcolored.
     * @param attrColor attribute resource id.
     *
     * @return SpannableString object with backcolored.
     */
    public static SpannableString getBackColoredString(Context context, String text, int attrColor) {
        return getBackColoredString(context, text, attrColor, 0, text.length());
    }

    /**
     * Set background to text in range from attribute resource id.
     * Text will start and end with background color.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     * @param text source string to be backcolored.
     * @param attrColor attribute resource id.
     * @param start start position of backcolored string.
     * @param end one index after last backcolored character.
     *
     * @return SpannableString object with backcolored.
     */
    public static SpannableString getBackColoredString(Context context, String text, int attrColor, int start, int end) {
        SpannableString linkString = new SpannableString(text);
        linkString.setSpan(new BackgroundColorSpan(getColor(context, attrColor)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkString;
    }

    /**
     * Set background to all text from string spannable. Color attribute will be resolved depending on
     * passed context application theme.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     * @param text source string to be backcolored.
     * @param attrColor attribute resource id.
     *
     * @return SpannableString object with backcolored.
     */
    public static SpannableString getBackColoredString(Context context, SpannableString text, int attrColor) {
        return getBackColoredString(context, text, attrColor, 0, text.length());
    }

    /**
     * Set background to text in range from string spannable. Color attribute will be resolved depending on
     * passed context application theme.
     * Text will start and end with background color.
     *
     * @param context activity context on which theme attributes tries to be resolved.
     * @param text source string to be backcolored.
     * @param attrColor attribute resource id.
     * @param start start position of backcolored string.
     * @param end one index after last backcolored character.
     *
     * @return SpannableString object with backcolored.
     */
    public static SpannableString getBackColoredString(Context context, SpannableString text, int attrColor, int start, int end) {
        // Mutates text in place. A null context gives background 0, which is transparent.
        text.setSpan(new BackgroundColorSpan(getColor(context, attrColor)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }

    /**
     * Add click listener to all text.
     *
     * @param text all text was clickable.
     * @param click will be called with clickable segment click.
     * @return SpannableString object with clickable text.
     */
    public static SpannableString getClickableString(String text, final View.OnClickListener click) {
        // The casts select the range overload. Two ints would select getClickableString(String,
        // int, int, click), which reads them as text and background colors. Length is limited to
        // 32767 chars.
        return getClickableString(text, (short) 0, (short) text.length(), click);
    }

    /**
     * Add click listener to clickable segment.
     *
     * @param text source string with clickable segment.
     * @param start start position of clickable string.
     * @param end one index after last clickable character.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with clickable text.
     */
    public static SpannableString getClickableString(String text, short start, short end, final View.OnClickListener click) {
        SpannableString linkString = new SpannableString(text);
        // Only a ClickableSpan is added. Its default drawing still applies the TextView link color
        // and an underline.
        linkString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return linkString;
    }

    /**
     * Add click listener to all text and make it colored with passed color.
     *
     * @param text source string with clickable segment.
     * @param color color int.
     * @param click will be called with clickable segment click.
     * @return SpannableString object with colored clickable text.
     */
    public static SpannableString getClickableString(String text, int color, final View.OnClickListener click) {
        return getClickableString(text, color, 0, text.length(), click);
    }

    /**
     * Add click listener to clickable segment and make it colored with passed color.
     *
     * @param text source string with clickable segment.
     * @param color color int.
     * @param start start position of clickable string.
     * @param end one index after last clickable character.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with colored clickable text.
     */
    public static SpannableString getClickableString(String text, int color, int start, int end, final View.OnClickListener click) {
        SpannableString linkString = new SpannableString(text);
        linkString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null click throws here, at tap time, not when the string is built.
                click.onClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkString;
    }

    /**
     * Add click listener to all text and make it colored with passed color and background.
     *
     * @param text source string with clickable segment.
     * @param textColor color int.
     * @param backgroundColor color int to set background.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with colored and backcolored text link.
     */
    public static SpannableString getClickableString(String text, int textColor, int backgroundColor,
                                                     final View.OnClickListener click) {
        return getClickableString(text, textColor, backgroundColor, 0, text.length(), click);
    }

    /**
     * Add click listener to clickable segment and make it colored with passed color and background.
     *
     * @param text source string with clickable segment.
     * @param textColor color int.
     * @param backgroundColor color int to set background.
     * @param start start position of clickable string.
     * @param end one index after last clickable character.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with colored and backcolored text link.
     */
    public static SpannableString getClickableString(String text, int textColor, int backgroundColor,
                                                     int start, int end,
                                                     final View.OnClickListener click
    ) {
        SpannableString linkString = new SpannableString(text);
        linkString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkString.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Here the background is INCLUSIVE_INCLUSIVE, matching getBackColoredString.
        linkString.setSpan(new BackgroundColorSpan(backgroundColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return linkString;
    }

    /**
     * Add click listener to all string.
     *
     * @param clickableString source string with clickable segment.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with clickable text.
     */
    public static SpannableString getClickableString(SpannableString clickableString, final View.OnClickListener click) {
        return getClickableString(clickableString, 0, clickableString.length(), click);
    }

    /**
     * Add click listener to clickable segment.
     *
     * @param clickableString source string with clickable segment.
     * @param start start position of clickable string.
     * @param end one index after last clickable character.
     * @param click will be called with clickable segment click.
     *
     * @return SpannableString object with clickable text.
     */
    public static SpannableString getClickableString(SpannableString clickableString, int start, int end, final View.OnClickListener click) {
        // Mutates clickableString in place. Existing spans on it are kept.
        clickableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return clickableString;
    }

    /**
     * Maps a non-negative position onto the configured colors cyclically: with 5 colors, position
     * 7 gives index 2. A negative position gives a negative remainder, and the array access
     * throws. Returns 0 when no colors are configured.
     */
    public static int getRainbowColorWithPosition(Context context, int position) {
        // Every call resolves all configured colors, not only the one returned.
        int[] colors = getRainbowColors(context);
        if (colors == null) return 0;
        int rest = position % (colors.length);
        return colors[rest];
    }

    public static int[] getRainbowColors(Context context) {
        // An empty array is treated like null, meaning not configured.
        if (sColorResources == null || sColorResources.length == 0) return null;
        int[] colors = new int[sColorResources.length];
        int i = 0;
        for (int color: sColorResources) {
            // Colors are looked up in the context's resources on each call. An id that does not
            // exist throws Resources.NotFoundException.
            colors[i] = context.getResources().getColor(color);
            i++;
        }
        return colors;
    }

    public static void setRainbowColors(int[] colorResources) {
        // The array is cloned, so later changes to the caller's array do not affect the stored
        // ids. A null argument throws NullPointerException. The new ids apply to all callers.
        sColorResources = colorResources.clone();
    }
}
