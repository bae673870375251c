/*
 * Decodes a buffered SOAP reply into the inherited items field. create or configure stores the
 * converter, type name, response tag and kind, and passes the input task to setInput; onReady then
 * schedules accept through AsyncRunner. accept parses payload, looks up the response element,
 * decodes it by kind and typeName, assigns items and calls complete, or calls fail when the
 * element is absent. The public fields are read only in accept, so they must hold their final
 * values before it runs.
 */
package com.teltatra.soap.response;

import com.teltatra.collections.Base64Codec;
import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.FriendRecordsFromBufferTask;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.itemservice.FriendRecord;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ArrayResponse extends FriendRecordsFromBufferTask implements Consumer {
	
	/**
	 * Builds a new instance and returns whatever configure returns, which is that same configured
	 * object.
	 */
	public static ArrayResponse create(SoapMessage converter, String typeName, String responseTag, int kind, BufferedTask input) {
		return (new ArrayResponse()).configure(converter, typeName, responseTag, kind, input);
	}
	
	
	/**
	 * Returns this so create can chain it. accept reads every field set here, so configure before the
	 * input becomes ready.
	 */
	public final ArrayResponse configure(SoapMessage converter, String typeName, String responseTag, int kind, BufferedTask input) {
		this.setInput(input, null);
		this.converter = converter;
		this.responseTag = responseTag;
		this.kind = kind;
		this.typeName = typeName;
		
		return this;
	}
	
	public SoapMessage converter;
	public String responseTag;
	/**
	 * Zero selects single-value decoding; every nonzero value, negative ones too, takes the array
	 * branches and is passed on to parseIndexed.
	 */
	public int kind;
	/**
	 * Matched null-safely against names such as int, long and base64Binary; a null or unmatched
	 * name goes to the converter.
	 */
	public String typeName;
	
	@Override
	public void onReady() {
		// Parsing runs as an async callback rather than inside onReady; accept ignores its data
		// argument.
		AsyncRunner.runCallbackAsync(this, null);
	}
	
	@Override
	public void accept(Object data) {
		SimpleXmlParser soapTree = SimpleXmlParser.fromBytes(payload);

		SimpleXmlParser responseTree = SimpleXmlParser.find(soapTree, responseTag);

		if (responseTree == null) {
			// The return keeps complete from running after fail, so items keeps its earlier value.
			fail(0, "Could not find the result tag in received SOAP message.");
			return;
		}
		
		FriendRecord[] newItems;
		
		// kind 0 is a single value, any other kind is an array of values
		if (kind == 0) {
			// For string the text at index 0 is kept as is, base64Binary decodes that same text to
			// bytes, and other names go to parseNamed with the child parser.
			if (StringUtils.stringEqualsNullSafe(typeName, "string")) {
				newItems = (FriendRecord[])(Object) responseTree.getText(0);
			} else if (StringUtils.stringEqualsNullSafe(typeName, "base64Binary")) {
				newItems = (FriendRecord[])(Object)Base64Codec.decode(responseTree.getText(0));
			} else {
				newItems = (FriendRecord[])converter.parseNamed(typeName, responseTree.getChildParser());
			}
		} else if (StringUtils.stringEqualsNullSafe(typeName, "int")) { 
			// Each numeric and boolean branch converts the getContents strings one at a time into
			// an array of the same length, so three strings give three values and no contents give
			// an empty array.
			String[] content = responseTree.getChildParser().getContents();

			int[] decoded = new int[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseInt(content[i]);
			}
			newItems = (FriendRecord[])(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "boolean")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			boolean[] decoded = new boolean[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseBoolean(content[i]);
			}
			newItems = (FriendRecord[])(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "long")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			long[] decoded = new long[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseLong(content[i]);
			}
			newItems = (FriendRecord[])(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "float")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			float[] decoded = new float[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseFloat(content[i]);
			}
			newItems = (FriendRecord[])(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "double")) { 
			String[] content = responseTree.getChildParser().getContents();
			
			double[] decoded = new double[content.length];
			for (int i = 0; i < content.length; i++) {
				decoded[i] = ValueConverter.parseDouble(content[i]);
			}
			newItems = (FriendRecord[])(Object)decoded;
		} else if (StringUtils.stringEqualsNullSafe(typeName, "string")) {
			newItems = (FriendRecord[])(Object)responseTree.getChildParser().getContents();
		} else {
			// Unmatched type names and a null typeName land here, with kind forwarded unchanged.
			newItems = (FriendRecord[])converter.parseIndexed(kind, typeName, responseTree.getChildParser());
		}

		// items changes only once decoding finishes; an exception thrown earlier skips both this
		// assignment and complete.
		items = newItems;
		this.complete();
	}
}
