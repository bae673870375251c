/*
 * Decodes the SOAP reply buffered by an upstream task into a ServiceError kept in the inherited
 * reference field. configure, used directly or by create, binds the input task and stores the
 * converter, response tag, kind and type name. onReady queues the decoding through AsyncRunner,
 * and accept reads the stored settings to find the tagged element and decode its content. The task
 * then completes when the result is a ServiceError or null, and fails with code 0 when the tag is
 * missing or the result has another type.
 */
package com.teltatra.soap.response;

import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.AwardResultFromBufferTask;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.auth.thirdparty.ServiceError;
import com.teltatra.collections.Base64Codec;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

public class SoapNodeCall extends AwardResultFromBufferTask implements Consumer {
  /**
   * Only reached for type names outside the built-in list, so it may go unused for string,
   * base64Binary or primitive arrays.
   */
  public SoapMessage                converter;
  /**
   * Zero means single-value decoding; a nonzero value means array decoding and is passed through
   * to parseIndexed.
   */
  public int                         kind;
  /**
   * Name of the element looked up in the payload; a miss fails the task before any decoding.
   */
  public String                      responseTag;
  public String                      typeName;

  /**
   * Allocates a task and configures it with the given arguments.
   */
  public static SoapNodeCall create(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    SoapNodeCall newInstance = new SoapNodeCall();

    newInstance.configure(converter, typeUri, responseTag, kind, input);

    return newInstance;
  }

  @Override
  public void onReady() {
    // accept ignores its argument, so the null passed along does not affect the result.
    AsyncRunner.runCallbackAsync( this, null );
  }

  public final SoapNodeCall configure(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    // Attaches the upstream buffered task before the parsing settings are recorded.
    setInput(input, null);

    this.converter = converter;
    this.responseTag = responseTag;
    this.kind = kind;
    this.typeName = typeUri;

    return this;
  }

  @Override
  public void accept (Object ancestorValue) {
    // A null parser here means responseTag is absent from the inherited payload.
    SimpleXmlParser parser = SimpleXmlParser.find( SimpleXmlParser.fromBytes( payload ), responseTag );

    if (parser == null) {
      fail( 0, "Could not find the result tag in received SOAP message." );
    } else {
      Object value;

      if (kind == 0) { // single value rather than an array
        if (StringUtils.stringEqualsNullSafe( typeName, "string" )) {
          value = parser.getText( 0 );
        } else if (StringUtils.stringEqualsNullSafe( typeName, "base64Binary" )) {
          // This name is recognised only in the single-value branch; under a nonzero kind it is
          // treated as a converter type.
          value = Base64Codec.decode( parser.getText( 0 ) );
        } else {
          // The base SoapMessage returns null from parseNamed, which completes the task with a
          // null reference.
          value = converter.parseNamed( typeName, parser.getChildParser() );
        }
      } else {
        if (StringUtils.stringEqualsNullSafe( typeName, "int" )) {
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
          // String[] of raw child contents, as opposed to the single String read when kind is 0.
          value = parser.getChildParser().getContents();
        } else {
          value = converter.parseIndexed( kind, typeName, parser.getChildParser() );
        }
      }

      // Only a ServiceError or null is stored; any other value fails the task, so the converter
      // must return that type for the configured kind and typeName.
      if (value == null || value instanceof ServiceError) {
        reference = (ServiceError) value;
        // reference is assigned first, so it already holds the decoded value when complete() runs.
        complete();
      } else {
        // A value of another type, such as an int array from typeName int, is discarded here.
        fail(0, "SOAP result is not of the expected reply type.");
      }
    }
  }
}
