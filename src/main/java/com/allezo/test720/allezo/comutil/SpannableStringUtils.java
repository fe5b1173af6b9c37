/*
 * Builds styled text in segments. Each segment's text is appended to one SpannableStringBuilder,
 * and the style fields set since the last append become spans over just that segment. Callers
 * start with newBuilder(text), set styles, call append for each further segment and finish with
 * build. applySpans runs at each append and at build; it applies every pending style and then
 * resets it, so no style carries into the next segment. For example,
 * newBuilder("ab").setForegroundColor(c).append("cd").build() colours only "ab": the append call
 * spans 0..2 and resets the colour, so "cd" at 2..4 gets no colour span.
 */
package com.allezo.test720.allezo.comutil;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.allezo.test720.allezo.APP;

/**
 * <pre>
 *     desc  : 可添加多个样式的 StringBuilder
 * </pre>
 */
public class SpannableStringUtils {

    /**
     * Always throws, so SpannableStringUtils itself is never instantiated; newBuilder is the entry
     * point.
     */
    private SpannableStringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取构建器 {@link Builder}
     *
     * @param text 文本
     * @return {@link Builder}
     */
    public static Builder newBuilder(final CharSequence text) {
        return new Builder(text);
    }

    @SuppressWarnings("unused")
    public static class Builder {

        /**
         * text is the pending segment not yet appended. result collects every segment applied so
         * far and is what build returns.
         */
        private CharSequence          text;
        private SpannableStringBuilder result;
        /**
         * Passed to most setSpan calls, and reset to SPAN_EXCLUSIVE_EXCLUSIVE after each segment.
         */
        private int                   flags;

        private boolean boldItalic;
        private boolean bold;
        private boolean italic;

        private int foregroundColor;
        private int backgroundColor;
        private int quoteColor;
        /**
         * Sentinel for an unset colour. The three colour fields start at this value, and a colour
         * span is added only when a field differs from it, so a colour equal to this value is
         * never applied.
         */
        private int defaultColor = 301989888;

        private int leadingFirst;
        private int leadingRest;
        private int bulletGapWidth;
        private int bulletColor;

        /**
         * Both use -1 as their unset marker, which applySpans checks and then restores after use.
         */
        private float relativeSize;
        private float scaleX;

        private boolean strikethrough;
        private boolean underline;
        private boolean superscript;
        private boolean subscript;

        private String typeface;

        private Layout.Alignment alignment;

        /**
         * Each flag marks whether its span should be applied to the pending segment, and
         * applySpans clears it once used.
         */
        private boolean leadingMargin;
        private boolean bullet;
        private boolean resourceImage;
        private boolean bitmapImage;
        private boolean drawableImage;
        private boolean uriImage;

        private Bitmap   bitmap;
        private Drawable drawable;
        private int      resourceId;
        private Uri      uri;

        private ClickableSpan clickableSpan;
        private String        url;

        private boolean               blur;
        private float                 blurRadius;
        private BlurMaskFilter.Blur blurStyle;

        /**
         * 设置文本构造器
         * <p>默认时不带任何样式</p>
         *
         * @param text 文本
         */
        private Builder(final CharSequence text) {
            // The first segment waits in text until the next append or build; result starts empty.
            this.text = text;
            this.flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            this.foregroundColor = defaultColor;
            this.backgroundColor = defaultColor;
            this.quoteColor = defaultColor;
            this.relativeSize = -1f;
            this.scaleX = -1f;
            this.result = new SpannableStringBuilder();
        }

