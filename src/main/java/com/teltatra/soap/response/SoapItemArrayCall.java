/*
 * Parses the SOAP reply held in an upstream task's buffer into an ItemGhostStamp array kept in the
 * inherited items field. configure, reached directly or through create, binds the input task and
 * stores the converter, response tag, kind and type name. onReady passes the decoding to
 * AsyncRunner, and accept finds the tagged element and decodes it according to kind and typeName.
 * The primitive array, String and String[] values built inside accept never satisfy the final
 * check, so only a converter result of the right array type, or null, lets the task complete;
 * everything else fails with code 0.
 */
package com.teltatra.soap.response;

import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.GhostStampsFromBufferTask;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.collections.Base64Codec;
import com.teltatra.itemservice.ItemGhostStamp;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

public class SoapItemArrayCall extends GhostStampsFromBufferTask implements Consumer {
  /**
   * Supplies the only way to obtain an ItemGhostStamp array, through parseNamed when kind is 0 or
   * parseIndexed otherwise.
   */
  public SoapMessage                converter;
  /**
   * Zero routes to parseNamed for non-built-in names; any other value routes to parseIndexed and
   * is forwarded to it.
   */
  public int                         kind;
  /**
   * Element name searched for in the payload; when it is absent the task fails without storing
   * anything.
   */
  public String                      responseTag;
  public String                      typeName;

  /**
   * Creates a task and applies configure with the same five arguments.
   */
  public static SoapItemArrayCall create(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    SoapItemArrayCall newInstance = new SoapItemArrayCall();

    newInstance.configure(converter, typeUri, responseTag, kind, input);

    return newInstance;
  }

  @Override
  public void onReady() {
    // The null passed here is never read, because accept ignores its argument.
    AsyncRunner.runCallbackAsync( this, null );
  }

  @Override
  public void accept(Object ancestorValue) {
    // Builds a parser over the inherited payload and narrows it to responseTag; null means the tag
    // was not found.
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
          // The base SoapMessage returns null here, so an unspecialised converter completes the
          // task with a null items field.
          value = converter.parseNamed( typeName, parser.getChildParser() );
        }
      } else {
        if (StringUtils.stringEqualsNullSafe( typeName, "int" )) {
          // One element per child content string, so the array length equals the number of
          // children.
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
          // For example, kind 2 with a type name not in the built-in list calls parseIndexed(2,
          // typeName, childParser), and its result is what the check below inspects.
          value = converter.parseIndexed( kind, typeName, parser.getChildParser() );
        }
      }

      // Only an ItemGhostStamp[] or null is stored; any other value fails the task, so kind and
      // typeName must route to a converter that returns that array type.
      if (value == null || value instanceof ItemGhostStamp[]) {
        items = (ItemGhostStamp []) value;
        // items is set before complete() so the result is present when the task is marked
        // finished.
        complete();
      } else {
        fail(0, "SOAP result is not of the expected reply type.");
      }
    }
  }

  public final SoapItemArrayCall configure(SoapMessage converter, String typeUri, String responseTag, int kind, BufferedTask input) {
    // Binds the input task first, then records the parsing settings read by accept; returns this
    // so calls can be chained.
    setInput(input, null);

    this.converter = converter;
    this.responseTag = responseTag;
    this.kind = kind;
    this.typeName = typeUri;

    return this;
  }
}
