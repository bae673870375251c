/*
 * Builds SOAP requests that add, update, select and delete item instances, and decodes typed reply
 * elements. create and createWithEndpoint return an instance already passed through configure, so
 * every call builds on the envelopeStart of the SoapMessage base. The request methods differ
 * mainly in how they wrap toRequest. addItemInstance reads an int result, selectItemInstances
 * reads a string result and may skip sending, and updateItemInstance and deleteItemInstance return
 * the bare Job. Optional parameters are left out of the request body when null or zero rather than
 * sent empty.
 */
package com.teltatra.itemservice;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.collections.CharBuffer;
import com.teltatra.async.tasks.IntArrayHolder;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.soap.response.SoapIntArrayCall;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.soap.response.StringResponse;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * SOAP client for the item service. Each call writes its method element between envelopeStart and
 * the closing Body and Envelope tags, then sends it through toRequest. parseIndexed and parseNamed
 * decode the nested types in the replies.
 */
public class ItemService extends SoapMessage {
	/**
	 * Relative service path plus the namespace and action used by setDefaults; createWithEndpoint
	 * replaces all three.
	 */
	private final static String URL = "items.asmx";
	private final static String NAMESPACE = "http://live.service.example/";
	private final static String SOAP_ACTION = "http://live.service.example/";

	public static ItemService create() {
		// setDefaults returns this after configure, so the new instance comes back ready for
		// calls.
		return new ItemService().setDefaults();
	}

	/**
	 * Uses the given endpoint values in place of the defaults. They are passed as they are to
	 * configureBody.
	 */
	public static ItemService createWithEndpoint(final String url,
			final String ns, final String action) {
		return new ItemService().configure(url, ns, action);
	}

	public final ItemService setDefaults() {
		return configure(URL, NAMESPACE, SOAP_ACTION);
	}

	final public IntArrayHolder addItemInstance(final String sessionID,
			final String xmlString) {
		final String methodName = "AddItemInstance";
		// The initial capacity covers the envelope opening and closing tags plus 1024 characters
		// for the method element and its parameters.
		final CharBuffer cb = CharBuffer
		        .withCapacity(envelopeStart.length() + "</s:Body></s:Envelope>".length() + 1024);
		cb.append(envelopeStart);
		cb.append("<rf:" + methodName + ">");
		// A null sessionID or xmlString leaves its element out entirely instead of sending an
		// empty one.
		if (!StringUtils.stringEqualsNullSafe(sessionID, null)) {
			cb.append("<rf:sessionID>");
			cb.append(sessionID);
			cb.append("</rf:sessionID>");
		}
		if (!StringUtils.stringEqualsNullSafe(xmlString, null)) {
			cb.append("<rf:xmlString>");
			// The payload sits inside a CDATA section, so its markup is carried as the text of
			// xmlString rather than parsed as part of the envelope.
			cb.append("<![CDATA[");
			cb.append(xmlString);
			cb.append("]]>");
			cb.append("</rf:xmlString>");
		}
		cb.append("</rf:" + methodName + ">");
		cb.append("</s:Body></s:Envelope>");
		// The reply is wrapped as an int array call that reads the AddItemInstanceResult element.
		return SoapIntArrayCall.create(this, "int",
		        "AddItemInstanceResult", 1, toRequest(cb));
	}

	final public Job updateItemInstance(
	        final String sessionID, 
	        final String xmlString) {
		// Same body as addItemInstance under the UpdateItemInstance name, but the Job from
		// toRequest is returned unwrapped, so no result element is parsed here.
		final String methodName = "UpdateItemInstance";
		final CharBuffer cb = CharBuffer
		        .withCapacity(envelopeStart.length() + "</s:Body></s:Envelope>".length() + 1024);
		cb.append(envelopeStart);
		cb.append("<rf:" + methodName + ">");
		if (!StringUtils.stringEqualsNullSafe(sessionID, null)) {
			cb.append("<rf:sessionID>");
			cb.append(sessionID);
			cb.append("</rf:sessionID>");
		}
		if (!StringUtils.stringEqualsNullSafe(xmlString, null)) {
			cb.append("<rf:xmlString>");
			cb.append("<![CDATA[");
			cb.append(xmlString);
			cb.append("]]>");
			cb.append("</rf:xmlString>");
		}
		cb.append("</rf:" + methodName + ">");
		cb.append("</s:Body></s:Envelope>");
		return toRequest(cb);
	}

