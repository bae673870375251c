/*
 * A SingleChildNode whose createNode yields a DefaultButtonStyle; it adds no fields, so reading,
 * writing and counting defer to the parent and only the record type id differs.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;

public class ButtonTemplate extends SingleChildNode {


	@Override
	public void applyTo(Widget node, NodeTemplate tmpl) {
		// The inherited applyTo casts node to WrapperNode, which DefaultButtonStyle extends, so
		// the inner child ends up inside the button.
		super.applyTo(node, tmpl);
		ButtonTemplate source = (ButtonTemplate)tmpl;
		DefaultButtonStyle button = (DefaultButtonStyle)node;
	}
	public static ButtonTemplate create() {
		return new ButtonTemplate()
			.initButtonTemplate();
	}

	public final ButtonTemplate initButtonTemplate() {
		this.initDefaults();
		return this;
	}

	// methods

	@Override
	public void readField(Reader reader, short fieldId) {
		switch(fieldId) {
			default:
				super.readField(reader, fieldId);
		}
	}

	@Override
	public void writeTo(Writer out) {
		out.writeInt(1489338248); // record type id
		out.writeInt(fieldCount());
		writeFields(out);
	}

	@Override
	public void writeFields(Writer out) {
		super.writeFields(out);
	}

	@Override
	public int fieldCount() {
		int count = super.fieldCount();
		return count;
	}

	@Override
	public Widget createNode() {
		return DefaultButtonStyle.create();
	}
}
