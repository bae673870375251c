/*
 * Widget that shows a sprite chosen by a lookup key. measure resolves the key to a handle when
 * none is set yet and can size the widget from the sprite, draw does nothing while the handle is
 * 0, and refreshExpressions re-resolves the key and refreshes the widget only when the handle
 * changes. An ImageStyleData template sets imageHandle, imageKey, tint and skinName on it.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ImageStyle extends Widget {
   public String imageKey;
   public int tint;
   public String skinName;
   public int imageHandle;

   public static ImageStyle createImage() {
      return new ImageStyle().resetImage();
   }

   @Override
   public void measure(float availableWidth, float availableHeight) {
      super.measure(availableWidth, availableHeight);
      if(this.isFocused()) {
         this.width = 0.0F;
         this.height = 0.0F;
      } else {
         if(this.imageHandle == 0) {
            // The handle is resolved lazily: a handle already set by the template or a previous
            // pass is kept.
            this.imageHandle = this.resolveInt(this.imageKey);
         }

         // The sprite's size is used only when the alignment is not 0 and no width expression is
         // set. With a handle of 0 the width becomes 0.
         if(this.horizontalAlign != 0 && StringUtils.isEmpty(this.widthExpr)) {
            this.width = this.imageHandle != 0?SpriteRenderer.getSpriteX(this.imageHandle):0.0F;
         }

         if(this.verticalAlign != 0 && StringUtils.isEmpty(this.heightExpr)) {
            this.height = this.imageHandle != 0?SpriteRenderer.getSpriteY(this.imageHandle):0.0F;
         }
      }

   }

   @Override
   public void draw(boolean active) {
      if(this.imageHandle != 0) {
         super.draw(active);
      }

   }

   @Override
   public void refreshExpressions() {
      super.refreshExpressions();
      if(!StringUtils.stringEqualsNullSafe(this.imageKey, (String)null)) {
         int previousHandle = this.imageHandle;
         int resolvedHandle = this.resolveInt(this.imageKey);
         if(resolvedHandle != previousHandle) {
            this.imageHandle = resolvedHandle;
            // Refreshing only on a change keeps an unchanged key from re-triggering a full refresh
            // on every pass.
            this.refreshAll(true, true, true);
         }
      }

   }

   @Override
   public String getDefaultScript() {
      return "DefaultUIImageStyle";
   }

   public final ImageStyle resetImage() {
      this.initDefaults();
      return this;
   }
}