	final public NamedRefBase selectItemInstances(
	        final ServiceClient client,
	        final ItemCriteria criteria, 
	        final boolean forceTransmit) {
		final String methodName = "SelectItemInstances";
		// Stays null unless the request is built and sent, so the early return below yields null.
		StringResponse response = null;
		final CharBuffer cb = CharBuffer
		        .withCapacity(envelopeStart.length() + "</s:Body></s:Envelope>".length() + 1024);
		cb.append(envelopeStart);
		cb.append("<rf:" + methodName + ">");
		// With a null client no sessionID is sent and the cache check below cannot return early,
		// so the request always goes out.
		if (client != null) {
			cb.append("<rf:sessionID>");
			cb.append(client.getToken());
			cb.append("</rf:sessionID>");
		}
		cb.append("<rf:itemName>");
		// criteria is dereferenced with no null check, so callers must pass one.
		cb.append(criteria.itemKey);
		cb.append("</rf:itemName>");
		if (criteria.filterXml != null) {
			cb.append("<rf:itemPropertiesReturned>");
			cb.append(criteria.filterXml.asString());
			cb.append("</rf:itemPropertiesReturned>");
		}
		if (criteria.conditionsXml != null) {
			cb.append("<rf:propertyConditions>");
			cb.append(criteria.conditionsXml.asString());
			cb.append("</rf:propertyConditions>");
		} else {
			// With no conditions, a key for which the client cache holds a remote stamp returns
			// null without sending, unless forceTransmit is set; for example, forceTransmit false,
			// a client, conditionsXml null and a stamp present give null. A request with
			// conditions is always sent.
			if (!forceTransmit && client != null && client.cache.hasRemoteStamp(criteria.itemKey))
				return response;
		}
		// Zero counts as unset for conditionOperation and pageSize; page is sent only together
		// with a non-zero pageSize, so pageSize 20 with page 0 still sends Page 0.
		if (criteria.conditionOperation != 0) {
			cb.append("<rf:conditionOperation>");
			cb.append(LogicalOperator.operatorName(criteria.conditionOperation));
			cb.append("</rf:conditionOperation>");
		}
		if (criteria.pageSize != 0) {
			cb.append("<rf:pageOption>");
			cb.append("<rf:PageSize>");
			cb.append(ValueConverter.intToString(criteria.pageSize));
			cb.append("</rf:PageSize>");
			cb.append("<rf:Page>");
			cb.append(ValueConverter.intToString(criteria.page));
			cb.append("</rf:Page>");
			cb.append("</rf:pageOption>");
		}
		// A null sortProperty leaves out the whole sortOption block, so a sort order is never sent
		// on its own.
		if (!StringUtils.stringEqualsNullSafe(
		        criteria.sortProperty, null)) {
			cb.append("<rf:sortOption>");
			cb.append("<rf:SortBy>");
			cb.append(criteria.sortProperty);
			cb.append("</rf:SortBy>");
			cb.append("<rf:SortOrder>");
			// an unset sort order falls back to order 1
			cb.append(SortOrders.toSortOrderName(criteria.sortOrder == 0 ? 1
			        : criteria.sortOrder));
			cb.append("</rf:SortOrder>");
			cb.append("</rf:sortOption>");
		}
		cb.append("</rf:" + methodName + ">");
		cb.append("</s:Body></s:Envelope>");
		// Created only after the body is complete; StringResponse reads the
		// SelectItemInstancesResult string from the reply to toRequest.
		response = StringResponse.create(this, "string",
		        "SelectItemInstancesResult", 0, toRequest(cb));
		return response;
	}

