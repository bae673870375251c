/*
 * Describes a group of child templates: applyTo turns each non-null entry of choices into a widget
 * and adds it to a GroupNode, and hands fallback to the group as its per-item template. Fields are
 * read and written as id-tagged records. writeTo emits the type id, then the count from
 * fieldCount, then writeFields, so the count and the written fields must stay in step.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ArrayNode extends ComponentStyle {


	@Override
	public void applyTo(Widget node, NodeTemplate val) {
		super.applyTo(node, val);
		ArrayNode instance = (ArrayNode)val;
		GroupNode grp = (GroupNode)node;
		// The fallback takes the parent's offsets and becomes the template that
		// GroupNode.setTemplate loads; the fallback object is modified in place.
		if(instance.fallback != null) {
			instance.fallback.offsetX = instance.offsetX;
			instance.fallback.offsetY = instance.offsetY;
			grp.setTemplate(instance.fallback);
		}
		if(instance.choices != null) {
			for(int i = 0; i < instance.choices.length; ++i) {
				ComponentStyle template2 = instance.choices[i];
				if(template2 == null) continue;
				Widget inst = template2.createNode();
				inst.attachOwner(node.getOwner());
				// An empty font and zero offsets are filled from the parent by writing into the
				// child template itself, so the inherited values stay on it after this call and an
				// explicit 0 offset is replaced too.
				if(StringUtils.isEmpty(template2.fontName))
					template2.fontName = instance.fontName;
				if(template2.offsetX == 0.0f)
					template2.offsetX = instance.offsetX;
				if(template2.offsetY == 0.0f)
					template2.offsetY = instance.offsetY;
				template2.applyTo(inst, template2);
				grp.addChild(inst);
			}
			// Flags and fixed sizes are applied only when choices is non-null. clip goes through
			// setFocused, autoSize through setEnabledByExpr and wrap through setHiddenByExpr, and
			// the group pushes each of these to its children as well.
			if(instance.clip) {
				grp.setFocused(instance.clip);
			}
			if(instance.autoSize) {
				grp.setEnabledByExpr(instance.autoSize);
			}
			if(instance.wrap) {
				grp.setHiddenByExpr(instance.wrap);
			}
			grp.setShiftX(instance.fixedWidth);
			grp.setShiftY(instance.fixedHeight);
		}
	}
	public static ArrayNode create() {
		return new ArrayNode()
			.initDefaults();
	}

	public final ArrayNode initDefaults() {
		this.reset();
		choices = null;
		fallback = null;
		return this;
	}

	// fields
	public ComponentStyle[] choices;
	public ComponentStyle fallback;

	// methods

	@Override
	public void readField(Reader reader, short fieldId) {
		int len;
		switch(fieldId) {
			case -6506: //choices
				len = reader.readInt();
				// A length of -1 reads as null; writeFields never emits it, because a null array
				// is left out entirely.
				if(len == -1) this.choices = null;
				else {
					this.choices = new ComponentStyle[len];
					for(int i = 0; i < len; i++) {
						this.choices[i] = (ComponentStyle)reader.readObject();
					}
				}
				break;
			case 30661: //fallback
				this.fallback = (ComponentStyle)reader.readObject();
				break;
			default:
				super.readField(reader, fieldId);
		}
	}

	@Override
	public void writeTo(Writer out) {
		out.writeInt(908759275); // record type id
		out.writeInt(fieldCount());
		writeFields(out);
	}

	@Override
	public void writeFields(Writer out) {
		super.writeFields(out);
		if(choices != null) {
			out.writeShort((short)-6506); //choices
			out.writeInt(choices.length);
			for(int i = 0; i < choices.length; i++) {
				out.writeObject(choices[i]);
			}
		}
		if(fallback != null) {
			out.writeShort((short)30661); //fallback
			out.writeObject(fallback);
		}
	}

	@Override
	public int fieldCount() {
		// Must count exactly the fields writeFields emits, since writeTo writes this count ahead
		// of them.
		int count = super.fieldCount();
		if(choices != null) count++; //choices
		if(fallback != null) count++; //fallback
		return count;
	}

	@Override
	public Widget createNode() {
		return null;
	}
}
