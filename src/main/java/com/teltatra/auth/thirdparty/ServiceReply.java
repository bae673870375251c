/*
 * Reads a service reply element: ActorId goes into actorId, and the nested ServiceResult is parsed
 * into a ServiceError.
 */
package com.teltatra.auth.thirdparty;

import com.teltatra.soap.response.SoapMessage;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ServiceReply {
    
    public int actorId;
    
    public ServiceError result;
    
    public static ServiceReply parse(SoapMessage wrapper, SimpleXmlParser parser) {
        ServiceReply subject = create();
        while (parser.nextTag() == true) {
            String name = parser.getName();
            if (StringUtils.stringEqualsNullSafe(name, "ServiceResult")) {
                // The ServiceResult child is handed to wrapper.parseNamed with its own child
                // parser, so its tags are read apart from this loop. The result is cast to
                // ServiceError. Without that tag, result stays null, and without ActorId, actorId
                // stays 0.
                subject.result = (ServiceError)wrapper.parseNamed("ServiceResult", parser.getChildParser());
            } else {
                if (StringUtils.stringEqualsNullSafe(name, "ActorId")) subject.actorId = ValueConverter.parseInt(parser.getText(0));
            }
        }
        return subject;
    }
    
    public static ServiceReply create() {
        return new ServiceReply().init();
    }
    
    public final ServiceReply init() {
        return this;
    }
}
