package com.teltatra.itemservice;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * A simple class holding information about each of the user's friends
 */
public class FriendRecord {

	/**
	 * The ID of this friend
	 */
	public int friendId;

	/**
	 * Factory method to create instance of this class
	 * 
	 * @return new instance of this class
	 */
	public static FriendRecord create() {
		return new FriendRecord().initialize();
	}

	/**
	 * The identifier of this friend
	 */
	public String identifier;

	/**
	 * The type of the identifier
	 */
	public int identifierType;

	/**
	 * Parse process for FriendRecord
	 * 
	 * @param sm
	 *        Instance of Soap Message
	 * @param parser
	 *        Instance of SimpleXmlParser
	 * @return Instance of FriendRecord class
	 */
	public static FriendRecord parse(final SoapMessage sm, final SimpleXmlParser parser) {
		// A field whose tag is absent keeps its default: 0 for friendId and identifierType, null
		// for identifier. Tags other than these three are ignored, and a repeated tag overwrites
		// the earlier value.
		final FriendRecord output = create();
		while(parser.nextTag()) {
			final String name = parser.getName();
			if (StringUtils.stringEqualsNullSafe(name, "FriendId")) {
				output.friendId = ValueConverter.parseInt(parser.getText(0));
			} else if (StringUtils.stringEqualsNullSafe(name, "Identifier")) {
				output.identifier = parser.getText(0);
			} else if (StringUtils.stringEqualsNullSafe(name, "IdentifierType")) {
				output.identifierType = ValueConverter.parseInt(parser.getText(0));
			}
		}
		return output;
	}

	/**
	 * the initialization implementation
	 * 
	 * @return this instance of this class
	 */
	public final FriendRecord initialize() {
		// Sets nothing, so create yields the Java defaults until parse assigns fields.
		return this;
	}

}
