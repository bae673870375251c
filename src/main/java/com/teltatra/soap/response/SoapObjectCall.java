/*
 * Waits for a buffered task and decodes the SOAP reply in its payload into a ServiceReply kept in
 * the inherited descriptorRef field. create and configure bind the input task and record the
 * converter, response tag, kind and type name. onReady sends the decoding through AsyncRunner, and
 * accept uses the stored settings to find the tagged element, decode it and test the result's
 * type. A missing tag or a result of any other type fails the task with code 0; a ServiceReply or
 * null is stored, and then complete is called.
 */
package com.teltatra.soap.response;

import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.LoginStatusFromBufferTask;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.auth.thirdparty.ServiceReply;
import com.teltatra.collections.Base64Codec;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * Callback for SOAP response for an object.
 */
public class SoapObjectCall extends LoginStatusFromBufferTask implements Consumer {
  /**
   * Provides parseNamed and parseIndexed for type names accept does not handle itself; it is not
   * read for the built-in names.
   */
  public SoapMessage                converter;
  /**
   * Zero selects the single-value branch; any other value selects the array branch and is the code
   * argument of parseIndexed.
   */
  public int                         kind;
  /**
   * Element located in the payload by SimpleXmlParser.find before any decoding happens.
   */
  public String                      responseTag;
  public String                      typeName;

  /**
   * Convenience wrapper: new instance plus configure with the same arguments.
   */
  public static SoapObjectCall create(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    SoapObjectCall newInstance = new SoapObjectCall();

    newInstance.configure(converter, typeUri, responseTag, kind, input);

    return newInstance;
  }

  @Override
  public void onReady() {
    // ancestorValue is never read in accept, so passing null here has no effect.
    AsyncRunner.runCallbackAsync( this, null );
  }

  public final SoapObjectCall configure(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    // The input task is bound before the other fields are assigned; nothing is validated here.
    setInput(input, null);

    this.converter = converter;
    this.responseTag = responseTag;
    this.kind = kind;
    this.typeName = typeUri;

    return this;
  }

  @Override
  public void accept (final Object ancestorValue) {
    // Covers the whole inherited payload; a null result means responseTag did not occur in it.
    final SimpleXmlParser parser = SimpleXmlParser.find(
        SimpleXmlParser.fromBytes(payload), responseTag);
    if (parser == null) {
      fail(0, "Could not find the result tag in received SOAP message.");
    } else {
      Object value;

      if (kind == 0) { // single value rather than an array
        if (StringUtils.stringEqualsNullSafe( typeName, "string")) {
          value = parser.getText( 0 );
        } else if (StringUtils.stringEqualsNullSafe( typeName, "base64Binary" )) {
          value = Base64Codec.decode( parser.getText( 0 ) );
        } else {
          // With the base SoapMessage this is null, which passes the check and completes the task
          // with a null descriptorRef.
          value = converter.parseNamed( typeName, parser.getChildParser() );
        }
      } else {
        if (StringUtils.stringEqualsNullSafe( typeName, "int" )) {
          // Each child content string gives one element, so four children give an array of length
          // 4.
          String [] strings = parser.getChildParser().getContents();
          int [] values = new int[strings.length];

          for (int i = 0; i < strings.length; i++) {
            values[i] = ValueConverter.parseInt( strings[i] );
          }

          value = values;
        } else if (StringUtils.stringEqualsNullSafe( typeName, "boolean" )) {
          String [] strings = parser.getChildParser().getContents();
          boolean [] values = new boolean[strings.length];

          for (int i = 0; i < strings.length; i++) {
            values[i] = ValueConverter.parseBoolean( strings[i] );
          }

          value = values;
        } else if (StringUtils.stringEqualsNullSafe( typeName, "long" )) {
          String [] strings = parser.getChildParser().getContents();
          long [] values = new long[strings.length];

          for (int i = 0; i < strings.length; i++) {
            values[i] = ValueConverter.parseLong( strings[i] );
          }

          value = values;
        } else if (StringUtils.stringEqualsNullSafe( typeName, "float" )) {
          String [] strings = parser.getChildParser().getContents();
          float [] values = new float[strings.length];

          for (int i = 0; i < strings.length; i++) {
            values[i] = ValueConverter.parseFloat( strings[i] );
          }

          value = values;
        } else if (StringUtils.stringEqualsNullSafe( typeName, "double" )) {
          String [] strings = parser.getChildParser().getContents();
          double [] values = new double[strings.length];

          for (int i = 0; i < strings.length; i++) {
            values[i] = ValueConverter.parseDouble( strings[i] );
          }

          value = values;
        } else if (StringUtils.stringEqualsNullSafe( typeName, "string" )) {
          // A String[] of child contents, unlike the single String read for kind 0; it fails the
          // ServiceReply check.
          value = parser.getChildParser().getContents();
        } else {
          value = converter.parseIndexed( kind,
              typeName, parser.getChildParser() );
        }
      }

      // Only a ServiceReply or null is stored; any other value fails the task, so the converter
      // must produce one for this kind and typeName.
      if (value == null || value instanceof ServiceReply) {
        descriptorRef = (ServiceReply) value;
        // descriptorRef is assigned before complete() so the value is present once the task is
        // done.
        complete();
      } else {
        fail(0, "SOAP result is not of the expected reply type.");
      }
    }
  }
}