	final public Job deleteItemInstance(final String sessionID,
			final int recordID, final String itemKey) {
		// As with updateItemInstance, the raw Job is returned and no result element is read.
		final String methodName = "DeleteItemInstance";
		final CharBuffer cb = CharBuffer
		        .withCapacity(envelopeStart.length() + "</s:Body></s:Envelope>".length() + 1024);
		cb.append(envelopeStart);
		cb.append("<rf:" + methodName + ">");
		if (!StringUtils.stringEqualsNullSafe(sessionID, null)) {
			cb.append("<rf:sessionID>");
			cb.append(sessionID);
			cb.append("</rf:sessionID>");
		}
		// recordID 0 counts as unset and leaves recordId out; the key is sent under itemName, the
		// same element selectItemInstances uses.
		if (recordID != 0) {
			cb.append("<rf:recordId>");
			cb.append(ValueConverter.intToString(recordID));
			cb.append("</rf:recordId>");
		}
		if (!StringUtils.stringEqualsNullSafe(itemKey, null)) {
			cb.append("<rf:itemName>");
			cb.append(itemKey);
			cb.append("</rf:itemName>");
		}
		cb.append("</rf:" + methodName + ">");
		cb.append("</s:Body></s:Envelope>");
		return toRequest(cb);
	}

