/*
 * Decodes the SOAP reply buffered by an upstream task into a TicketHeader kept in the inherited
 * reference field. A caller builds the task with create or configure, which binds the input and
 * records the converter, response tag, kind and type name. When onReady fires, the work is passed
 * to AsyncRunner, and accept then searches the payload for the tag, decodes its content and checks
 * the result's type. A missing tag or a result of the wrong type fails the task with code 0;
 * otherwise the result is stored and complete is called.
 */
package com.teltatra.soap.response;

import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.TicketHeaderFromBufferTask;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.auth.thirdparty.TicketHeader;
import com.teltatra.collections.Base64Codec;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

public class SoapHandleCall extends TicketHeaderFromBufferTask implements Consumer {
  /**
   * Its parseNamed and parseIndexed handle any type not decoded directly in accept; for the
   * built-in names it is never read.
   */
  public SoapMessage                converter;
  /**
   * Zero means a single value; any other number means an array and is forwarded as the code
   * argument of parseIndexed.
   */
  public int                         kind;
  public String                      responseTag;
  public String                      typeName;

  /**
   * Builds a fresh task and applies configure to it with the same arguments.
   */
  public static SoapHandleCall create(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    SoapHandleCall newInstance = new SoapHandleCall();

    newInstance.configure(converter, typeUri, responseTag, kind, input);

    return newInstance;
  }

  @Override
  public void onReady() {
    // Only a null argument is passed, which is fine because accept ignores ancestorValue.
    AsyncRunner.runCallbackAsync( this, null );
  }

  public final SoapHandleCall configure(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    // The input task is bound first; the remaining fields are plain assignments with no checks.
    setInput(input, null);

    this.converter = converter;
    this.responseTag = responseTag;
    this.kind = kind;
    this.typeName = typeUri;

    return this;
  }

  @Override
  public void accept (Object ancestorValue) {
    // find returns null when responseTag does not occur in the payload, which leads to the fail
    // branch.
    SimpleXmlParser parser = SimpleXmlParser.find( SimpleXmlParser.fromBytes( payload ), responseTag );

    if (parser == null) {
      fail( 0, "Could not find the result tag in received SOAP message." );
    } else {
      Object value;

      if (kind == 0) { // single value rather than an array
        if (StringUtils.stringEqualsNullSafe( typeName, "string" )) {
          value = parser.getText( 0 );
        } else if (StringUtils.stringEqualsNullSafe( typeName, "base64Binary" )) {
          // base64Binary is recognised only when kind is 0; with a nonzero kind the same name
          // reaches parseIndexed.
          value = Base64Codec.decode( parser.getText( 0 ) );
        } else {
          // With the base SoapMessage this yields null, which counts as an acceptable result and
          // completes the task with a null reference.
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
          // With a nonzero kind, string produces the String[] of child contents instead of the
          // single String given when kind is 0.
          value = parser.getChildParser().getContents();
        } else {
          value = converter.parseIndexed( kind, typeName, parser.getChildParser() );
        }
      }

      // Only a TicketHeader or null is stored; any other value fails the task, so the converter
      // must return one for this kind and typeName.
      if (value == null || value instanceof TicketHeader) {
        reference = (TicketHeader) value;
        complete();
      } else {
        // Also reached when a built-in branch yields a primitive array or String, since none of
        // those is a TicketHeader.
        fail(0, "SOAP result is not of the expected reply type.");
      }
    }
  }
}
