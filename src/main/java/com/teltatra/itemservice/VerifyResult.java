/*
 * Holds a purchase verification reply, a flag and a user id, decoded from XML by reading child
 * tags in sequence.
 */
package com.teltatra.itemservice;

import static com.teltatra.rfnative.rflib.ValueConverter.parseBoolean;
import static com.teltatra.rfnative.rflib.ValueConverter.parseInt;
import static com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe;

import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapMessage;

public class VerifyResult {
	public boolean exist;
	public int userId;
	final public VerifyResult self() { return this; }
	static public VerifyResult create() {
		return new VerifyResult().self();
	}
	/**
	 * Reads tags until nextTag returns false. Tags other than Exist and UserId are skipped, and a
	 * missing tag leaves its field at false or 0. The soapMessage argument is not used.
	 */
	static public VerifyResult parseVerifyResult(final SoapMessage soapMessage, final SimpleXmlParser parser) {
		final VerifyResult result = VerifyResult.create();
		while (parser.nextTag()) {
			final String name = parser.getName();
			if (stringEqualsNullSafe(name, "Exist")) {
				result.exist = parseBoolean(parser.getText(0));
			} else if (stringEqualsNullSafe(name, "UserId")) {
				result.userId = parseInt(parser.getText(0));
			}
		}
		return result;
	}
}
