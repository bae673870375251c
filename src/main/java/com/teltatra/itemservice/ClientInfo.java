/*
 * Reads client details from a SOAP response by walking tags with a SimpleXmlParser and filling id,
 * client version and user name according to each tag's name.
 */
package com.teltatra.itemservice;

import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ClientInfo {
    public int id;
    public String userName;
    public int clientVersion;

    public static ClientInfo create() {
        return new ClientInfo().initialize();
    }
    public final ClientInfo initialize() {
        return this;
    }

    public static ClientInfo parse(SoapMessage response, SimpleXmlParser p) {
        ClientInfo result = create();

        // Tags not listed are ignored, and a repeated tag keeps the last value; when a tag is
        // missing, id and clientVersion stay 0 and userName stays null.
        while(p.nextTag()) {
            String name = p.getName();
            if(StringUtils.stringEqualsNullSafe(name, "Id")) {
                result.id = ValueConverter.parseInt(p.getText(0));
            } else if(StringUtils.stringEqualsNullSafe(name, "ClientVersion")) {
                result.clientVersion = ValueConverter.parseInt(p.getText(0));
            } else if(StringUtils.stringEqualsNullSafe(name, "UserName")) {
                result.userName = p.getText(1);
            }
        }
        return result;
    }
}
