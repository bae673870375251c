/*
 * Widget showing text from a template key or from text loaded asynchronously. applyEventScripts
 * starts a loader once, update polls it each frame and, on a non-blank result, stores a copy cut
 * to maxLength and asks for a full refresh; measure wraps the current text and may shrink the
 * widget to the text's extent. update also drives a blink flag from the frame timer.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.TextLayout;
import com.teltatra.collections.FontFactory;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class TextView extends Widget {

    public float lineScale;
    public float lineHeight;
    public int fontIndex;
    public int color;
    public int tintColor;

    public float lineSpacing;
    public float padding;
    public String textKey;
    public String separator;
    public String assetKey;
    public String assetName;
    public String assetDir;
    public boolean wrap;

    public int textKeyId;
    public int alignment;
    public int maxLines;
    public int maxLength;
    public float blinkInterval;
    public int outlineWidth;
    public int shadowColor;
    public int shadowRadius;

    public float blinkTimer;
    public boolean blinkVisible;

    public NamedRefBase loader;
    public String truncatedText;
    public boolean loading;
    public boolean truncated;
    public String[] lines;

    public TextView() {
        super();
    }

    public static TextView create() {
        return new TextView().resetDefaults();
    }//endof create method

    public final void setFont(int index, int fontSize) {

        // A negative fontSize keeps the font's own line height; otherwise lineScale is the ratio,
        // so base 20 with fontSize 30 gives 1.5, and fontSize 0 gives lineHeight and scale 0.
        float baseSize = TextLayout.getFont(index).lineHeight;

        // INFO: override if specified; otherwise use default scale
        lineHeight =  fontSize < 0 ? baseSize : fontSize;
        lineScale = lineHeight / baseSize;
    }

    @Override
    public void applyEventScripts(PageSwipeHandler handler) {
        // The loading flag stops a second call from starting another loader until update clears
        // it.
        if (!loading) {
            loading = true;
            // Without an asset key the loader gets the text to render; otherwise a styled loader
            // starts with an empty string.
            if (StringUtils.isBlank(assetKey)) {
                loader = FontFactory.createPlainText(assetName, assetDir, truncated ? truncatedText : expandTemplate(textKey));
            } else {
                loader = FontFactory.createStyledText(assetName, assetDir, "");
            }
            loader.start();
        }
    }

    @Override
    public void update() {
        super.update();
        if (!isFocused()) {
            if (Job.isFinishedTask(loader)) {
                if (loader.isSuccessful()) {
                    if (!StringUtils.isBlank(loader.text)) {
                        // Loaded text equal to the template key is ignored; otherwise it replaces
                        // the template, cut to maxLength characters when maxLength is not -1.
                        if (StringUtils.isBlank(textKey) || !StringUtils.stringEquals(textKey, loader.text)) {
                            truncatedText = loader.text;
                            if (maxLength > -1 && truncatedText.length() > maxLength) {
                                truncatedText = StringUtils.substringLength(truncatedText, 0, maxLength);
                            }
                            truncated = true;
                            refreshAll(true, true, true);
                        }
                    } else {
                        // A blank result falls back to the template text.
                        truncated = false;
                    }
                }
                // A finished load clears the loader whether or not it succeeded, so
                // applyEventScripts may start a new one.
                loading = false;
                loader = null;
            }

            if (blinkInterval > 0 && !loading && !StringUtils.isBlank(separator)) {
                blinkTimer += FrameTimer.smoothedDelta;
                // With blinkInterval 0.5 the flag flips once the summed frame time passes 0.5, and
                // the timer restarts at zero, discarding the overshoot.
                if (blinkTimer > blinkInterval) {
                    blinkVisible = !blinkVisible;
                    blinkTimer = 0;
                }
            } else {
                blinkVisible = false;
            }
        }
    }

    @Override
    public void measure(float maxW, float maxH) {

        if (isFocused()) {
            width = 0;
            height = 0;
        } else {

            super.measure(maxW, maxH);

            if (wrap) {
                String expanded = expandTemplate(textKey);
                String text = truncated ? truncatedText : expanded;
                // Horizontal padding comes off the available width before wrapping; only this
                // branch refreshes lines.
                float maxLineWidth = maxW - paddingLeft - paddingRight - 2 * padding;
                this.lines = TextLayout.wrapText(maxLineWidth, text, fontIndex, lineScale);
                if (lines.length > 0) {
                    float textWidth = 0;
                    for (int i = 0; i < lines.length; i++) {
                        float wid = TextLayout.measureString(fontIndex, lines[i], lineScale, 0, -1);
                        if (wid > textWidth) {
                            textWidth = wid;
                        }
                    }

                    // Both adjustments can only shrink the size from super.measure; height is
                    // lines times line height plus spacing, minus one spacing, so 3 lines of 20
                    // with spacing 4 give 68 plus padding.
                    if (horizontalAlign != 0) {
                        width = MathUtils.minFloat(width, textWidth + paddingLeft + paddingRight + 2 * padding);
                    }
                    if (verticalAlign != 0) {
                        float scaledLineHeight = TextLayout.getFont(fontIndex).getTotalHeight() * lineScale;
                        height = MathUtils.minFloat(height, (scaledLineHeight + lineSpacing) * lines.length - lineSpacing + paddingTop + paddingBottom);
                    }
                }
            }

        }
        setSizeDirty(false);
        pendingSize = true;
    }//endof measure method

    public final TextView resetDefaults() {
        initDefaults();
        return this;
    }//endof resetDefaults method

    public final String getDisplayText() {
        // During a load or after a truncated result the stored text wins if non-blank; otherwise
        // the template is expanded.
        return ((loading || truncated) && !StringUtils.isBlank(truncatedText)) ? truncatedText : expandTemplate(textKey);
    }
    
}
