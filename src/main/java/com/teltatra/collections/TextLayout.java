/*
 * Lays out and draws strings with fonts kept in a static cache keyed by font id. init must run
 * first to create the cache; flushAll adds fonts, and getFont looks them up for every fontId
 * overload, which then delegates to its FontInfo twin. measureString and countFittingChars walk
 * the same per-character advance rules that drawString uses to place glyph sprites.
 * computeWrapBreaks uses countFittingChars to find line start offsets, and wrapText turns those
 * offsets into substrings.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class TextLayout
{
    public static void init()
    {
        fontCache = HashedItemMap.create();
        atlas = Builder.of(200);
    }

    public static float measureString(int fontId, String text, float maxWidth, int start, int length)
    {
        FontInfo font = getFont(fontId);
        return measureString(font, text, maxWidth, start, length);
    }

    public static float measureString(FontInfo font, String text, float maxWidth, int start, int length)
    {
        int i;
        // A length of -1 measures from start to the end of text.
        if (length == -1)
        {
            length = text.length() - start;
        }
        float width = 0.0f;
        int end = start + length;
        for (i = start; i < end; i++)
        {
            if (i != start)
            {
                width += font.spacing;
            }
            int glyphIndex = font.getGlyphIndex(text.charAt(i));
            // Codes with no glyph count as spaceWidth, except a newline, which adds nothing but
            // still gets the spacing gaps on both sides.
            if (glyphIndex >= 0)
            {
                width += font.advances[glyphIndex];
            }
            else if (text.charAt(i) != '\n')
            {
                width += font.spaceWidth;
            }
        }
        // The raw sum is multiplied by maxWidth; example: advances 5 and 7 with spacing 1 give (5
        // + 1 + 7) * 2 = 26 when maxWidth is 2.
        return width * maxWidth;
    }

    public static int countFittingChars(int fontId, float maxWidth, String text, float maxWidth2, int start, int length, boolean countNewLine)
    {
        FontInfo font = getFont(fontId);
        return countFittingChars(font, maxWidth, text, maxWidth2, start, length, countNewLine);
    }

    public static int countFittingChars(FontInfo font, float maxWidth, String text, float unitWidth, int start, int length, boolean countNewLine)
    {
        int end;
        // The budget is in unscaled font units: maxWidth 20 with unitWidth 2 leaves 10 to spend.
        float limitWidth = maxWidth / unitWidth;
        if (length == -1)
        {
            length = text.length() - start;
        }
        end = start + length;
        int startTmp = start;
        int p;
        for (p = 0; startTmp < end; startTmp++)
        {
            char c = text.charAt(startTmp);
            if (countNewLine && c == '\n')
            {
                break;
            }
            int glyphIndex = font.getGlyphIndex(text.charAt(startTmp));
            if (glyphIndex == -1)
            {
                if (text.charAt(startTmp) != '\n')
                {
                    limitWidth -= font.spaceWidth;
                }
            }
            else
            {
                limitWidth -= font.advances[glyphIndex];
            }
            // A character counts only if its advance fits; spacing is taken after it, so a gap can
            // push the budget below zero before the next test. Example: budget 10, three glyphs of
            // 4, spacing 1: 10-4=6, then 5, 5-4=1, then 0, 0-4=-4, so the result is 2 characters
            // from start.
            if (limitWidth < 0.0f)
            {
                break;
            }
            p++;
            limitWidth -= font.spacing;
        }
        return p;
    }

    public static void drawString(int fontId, String text, float x, float y, float scaleX, float scaleY, float rotation, float z, int start, int length, int align, int vAlign)
    {
        FontInfo font = getFont(fontId);
        drawString(font, text, x, y, scaleX, scaleY, rotation, z, start, length, align, vAlign);
    }

    public static void drawString(FontInfo font, String text, float x, float y, float scaleX, float scaleY, float rotation, float z, int start, int length, int align, int vAlign)
    {
        float dy;
        int end;
        if (length == -1)
        {
            end = text.length();
        }
        else
        {
            end = start + length;
        }
        if (end != start)
        {
            float cos = MathUtils.cosTurns(rotation);
            float sin = MathUtils.sinTurns(rotation);
            // vAlign 3 leaves the anchor as is; the other values pick an offset dy from the font
            // metrics and move the anchor by dy along the rotated vertical axis (-sin, cos),
            // scaled by scaleY.
            if (vAlign != 3)
            {
                dy = 0.0f;
                switch (vAlign)
                {
                    case 0:
                        dy = font.lineHeight + font.topPadding;
                        break;
                    case 1:
                        dy = font.lineHeight;
                        break;
                    case 2:
                        dy = font.lineHeight / 2.0f;
                        break;
                    case 4:
                        dy = font.bottomPadding;
                        break;
                    default:
                        // Any other vAlign is logged and leaves dy at 0, so drawing still happens
                        // with no vertical shift.
                        Logger.logError(StringUtils.concatNonEmpty("[RFFont.DrawString] Unknown vertical alignment: ", IntegerUtils.integerToString(vAlign)));
                        break;
                }
                x += (((-sin) * dy) * scaleY);
                y += (dy * cos) * scaleY;
            }
            // (dx, dy) is one font unit along the rotated baseline, scaled by scaleX; dy now holds
            // this direction, no longer the vertical offset.
            float dx = cos * scaleX;
            dy = sin * scaleX;
            if (align == 1)
            {
                // Centering measures with factor 1 so the width stays in font units, then moves
                // back half of it along the baseline.
                float width = measureString(font, text, 1.0f, start, length) / 2.0f;
                x -= width * dx;
                y -= width * dy;
            }
            float advDy = 0.0f;
            int i;
            if (align == 2)
            {
                // right aligned: walk backwards from the end of the text
                for (i = end - 1; i >= start; i--)
                {
                    int glyphIndex = font.getGlyphIndex(text.charAt(i));
                    if (glyphIndex != -1)
                    {
                        // Each glyph moves the pen left by its own advance plus the pending gap
                        // and is drawn there, then the gap resets to spacing. Example: "ab" with
                        // advances 5 and 7 and spacing 1: b is drawn 7 left of x and a 6 further
                        // left, 13 in all, the measured width.
                        advDy += font.advances[glyphIndex];
                        x -= advDy * dx;
                        y -= advDy * dy;
                        SpriteRenderer.drawSpriteById(font.glyphIds[glyphIndex], x, y, false, rotation, z, scaleX, scaleY);
                        advDy = font.spacing;
                    }
                    else if (text.charAt(i) != '\n')
                    {
                        advDy += font.spaceWidth + font.spacing;
                    }
                }
            }
            else
            {
                for (i = start; i < end; i++)
                {
                    int glyphIndex = font.getGlyphIndex(text.charAt(i));
                    if (glyphIndex != -1)
                    {
                        // The first glyph is drawn at the anchor, since advDy starts at 0; each
                        // later one moves by the previous advance plus spacing, so with the same
                        // "ab", b lands 6 units right of a.
                        x += advDy * dx;
                        y += advDy * dy;
                        SpriteRenderer.drawSpriteById(font.glyphIds[glyphIndex], x, y, false, rotation, z, scaleX, scaleY);
                        advDy = font.advances[glyphIndex];
                    }
                    else if (text.charAt(i) == '\n')
                    {
                        // Subtracting spacing here cancels the spacing added below, so a newline
                        // moves the pen by 0.
                        advDy -= font.spacing;
                    }
                    else
                    {
                        advDy += font.spaceWidth;
                    }
                    advDy += font.spacing;
                }
            }
        }
    }

    public static void flushAll(FontInfo[] fonts)
    {
        for (int i = 0; i < fonts.length; i++)
        {
            fontCache.put(fonts[i], fonts[i].fontId);
        }
    }

    public static String[] wrapText(float width, String text, int fontId, float textScale)
    {
        if (getFont(fontId) == null)
        {
            return null;
        }
        String[] lines = null;
        int[] breaks = computeWrapBreaks(width, text, fontId, textScale);
        if (breaks != null)
        {
            lines = new String[breaks.length];
            for (int i = 0; i < breaks.length; i++)
            {
                // Line i runs from its start offset to the next one, so spaces and newlines before
                // the next start stay in the line. Example: starts [0, 3] on "aa bb" give "aa "
                // and "bb".
                if (i == breaks.length - 1)
                {
                    lines[i] = StringUtils.substringFrom(text, breaks[i]);
                }
                else
                {
                    lines[i] = StringUtils.substringLength(text, breaks[i], breaks[i + 1] - breaks[i]);
                }
            }
        }
        return lines;
    }

    public static int[] computeWrapBreaks(float width, String text, int fontId, float textScale)
    {
        FontInfo font = getFont(fontId);
        if (font == null)
        {
            return null;
        }
        int end = text.length();
        int start = 0;
        int[] lines = new int[end];
        int p = 0;
        boolean findBreak = false;
        boolean countedNewLine = false;
        // countedNewLine is true when the last non-space character read was a newline;
        // wasStartOfLine stays true until the first line start is recorded, so newlines before any
        // text record nothing.
        boolean wasStartOfLine = true;
        while (start < end)
        {
            switch (text.charAt(start))
            {
                case ' ':
                    start++;
                    break;
                case '\n':
                    // a line break directly following another one starts a new line
                    if (!wasStartOfLine && countedNewLine)
                    {
                        if (p >= lines.length)
                        {
                            return null;
                        }
                        int i = p + 1;
                        lines[p] = start;
                        p = i;
                    }
                    start++;
                    countedNewLine = true;
                    break;
                default:
                    findBreak = true;
                    countedNewLine = false;
                    break;
            }
            if (findBreak)
            {
                int breakIndex;
                // windowEnd is one past the last character that fits from start, using width
                // divided by textScale as the budget.
                int windowEnd = countFittingChars(fontId, width, text, textScale, start, -1, false) + start;
                if (windowEnd > end)
                {
                    windowEnd = end;
                }
                int preBreakIndex = -1;
                for (breakIndex = start; breakIndex < windowEnd; breakIndex++)
                {
                    if (text.charAt(breakIndex) == '\n')
                    {
                        preBreakIndex = breakIndex;
                        break;
                    }
                    if (text.charAt(breakIndex) == ' ')
                    {
                        preBreakIndex = breakIndex;
                    }
                }
                // If text continues past the window and the window ends inside a word, the line
                // ends at the last space or newline found instead; when there is none, the word is
                // cut at the window end.
                if (breakIndex < end && preBreakIndex > 0 && text.charAt(breakIndex) != ' ')
                {
                    breakIndex = preBreakIndex;
                }
                // a break this far out stops the scan
                if (breakIndex >= 99999)
                {
                    end = 0;
                    breakIndex = 99999;
                }
                if (start > breakIndex)
                {
                    start = breakIndex;
                }
                if (p >= lines.length)
                {
                    return null;
                }
                else
                {
                    int i = p + 1;
                    // Example: "aa bb" with room for 4 characters: the window 0..3 has a space at
                    // 2 and ends on 'b', so start 0 is recorded and scanning resumes at 2; the
                    // space is skipped and 3 is recorded next.
                    lines[p] = start;
                    p = i;
                    wasStartOfLine = false;
                    findBreak = false;
                    // If not even one character fits, breakIndex equals start, so the same start
                    // is recorded on each pass until the array fills and null is returned.
                    start = breakIndex;
                }
            }
        }
        int[] res = new int[p];
        for (int k = 0; k < p; k++)
        {
            res[k] = lines[k];
        }
        return res;
    }

    public static FontInfo getFont(int fontId)
    {
        return fontCache.get(fontId);
    }

    public static void uploadGlyphs(int fontId)
    {
        // The font must be in fontCache, and its charMap must hold at least 256 entries.
        FontInfo font = getFont(fontId);
        int[] charMap = font.charMap;
        // Removes each glyph sprite of the font: first those of codes 0-255 with a non-negative
        // entry, then the glyph index of every pair.
        for (int i = 0; i <= 255; i++)
        {
            if (charMap[i] >= 0)
            {
                SpriteRenderer.removeSpriteById(font.glyphIds[charMap[i]]);
            }
        }
        // beyond 256 the map holds (char code, glyph index) pairs
        for (int i = 257; i < charMap.length; i += 2)
        {
            SpriteRenderer.removeSpriteById(font.glyphIds[charMap[i]]);
        }
    }

    public static HashedItemMap fontCache;
    public static Builder atlas;
}
