/*
 * Constrained-box builder that adds no fields of its own. It inherits newWidget, so it builds a
 * SizeLimitedBox, and its serialization overrides only delegate to the parent. It differs from
 * ConstrainedBoxBase only in the leading int that writeTo emits.
 */
package com.teltatra.ui.layout;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;

public class BasicBox extends ConstrainedBoxBase {
    public static BasicBox create() {
        BasicBox result = new BasicBox();
        return result.initBasicDefaults();
    }
    
    @Override
    public void writeTo(Writer stream) {
        stream.writeInt(-59743719);
        stream.writeInt(fieldCount());
        writeFields(stream);
    }
    
    public final BasicBox initBasicDefaults() {
        this.initDefaults();
        return this;
    }
    
    @Override
    public void writeFields(Writer stream) {
        super.writeFields(stream);
    }

    @Override
    public void readField(Reader stream, short key) {
        super.readField(stream, key);
    }

    @Override
    public int fieldCount() {
        int result = super.fieldCount();
        return result;
    }
}
