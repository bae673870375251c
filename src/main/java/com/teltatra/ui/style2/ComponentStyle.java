/*
 * Holds the style values for one widget as a template. reset sets every field to its default,
 * readField fills fields from a tagged binary stream, and writeTo serializes them as a header int,
 * a field count and tag-value pairs that skip defaults. applyTo copies the values onto a Widget,
 * multiplying paddings and margins by ConfigDefaults.scaleFactor, and createNode supplies the
 * plain Widget it targets. Subclasses call the superclass version first, so base fields are read,
 * written, counted and applied before their own. reset, readField, writeFields and fieldCount must
 * agree on every field's tag, type and default.
 */
package com.teltatra.ui.style2;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ComponentStyle extends NodeTemplate {
   /**
    * Copied to the widget's anchor by applyTo. Grid layouts cast a child's anchor to Spacer and
    * read its row and column from it.
    */
   public FrameStyle cell;
   public String xSpec;
   public String ySpec;
   public int alignX;
   public int alignY;
   public String[] groupNames;
   public String[] groupKeys;
   /**
    * fixedWidth and fixedHeight become the widget's marginX and marginY after scaling, not a width
    * or height.
    */
   public float fixedWidth;
   public float fixedHeight;
   /**
    * The four padding values are stored unscaled and multiplied by ConfigDefaults.scaleFactor only
    * when applied.
    */
   public float padLeft;
   public float padBottom;
   public float padRight;
   public float padTop;
   /**
    * offsetX and offsetY are copied unscaled into the widget's fadeInTime and fadeOutTime.
    */
   public float offsetX;
   public float offsetY;
   public String textureName;
   public String fontName;
   /**
    * wrap drives setHiddenByExpr and captionText becomes visibleExpr, so the two work as a pair on
    * the widget.
    */
   public boolean wrap;
   public String captionText;
   /**
    * autoSize drives setEnabledByExpr together with hintText as enabledExpr. clip and tooltipText
    * pair the same way for focus.
    */
   public boolean autoSize;
   public String hintText;
   public String[] itemNames;
   public String[] itemKeys;
   public int layoutFlags;
   public int[] groupIds;
   public boolean clip;
   public String tooltipText;

   /**
    * reset returns this, so the new instance comes back already holding every default.
    */
   public static ComponentStyle create() {
      return new ComponentStyle().reset();
   }

   @Override
   public void applyTo(Widget widget, NodeTemplate template) {
      // The cast means the template passed in must be a ComponentStyle or a subclass; subclasses
      // call this first and then cast to their own type.
      ComponentStyle style = (ComponentStyle)template;
      widget.widthExpr = style.xSpec;
      widget.heightExpr = style.ySpec;
      widget.verticalAlign = style.alignY;
      widget.horizontalAlign = style.alignX;
      widget.beforeHandlerNames = style.groupNames;
      widget.afterHandlerNames = style.groupKeys;
      widget.anchor = style.cell;
      widget.paddingBottom = style.padTop * ConfigDefaults.scaleFactor;
      // Scaling happens here on every apply. For example, padLeft 4 with a scale factor of 2 gives
      // paddingLeft 8.
      widget.paddingLeft = style.padLeft * ConfigDefaults.scaleFactor;
      widget.paddingRight = style.padRight * ConfigDefaults.scaleFactor;
      widget.paddingTop = style.padBottom * ConfigDefaults.scaleFactor;
      widget.fadeInTime = style.offsetX;
      widget.fadeOutTime = style.offsetY;
      // The name must be set before the check below, which reads it back through getName.
      widget.setStyleName(style.fontName);
      widget.setName(style.textureName);
      // The fallback state is derived from the name's hash only when the name is not blank;
      // otherwise the widget keeps whatever fallback state it already had.
      if (!StringUtils.isBlank(widget.getName())) {
         widget.setFallbackState(StringUtils.hashCodeOf(widget.getName()));
      }

      widget.setHiddenByExpr(style.wrap);
      widget.visibleExpr = style.captionText;
      widget.setEnabledByExpr(style.autoSize);
      widget.enabledExpr = style.hintText;
      widget.setFocused(style.clip);
      widget.focusExpr = style.tooltipText;
      widget.onEnterScripts = style.itemNames;
      widget.onExitScripts = style.itemKeys;
      // Margins get the same scale factor as padding, e.g. fixedWidth 10 at scale 1.5 gives
      // marginX 15.
      widget.marginX = style.fixedWidth * ConfigDefaults.scaleFactor;
      widget.marginY = style.fixedHeight * ConfigDefaults.scaleFactor;
      widget.pendingCount = style.layoutFlags;
      widget.argIndices = style.groupIds;
   }

   @Override
   public void readField(Reader reader, short tag) {
      // Each case must read exactly the type that writeFields wrote after the same tag, or the
      // stream position drifts for every later field. Unknown tags go to the superclass, which
      // owns the base fields.
      switch(tag) {
      case -31421:
         this.groupIds = reader.readIntArray();
         break;
      case -30717:
         this.itemNames = reader.readStringArray();
         break;
      case -28046:
         this.clip = reader.readBoolean();
         break;
      case -26990:
         this.padBottom = reader.readFloat();
         break;
      case -24940:
         this.itemKeys = reader.readStringArray();
         break;
      case -21965:
         this.groupKeys = reader.readStringArray();
         break;
      case -21392:
         this.hintText = reader.readString();
         break;
      case -17163:
         this.layoutFlags = reader.readInt();
         break;
      case -14532:
         // The object read for this tag is cast, so the stream must hold a FrameStyle here.
         this.cell = (FrameStyle)reader.readObject();
         break;
      case -11946:
         this.padRight = reader.readFloat();
         break;
      case -9917:
         this.tooltipText = reader.readString();
         break;
      case -6717:
         this.fontName = reader.readString();
         break;
      case -749:
         this.alignX = reader.readInt();
         break;
      case 986:
         this.captionText = reader.readString();
         break;
      case 1193:
         this.padLeft = reader.readFloat();
         break;
      case 2055:
         this.alignY = reader.readInt();
         break;
      case 9308:
         this.ySpec = reader.readString();
         break;
      case 10572:
         this.fixedWidth = reader.readFloat();
         break;
      case 11002:
         this.offsetY = reader.readFloat();
         break;
      case 11462:
         this.offsetX = reader.readFloat();
         break;
      case 12073:
         this.textureName = reader.readString();
         break;
      case 20021:
         this.groupNames = reader.readStringArray();
         break;
      case 23963:
         this.xSpec = reader.readString();
         break;
      case 25466:
         this.wrap = reader.readBoolean();
         break;
      case 28381:
         this.fixedHeight = reader.readFloat();
         break;
      case 28989:
         this.autoSize = reader.readBoolean();
         break;
      case 32697:
         this.padTop = reader.readFloat();
         break;
      default:
         super.readField(reader, tag);
      }

   }

   @Override
   public void writeTo(Writer writer) {
      // The header int is fixed for this type and written before the count. Subclasses write their
      // own header instead.
      writer.writeInt(-1633252106);
      // The count is taken before any field is written and must equal the number of tag-value
      // pairs writeFields emits.
      writer.writeInt(this.fieldCount());
      this.writeFields(writer);
   }

   @Override
   public void writeFields(Writer writer) {
      // Superclass fields come first, so a stream lists base tags before this class's tags.
      super.writeFields(writer);
      // Every field is written only when it differs from the value reset gives it, so a freshly
      // reset instance emits only the superclass fields.
      if (this.cell != null) {
         writer.writeShort((short)-14532);
         writer.writeObject(this.cell);
      }

      // xSpec and ySpec reset to "" and are compared against "". The other strings reset to null
      // and are compared against null.
      if (!StringUtils.stringEqualsNullSafe(this.xSpec, "")) {
         writer.writeShort((short)23963);
         writer.writeString(this.xSpec);
      }

      if (!StringUtils.stringEqualsNullSafe(this.ySpec, "")) {
         writer.writeShort((short)9308);
         writer.writeString(this.ySpec);
      }

      if (this.alignX != 0) {
         writer.writeShort((short)-749);
         writer.writeInt(this.alignX);
      }

      if (this.alignY != 0) {
         writer.writeShort((short)2055);
         writer.writeInt(this.alignY);
      }

      if (this.groupNames != null) {
         writer.writeShort((short)20021);
         writer.writeStringArray(this.groupNames);
      }

      if (this.groupKeys != null) {
         writer.writeShort((short)-21965);
         writer.writeStringArray(this.groupKeys);
      }

      if (this.fixedWidth != 0.0F) {
         writer.writeShort((short)10572);
         writer.writeFloat(this.fixedWidth);
      }

      if (this.fixedHeight != 0.0F) {
         writer.writeShort((short)28381);
         writer.writeFloat(this.fixedHeight);
      }

      if (this.padLeft != 0.0F) {
         writer.writeShort((short)1193);
         writer.writeFloat(this.padLeft);
      }

      if (this.padBottom != 0.0F) {
         writer.writeShort((short)-26990);
         writer.writeFloat(this.padBottom);
      }

      if (this.padRight != 0.0F) {
         writer.writeShort((short)-11946);
         writer.writeFloat(this.padRight);
      }

      if (this.padTop != 0.0F) {
         writer.writeShort((short)32697);
         writer.writeFloat(this.padTop);
      }

      if (this.offsetX != 0.0F) {
         writer.writeShort((short)11462);
         writer.writeFloat(this.offsetX);
      }

      if (this.offsetY != 0.0F) {
         writer.writeShort((short)11002);
         writer.writeFloat(this.offsetY);
      }

      if (!StringUtils.stringEqualsNullSafe(this.textureName, (String)null)) {
         writer.writeShort((short)12073);
         writer.writeString(this.textureName);
      }

      if (!StringUtils.stringEqualsNullSafe(this.fontName, (String)null)) {
         writer.writeShort((short)-6717);
         writer.writeString(this.fontName);
      }

      // Booleans are written only when true, so the stored value after these tags is always true.
      if (this.wrap) {
         writer.writeShort((short)25466);
         writer.writeBoolean(this.wrap);
      }

      if (!StringUtils.stringEqualsNullSafe(this.captionText, (String)null)) {
         writer.writeShort((short)986);
         writer.writeString(this.captionText);
      }

      if (this.autoSize) {
         writer.writeShort((short)28989);
         writer.writeBoolean(this.autoSize);
      }

      if (!StringUtils.stringEqualsNullSafe(this.hintText, (String)null)) {
         writer.writeShort((short)-21392);
         writer.writeString(this.hintText);
      }

      if (this.itemNames != null) {
         writer.writeShort((short)-30717);
         writer.writeStringArray(this.itemNames);
      }

      if (this.itemKeys != null) {
         writer.writeShort((short)-24940);
         writer.writeStringArray(this.itemKeys);
      }

      if (this.layoutFlags != 0) {
         writer.writeShort((short)-17163);
         writer.writeInt(this.layoutFlags);
      }

      if (this.groupIds != null) {
         writer.writeShort((short)-31421);
         writer.writeIntArray(this.groupIds);
      }

      if (this.clip) {
         writer.writeShort((short)-28046);
         writer.writeBoolean(this.clip);
      }

      if (!StringUtils.stringEqualsNullSafe(this.tooltipText, (String)null)) {
         writer.writeShort((short)-9917);
         writer.writeString(this.tooltipText);
      }

   }

   @Override
   public int fieldCount() {
      // This repeats the conditions in writeFields one for one. Adding a field means changing
      // reset, readField, writeFields and fieldCount together. Example: with alignX 2 and padTop 3
      // and everything else at defaults, the result is the superclass count plus 2.
      int count = super.fieldCount();
      if (this.cell != null) {
         ++count;
      }

      if (!StringUtils.stringEqualsNullSafe(this.xSpec, "")) {
         ++count;
      }

      if (!StringUtils.stringEqualsNullSafe(this.ySpec, "")) {
         ++count;
      }

      if (this.alignX != 0) {
         ++count;
      }

      if (this.alignY != 0) {
         ++count;
      }

      if (this.groupNames != null) {
         ++count;
      }

      if (this.groupKeys != null) {
         ++count;
      }

      if (this.fixedWidth != 0.0F) {
         ++count;
      }

      if (this.fixedHeight != 0.0F) {
         ++count;
      }

      if (this.padLeft != 0.0F) {
         ++count;
      }

      if (this.padBottom != 0.0F) {
         ++count;
      }

      if (this.padRight != 0.0F) {
         ++count;
      }

      if (this.padTop != 0.0F) {
         ++count;
      }

      if (this.offsetX != 0.0F) {
         ++count;
      }

      if (this.offsetY != 0.0F) {
         ++count;
      }

      if (!StringUtils.stringEqualsNullSafe(this.textureName, (String)null)) {
         ++count;
      }

      if (!StringUtils.stringEqualsNullSafe(this.fontName, (String)null)) {
         ++count;
      }

      if (this.wrap) {
         ++count;
      }

      if (!StringUtils.stringEqualsNullSafe(this.captionText, (String)null)) {
         ++count;
      }

      if (this.autoSize) {
         ++count;
      }

      if (!StringUtils.stringEqualsNullSafe(this.hintText, (String)null)) {
         ++count;
      }

      if (this.itemNames != null) {
         ++count;
      }

      if (this.itemKeys != null) {
         ++count;
      }

      if (this.layoutFlags != 0) {
         ++count;
      }

      if (this.groupIds != null) {
         ++count;
      }

      if (this.clip) {
         ++count;
      }

      if (!StringUtils.stringEqualsNullSafe(this.tooltipText, (String)null)) {
         ++count;
      }

      return count;
   }

   @Override
   public Widget createNode() {
      // Templates of this class produce a plain Widget; subclasses return their own widget type so
      // their applyTo casts succeed.
      return Widget.create();
   }

   /**
    * setup runs first for the inherited state. The values assigned after it are exactly the
    * defaults that writeFields and fieldCount leave out.
    */
   public final ComponentStyle reset() {
      this.setup();
      this.cell = null;
      this.xSpec = "";
      this.ySpec = "";
      this.alignX = 0;
      this.alignY = 0;
      this.groupNames = null;
      this.groupKeys = null;
      this.fixedWidth = 0.0F;
      this.fixedHeight = 0.0F;
      this.padLeft = 0.0F;
      this.padBottom = 0.0F;
      this.padRight = 0.0F;
      this.padTop = 0.0F;
      this.offsetX = 0.0F;
      this.offsetY = 0.0F;
      this.textureName = null;
      this.fontName = null;
      this.wrap = false;
      this.captionText = null;
      this.autoSize = false;
      this.hintText = null;
      this.itemNames = null;
      this.itemKeys = null;
      this.layoutFlags = 0;
      this.groupIds = null;
      this.clip = false;
      this.tooltipText = null;
      return this;
   }
}
