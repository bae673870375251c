/*
 * Turns the CDATA-wrapped XML string in the inherited value field into an AdapterList of
 * PersonEntity items, then completes or fails the step. apply hands the step to AsyncRunner, which
 * later calls accept. accept unwraps the CDATA, parses the XML from Latin-1 bytes and asks
 * itemSource for one item per child of the root element.
 */
package com.teltatra.itemservice;

import com.teltatra.rl.records.PersonEntity;
import com.teltatra.collections.AdapterList;
import com.teltatra.async.tasks.NamedShortLeafStep;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class AdapterListLoader extends NamedShortLeafStep implements Consumer
{
	/**
	 * Source of each item through createQuery; when it returns null, that child is skipped.
	 */
	public ItemCriteria itemSource;
	
	public static AdapterListLoader create(ItemCriteria src, NamedRefBase dep, String name)
	{
		AdapterListLoader t = new AdapterListLoader();
		t.configure(src, dep, name);
		return t;
	}
	
	public final AdapterListLoader configure(ItemCriteria s, NamedRefBase dep, String name)
	{
		super.link(dep, name);
		itemSource = s;
		return this;
	}
	
	@Override
	public void apply()
	{
		AsyncRunner.runCallbackAsync(this, null);
	}
	
	@Override
	public void accept(Object arg)
	{
		// A null value, or one not starting with the opening marker, falls through to fail.
		if(!StringUtils.stringEqualsNullSafe(value, null) && (StringUtils.startsWith(value, "<![CDATA[")))
		{
			// Strip the CDATA wrapper around the XML payload
			String xmlData = StringUtils.substringLength(value,
				"<![CDATA[".length(),
				(value.length() - "<![CDATA[".length()) - "]]>".length());
			// For the 16-character "<![CDATA[<a/>]]>", the start is 9 and the length is 16 - 9 - 3
			// = 4, giving "<a/>". The last three characters are dropped without being checked. An
			// empty inner text completes with an empty list.
			if(!StringUtils.stringEqualsNullSafe(xmlData, ""))
			{
				SimpleXmlParser parser = SimpleXmlParser.fromBytes(
					ValueConverter.stringToLatin1Bytes(xmlData));
				if(parser.nextTag())
				{
					SimpleXmlParser elemsArr = parser.getChildParser();
					// The list is created only after the root element and its children parser
					// exist, so earlier failures leave bindings untouched.
					if(elemsArr != null)
					{
						bindings = AdapterList.create();
						while(elemsArr.nextTag())
						{
							PersonEntity elem = (PersonEntity)itemSource.createQuery();
							if(elem != null)
							{
								elem.applyOptions(elemsArr.getChildParser());
								bindings.add(elem);
							}
						}
						complete();
						return;
					}
				}
			}
			else
			{
				bindings = AdapterList.create();
				complete();
				return;
			}
		}
		fail(0, "Failed to parse response into items.");
	}
}
