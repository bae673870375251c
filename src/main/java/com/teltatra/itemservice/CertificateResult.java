/*
 * Builds a certificate result from a SOAP response by walking tags with a SimpleXmlParser. It
 * copies the Certificate and Message text and hands the Tokens element to readTokens through a
 * child parser.
 */
package com.teltatra.itemservice;

import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class CertificateResult {
  public String certificate;
  public String message;
  public String[] tokens;

  public static CertificateResult create() {
    return new CertificateResult().initialize();
  }
  public final CertificateResult initialize() {
    return this;
  }

  /**
   * Replaces tokens with a fresh element-by-element copy of the child parser's contents; a null
   * parser gives an empty array rather than null.
   */
  public final void readTokens(SoapMessage response, SimpleXmlParser c) {
    if(c == null) {
      tokens = new String[0];
    } else {

      String[] items = c.getContents();
      tokens = new String[items.length];
      for(int i = 0; i < items.length; i++) {
        tokens[i] = items[i];
      }
    }
  }

  public static CertificateResult parse(SoapMessage response, SimpleXmlParser p) {
    CertificateResult result = create();

    // Unknown tags are skipped and a repeated tag overwrites the earlier value; tokens stays null
    // if no Tokens tag appears.
    while(p.nextTag()) {
      String name = p.getName();
      if(StringUtils.stringEqualsNullSafe(name, "Certificate")) {
        result.certificate = p.getText(0);
      } else if(StringUtils.stringEqualsNullSafe(name, "Message")) {
        result.message = p.getText(0);
      } else if(StringUtils.stringEqualsNullSafe(name, "Tokens")) {
        result.readTokens(response, p.getChildParser());
      }
    }
    return result;
  }
}
