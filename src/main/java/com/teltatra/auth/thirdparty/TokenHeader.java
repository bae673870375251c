/*
 * Holds the token text read from a token header element in a SOAP response; parse creates the
 * object and fills the token field from a child tag.
 */
package com.teltatra.auth.thirdparty;

import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class TokenHeader {
    public final TokenHeader self() {
        return this;
    }
    
    public String token;

    public static TokenHeader create() {
        return new TokenHeader().self();
    }

    public static TokenHeader parse( SoapMessage parent, SimpleXmlParser reader ) {
        final TokenHeader object = TokenHeader.create();

        // Walks tags until nextTag reports no more. Only a ThirdPartyToken tag is stored, so
        // repeated tags leave the last value and a header without any leaves token null.
        while ( reader.nextTag() ) {
            final String tagName = reader.getName();

            if ( StringUtils.stringEqualsNullSafe( tagName, "ThirdPartyToken" ) ) {
                object.token = (reader.getText( 0 ));
                continue;
            }
        }

        return object;
    }
}
