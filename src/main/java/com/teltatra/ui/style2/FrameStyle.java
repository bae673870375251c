/*
 * A record type with no fields of its own: construction calls self, and reading, writing and
 * counting all defer to Record, with writeTo prefixing its own type id and the inherited field
 * count.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class FrameStyle extends Record {


	public final FrameStyle initDefaults() {
		this.self();
		return this;
	}
	public static FrameStyle create() {
		return new FrameStyle()
			.initDefaults();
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
		out.writeInt(1526278733); // record type id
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
}
