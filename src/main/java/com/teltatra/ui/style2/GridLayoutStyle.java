/*
 * Lays out child widgets in a grid whose rows and columns come from '|'-separated spec strings.
 * measure calls updateGrid to parse rowSpec and colSpec into units and distribute the inner size
 * among them, then measures each child in its cell and sums the sizes. layoutTo places each child
 * at the prefix sum of the sizes before its cell, so it depends on rowSizes and colSizes already
 * filled by measure. A child's row and column come from its anchor, cast to Spacer. Indices past
 * the last row or column fall back to the last one. draw can overlay the grid lines for debugging.
 */
package com.teltatra.ui.style2;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.rfnative.rflib.GraphicsHelper;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class GridLayoutStyle extends GroupNode {
   public String rowSpec;
   public String colSpec;
   public float[] rowSizes;
   public float[] colSizes;
   public int[] rowUnits;
   public int[] colUnits;

   /**
    * Adds the first count entries and returns 0 for a null array. count must not exceed the array
    * length; callers clamp it with minInt.
    */
   public static float sumPrefix(float[] sizes, int count) {
      float sum = 0.0F;
      if(sizes != null) {
         for(int index = 0; index < count; ++index) {
            sum = sizes[index] + sum;
         }
      }

      return sum;
   }

   // Fixed entries keep their size; negative entries are star weights that share what is left of the total.
   public static void distributeRemainder(int[] units, float total, float[] sizes) {
      // starWeight totals the absolute values of the star entries, and remaining is what the fixed
      // entries leave of the total.
      int starWeight = 0;
      float remaining = total;

      int index;
      for(index = 0; index < units.length; ++index) {
         int unit = units[index];
         if(unit < 0) {
            starWeight += unit * -1;
         } else {
            remaining -= (float)unit;
         }

         // Raw units are copied first, so star entries sit in sizes as negative values until the
         // second loop replaces them.
         sizes[index] = (float)unit;
      }

      // Example: units [100, -1, -2] and total 400 give starWeight 3, remaining 300 and perWeight
      // 100, so sizes become [100, 100, 200]. With no star entry this float division yields
      // infinity or NaN, but no size is negative, so it is never used.
      float perWeight = remaining / (float)starWeight;

      for(index = 0; index < sizes.length; ++index) {
         float size = sizes[index];
         if(size < 0.0F) {
            sizes[index] = MathUtils.absFloat(size) * perWeight;
         }
      }

   }

   // Parses a '|'-separated spec: a number is a scaled fixed size, "*" or "N*" a star weight stored as a negative value.
   public static int[] parseSpec(String spec) {
      // An empty spec is treated as a single star entry, giving one cell that takes the whole
      // size.
      if(StringUtils.stringEqualsNullSafe(spec, "")) {
         spec = "*";
      }

      int separators = 0;

      int pos;
      for(pos = 0; pos < spec.length(); ++pos) {
         if(spec.charAt(pos) == 124) {
            ++separators;
         }
      }

      // The number of entries is one more than the number of separators, e.g. "100|*|2*" gives
      // three.
      int[] units = new int[separators + 1];
      pos = 0;

      for(int index = 0; index < units.length; ++index) {
         int length;
         // length starts at 1 and grows until the next separator or the end, so each part spans
         // from pos up to, but not including, the next '|'.
         for(length = 1; pos + length < spec.length() && spec.charAt(pos + length) != 124; ++length) {
            ;
         }

         String part = StringUtils.substringLength(spec, pos, length);
         // A trailing '*' marks a weight. A bare "*" is weight 1, and "3*" stores -3.
         if(part.charAt(part.length() - 1) == 42) {
            if(part.length() == 1) {
               units[index] = -1;
            } else {
               String weightText = StringUtils.substringLength(part, 0, part.length() - 1);
               int weight = ValueConverter.parseInt(weightText);
               units[index] = -weight;
            }
         } else {
            int value = ValueConverter.parseInt(part);
            // Fixed sizes are scaled and truncated to int, e.g. "25" at scale 1.5 becomes 37.
            units[index] = (int)((float)value * ConfigDefaults.scaleFactor);
         }

         // Skipping length + 1 steps over the part and its separator to the start of the next
         // part.
         pos += length + 1;
      }

      return units;
   }

   public static GridLayoutStyle createGridLayout() {
      return new GridLayoutStyle().resetGridLayout();
   }

   @Override
   public void layoutTo(float x, float y, float boxWidth, float boxHeight) {
      // The superclass positions this group first, so posX and posY below are already current.
      super.layoutTo(x, y, boxWidth, boxHeight);

      for(int index = 0; index < this.children.getSize(); ++index) {
         Widget child = this.children.get(index);
         Spacer cell = (Spacer)child.anchor;
         int row;
         int column;
         if(cell != null) {
            // The row is taken from the anchor's width field and the column from its height field.
            // A child without an anchor goes in row 0, column 0.
            row = cell.width;
            column = cell.height;
         } else {
            column = 0;
            row = 0;
         }

         float cellWidth = 0.0F;
         float cellHeight = 0.0F;
         if(!this.isFocused() && this.colSizes != null && this.colSizes.length > 0) {
            // The index is clamped to the last column, so a child in column 5 of a three-column
            // grid gets the last column's width.
            cellWidth = this.colSizes[MathUtils.minInt(column, this.colSizes.length - 1)];
         }

         if(!this.isFocused() && this.rowSizes != null && this.rowSizes.length > 0) {
            cellHeight = this.rowSizes[MathUtils.minInt(row, this.rowSizes.length - 1)];
         }

         // The x offset is the sum of all columns before this one. The count is clamped to the
         // array length, so a column past the end lands after the last column.
         float cellX = column > 0?sumPrefix(this.colSizes, this.colSizes == null?0:MathUtils.minInt(column, this.colSizes.length)):0.0F;
         float cellY = row > 0?sumPrefix(this.rowSizes, this.rowSizes == null?0:MathUtils.minInt(row, this.rowSizes.length)):0.0F;
         // The child gets its cell's size. When isFocused is true, or no sizes exist, the cell is
         // 0 by 0.
         child.layoutTo(this.posX + cellX, cellY + this.posY, cellWidth, cellHeight);
      }

   }

   @Override
   public void measure(float availableWidth, float availableHeight) {
      super.measure(availableWidth, availableHeight);
      if(this.isFocused()) {
         this.width = 0.0F;
         this.height = 0.0F;
      } else {
         // The grid is divided inside the padding; the final width and height below are the plain
         // sums of the sizes, without padding.
         float innerWidth = this.width - this.paddingLeft - this.paddingRight;
         float innerHeight = this.height - this.paddingTop - this.paddingBottom;
         // Rebuilds both size arrays from the specs on every measure, discarding any sizes
         // recorded by an earlier pass.
         this.updateGrid(innerWidth, innerHeight);

         for(int index = 0; index < this.children.getSize(); ++index) {
            Widget child = this.children.get(index);
            Spacer cell = (Spacer)child.anchor;
            int row = 0;
            int column = 0;
            if(cell != null) {
               row = cell.width;
               column = cell.height;
            }

            float cellWidth = this.colSizes[MathUtils.minInt(column, this.colSizes.length - 1)];
            float cellHeight = this.rowSizes[MathUtils.minInt(row, this.rowSizes.length - 1)];
            child.measure(cellWidth, cellHeight);
            // When a cell came out as Float.MAX_VALUE, the child's measured size replaces it, so
            // later children in the same column or row get that size instead.
            if(cellWidth == Float.MAX_VALUE) {
               this.colSizes[MathUtils.minInt(column, this.colSizes.length - 1)] = child.width;
            }

            if(cellHeight == Float.MAX_VALUE) {
               this.rowSizes[MathUtils.minInt(row, this.rowSizes.length - 1)] = child.height;
            }
         }

         this.width = sumPrefix(this.colSizes, this.colSizes.length);
         this.height = sumPrefix(this.rowSizes, this.rowSizes.length);
      }

   }

   @Override
   public void draw(boolean active) {
      super.draw(active);
      // Debug lines are drawn only when the global debug flag is set and both size arrays exist,
      // i.e. after a measure.
      if(Widget.debugBounds && this.colSizes != null && this.rowSizes != null) {
         GraphicsHelper.setColor(16776960);
         float lineX = this.getAbsoluteX();
         // One line at the left edge, then one after each column, giving columns + 1 vertical
         // lines; rows do the same horizontally.
         GraphicsHelper.drawLine(lineX, this.getAbsoluteY(), lineX, this.getAbsoluteY() + this.contentHeight);

         int index;
         for(index = 0; index < this.colSizes.length; ++index) {
            lineX += this.colSizes[index];
            GraphicsHelper.drawLine(lineX, this.getAbsoluteY(), lineX, this.getAbsoluteY() + this.contentHeight);
         }

         float lineY = this.getAbsoluteY();
         GraphicsHelper.drawLine(this.getAbsoluteX(), lineY, this.getAbsoluteX() + this.contentWidth, lineY);

         for(index = 0; index < this.rowSizes.length; ++index) {
            lineY += this.rowSizes[index];
            GraphicsHelper.drawLine(this.getAbsoluteX(), lineY, this.getAbsoluteX() + this.contentWidth, lineY);
         }
      }

   }

   /**
    * Rows are sized from the height and columns from the width. Both unit and size arrays are
    * reallocated on each call.
    */
   public final void updateGrid(float innerWidth, float innerHeight) {
      this.rowUnits = parseSpec(this.rowSpec);
      this.rowSizes = new float[this.rowUnits.length];
      this.colUnits = parseSpec(this.colSpec);
      this.colSizes = new float[this.colUnits.length];
      distributeRemainder(this.rowUnits, innerHeight, this.rowSizes);
      distributeRemainder(this.colUnits, innerWidth, this.colSizes);
   }

   public final GridLayoutStyle resetGridLayout() {
      // Both specs default to "*", so a new grid has a single cell that fills the whole area.
      this.init();
      this.rowSpec = "*";
      this.colSpec = "*";
      return this;
   }
}
