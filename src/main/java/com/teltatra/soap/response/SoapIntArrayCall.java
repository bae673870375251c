/*
 * Turns the SOAP reply in an upstream task's buffer into an int array kept in the inherited values
 * field. create and configure bind the input task and record the converter, response tag, kind and
 * type name that accept needs. onReady queues the decoding with AsyncRunner, and accept then
 * locates the tagged element, decodes it and completes only when the result is an int array or
 * null. With kind nonzero and typeName "int", the built-in branch gives an int array directly; the
 * other built-in branches produce types that fail the final check.
 */
package com.teltatra.soap.response;

import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.IntArrayFromBufferTask;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.collections.Base64Codec;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

public class SoapIntArrayCall extends IntArrayFromBufferTask implements Consumer {
  /**
   * Only consulted for type names that accept does not decode itself, through parseNamed or
   * parseIndexed.
   */
  public SoapMessage                converter;
  /**
   * Zero picks the single-value branch, so a nonzero kind is needed for the built-in int path to
   * run.
   */
  public int                         kind;
  public String                      responseTag;
  public String                      typeName;

  /**
   * Shorthand for a new instance followed by configure with identical arguments.
   */
  public static SoapIntArrayCall create(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    SoapIntArrayCall newInstance = new SoapIntArrayCall();

    newInstance.configure(converter, typeUri, responseTag, kind, input);

    return newInstance;
  }

  public final SoapIntArrayCall configure(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    // Binds the input task before recording the parsing settings; returns this for chaining.
    setInput(input, null);

    this.converter = converter;
    this.responseTag = responseTag;
    this.kind = kind;
    this.typeName = typeUri;

    return this;
  }

  @Override
  public void onReady() {
    // Schedules the callback with a null value; accept does not use that value.
    AsyncRunner.runCallbackAsync( this, null );
  }

  @Override
  public void accept(Object ancestorValue) {
    // Searches the whole inherited payload for responseTag; a null parser sends the task to the
    // fail branch.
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
          // The base SoapMessage returns null, so this path completes the task with a null values
          // field.
          value = converter.parseNamed( typeName, parser.getChildParser() );
        }
      } else {
        if (StringUtils.stringEqualsNullSafe( typeName, "int" )) {
          String [] strings = parser.getChildParser().getContents();
          // This local array is scoped to the branch and is distinct from the inherited values
          // field assigned at the end.
          int [] values = new int[strings.length];

          for (int i = 0; i < strings.length; i++) {
            // For example, kind 1 with typeName int and two children produces an array of length
            // 2, which passes the check.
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
          // String[] from child contents; it fails the int array check below.
          value = parser.getChildParser().getContents();
        } else {
          value = converter.parseIndexed( kind, typeName, parser.getChildParser() );
        }
      }

      // Only an int[] or null is stored; any other value fails the task, so kind and typeName must
      // be chosen so that the result is an int[].
      if (value == null || value instanceof int[]) {
        // Here values refers to the inherited field, since every local named values has gone out
        // of scope.
        values = (int []) value;
        complete();
      } else {
        fail(0, "SOAP result is not of the expected reply type.");
      }
    }
  }
}
