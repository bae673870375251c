/*
 * Template for ImageStyle widgets, adding a sprite handle, lookup key, tint and skin name to every
 * ComponentStyle field. applyTo runs the base apply and then copies the four values onto the
 * ImageStyle that createNode builds. resetImageData runs the base reset and then sets the image
 * defaults, and writeFields and fieldCount skip any value still at those defaults. Tags must match
 * between readField and writeFields, and any tag not handled here falls through to ComponentStyle.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ImageStyleData extends ComponentStyle {
   public int imageHandle;
   public String imageKey;
   public int tint;
   public String skinName;

   public static ImageStyleData createImageData() {
      return new ImageStyleData().resetImageData();
   }

   @Override
   public void applyTo(Widget widget, NodeTemplate template) {
      // Base fields are applied first, so the image values set here come last.
      super.applyTo(widget, template);
      ImageStyleData style = (ImageStyleData)template;
      // The cast requires the widget created by this template's createNode, an ImageStyle.
      ImageStyle image = (ImageStyle)widget;
      image.imageHandle = style.imageHandle;
      image.imageKey = style.imageKey;
      image.tint = style.tint;
      image.skinName = style.skinName;
   }

   @Override
   public void readField(Reader reader, short tag) {
      switch(tag) {
      case -16338:
         this.imageKey = reader.readString();
         break;
      case -6753:
         this.imageHandle = reader.readInt();
         break;
      case 24936:
         this.skinName = reader.readString();
         break;
      case 31559:
         this.tint = reader.readInt();
         break;
      default:
         super.readField(reader, tag);
      }

   }

   @Override
   public void writeTo(Writer writer) {
      // Its own header int distinguishes this type from a plain ComponentStyle in the stream.
      writer.writeInt(-567849110);
      writer.writeInt(this.fieldCount());
      this.writeFields(writer);
   }

   @Override
   public void writeFields(Writer writer) {
      super.writeFields(writer);
      // The four image fields follow all ComponentStyle fields in the stream, in this order.
      if(this.imageHandle != 0) {
         writer.writeShort((short)-6753);
         writer.writeInt(this.imageHandle);
      }

      if(!StringUtils.stringEqualsNullSafe(this.imageKey, (String)null)) {
         writer.writeShort((short)-16338);
         writer.writeString(this.imageKey);
      }

      // tint is written only when it differs from its reset value 16777215, so a stream without
      // this tag leaves that value.
      if(this.tint != 16777215) {
         writer.writeShort((short)31559);
         writer.writeInt(this.tint);
      }

      if(!StringUtils.stringEqualsNullSafe(this.skinName, (String)null)) {
         writer.writeShort((short)24936);
         writer.writeString(this.skinName);
      }

   }

   @Override
   public int fieldCount() {
      int count = super.fieldCount();
      if(this.imageHandle != 0) {
         ++count;
      }

      if(!StringUtils.stringEqualsNullSafe(this.imageKey, (String)null)) {
         ++count;
      }

      // Uses the same four conditions as writeFields so the header count matches the pairs
      // written.
      if(this.tint != 16777215) {
         ++count;
      }

      if(!StringUtils.stringEqualsNullSafe(this.skinName, (String)null)) {
         ++count;
      }

      return count;
   }

   @Override
   public Widget createNode() {
      return ImageStyle.createImage();
   }

   public final ImageStyleData resetImageData() {
      // reset runs first, so every ComponentStyle field is back at its default before the image
      // fields are set.
      this.reset();
      this.imageHandle = 0;
      this.imageKey = null;
      this.tint = 16777215;
      this.skinName = null;
      return this;
   }
}
