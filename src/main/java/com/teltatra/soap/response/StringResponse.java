/*
 * Decodes a buffered SOAP reply into the inherited text field. create builds an instance, and
 * configure sets converter, typeName, responseTag and kind and gives the input task to setInput.
 * onReady defers the work to accept via AsyncRunner; accept parses payload, locates responseTag,
 * decodes the element according to kind and typeName, and either stores text and calls complete or
 * calls fail when the tag is missing.
 */
package com.teltatra.soap.response;

import com.teltatra.collections.Base64Codec;
import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.StringFromBufferTask;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class StringResponse extends StringFromBufferTask implements Consumer {
	
	public static StringResponse create(SoapMessage converter, String typeName, String responseTag, int kind, BufferedTask input) {
		return (new StringResponse()).configure(converter, typeName, responseTag, kind, input);
	}
	
	
	/**
	 * Returns this for create to chain. accept depends on every field set here, so call it before the
	 * input is ready.
	 */
	public final StringResponse configure(SoapMessage converter, String typeName, String responseTag, int kind, BufferedTask input) {
		this.setInput(input, null);
		this.converter = converter;
		this.responseTag = responseTag;
		this.kind = kind;
		this.typeName = typeName;
		
		return this;
	}
	
	/**
	 * Decodes anything the inline cases do not: parseNamed for kind 0 and parseIndexed for array
	 * kinds.
	 */
	public SoapMessage converter;
	public String responseTag;
	/**
	 * Nonzero values of either sign choose array decoding.
	 */
	public int kind;
	/**
	 * A null typeName matches no inline case, since comparisons are null-safe, and is sent to the
	 * converter.
	 */
	public String typeName;
	
	@Override
	public void onReady() {
		// Decoding happens in an async callback; the null passed here reaches accept unused.
		AsyncRunner.runCallbackAsync(this, null);
	}
	
	@Override
	public void accept(Object data) {
		SimpleXmlParser soapTree = SimpleXmlParser.fromBytes(payload);

		SimpleXmlParser responseTree = SimpleXmlParser.find(soapTree, responseTag);

		// Failing with code 0 and returning early means text is not assigned and complete is not
		// called.
		if (responseTree == null) {
			fail(0, "Could not find the result tag in received SOAP message.");
			return;
		}
		
		String newItems;
		
		// kind 0 is a single value, any other kind is an array of values
		if (kind == 0) {
			if (StringUtils.stringEqualsNullSafe(typeName, "string")) {
				newItems = (String)(Object) responseTree.getText(0);
			} else if (StringUtils.stringEqualsNullSafe(typeName, "base64Binary")) {
				newItems = (String)(Object)Base64Codec.decode(responseTree.getText(0));
			} else {
				// parseNamed receives the child parser rather than the response element itself.
				newItems = (String)converter.parseNamed(typeName, responseTree.getChildParser());
			}
		} else if (StringUtils.stringEqualsNullSafe(typeName, "int")) { 
			// The array branches share one shape: read getContents, allocate an array of the same
			// length and convert each string in order; an empty contents array gives a zero-length
			// result.
			String[] content = responseTree.getChildParser().getContents();

			int[] decoded = new int[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseInt(content[i]);
			}
			newItems = (String)(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "boolean")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			boolean[] decoded = new boolean[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseBoolean(content[i]);
			}
			newItems = (String)(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "long")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			long[] decoded = new long[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseLong(content[i]);
			}
			newItems = (String)(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "float")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			float[] decoded = new float[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseFloat(content[i]);
			}
			newItems = (String)(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "double")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			double[] decoded = new double[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseDouble(content[i]);
			}
			newItems = (String)(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "string")) {
			newItems = (String)(Object)responseTree.getChildParser().getContents();
		} else {
			newItems = (String)converter.parseIndexed(kind, typeName, responseTree.getChildParser());
		}

		// text is assigned before complete so it is already set when completion runs.
		text = newItems;
		this.complete();
	}
}
