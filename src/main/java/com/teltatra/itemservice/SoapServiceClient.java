/*
 * Builds SOAP request envelopes for a fixed set of service operations and decodes their XML
 * replies into typed objects. Each request method writes the inherited envelopeStart, then one
 * operation element with optional child elements, then the closing body and envelope tags, and
 * hands the buffer to toRequest. Methods that expect data wrap that request in a response helper,
 * together with a wire type name, the result element name and an array rank. Replies come back
 * through parseIndexed, which builds arrays of rank 1 to 3 by recursion, and parseNamed, which
 * maps each wire type name to a single parse method. Both factory methods set the endpoint through
 * setEndpoint before they return the client.
 */
package com.teltatra.itemservice;

import static com.teltatra.rfnative.rflib.ValueConverter.booleanToString;
import static com.teltatra.rfnative.rflib.ValueConverter.intToString;
import static com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe;

import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.async.tasks.ArrayLeafBase;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.ConstraintBase;
import com.teltatra.async.tasks.MatrixLeafBase;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.ArrayResponse;
import com.teltatra.soap.response.ObjectArrayResponse;
import com.teltatra.soap.response.SoapItemArrayCall;
import com.teltatra.soap.response.SoapMessage;

/**
 * Declares no fields of its own: the endpoint settings are stored by SoapMessage through
 * configureBody, and every request starts from the inherited envelopeStart prefix.
 */
