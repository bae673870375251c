/*
 * Converts between the five predefined XML entities and their characters, by running replaceAll
 * once for each pair in a fixed order. Null input returns null from both methods.
 */
package com.teltatra.itemservice;

import static com.teltatra.rfnative.rflib.util.StringUtils.replaceAll;
import static com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe;

public class XmlEscape {

	/**
	 * Applies each entity-to-character pair in array order over the whole string. For example,
	 * "&lt;b&gt;" becomes "<b>".
	 */
	static public String unescapeXml(final String text) {
		
		String result = null;
		
		// A null input skips all replacement and returns null.
		if (stringEqualsNullSafe(text, null)) {
			result = null;
		} else {
			result = text;
			String[] fromStrings = {
				"&amp;",
			    "&apos;",
			    "&quot;",
			    "&lt;",
			    "&gt;"
			};

			String[] toStrings = {
				"&",
			    "'",
			    "\"",
			    "<",
			    ">"
			};
			
			for (int i = 0; i < fromStrings.length; ++i) {
				result = replaceAll(result, fromStrings[i], toStrings[i]);
			}
		}
		return result;
	}

	static public String escapeXml(final String text) {
		
		String result = null;
		
		if (stringEqualsNullSafe(text, null)) {
			result = null;
		} else {
			result = text;
			
			String[] fromStrings = {
				"&",
			    "'",
			    "\"",
			    "<",
			    ">"
			};

			String[] toStrings = {
				"&amp;",
			    "&apos;",
			    "&quot;",
			    "&lt;",
			    "&gt;"
			};
			
			// "&" is replaced first so the ampersands added by the later entities are not escaped
			// again. For example, "a<b" gives "a&lt;b", not "a&amp;lt;b".
			for (int i = 0; i < fromStrings.length; ++i) {
				result = replaceAll(result, fromStrings[i], toStrings[i]);
			}
			
		}
		return result;
	}

}
