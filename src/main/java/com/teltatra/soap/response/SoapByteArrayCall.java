/*
 * Waits on a buffered task, then decodes the SOAP reply in its payload into a ServiceError kept in
 * the inherited descriptor field. create allocates an instance and runs configure, which binds the
 * input task and stores the converter, tag, kind and type name that accept reads later. onReady
 * hands the work to AsyncRunner instead of parsing inline. accept finds the response element,
 * decodes it by kind and typeName, and then either stores the result and completes or fails with
 * code 0.
 */
package com.teltatra.soap.response;

import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.ReceiptResultFromBufferTask;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.collections.Base64Codec;
import com.teltatra.auth.thirdparty.receipt.ServiceError;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * Callback for SOAP response for an object.
 */
public class SoapByteArrayCall extends ReceiptResultFromBufferTask implements Consumer {
  /**
   * Read only on the fallback paths that call parseNamed or parseIndexed, so it is not touched
   * when typeName is one of the names decoded directly in accept.
   */
  public SoapMessage                converter;
  /**
   * Zero selects single-value decoding; any other value selects array decoding and is also passed
   * unchanged as the first argument of parseIndexed.
   */
  public int                         kind;
  public String                      responseTag;
  public String                      typeName;

  /**
   * Same as constructing an instance and calling configure; every argument is stored or bound as
   * given.
   */
  public static SoapByteArrayCall create(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    SoapByteArrayCall newInstance = new SoapByteArrayCall();

    newInstance.configure(converter, typeUri, responseTag, kind, input);

    return newInstance;
  }

  public final SoapByteArrayCall configure(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    // Binds the upstream task before the other fields; the cast types the second argument as a
    // null byte array.
    setInput(input, (byte []) null);

    this.converter = converter;
    this.responseTag = responseTag;
    this.kind = kind;
    this.typeName = typeUri;

    return this;
  }

  @Override
  public void onReady() {
    // accept never reads its argument, so the null passed here has no effect on decoding.
    AsyncRunner.runCallbackAsync( this, null );
  }

  @Override
  public void accept (Object ancestorValue) {
    // Parses the whole inherited payload; a null parser means responseTag was not found.
    SimpleXmlParser parser = SimpleXmlParser.find( SimpleXmlParser.fromBytes( payload ), responseTag );

    if (parser == null) {
      fail( 0, "Could not find the result tag in received SOAP message." );
    } else {
      Object value;

      if (kind == 0) { // single value rather than an array
        if (StringUtils.stringEqualsNullSafe( typeName, "string" )) {
          value = parser.getText( 0 );
        } else if (StringUtils.stringEqualsNullSafe( typeName, "base64Binary" )) {
          value = Base64Codec.decode( parser.getText( 0 ) );
        } else {
          // The base SoapMessage returns null from parseNamed, and null passes the type check
          // below, so the task completes with a null descriptor.
          value = converter.parseNamed( typeName, parser.getChildParser() );
        }
      } else {
        if (StringUtils.stringEqualsNullSafe( typeName, "int" )) {
          // Each child content string becomes one element, so a reply with three children gives an
          // array of length 3.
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
          value = parser.getChildParser().getContents();
        } else {
          value = converter.parseIndexed( kind, typeName, parser.getChildParser() );
        }
      }

      // Only a ServiceError or null is stored; any other value fails the task, so the converter
      // must return a ServiceError for the kind and typeName used.
      if (value == null || value instanceof ServiceError) {
        descriptor = (ServiceError) value;
        // descriptor is assigned before complete(), so the value is already in place when the task
        // is marked done.
        complete();
      } else {
        fail(0, "SOAP result is not of the expected reply type.");
      }
    }
  }
}
