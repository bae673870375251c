/*
 * Template for a FlowLayout that maps paddingLeft to its maxWidth and paddingTop to its maxHeight.
 * Both default to -1, which writeFields and fieldCount treat as unset and leave out.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.config.ConfigDefaults;

public class SizeStyle extends BoxLayoutTemplate {


	@Override
	public void applyTo(Widget node, NodeTemplate temp) {
		super.applyTo(node, temp);
		SizeStyle source = (SizeStyle)temp;
		FlowLayout fr = (FlowLayout)node;
		fr.maxWidth = source.paddingLeft;
		fr.maxHeight = source.paddingTop;
		// Only positive values are scaled, so -1 and 0 keep their meaning. Example: with
		// paddingLeft 100 and ConfigDefaults.scaleFactor 2, maxWidth becomes 200.
		if(fr.maxWidth > 0)
		fr.maxWidth *= ConfigDefaults.scaleFactor;
		if(fr.maxHeight > 0)
		fr.maxHeight *= ConfigDefaults.scaleFactor;
	}
	public static SizeStyle create() {
		return new SizeStyle()
			.initSizeDefaults();
	}


	// fields
	public float paddingTop;
	public float paddingLeft;

	public final SizeStyle initSizeDefaults() {
		this.initBoxLayoutTemplate();
		// -1 marks a value as unset
		paddingTop = -1.0f;
		paddingLeft = -1.0f;
		return this;
	}

	// methods

	@Override
	public void readField(Reader reader, short fieldId) {
		switch(fieldId) {
			case 2438: //paddingTop
				this.paddingTop = reader.readFloat();
				break;
			case -31145: //paddingLeft
				this.paddingLeft = reader.readFloat();
				break;
			default:
				super.readField(reader, fieldId);
		}
	}

	@Override
	public void writeTo(Writer out) {
		out.writeInt(2135884494); // record type id
		out.writeInt(fieldCount());
		writeFields(out);
	}

	@Override
	public void writeFields(Writer out) {
		super.writeFields(out);
		// Compared against the -1 default, so an explicit -1 is not written and reads back as the
		// default.
		if(paddingTop != -1.0f) {
			out.writeShort((short)2438); //paddingTop
			out.writeFloat(paddingTop);
		}
		if(paddingLeft != -1.0f) {
			out.writeShort((short)-31145); //paddingLeft
			out.writeFloat(paddingLeft);
		}
	}

	@Override
	public int fieldCount() {
		int count = super.fieldCount();
		if(paddingTop != -1.0f) count++; //paddingTop
		if(paddingLeft != -1.0f) count++; //paddingLeft
		return count;
	}

	@Override
	public Widget createNode() {
		return FlowLayout.create();
	}
}