public class SoapServiceClient
extends SoapMessage {
	
	/**
	 * Returns a new client already pointed at the fixed endpoint from configureDefaults.
	 */
	static public SoapServiceClient create() {
		
		final SoapServiceClient client = new SoapServiceClient();
		return client.configureDefaults();
		
	}

	/**
	 * Returns a new client whose endpoint values are passed straight to setEndpoint, so nothing
	 * from configureDefaults is applied.
	 */
	static public SoapServiceClient createWithEndpoint(
		final String uri,
		final String targetNamespace,
		final String action
	) {
		
		final SoapServiceClient answer = new SoapServiceClient();
		return answer.setEndpoint(uri, targetNamespace, action);
		
	}

	/**
	 * Returns the bare Job from toRequest with no response decoding attached. The sessionId is
	 * written as raw text, while userName is wrapped in CDATA.
	 */
	final public Job setUserName(
		final String sessionId,
		final String userName
	) {
		// The starting size covers the fixed prefix, the closing tags and 1024 characters of slack
		// for the operation body. Every request method sizes its buffer the same way.
		CharBuffer buffer = CharBuffer.withCapacity(
			envelopeStart.length()
			+ "</s:Body></s:Envelope>".length()
			+ 1024
		);
		buffer.append(envelopeStart);
		buffer.append("<rf:SetUserName>");
		// Each optional string element is left out entirely when stringEqualsNullSafe matches the
		// value to null, so the operation element can end up with no children.
		if (!stringEqualsNullSafe(sessionId, null)) {
			buffer.append("<rf:sessionId>");
			buffer.append(sessionId);
			buffer.append("</rf:sessionId>");
		}
		if (!stringEqualsNullSafe(userName, null)) {
			buffer.append("<rf:userName>");
			buffer.append("<![CDATA[");
			buffer.append(escapeCdata(userName));
			buffer.append("]]>");
			buffer.append("</rf:userName>");
		}
		buffer.append("</rf:SetUserName>");
		buffer.append("</s:Body></s:Envelope>");
		return toRequest(buffer);
	}

	/**
	 * Sets a fixed relative URI, namespace and action through setEndpoint and returns this, so
	 * create can return the result directly.
	 */
	final public SoapServiceClient configureDefaults() {
		this.setEndpoint(
			"v1.asmx",
			"http://live.host.osao.com/",
			"http://live.host.osao.com/"
		);
		return this;
	}

	/**
	 * Calls signIn with the platform "Android". The screenWidth and screenHeight slots take
	 * DeviceInfo.pendingCount and DeviceInfo.lastStatus, and the fixed values 1 and 48 go in as
	 * clientVersion and gameId.
	 */
	final public ConstraintBase signInAndroid(
		final int identifierTypeIn,
		final String identifier
	) {
		return signIn(identifierTypeIn, identifier, "Android", DeviceInfo.pendingCount, DeviceInfo.lastStatus, 1, 48);
	}

	/**
	 * Sends a SignIn request and returns a response helper that decodes SignInResult as a single
	 * WorldData, with rank 0.
	 */
	final public ConstraintBase signIn(
		final int identifierTypeIn,
		final String identifier,
		final String clientPlatform,
		final int screenWidth,
		final int screenHeight,
		final int clientVersion,
		final int gameId
	) {
		CharBuffer buffer = CharBuffer.withCapacity(
			envelopeStart.length()
			+ "</s:Body></s:Envelope>".length()
			+ 1024
		);
		buffer.append(envelopeStart);
		buffer.append("<rf:SignIn>");
		// Every int field is written only when it is non-zero. For example, screenWidth 0 leaves
		// out rf:screenWidth entirely, so an explicit 0 can never be sent.
		if (identifierTypeIn != 0) {
			buffer.append("<rf:identifierTypeIn>");
			buffer.append(intToString(identifierTypeIn));
			buffer.append("</rf:identifierTypeIn>");
		}
		if (!stringEqualsNullSafe(identifier, null)) {
			buffer.append("<rf:identifier>");
			buffer.append("<![CDATA[");
			buffer.append(escapeCdata(identifier));
			buffer.append("]]>");
			buffer.append("</rf:identifier>");
		}
		if (!stringEqualsNullSafe(clientPlatform, null)) {
			buffer.append("<rf:clientPlatform>");
			// clientPlatform is appended without CDATA or escaping, so any markup characters in it
			// go into the envelope unchanged.
			buffer.append(clientPlatform);
			buffer.append("</rf:clientPlatform>");
		}
		if (screenWidth != 0) {
			buffer.append("<rf:screenWidth>");
			buffer.append(intToString(screenWidth));
			buffer.append("</rf:screenWidth>");
		}
		if (screenHeight != 0) {
			buffer.append("<rf:screenHeight>");
			buffer.append(intToString(screenHeight));
			buffer.append("</rf:screenHeight>");
		}
		if (clientVersion != 0) {
			buffer.append("<rf:clientVersion>");
			buffer.append(intToString(clientVersion));
			buffer.append("</rf:clientVersion>");
		}
		if (gameId != 0) {
			buffer.append("<rf:gameId>");
			buffer.append(intToString(gameId));
			buffer.append("</rf:gameId>");
		}
		buffer.append("</rf:SignIn>");
		buffer.append("</s:Body></s:Envelope>");
		// SignInResult is decoded as wire type "WorldData", which parseNamed hands to
		// WorldData.parseWorldData.
		return ObjectArrayResponse.create(this, "WorldData", "SignInResult", 0, toRequest(buffer));
	}

	/**
	 * Sends the session, the identifier type and a list of identifiers, and returns the bare Job
	 * from toRequest.
	 */
	final public Job updateNetworkFriends(
		final String sessionId,
		final int identifierType,
		final String[] identifiers
	) {
		CharBuffer buffer = CharBuffer.withCapacity(
			envelopeStart.length()
			+ "</s:Body></s:Envelope>".length()
			+ 1024
		);
		buffer.append(envelopeStart);
		buffer.append("<rf:NetworkFriendsUpdate>");
		if (!stringEqualsNullSafe(sessionId, null)) {
			buffer.append("<rf:sessionId>");
			buffer.append(sessionId);
			buffer.append("</rf:sessionId>");
		}
		if (identifierType != 0) {
			buffer.append("<rf:identifierType>");
			buffer.append(intToString(identifierType));
			buffer.append("</rf:identifierType>");
		}
		// A null or empty array leaves out rf:identifiers altogether. Otherwise each entry gets
		// its own rf:string element with CDATA, in array order, so {"a","b"} gives two rf:string
		// children.
		if (identifiers != null && identifiers.length > 0) {
			buffer.append("<rf:identifiers>");
			for (int i = 0; i < identifiers.length; ++i) {
				buffer.append("<rf:string>");
				buffer.append("<![CDATA[");
				buffer.append(escapeCdata(identifiers[i]));
				buffer.append("]]>");
				buffer.append("</rf:string>");
			}
			buffer.append("</rf:identifiers>");
		}
		buffer.append("</rf:NetworkFriendsUpdate>");
		buffer.append("</s:Body></s:Envelope>");
		return toRequest(buffer);
	}

	/**
	 * Sends the purchase data and returns the bare Job. sessionId and clientPlatform are written
	 * raw, while payload, iapId and both receipts are wrapped in CDATA.
	 */
	final public Job verifyPurchase(
		final String sessionId,
		final String clientPlatform,
		final String payload,
		final String iapId,
		final String receipt1,
		final String receipt2
	) {
		CharBuffer buffer = CharBuffer.withCapacity(
			envelopeStart.length()
			+ "</s:Body></s:Envelope>".length()
			+ 1024
		);
		buffer.append(envelopeStart);
		buffer.append("<rf:VerifyPurchase>");
		if (!stringEqualsNullSafe(sessionId, null)) {
			buffer.append("<rf:sessionId>");
			buffer.append(sessionId);
			buffer.append("</rf:sessionId>");
		}
		if (!stringEqualsNullSafe(clientPlatform, null)) {
			buffer.append("<rf:clientPlatform>");
			buffer.append(clientPlatform);
			buffer.append("</rf:clientPlatform>");
		}
		if (!stringEqualsNullSafe(payload, null)) {
			buffer.append("<rf:payload>");
			buffer.append("<![CDATA[");
			buffer.append(escapeCdata(payload));
			buffer.append("]]>");
			buffer.append("</rf:payload>");
		}
		if (!stringEqualsNullSafe(iapId, null)) {
			buffer.append("<rf:iapId>");
			buffer.append("<![CDATA[");
			buffer.append(escapeCdata(iapId));
			buffer.append("]]>");
			buffer.append("</rf:iapId>");
		}
		if (!stringEqualsNullSafe(receipt1, null)) {
			buffer.append("<rf:receipt1>");
			buffer.append("<![CDATA[");
			buffer.append(escapeCdata(receipt1));
			buffer.append("]]>");
			buffer.append("</rf:receipt1>");
		}
		if (!stringEqualsNullSafe(receipt2, null)) {
			buffer.append("<rf:receipt2>");
			buffer.append("<![CDATA[");
			buffer.append(escapeCdata(receipt2));
			buffer.append("]]>");
			buffer.append("</rf:receipt2>");
		}
		buffer.append("</rf:VerifyPurchase>");
		buffer.append("</s:Body></s:Envelope>");
		return toRequest(buffer);
	}

	/**
	 * Maps a wire type name and a rank of 1 to 3 to a typed array. "UserData" builds ClientInfo,
	 * "NetworkFriends" builds FriendRecord, "LeaderboardEntry" builds UserRank and
	 * "ItemGhostStampModel" builds ItemGhostStamp. Any other rank or name returns null. The names
	 * must stay in step with parseNamed, which builds each element.
	 */
	@Override
	public Object parseIndexed(final int dim, final String type, final SimpleXmlParser parser) {
		// The WorldData and VerifyResult branches follow the same pattern as the others, building
		// WorldData and VerifyResult arrays through parseNamed.
		if (stringEqualsNullSafe(type, "WorldData")) {
			switch (dim) {
				// At rank 1, each child node of the parser becomes one element, built by
				// parseNamed with the same type name and cast to the branch's class.
				case 1: {
					// A missing node gives an empty array of the requested rank rather than null,
					// so callers can read its length without a null check.
					if (parser == null) {
						return new WorldData[0];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final WorldData[] values = new WorldData[kids.length];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (WorldData)parseNamed(type, kids[i]);
					}
					return values;
				}
				// At rank 2, each child is decoded as a rank-1 array. For example, a "UserData"
				// node with two children that hold three and one grandchildren gives a
				// ClientInfo[2][] whose rows have lengths 3 and 1.
				case 2: {
					if (parser == null) {
						return new WorldData[0][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final WorldData[][] values = new WorldData[kids.length][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (WorldData[])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
				case 3: {
					if (parser == null) {
						return new WorldData[0][][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final WorldData[][][] values = new WorldData[kids.length][][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (WorldData[][])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
			}
		} else if (stringEqualsNullSafe(type, "UserData")) {
			switch (dim) {
				case 1: {
					if (parser == null) {
						return new ClientInfo[0];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final ClientInfo[] values = new ClientInfo[kids.length];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (ClientInfo)parseNamed(type, kids[i]);
					}
					return values;
				}
				case 2: {
					if (parser == null) {
						return new ClientInfo[0][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final ClientInfo[][] values = new ClientInfo[kids.length][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (ClientInfo[])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
				case 3: {
					if (parser == null) {
						return new ClientInfo[0][][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final ClientInfo[][][] values = new ClientInfo[kids.length][][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (ClientInfo[][])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
			}
		} else if (stringEqualsNullSafe(type, "VerifyResult")) {
			switch (dim) {
				case 1: {
					if (parser == null) {
						return new VerifyResult[0];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final VerifyResult[] values = new VerifyResult[kids.length];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (VerifyResult)parseNamed(type, kids[i]);
					}
					return values;
				}
				case 2: {
					if (parser == null) {
						return new VerifyResult[0][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final VerifyResult[][] values = new VerifyResult[kids.length][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (VerifyResult[])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
				case 3: {
					if (parser == null) {
						return new VerifyResult[0][][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final VerifyResult[][][] values = new VerifyResult[kids.length][][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (VerifyResult[][])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
			}
		} else if (stringEqualsNullSafe(type, "NetworkFriends")) {
			switch (dim) {
				case 1: {
					if (parser == null) {
						return new FriendRecord[0];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final FriendRecord[] values = new FriendRecord[kids.length];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (FriendRecord)parseNamed(type, kids[i]);
					}
					return values;
				}
				case 2: {
					if (parser == null) {
						return new FriendRecord[0][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final FriendRecord[][] values = new FriendRecord[kids.length][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (FriendRecord[])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
				case 3: {
					if (parser == null) {
						return new FriendRecord[0][][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final FriendRecord[][][] values = new FriendRecord[kids.length][][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (FriendRecord[][])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
			}
		} else if (stringEqualsNullSafe(type, "LeaderboardEntry")) {
			switch (dim) {
				case 1: {
					if (parser == null) {
						return new UserRank[0];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final UserRank[] values = new UserRank[kids.length];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (UserRank)parseNamed(type, kids[i]);
					}
					return values;
				}
				case 2: {
					if (parser == null) {
						return new UserRank[0][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final UserRank[][] values = new UserRank[kids.length][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (UserRank[])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
				case 3: {
					if (parser == null) {
						return new UserRank[0][][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final UserRank[][][] values = new UserRank[kids.length][][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (UserRank[][])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
			}
		} else if (stringEqualsNullSafe(type, "ItemGhostStampModel")) {
			switch (dim) {
				case 1: {
					if (parser == null) {
						return new ItemGhostStamp[0];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final ItemGhostStamp[] values = new ItemGhostStamp[kids.length];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (ItemGhostStamp)parseNamed(type, kids[i]);
					}
					return values;
				}
				case 2: {
					if (parser == null) {
						return new ItemGhostStamp[0][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final ItemGhostStamp[][] values = new ItemGhostStamp[kids.length][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (ItemGhostStamp[])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
				case 3: {
					if (parser == null) {
						return new ItemGhostStamp[0][][];
					}
					final SimpleXmlParser[] kids = parser.getChildren();
					final ItemGhostStamp[][][] values = new ItemGhostStamp[kids.length][][];
					for (int i = 0; i < kids.length; ++i) {
						values[i] = (ItemGhostStamp[][])parseIndexed(dim - 1, type, kids[i]);
					}
					return values;
				}
			}
		}
		// This is reached for an unmatched type name, and also for a matched name with a rank
		// outside 1 to 3, because none of the switches has a default case.
		return null;
	}

	/**
	 * Decodes one element by exact wire type name and passes this client along, so nested parsers
	 * can call back into it, as WorldData does for its User child. An unknown name returns null.
	 */
	@Override
	public Object parseNamed(final String type, final SimpleXmlParser parser ) {
		
		if (stringEqualsNullSafe(type, "WorldData")) {
			return WorldData.parseWorldData(this, parser);
		} else if (stringEqualsNullSafe(type, "UserData")) {
			return ClientInfo.parse(this, parser);
		} else if (stringEqualsNullSafe(type, "VerifyResult")) {
			return VerifyResult.parseVerifyResult(this, parser);
		} else if (stringEqualsNullSafe(type, "NetworkFriends")) {
			return FriendRecord.parse(this, parser);
		} else if (stringEqualsNullSafe(type, "LeaderboardEntry")) {
			return UserRank.parse(this, parser);
		} else if (stringEqualsNullSafe(type, "ItemGhostStampModel")) {
			return ItemGhostStamp.parse(this, parser);
		}
		return null;
		
	}

	/**
	 * Delegates unchanged to buildAddIdentifier, which builds the AddIdentifier request.
	 */
	public final Job addIdentifier(
		final int userIdentifierType,
		final String userIdentifier,
		final int gameId,
		final int identifierType,
		final String identifier,
		final boolean wipeOldIdentifiers
	) {
		return buildAddIdentifier(userIdentifierType, userIdentifier, gameId, identifierType, identifier, wipeOldIdentifiers);
	}

	/**
	 * Fetches the friend list for a session. The reply is decoded through ArrayResponse, and the
	 * result is typed here as MatrixLeafBase.
	 */
	final public MatrixLeafBase getNetworkFriends(
		final String sessionId
	) {
		CharBuffer buffer = CharBuffer.withCapacity(
			envelopeStart.length()
			+ "</s:Body></s:Envelope>".length()
			+ 1024
		);
		buffer.append(envelopeStart);
		buffer.append("<rf:GetNetworkFriends>");
		if (!stringEqualsNullSafe(sessionId, null)) {
			buffer.append("<rf:sessionId>");
			buffer.append(sessionId);
			buffer.append("</rf:sessionId>");
		}
		buffer.append("</rf:GetNetworkFriends>");
		buffer.append("</s:Body></s:Envelope>");
		// Decoded as a rank-1 array of "NetworkFriends", which parseIndexed turns into
		// FriendRecord[].
		return ArrayResponse.create(this, "NetworkFriends", "GetNetworkFriendsResult", 1, toRequest(buffer));
	}

	/**
	 * Fetches the ghost stamps for a session, with the reply decoded through SoapItemArrayCall.
	 */
	final public ArrayLeafBase getGhostStamps(
		final String sessionId
	) {
		CharBuffer buffer = CharBuffer.withCapacity(
			envelopeStart.length()
			+ "</s:Body></s:Envelope>".length()
			+ 1024
		);
		buffer.append(envelopeStart);
		buffer.append("<rf:GetGhostStamps>");
		if (!stringEqualsNullSafe(sessionId, null)) {
			buffer.append("<rf:sessionId>");
			buffer.append(sessionId);
			buffer.append("</rf:sessionId>");
		}
		buffer.append("</rf:GetGhostStamps>");
		buffer.append("</s:Body></s:Envelope>");
		// Decoded as a rank-1 array of "ItemGhostStampModel", which parseIndexed turns into
		// ItemGhostStamp[].
		return SoapItemArrayCall.create(this, "ItemGhostStampModel", "GetGhostStampsResult", 1, toRequest(buffer));
	}

	/**
	 * userIdentifierType is written as rf:userIdentifierTypeIn and identifierType as
	 * rf:identifierTypeIn. The two string identifiers are wrapped in CDATA, and gameId is omitted
	 * when it is zero.
	 */
	final public Job buildAddIdentifier(
		final int userIdentifierType,
		final String userIdentifier,
		final int gameId,
		final int identifierType,
		final String identifier,
		final boolean wipeOldIdentifiers
	) {
		CharBuffer buffer = CharBuffer.withCapacity(
			envelopeStart.length()
			+ "</s:Body></s:Envelope>".length()
			+ 1024
		);
		buffer.append(envelopeStart);
		buffer.append("<rf:AddIdentifier>");
		if (userIdentifierType != 0) {
			buffer.append("<rf:userIdentifierTypeIn>");
			buffer.append(intToString(userIdentifierType));
			buffer.append("</rf:userIdentifierTypeIn>");
		}
		if (!stringEqualsNullSafe(userIdentifier, null)) {
			buffer.append("<rf:userIdentifier>");
			buffer.append("<![CDATA[");
			buffer.append(escapeCdata(userIdentifier));
			buffer.append("]]>");
			buffer.append("</rf:userIdentifier>");
		}
		if (gameId != 0) {
			buffer.append("<rf:gameId>");
			buffer.append(intToString(gameId));
			buffer.append("</rf:gameId>");
		}
		if (identifierType != 0) {
			buffer.append("<rf:identifierTypeIn>");
			buffer.append(intToString(identifierType));
			buffer.append("</rf:identifierTypeIn>");
		}
		if (!stringEqualsNullSafe(identifier, null)) {
			buffer.append("<rf:identifier>");
			buffer.append("<![CDATA[");
			buffer.append(escapeCdata(identifier));
			buffer.append("]]>");
			buffer.append("</rf:identifier>");
		}
		// The flag is written only when it is true, so false is expressed by leaving the element
		// out.
		if (wipeOldIdentifiers) {
			buffer.append("<rf:wipeOldIdentifiers>");
			buffer.append(booleanToString(wipeOldIdentifiers));
			buffer.append("</rf:wipeOldIdentifiers>");
		}
		buffer.append("</rf:AddIdentifier>");
		buffer.append("</s:Body></s:Envelope>");
		return toRequest(buffer);
	}

	/**
	 * Forwards the three endpoint values to SoapMessage.configureBody and returns this for
	 * chaining.
	 */
	final public SoapServiceClient setEndpoint(
		final String uri,
		final String targetNamespace,
		final String action
	) {
		super.configureBody(uri, targetNamespace, action);
		return this;
	}

	// Splits any "]]>" so a value cannot close its CDATA section early.
	private static String escapeCdata(final String text) {
		if (text == null) {
			return null;
		}
		// For example, "a]]>b" becomes "a]]]]><![CDATA[>b". This closes the section after "]]" and
		// opens a new one before ">", so the text reads back as "a]]>b". A null value stays null.
		return text.replace("]]>", "]]]]><![CDATA[>");
	}
}
