/*
 * Template for a WrapperNode with one inner child: applyTo builds the widget from the innerChild
 * template, configures it and adds it to the wrapper. innerChild is the only field it adds to the
 * record; it is read and written under its own id and counted only when non-null.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SingleChildNode extends ComponentStyle {


	@Override
	public void applyTo(Widget node, NodeTemplate temp2) {
		super.applyTo(node, temp2);
		SingleChildNode child = (SingleChildNode)temp2;
		WrapperNode wrapper = (WrapperNode)node;
		if(child.innerChild != null) {
			Widget inst = child.innerChild.createNode();
			inst.attachOwner(node.getOwner());
			// An empty font and zero offsets are inherited by writing into the innerChild template
			// itself, so an explicit 0 offset is replaced as well.
			if(StringUtils.isEmpty(child.innerChild.fontName))
				child.innerChild.fontName = child.fontName;
			if(child.innerChild.offsetX == 0.0f)
				child.innerChild.offsetX = child.offsetX;
			if(child.innerChild.offsetY == 0.0f)
				child.innerChild.offsetY = child.offsetY;
			child.innerChild.applyTo(inst, child.innerChild);
			wrapper.addChild(inst);
			// Flags and fixed sizes reach the wrapper only when there is an inner child;
			// setFocused, setEnabledByExpr and setHiddenByExpr then pass them down to that child.
			if(child.clip) {
				wrapper.setFocused(child.clip);
			}
			if(child.autoSize) {
				wrapper.setEnabledByExpr(child.autoSize);
			}
			if(child.wrap) {
				wrapper.setHiddenByExpr(child.wrap);
			}
			wrapper.setShiftX(child.fixedWidth);
			wrapper.setShiftY(child.fixedHeight);
		}
	}
	public static SingleChildNode create() {
		return new SingleChildNode()
			.initDefaults();
	}

	public final SingleChildNode initDefaults() {
		this.reset();
		innerChild = null;
		return this;
	}

	// fields
	public ComponentStyle innerChild;

	// methods

	@Override
	public void readField(Reader reader, short fieldId) {
		switch(fieldId) {
			case 14413: //innerChild
				this.innerChild = (ComponentStyle)reader.readObject();
				break;
			default:
				super.readField(reader, fieldId);
		}
	}

	@Override
	public void writeTo(Writer out) {
		out.writeInt(-1406137581); // record type id
		out.writeInt(fieldCount());
		writeFields(out);
	}

	@Override
	public void writeFields(Writer out) {
		super.writeFields(out);
		if(innerChild != null) {
			out.writeShort((short)14413); //innerChild
			out.writeObject(innerChild);
		}
	}

	@Override
	public int fieldCount() {
		int count = super.fieldCount();
		if(innerChild != null) count++; //innerChild
		return count;
	}

	@Override
	public Widget createNode() {
		return WrapperNode.create();
	}
}
