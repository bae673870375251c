/*
 * Holds the token text read from a token header element in a receipt service response; parse
 * creates the object and fills the token field from a child tag.
 */
package com.teltatra.auth.thirdparty.receipt;

import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ThirdPartyTokenHeader {
    public final ThirdPartyTokenHeader self() {
        return this;
    }
    
    public String token;

    public static ThirdPartyTokenHeader create() {
        return new ThirdPartyTokenHeader().self();
    }

    public static ThirdPartyTokenHeader parse( SoapMessage parent, SimpleXmlParser reader ) {
        final ThirdPartyTokenHeader object = ThirdPartyTokenHeader.create();

        // Walks tags until nextTag reports no more. Only a ThirdPartyToken tag is stored, so a
        // later one overwrites an earlier one and a header without any leaves token null.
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
