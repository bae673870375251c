/*
 * Draws a widget as a framed box and, for text views, its text. update always draws the nine-piece
 * border first through drawBorder, then picks the string and masks it with buildText when assetKey
 * is set. It draws the string clipped to the content area with the chosen tint and fade, then
 * restores the previous tint and pops the clip. Wrapped views draw their precomputed lines;
 * single-line views are right-aligned when they overflow.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.FontInfo;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.TextLayout;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.a.h.pages.ScissorStack;
import com.teltatra.ui.Handler;
import com.teltatra.ui.component.Attributes;
import com.teltatra.ui.style2.TextView;
import com.teltatra.ui.style2.Widget;

public class TextBox extends Handler {
    public float borderWidth;
    public float borderHeight;

    public static TextBox create() {
        return new TextBox().initTextBox();
    }

    //  Masks the text by repeating assetKey once per character
    public final String buildText(TextView textView, String str) {
        String expandResult;
        String concatName;
        String tempText = "";
        // A blank assetKey leaves the text as is; otherwise the result is assetKey repeated once
        // per character, so "abc" with "*" gives "***".
        if (StringUtils.isBlank(textView.assetKey)) {
            return str;
        } else {
            for (int i = 0; i < str.length(); i++) {
                tempText = StringUtils.concatNonEmpty(tempText, textView.assetKey);
            }
            expandResult = tempText;
        }
        concatName = expandResult;
        return concatName;
    }

    @Override
    public void update(Widget widget) {
        // Hidden widgets draw nothing, not even the border.
        if (!widget.isHidden()) {
            drawBorder(widget);

            if (widget instanceof TextView) {
                TextView textView = (TextView) widget;
                String buffer;
                int textColor;

                // u0 and v0 are passed as drawString's last two arguments; they change to 1 and 2
                // when the text is centered on that axis.
                int u0 = 0;
                int v0 = 1;
                float x = textView.getAbsoluteX() + textView.padding;
                float y = textView.getAbsoluteY() + textView.padding;

                // A zero shadowColor centers horizontally: absolute x 100, padding 5 and content
                // width 200 give 105 + 100 - 5 = 200, the middle.
                if (textView.shadowColor == 0) {
                    x += (textView.contentWidth / 2.0F) - textView.padding;
                    u0 = 1;
                }

                if (textView.shadowRadius == 0) {
                    y += (textView.contentHeight / 2.0F) - textView.padding;
                    v0 = 2;
                }

                // While loading or truncated, non-blank truncated text is shown with color;
                // otherwise the expanded template is shown with tintColor.
                if ((textView.loading || textView.truncated) && !StringUtils.isBlank(textView.truncatedText)) {
                    buffer = buildText(textView, textView.truncatedText);
                    textColor = textView.color;
                } else {
                    buffer = buildText(textView, textView.expandTemplate(textView.textKey));
                    // The separator is appended only while blinkVisible is true, so it appears and
                    // disappears as that flag changes.
                    if (!StringUtils.isBlank(textView.separator) && textView.blinkVisible) {
                        buffer = StringUtils.concatNonEmpty(buffer, textView.separator);
                    }

                    textColor = textView.tintColor;
                }

                // A blank string skips the clip and tint changes entirely, leaving just the
                // border.
                if (!StringUtils.isBlank(buffer)) {
                    ScissorStack.pushClip(textView.getAbsoluteX(), textView.getAbsoluteY(), textView.contentWidth, textView.contentHeight);

                    // The tint is saved here, after drawBorder has set its fixed tint, and
                    // restored once the text is drawn.
                    int prevTint = Renderer.getTint();
                    Renderer.setTint(textColor);
                    float alpha = 1.0F;
                    // Fade defaults to fully opaque and, when the style measures it, is clamped to
                    // 0..1.
                    Attributes attrs = textView.resolveStyle("fade", true, null);
                    if (attrs.measured) {
                        alpha = MathUtils.clampFloat(attrs.size, 0.0F, 1.0F);
                    }

                    float letterScale = textView.lineScale;

                    // Wrapped views draw lines rather than buffer, advancing y by the scaled font
                    // height plus lineSpacing; buffer only decides whether anything is drawn.
                    if (textView.wrap) {
                        FontInfo fontInfo = TextLayout.getFont(textView.fontIndex);

                        for (int current = 0; current < textView.lines.length; current++) {
                            TextLayout.drawString(textView.fontIndex, textView.lines[current], x, y, letterScale, letterScale, 0.0F, alpha, 0, -1, u0, v0);
                            y += fontInfo.getTotalHeight() * textView.lineScale + textView.lineSpacing;
                        }
                    } else {
                        //  Check width of text
                        float currentTextLength = TextLayout.measureString(textView.fontIndex, buffer, textView.lineHeight / TextLayout.getFont(textView.fontIndex).lineHeight, 0, -1);

                        //  Justify to the end if it's larger than allowed
                        if (currentTextLength > textView.contentWidth) {
                            // Aligns the text's end with the right edge: absolute x 50, width 100
                            // and text width 130 give x 20, so the start falls outside the clip.
                            x = textView.getAbsoluteX() + textView.contentWidth - currentTextLength;
                        }

                        TextLayout.drawString(textView.fontIndex, buffer, x, y, letterScale, letterScale, 0.0F, alpha, 0, -1, u0, v0);
                    }

                    Renderer.setTint(prevTint);
                    // Pops the clip pushed above; the push and pop must stay paired on this path.
                    ScissorStack.popClip();
                }
            }
        }
    }

    public final void drawBorder(Widget widget) {
        // The border piece size is read once from the center sprite and cached on the handler.
        if (borderWidth == 0 || borderHeight == 0) {
            borderWidth = SpriteRenderer.getSpriteX(354122266);
            borderHeight = SpriteRenderer.getSpriteY(354122266);
        }

        // Stretch factors in border-piece units: content width 100 and border 10 give 8.
        float innerScaleX = (widget.contentWidth - (borderWidth * 2)) / borderWidth;
        float innerScaleY = (widget.contentHeight - (borderHeight * 2)) / borderHeight;

        if (widget.isDisabled()) {
            Renderer.setTint(10066329);
        }

        SpriteRenderer.drawSpriteById(-2011669385, widget.getAbsoluteX(), widget.getAbsoluteY(), false, 0, 1.0f, 1.0f, 1.0f);
        SpriteRenderer.drawSpriteById(959448922, widget.getAbsoluteX() + widget.contentWidth, widget.getAbsoluteY(), false, 0, 1.0f, 1.0f, 1.0f);
        SpriteRenderer.drawSpriteById(1475120087, widget.getAbsoluteX(), widget.getAbsoluteY() + widget.contentHeight, false, 0, 1.0f, 1.0f, 1.0f);
        SpriteRenderer.drawSpriteById(-281456539, widget.getAbsoluteX() + widget.contentWidth, widget.getAbsoluteY() + widget.contentHeight, false, 0, 1.0f, 1.0f, 1.0f);
        SpriteRenderer.drawSpriteById(258575402, widget.getAbsoluteX() + borderWidth, widget.getAbsoluteY(), false, 0, 1.0f, innerScaleX, 1.0f);
        SpriteRenderer.drawSpriteById(2021408090, widget.getAbsoluteX(), widget.getAbsoluteY() + borderHeight, false, 0, 1.0f, 1.0f, innerScaleY);
        SpriteRenderer.drawSpriteById(2082422606, widget.getAbsoluteX() + widget.contentWidth, widget.getAbsoluteY() + borderHeight, false, 0, 1.0f, 1.0f, innerScaleY);
        SpriteRenderer.drawSpriteById(-1176917952, widget.getAbsoluteX() + borderWidth, widget.getAbsoluteY() + widget.contentHeight, false, 0, 1.0f, innerScaleX, 1.0f);
        SpriteRenderer.drawSpriteById(354122266, widget.getAbsoluteX() + borderWidth, widget.getAbsoluteY() + borderHeight, false, 0, 1.0f, innerScaleX, innerScaleY);
        // The tint is reset unconditionally, whether or not the disabled tint was set.
        Renderer.setTint(16777215);
    }

    // region Constructors

    public final TextBox initTextBox() {
        this.self();

        return this;
    }

    // endregion

    @Override
    public String getKey() {
        return "TextBox";
    }
}
