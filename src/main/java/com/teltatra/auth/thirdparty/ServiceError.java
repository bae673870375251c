/*
 * Reads a service error element from a SOAP reply into a code and a description, skipping any
 * other tag.
 */
package com.teltatra.auth.thirdparty;

import com.teltatra.soap.response.SoapMessage;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ServiceError {
    
    public int code;
    
    public String description;
    
    public String detail;
    
    public static ServiceError parse(SoapMessage wrapper, SimpleXmlParser parser) {
        ServiceError subject = create();
        // Reads tags until nextTag returns false. Code is parsed to int and Description is kept as
        // text. detail is not set here, and a missing tag leaves code at 0 and description null.
        while (parser.nextTag() == true) {
            String name = parser.getName();
            if (StringUtils.stringEqualsNullSafe(name, "Code")) {
                subject.code = ValueConverter.parseInt(parser.getText(0));
            } else {
                if (StringUtils.stringEqualsNullSafe(name, "Description")) subject.description = parser.getText(0);
            }
        }
        return subject;
    }
    
    public static ServiceError create() {
        return new ServiceError().init();
    }
    
    public final ServiceError init() {
        return this;
    }
}
