/*
 * Formats a TypedValue as text and sends it under a name, either through FireTrigger or through
 * RezQuestSetStatVariable. formatValue() picks the text conversion by the value's numeric type
 * code. Both write methods share it, so they differ only in which message carries the result.
 */
package com.teltatra.a.k.a.loading;

import com.teltatra.rezquest.messages.FireTrigger;
import com.teltatra.rezquest.messages.RezQuestSetStatVariable;
import com.teltatra.typedvalue.FloatBox;
import com.teltatra.typedvalue.IntBox;
import com.teltatra.typedvalue.LongBox;
import com.teltatra.typedvalue.StringBox;
import com.teltatra.typedvalue.TypedValue;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.LongUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class VariableSerializer {
    public static VariableSerializer create() {
        return new VariableSerializer().setUp();
    }

    public final String formatValue( TypedValue typedValue ) {
        String result;

        result = null;
        // Type 1 holds an IntBox, 2 a LongBox, 3 a FloatBox and 4 a StringBox. Any other code
        // leaves the result null, and the write methods then send that null.
        if ( typedValue.type == 1 ) {
            result = "";
            result = StringUtils.concatNonEmpty( result, IntegerUtils.integerToString( ( ( IntBox ) typedValue.value ).value ) );
        } else
            if ( typedValue.type == 4 ) {
                result = "";
                result = StringUtils.concatNonEmpty( result, ( ( StringBox ) typedValue.value ).value );
            } else
                if ( typedValue.type == 3 ) {
                    // Float text comes straight from ValueConverter, while the other three types
                    // are appended to an empty string.
                    result = ValueConverter.floatToString( ( ( FloatBox ) typedValue.value ).value );
                } else
                    if ( typedValue.type == 2 ) {
                        result = "";
                        result = StringUtils.concatNonEmpty( result, LongUtils.longToString( ( ( LongBox ) typedValue.value ).value ) );
                    }
        return result;
    }

    public final void writeVariable( String name, TypedValue value ) {
        FireTrigger.send( name, formatValue( value ) );
    }

    public final void writePersistent( String name, TypedValue value ) {
        RezQuestSetStatVariable.send( name, formatValue( value ) );
    }

    public final VariableSerializer setUp() {
        return this;
    }
}