        private void applySpans() {
            // len and end bound the segment just appended, so every span below covers only that
            // segment's characters and leaves earlier segments untouched.
            int len = result.length();
            result.append(text);
            int end = result.length();
            if (foregroundColor != defaultColor) {
                result.setSpan(new ForegroundColorSpan(foregroundColor), len, end, flags);
                // reset
                foregroundColor = defaultColor;
            }
            if (backgroundColor != defaultColor) {
                result.setSpan(new BackgroundColorSpan(backgroundColor), len, end, flags);
                // reset
                backgroundColor = defaultColor;
            }
            if (leadingMargin) {
                result.setSpan(new LeadingMarginSpan.Standard(leadingFirst, leadingRest), len, end, flags);
                // reset
                leadingMargin = false;
            }
            if (quoteColor != defaultColor) {
                // Quote and bullet spans are set with flags 0 rather than the flags field.
                result.setSpan(new QuoteSpan(quoteColor), len, end, 0);
                // reset
                quoteColor = defaultColor;
            }
            if (bullet) {
                result.setSpan(new BulletSpan(bulletGapWidth, bulletColor), len, end, 0);
                // reset
                bullet = false;
            }
            if (relativeSize != -1) {
                result.setSpan(new RelativeSizeSpan(relativeSize), len, end, flags);
                // reset
                relativeSize = -1f;
            }
            if (scaleX != -1) {
                result.setSpan(new ScaleXSpan(scaleX), len, end, flags);
                //reset
                scaleX = -1f;
            }
            if (strikethrough) {
                result.setSpan(new StrikethroughSpan(), len, end, flags);
                // reset
                strikethrough = false;
            }
            if (underline) {
                result.setSpan(new UnderlineSpan(), len, end, flags);
                // reset
                underline = false;
            }
            if (superscript) {
                result.setSpan(new SuperscriptSpan(), len, end, flags);
                // reset
                superscript = false;
            }
            if (subscript) {
                result.setSpan(new SubscriptSpan(), len, end, flags);
                // reset
                subscript = false;
            }
            if (bold) {
                result.setSpan(new StyleSpan(Typeface.BOLD), len, end, flags);
                // reset
                bold = false;
            }
            if (italic) {
                result.setSpan(new StyleSpan(Typeface.ITALIC), len, end, flags);
                // reset
                italic = false;
            }
            if (boldItalic) {
                result.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), len, end, flags);
                // reset
                boldItalic = false;
            }
            if (typeface != null) {
                result.setSpan(new TypefaceSpan(typeface), len, end, flags);
                // reset
                typeface = null;
            }
            if (alignment != null) {
                result.setSpan(new AlignmentSpan.Standard(alignment), len, end, flags);
                // reset
                alignment = null;
            }
            // At most one image span is added per segment, chosen in the order bitmap, drawable,
            // uri, resource id.
            if (bitmapImage || drawableImage || uriImage || resourceImage) {
                if (bitmapImage) {
                    result.setSpan(new ImageSpan(APP.context, bitmap), len, end, flags);
                    // reset
                    bitmap = null;
                    bitmapImage = false;
                } else if (drawableImage) {
                    result.setSpan(new ImageSpan(drawable), len, end, flags);
                    // reset
                    drawable = null;
                    drawableImage = false;
                } else if (uriImage) {
                    result.setSpan(new ImageSpan(APP.context, uri), len, end, flags);
                    // reset
                    uri = null;
                    uriImage = false;
                } else {
                    // Reached only when resourceImage is the sole image flag set, since the outer
                    // check needs at least one flag.
                    result.setSpan(new ImageSpan(APP.context, resourceId), len, end, flags);
                    // reset
                    resourceId = 0;
                    resourceImage = false;
                }
            }
            if (clickableSpan != null) {
                result.setSpan(clickableSpan, len, end, flags);
                // reset
                clickableSpan = null;
            }
            if (url != null) {
                result.setSpan(new URLSpan(url), len, end, flags);
                // reset
                url = null;
            }
            if (blur) {
                result.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), len, end, flags);
                // reset
                blur = false;
            }
            // reset
            flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        /**
         * 设置前景色
         *
         * @param color 前景色
         * @return this
         */
        public SpannableStringUtils.Builder setForegroundColor(final int color) {
            // Only stored here. The span is added when the next append or build applies the
            // current segment, so the colour must be set before that call.
            this.foregroundColor = color;
            return this;
        }

        /**
         * 结束构建
         *
         * @return 组合完成的文本
         */
        public SpannableStringBuilder build() {
            // Applies the last pending segment and its styles before returning result.
            applySpans();
            return result;
        }

        /**
         * 追加文本
         *
         * @param text 文本
         * @return this
         */
        public SpannableStringUtils.Builder append(final CharSequence text) {
            // First closes the pending segment with its styles, then makes text the new pending
            // segment, so styles set after this call apply to the new text.
            applySpans();
            this.text = text;
            return this;
        }


    }
}