	/**
	 * Builds arrays of one to three dimensions of the given SOAP type.
	 */
	@Override
	public Object parseIndexed(
	        final int dim, final String typename,
	        final SimpleXmlParser parser) {
		// The type name picks the element class and dim picks the depth. dim 1 decodes each child
		// element through parseNamed, while dims 2 and 3 call this method again on each child with
		// dim - 1; a 2-D reply with three children becomes PropertyFilter[3][] whose rows come
		// from the 1-D case.
		if (StringUtils.stringEqualsNullSafe(typename, "ItemPropertyCondition")) {
			switch (dim) {
			case 1:
				// A null parser yields an empty array of the requested depth, not null.
				if (parser == null)
					return new PropertyFilter[0];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final PropertyFilter result[] 
							= new PropertyFilter[children.length];
					for (int i = 0; i < children.length; ++i)
						result[i] = (PropertyFilter) parseNamed(typename, children[i]);
					return result;
				}
			case 2:
				if (parser == null)
					return new PropertyFilter[0][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final PropertyFilter result[][] 
							= new PropertyFilter[children.length][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (PropertyFilter[]) parseIndexed(dim - 1, typename,
								children[i]);
					return result;
				}
			case 3:
				if (parser == null)
					return new PropertyFilter[0][][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final PropertyFilter result[][][] 
							= new PropertyFilter[children.length][][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (PropertyFilter[][]) parseIndexed(dim - 1, typename,
								children[i]);
					return result;
				}
			default:
				break;
			}
		} else if (StringUtils.stringEqualsNullSafe(typename, "PageOption")) {
			switch (dim) {
			case 1:
				if (parser == null)
					return new PageOption[0];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final PageOption result[] = new PageOption[children.length];
					for (int i = 0; i < children.length; ++i)
						result[i] = (PageOption) parseNamed(typename, children[i]);
					return result;
				}
			case 2:
				if (parser == null)
					return new PageOption[0][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final PageOption result[][] 
							= new PageOption[children.length][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (PageOption[]) parseIndexed(dim - 1, typename,
								children[i]);
					return result;
				}
			case 3:
				if (parser == null)
					return new PageOption[0][][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final PageOption result[][][] 
							= new PageOption[children.length][][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (PageOption[][]) parseIndexed(dim - 1, typename,
								children[i]);
					return result;
				}
			default:
				break;
			}
		} else if (StringUtils.stringEqualsNullSafe(typename, "SortOption")) {
			switch (dim) {
			case 1:
				if (parser == null)
					return new SortSpec[0];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final SortSpec result[] = new SortSpec[children.length];
					for (int i = 0; i < children.length; ++i)
						result[i] = (SortSpec) parseNamed(typename, children[i]);
					return result;
				}
			case 2:
				if (parser == null)
					return new SortSpec[0][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final SortSpec result[][] 
							= new SortSpec[children.length][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (SortSpec[]) parseIndexed(dim - 1, typename,
								children[i]);
					return result;
				}
			case 3:
				if (parser == null)
					return new SortSpec[0][][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final SortSpec result[][][] 
							= new SortSpec[children.length][][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (SortSpec[][]) parseIndexed(dim - 1, typename,
								children[i]);
					return result;
				}
			default:
				break;
			}
		} else if (StringUtils.stringEqualsNullSafe(typename, "Condition")) {
			// Condition, ConditionOperation and SortOrder are enumerations. Each leaf's raw source
			// text becomes an int code, and parseNamed is not used.
			switch (dim) {
			case 1:
				if (parser == null)
					return new int[0];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final int result[] = new int[children.length];
					for (int i = 0; i < children.length; ++i)
						result[i] = ComparisonOperator.parseOperator(children[i]
						        .getSource());
					return result;
				}
			case 2:
				if (parser == null)
					return new int[0][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final int result[][] = new int[children.length][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (int[]) parseIndexed(dim - 1, typename,
						        children[i]);
					return result;
				}
			case 3:
				if (parser == null)
					return new int[0][][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final int result[][][] 
							= new int[children.length][][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (int[][]) parseIndexed(dim - 1, typename,
						        children[i]);
					return result;
				}
			default:
				break;
			}
		} else if (StringUtils.stringEqualsNullSafe(typename, "ConditionOperation")) {
			switch (dim) {
			case 1:
				if (parser == null)
					return new int[0];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final int result[] = new int[children.length];
					for (int i = 0; i < children.length; ++i)
						result[i] = LogicalOperator.parseOperator(children[i]
						        .getSource());
					return result;
				}
			case 2:
				if (parser == null)
					return new int[0][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final int result[][] = new int[children.length][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (int[]) parseIndexed(dim - 1, typename,
						        children[i]);
					return result;
				}
			case 3:
				if (parser == null)
					return new int[0][][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final int result[][][] = new int[children.length][][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (int[][]) parseIndexed(dim - 1, typename,
						        children[i]);
					return result;
				}
			default:
				break;
			}
		} else if (StringUtils.stringEqualsNullSafe(typename, "SortOrder")) {
			switch (dim) {
			case 1:
				if (parser == null)
					return new int[0];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final int result[] = new int[children.length];
					for (int i = 0; i < children.length; ++i)
						result[i] = SortOrders.parseSortOrder(children[i]
						        .getSource());
					return result;
				}
			case 2:
				if (parser == null)
					return new int[0][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final int result[][] = new int[children.length][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (int[]) parseIndexed(dim - 1, typename,
						        children[i]);
					return result;
				}
			case 3:
				if (parser == null)
					return new int[0][][];
				else {
					final SimpleXmlParser children[] = parser.getChildren();
					final int result[][][] = new int[children.length][][];
					for (int i = 0; i < children.length; ++i)
						result[i] = (int[][]) parseIndexed(dim - 1, typename,
						        children[i]);
					return result;
				}
			default:
				break;
			}
		}
		// Reached for an unknown type name or a dim outside 1 to 3; for example, dim 4 with
		// PageOption returns null.
		return null;
	}

	/**
	 * Maps a type name to its parser. The names must match those whose 1-D cases in parseIndexed
	 * cast the result. Any other name gives null, and those casts then store null elements.
	 */
	@Override
	public Object parseNamed(final String typename,
	        final SimpleXmlParser parser) {
		// ItemPropertyCondition decodes to PropertyFilter and SortOption to SortSpec, the classes
		// parseIndexed casts these results to.
		if (StringUtils.stringEqualsNullSafe(typename, "ItemPropertyCondition"))
			return PropertyFilter.parse(this, parser);
		else if (StringUtils.stringEqualsNullSafe(typename, "PageOption"))
			return PageOption.parse(this, parser);
		else if (StringUtils.stringEqualsNullSafe(typename, "SortOption"))
			return SortSpec.parse(this, parser);
		return null;
	}

	/**
	 * Forwards the three values to configureBody and returns this, so create and
	 * createWithEndpoint can chain it.
	 */
	public final ItemService configure(final String url, final String ns,
	        final String action) {
		super.configureBody(url, ns, action);
		return this;
	}

}
