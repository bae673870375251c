/*
 * Widget that shows a text string in a given font and sizes itself from that text. setFontSize
 * derives fontSize and fontScale from the font's line height. measure uses fontId, fontScale and
 * the text to choose a width and height according to the horizontal and vertical alignment. Any
 * size it computes is capped to the available space, and measure marks the size as no longer dirty
 * while setting pendingSize.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.TextLayout;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class LabelStyle extends Widget {
   public int fontId;
   public String fontKey;
   public int align;
   public float fontSize;
   public float fontScale;
   public int shadowColor;
   public int outlineColor;
   public int lineHeight;
   public String text;
   public boolean bold;
   public int stringId;

   public static LabelStyle createLabel() {
      return new LabelStyle().resetLabel();
   }

   // A negative size keeps the font's own size; the scale is relative to that size.
   public final void setFontSize(int font, int size) {
      // Example: a font with line height 20 and size 30 gives fontSize 30 and fontScale 1.5; size
      // -1 gives fontSize 20 and scale 1.
      float baseSize = TextLayout.getFont(font).lineHeight;
      this.fontSize = size < 0?baseSize:(float)size;
      this.fontScale = this.fontSize / baseSize;
   }

   @Override
   public void update() {
      super.update();
   }

   @Override
   public void measure(float availableWidth, float availableHeight) {
      // Unlike the other widgets, measure here does not call the superclass measure and sets width
      // and height only itself.
      if(this.isFocused()) {
         this.width = 0.0F;
         this.height = 0.0F;
      } else {
         // Without text, a font id or a positive size, width and height keep their previous values
         // and are only capped below.
         if(!StringUtils.stringEqualsNullSafe(this.text, (String)null) && this.fontId != 0 && this.fontSize > 0.0F) {
            switch(this.horizontalAlign) {
            case 0:
               // Alignment 0 fills the available width. Values 1 to 3 size to the text, and any
               // other value leaves the width unchanged.
               this.width = availableWidth;
               break;
            case 1:
            case 2:
            case 3:
               String shownText;
               if(this.bold) {
                  // When bold is true the text is measured as stored; otherwise it is measured
                  // after template expansion.
                  shownText = this.text;
               } else {
                  shownText = this.expandTemplate(this.text);
               }

               // The text width is capped before padding is added; the cap after the switch limits
               // the total again.
               this.width = MathUtils.minFloat(availableWidth, TextLayout.measureString(this.fontId, shownText, this.fontScale, 0, -1)) + this.paddingLeft + this.paddingRight;
            }

            switch(this.verticalAlign) {
            case 0:
               this.height = availableHeight;
               break;
            case 1:
            case 2:
            case 3:
               // Height is the font's total height scaled by fontScale plus vertical padding, e.g.
               // 24 at scale 1.5 with 2 + 2 padding gives 40.
               this.height = this.fontScale * TextLayout.getFont(this.fontId).getTotalHeight() + this.paddingTop + this.paddingBottom;
            }
         }

         this.width = MathUtils.minFloat(this.width, availableWidth);
         this.height = MathUtils.minFloat(this.height, availableHeight);
      }

      // These flags are set on every call, including when isFocused is true and the size is forced
      // to 0.
      this.setSizeDirty(false);
      this.pendingSize = true;
   }

   @Override
   public String getDefaultScript() {
      return "DefaultUILabelStyle";
   }

   public final LabelStyle resetLabel() {
      this.initDefaults();
      return this;
   }
}
