/*
 * Decodes one notification element from a SOAP reply into three integer IDs. parse creates an
 * empty entry, walks the child tags with nextTag and fills id, messageId and userId from their
 * text. Queued and Sent are matched but dropped, and any other tag is ignored.
 * NotificationService.parseNamed calls it for the NotificationQueueModel type.
 */
package com.teltatra.itemservice;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.simplexml.SimpleXmlParser;

public class NotificationEntry {

	 /**
	 * the item ID
	 */
	public int id;

	/**
	 * ID of the message
	 */
	public int messageId;

	/**
	 * ID of the user of this message
	 */
	public int userId;

	public static NotificationEntry create() {
		return new NotificationEntry().initialize();
	}

	public static NotificationEntry parse(
			final SoapMessage sm, final SimpleXmlParser parser) {
		final NotificationEntry output = create();
		// A tag absent from the reply leaves its field at 0.
		while(parser.nextTag()) {
			final String itemName = parser.getName();
			if (StringUtils.stringEqualsNullSafe(itemName, "Id")) {
				output.id = ValueConverter.parseInt(parser.getText(0));
			} else if (StringUtils.stringEqualsNullSafe(itemName, "MessageId")) {
				output.messageId = ValueConverter.parseInt(parser.getText(0));
			} else if (StringUtils.stringEqualsNullSafe(itemName, "UserId")) {
				output.userId = ValueConverter.parseInt(parser.getText(0));
			} else if (StringUtils.stringEqualsNullSafe(itemName, "Queued")) {
				// not stored
			} else if (StringUtils.stringEqualsNullSafe(itemName, "Sent")) {
				// not stored
			}
		}
		return output;
	}

	/**
	 * the initialization implementation
	 *
	 * @return this instance of this class
	 */
	public final NotificationEntry initialize() {
		return this;
	}

}
