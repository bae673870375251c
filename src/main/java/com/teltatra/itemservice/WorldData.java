/*
 * Holds the sign-in reply and fills it from XML by matching each child tag name to one field.
 */
package com.teltatra.itemservice;

import static com.teltatra.rfnative.rflib.ValueConverter.parseInt;
import static com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe;

import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapMessage;

public class WorldData {
	public int serverTime;
	public int status;
	public int serverVersion;
	public int revision;
	public String sessionId;
	public int gameId;
	public ClientInfo user;
	public int gameState;
	final public WorldData self() { return this; }
	static public WorldData create() {
		return new WorldData().self();
	}
	/**
	 * Reads tags until nextTag returns false and ignores unmatched names. A missing tag leaves its
	 * field at 0 or null, and a repeated tag overwrites the earlier value. Note that the server
	 * time tag is matched as "Servertime". SessionId is kept as raw text without conversion.
	 */
	static public WorldData parseWorldData(final SoapMessage soapMessage, final SimpleXmlParser parser) {
		final WorldData result = WorldData.create();
		while (parser.nextTag()) {
			final String name = parser.getName();
			if (stringEqualsNullSafe(name, "Servertime")) {
				result.serverTime = parseInt(parser.getText(0));
			} else if (stringEqualsNullSafe(name, "Status")) {
				result.status = parseInt(parser.getText(0));
			} else if (stringEqualsNullSafe(name, "ServerVersion")) {
				result.serverVersion = parseInt(parser.getText(0));
			} else if (stringEqualsNullSafe(name, "Revision")) {
				result.revision = parseInt(parser.getText(0));
			} else if (stringEqualsNullSafe(name, "SessionId")) {
				result.sessionId = parser.getText(0);
			} else if (stringEqualsNullSafe(name, "GameId")) {
				result.gameId = parseInt(parser.getText(0));
			} else if (stringEqualsNullSafe(name, "User")) {
				// The nested User element is handed back to the calling SoapMessage under wire
				// type "UserData", which the client maps to ClientInfo.parse.
				result.user = (ClientInfo)soapMessage.parseNamed("UserData", parser.getChildParser());
			} else if (stringEqualsNullSafe(name, "GameState")) {
				result.gameState = parseInt(parser.getText(0));
			}
		}
		return result;
	}
}
