/*
 * Decodes one user ranking element from a SOAP reply. parse walks the child tags with nextTag,
 * keeps UserId and UserName as text and parses Rank and Score as ints. ScoreDate is matched but
 * not kept, and other tags are skipped.
 */
package com.teltatra.itemservice;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.simplexml.SimpleXmlParser;

public class UserRank {

	/**
	 * The user Id associated with this UserRank
	 */
	public String userId;

	/**
	 * Rank of the user
	 */

	public int rank;

	/**
	 * Score of the user
	 */

	public int score;

	/**
	 * The user name associated with this rank
	 */
	public String userName;

	public static UserRank create() {
		return new UserRank().initialize();
	}

	public static UserRank parse(
	        final SoapMessage sm, final SimpleXmlParser parser) {
		final UserRank output = create();
		// Fields whose tags are absent keep their defaults: null for userId and userName, and 0
		// for rank and score.
		while (parser.nextTag()) {
			final String itemName = parser.getName();
			if (StringUtils.stringEqualsNullSafe(itemName, "UserId")	)
				output.userId = parser.getText(0);
			else if (StringUtils.stringEqualsNullSafe(itemName, "Rank"))
				output.rank = ValueConverter.parseInt(parser.getText(0));
			else if (StringUtils.stringEqualsNullSafe(itemName, "UserName"))
				output.userName = parser.getText(0);
			else if (StringUtils.stringEqualsNullSafe(itemName, "Score"))
				output.score = ValueConverter.parseInt(parser.getText(0));
			else if (StringUtils.stringEqualsNullSafe(itemName, "ScoreDate")) {
				// not stored
			}
		}
		return output;
	}

	public final UserRank initialize() {
		return this;
	}

}
