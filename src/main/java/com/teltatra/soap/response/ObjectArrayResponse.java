/*
 * Decodes a buffered SOAP reply into the inherited worldData field. configure, usually reached
 * through create, records the converter, type name, response tag and kind and hands the input task
 * to setInput; once the input is ready, onReady queues accept via AsyncRunner. accept parses
 * payload into a tree, finds the response element, picks a decoding by kind and typeName, then
 * assigns worldData and calls complete.
 */
package com.teltatra.soap.response;

import com.teltatra.collections.Base64Codec;
import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.WorldDataFromBufferTask;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.itemservice.WorldData;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Same decoding as the other SOAP responses, but the result lands in worldData. A missing
 * response tag fails the task instead.
 */
public class ObjectArrayResponse extends WorldDataFromBufferTask implements Consumer {
	
	public static ObjectArrayResponse create(SoapMessage converter, String typeName, String responseTag, int kind, BufferedTask input) {
		return (new ObjectArrayResponse()).configure(converter, typeName, responseTag, kind, input);
	}
	
	
	/**
	 * Returns this for chaining from create. accept reads every field set here, so configure before
	 * the input becomes ready.
	 */
	public final ObjectArrayResponse configure(SoapMessage converter, String typeName, String responseTag, int kind, BufferedTask input) {
		this.setInput(input, null);
		this.converter = converter;
		this.responseTag = responseTag;
		this.kind = kind;
		this.typeName = typeName;
		
		return this;
	}
	
	/**
	 * Used only for types not handled inline: parseNamed when kind is 0, parseIndexed otherwise.
	 */
	public SoapMessage converter;
	/**
	 * Element name passed to SimpleXmlParser.find; a null lookup result ends the task through
	 * fail.
	 */
	public String responseTag;
	/**
	 * 0 means one value; any other number, including a negative one, means an array and is
	 * forwarded to parseIndexed.
	 */
	public int kind;
	public String typeName;
	
	@Override
	public void onReady() {
		// accept executes as an async callback with null data, which it never reads.
		AsyncRunner.runCallbackAsync(this, null);
	}
	
	@Override
	public void accept(Object data) {
		// The whole envelope is parsed from payload before the result element is looked up.
		SimpleXmlParser soapTree = SimpleXmlParser.fromBytes(payload);

		SimpleXmlParser responseTree = SimpleXmlParser.find(soapTree, responseTag);

		// Fail code 0 returns without complete, leaving worldData unchanged.
		if (responseTree == null) {
			fail(0, "Could not find the result tag in received SOAP message.");
			return;
		}
		
		WorldData newItems;
		
		// kind 0 is a single value, any other kind is an array of values
		if (kind == 0) {
			// For string and base64Binary only the text at index 0 is read.
			if (StringUtils.stringEqualsNullSafe(typeName, "string")) {
				newItems = (WorldData)(Object) responseTree.getText(0);
			} else if (StringUtils.stringEqualsNullSafe(typeName, "base64Binary")) {
				newItems = (WorldData)(Object)Base64Codec.decode(responseTree.getText(0));
			} else {
				newItems = (WorldData)converter.parseNamed(typeName, responseTree.getChildParser());
			}
		} else if (StringUtils.stringEqualsNullSafe(typeName, "int")) { 
			// Array branches allocate an output array of the same length as the content strings
			// and fill it in order with ValueConverter, so two content strings give two values and
			// none give an empty array.
			String[] content = responseTree.getChildParser().getContents();

			int[] decoded = new int[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseInt(content[i]);
			}
			newItems = (WorldData)(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "boolean")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			boolean[] decoded = new boolean[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseBoolean(content[i]);
			}
			newItems = (WorldData)(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "long")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			long[] decoded = new long[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseLong(content[i]);
			}
			newItems = (WorldData)(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "float")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			float[] decoded = new float[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseFloat(content[i]);
			}
			newItems = (WorldData)(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "double")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			double[] decoded = new double[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseDouble(content[i]);
			}
			newItems = (WorldData)(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "string")) {
			newItems = (WorldData)(Object)responseTree.getChildParser().getContents();
		} else {
			// Unmatched type names and a null typeName land here, with the kind value passed
			// through unchanged.
			newItems = (WorldData)converter.parseIndexed(kind, typeName, responseTree.getChildParser());
		}

		// An exception thrown during decoding skips both this assignment and complete.
		worldData = newItems;
		this.complete();
	}
}
