package com.teltatra.soap.response;

import com.teltatra.collections.CharBuffer;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.web.WebRequest;

/**
 * Base class for SOAP messages.
 */
public abstract class SoapMessage {
    /**
     * Address the request is sent to: the base URL followed by the data path. configure and
     * configureBody both set it.
     */
    public String url;
    public String namespace;
    // Envelope opening with the namespace declaration (and the header, if any),
    // up to the start of the body.
    public String envelopeStart;

    /**
     * Sends the payload as UTF-8 with the SOAP 1.2 media type, which matches the 2003/05 envelope
     * namespace used below.
     */
    public final WebRequest toRequest(CharBuffer payloadXml) {
        final String contentType = "application/soap+xml;charset=UTF-8";
        return WebRequest.create(url, 2, payloadXml.asUtf8Bytes(), contentType, null);
    }

    /**
     * Concatenates basic soap beginning to supply it with a header.
     *
     * @param header content placed inside the s:Header element
     */
    public final void setHeader(String header) {
        // Reads the namespace field, so namespace must be set before this runs; configure does
        // that first. The value goes into the attribute unescaped, so it must not contain a double
        // quote.
        String soapEnvelopePrefix = StringUtils.concatNonEmpty("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:rf=\"",
                namespace);
        soapEnvelopePrefix = StringUtils.concatNonEmpty(soapEnvelopePrefix, "\">");

        soapEnvelopePrefix = StringUtils.concatNonEmpty(soapEnvelopePrefix, "<s:Header>");
        soapEnvelopePrefix = StringUtils.concatNonEmpty(soapEnvelopePrefix, header);
        soapEnvelopePrefix = StringUtils.concatNonEmpty(soapEnvelopePrefix, "</s:Header><s:Body>");
        // The prefix ends with an open s:Body element; the body content and closing tags are added
        // elsewhere.
        envelopeStart = soapEnvelopePrefix;
    }

    /**
     * Method for message setup. The request url is the base url followed by
     * the data path.
     */
    public final SoapMessage configure(String dataPath,
            String namespace, String baseUrl, String header) {
        this.namespace = namespace;
        this.url = StringUtils.concatNonEmpty(baseUrl, dataPath);
        setHeader(header);
        return this;
    }

    /**
     * Same as configure, except the envelope gets no s:Header element.
     */
    public final SoapMessage configureBody(String dataPath,
            String namespace, String baseUrl) {
        this.namespace = namespace;
        this.url = StringUtils.concatNonEmpty(baseUrl, dataPath);
        envelopeStart = StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:rf=\"",
                namespace), "\"><s:Body>");
        return this;
    }

    /**
     * Handles types with no built-in parsing. Returns null unless a subclass overrides it.
     */
    public Object parseNamed(String typeId, final SimpleXmlParser parser) {
        return null;
    }

    public Object parseIndexed(int code, String typeNameUri, SimpleXmlParser parser) {
        return null;
    }
}
