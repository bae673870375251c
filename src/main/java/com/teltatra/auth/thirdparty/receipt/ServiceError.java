/*
 * Carries a numeric code and a description read from a service result element; parse creates the
 * object and fills both fields from its child tags.
 */
package com.teltatra.auth.thirdparty.receipt;

import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ServiceError {
    public final ServiceError self() {
        return this;
    }
    
    public int code;
    public String description;

    public static ServiceError create() {
        return new ServiceError().self();
    }

    public static ServiceError parse( SoapMessage parent, SimpleXmlParser reader ) {
        final ServiceError object = ServiceError.create();

        // Tags other than Code and Description are skipped. A missing Code leaves code at 0, a
        // missing Description leaves description null, and a repeated tag keeps its last value.
        while ( reader.nextTag() ) {
            final String tagName = reader.getName();

            if ( StringUtils.stringEqualsNullSafe( tagName, "Code" ) ) {
                // The Code text goes through ValueConverter.parseInt, so an element holding 42
                // gives code 42.
                object.code = ValueConverter.parseInt(reader.getText( 0 ) );
                continue;
            }

            if ( StringUtils.stringEqualsNullSafe( tagName, "Description" ) ) {
                object.description = reader.getText( 0 );
                continue;
            }
        }

        return object;
    }
}
