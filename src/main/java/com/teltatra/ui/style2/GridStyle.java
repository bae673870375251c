/*
 * Template for GridLayoutStyle widgets that adds the row and column spec strings to the inherited
 * template fields. createNode builds a GridLayoutStyle and applyTo copies both specs onto it after
 * the base values. Both specs default to "*", and writeFields and fieldCount skip a spec equal to
 * "*", so the two methods must keep the same conditions. The tags 6997 and 18150 written there
 * must match the cases in readField.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class GridStyle extends ArrayNode {
   public String rowSpec;
   public String colSpec;

   public static GridStyle createGridStyle() {
      return new GridStyle().resetGridStyle();
   }

   @Override
   public void applyTo(Widget widget, NodeTemplate template) {
      super.applyTo(widget, template);
      GridStyle style = (GridStyle)template;
      // This cast only succeeds for the widget type that createNode returns.
      GridLayoutStyle layout = (GridLayoutStyle)widget;
      layout.rowSpec = style.rowSpec;
      layout.colSpec = style.colSpec;
   }

   @Override
   public void readField(Reader reader, short tag) {
      switch(tag) {
      case 6997:
         this.rowSpec = reader.readString();
         break;
      case 18150:
         this.colSpec = reader.readString();
         break;
      default:
         super.readField(reader, tag);
      }

   }

   @Override
   public void writeTo(Writer writer) {
      // This header int differs from the one ComponentStyle writes and is followed by the count
      // and the fields.
      writer.writeInt(-1070295123);
      writer.writeInt(this.fieldCount());
      this.writeFields(writer);
   }

   @Override
   public void writeFields(Writer writer) {
      super.writeFields(writer);
      // Only specs that differ from the "*" default are written, so a missing tag on reading
      // leaves the default set by resetGridStyle.
      if(!StringUtils.stringEqualsNullSafe(this.rowSpec, "*")) {
         writer.writeShort((short)6997);
         writer.writeString(this.rowSpec);
      }

      if(!StringUtils.stringEqualsNullSafe(this.colSpec, "*")) {
         writer.writeShort((short)18150);
         writer.writeString(this.colSpec);
      }

   }

   @Override
   public int fieldCount() {
      int count = super.fieldCount();
      if(!StringUtils.stringEqualsNullSafe(this.rowSpec, "*")) {
         ++count;
      }

      if(!StringUtils.stringEqualsNullSafe(this.colSpec, "*")) {
         ++count;
      }

      return count;
   }

   @Override
   public Widget createNode() {
      return GridLayoutStyle.createGridLayout();
   }

   public final GridStyle resetGridStyle() {
      this.initDefaults();
      this.rowSpec = "*";
      this.colSpec = "*";
      return this;
   }
}
