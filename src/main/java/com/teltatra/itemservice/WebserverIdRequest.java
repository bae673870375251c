/*
 * Builds the SOAP envelope for GetWebserverId and wraps it in a StringResponse created with
 * "string" and "GetWebserverIdResult". Both parse hooks return null.
 */
package com.teltatra.itemservice;

import com.teltatra.collections.CharBuffer;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.soap.response.StringResponse;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;

public class WebserverIdRequest extends SoapMessage {
    public static WebserverIdRequest create(String endpoint, String endpointSuffix, String opMethod) {
        WebserverIdRequest request = new WebserverIdRequest();
        request.configure(endpoint, endpointSuffix, opMethod);
        return request;
    }

    @Override
    public Object parseIndexed(int code, String body, SimpleXmlParser p) {
        return null;
    }

    @Override
    public Object parseNamed(String localName, SimpleXmlParser p) {
        return null;
    }

    /**
     * Passes the three arguments to configureBody; create calls this on a new instance.
     */
    public final WebserverIdRequest configure(String endpoint, String endpointSuffix, String opMethod) {
        super.configureBody(endpoint, endpointSuffix, opMethod);
        return this;
    }

    public final NamedRefBase buildRequest(int gameId) {
        // Capacity covers the inherited envelope start and the closing tags, plus 1024 characters
        // for the body.
        CharBuffer buffer = CharBuffer.withCapacity(envelopeStart.length() + "</s:Body></s:Envelope>".length() + 1024);
        buffer.append(envelopeStart);
        buffer.append("<rf:GetWebserverId>");
        // A gameId of 0 leaves out the gameId element entirely, so 0 cannot be sent as a value.
        if (gameId != 0) {
            buffer.append("<rf:gameId>");
            buffer.append(ValueConverter.intToString(gameId));
            buffer.append("</rf:gameId>");
        }

        buffer.append("</rf:GetWebserverId>");
        buffer.append("</s:Body></s:Envelope>");
        return StringResponse.create(this, "string", "GetWebserverIdResult", 0, toRequest(buffer));
    }

}
