/*
 * Configures a SOAP client for the notifications endpoint and decodes its typed reply elements; no
 * request methods are defined here. create applies the default path, namespace and action through
 * configure, and createWithEndpoint passes its own three values straight through. parseIndexed and
 * parseNamed override the SoapMessage hooks. parseIndexed builds NotificationEntry or
 * CertificateResult arrays of depth one to three by recursing per child element, and parseNamed
 * decodes a single element of either type.
 */
package com.teltatra.itemservice;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.simplexml.SimpleXmlParser;

public class NotificationService extends SoapMessage {

  /**
   * The namespace and action equal the ItemService defaults; only the relative path differs.
   */
  private final static String URL = "notifications.asmx";
  private final static String NAMESPACE = "http://live.service.example/";
  private final static String SOAP_ACTION = "http://live.service.example/";

  public static NotificationService create() {
    return new NotificationService()
        .setDefaults();
  }
  
  public static NotificationService createWithEndpoint(
      final String url, 
      final String ns, final String action) {
    return new NotificationService()
        .configure(url, ns, action);
  }
  public final NotificationService setDefaults() {
    return configure(
        URL, NAMESPACE, SOAP_ACTION);
  }

  /**
   * Builds arrays of one to three dimensions of the given SOAP type.
   */
  @Override
  public Object parseIndexed(
      final int dim, final String typename, 
      final SimpleXmlParser parser) {
    // NotificationQueueModel decodes to NotificationEntry and TokenList to CertificateResult. The
    // casts below rely on parseNamed returning those types for the same names.
    if (StringUtils.stringEqualsNullSafe(typename, "NotificationQueueModel")) {
      // dim 1 decodes each child element through parseNamed, while dims 2 and 3 call this method
      // again on each child with dim - 1; a 3-D reply with two children becomes
      // NotificationEntry[2][][] whose rows come from the 2-D case.
      switch(dim) {
      case 1:
        // A null parser yields an empty array of the requested depth rather than null.
        if (parser == null)
          return new NotificationEntry[0];
        else {
          final SimpleXmlParser children[] = parser.getChildren();
          final NotificationEntry result[] = new NotificationEntry[children.length];
          for (int i = 0; i < children.length; ++i)
            result[i] = (NotificationEntry) parseNamed(
                typename, children[i]);
          return result;
        }
      case 2:
        if (parser == null)
          return new NotificationEntry[0][];
        else {
          final SimpleXmlParser children[] = parser.getChildren();
          final NotificationEntry result[][] = new NotificationEntry[children.length][];
          for (int i = 0; i < children.length; ++i)
            result[i] = (NotificationEntry[]) parseIndexed(dim - 1,
                typename, children[i]);
          return result;
        }
      case 3:
        if (parser == null)
          return new NotificationEntry[0][][];
        else {
          final SimpleXmlParser children[] = parser.getChildren();
          final NotificationEntry result[][][] = new NotificationEntry[children.length][][];
          for (int i = 0; i < children.length; ++i)
            result[i] = (NotificationEntry[][]) parseIndexed(dim - 1,
                typename, children[i]);
          return result;
         }
      default:
        break;
      }
    } else if (StringUtils.stringEqualsNullSafe(typename, "TokenList")) {
      // Same structure as the NotificationQueueModel branch, yielding CertificateResult arrays.
      switch(dim) {
      case 1:
        if (parser == null)
          return new CertificateResult[0];
        else {
          final SimpleXmlParser children[] = parser.getChildren();
          final CertificateResult result[] = new CertificateResult[children.length];
          for (int i = 0; i < children.length; ++i)
            result[i] = (CertificateResult) parseNamed(
                typename, children[i]);
          return result;
        }
      case 2:
        if (parser == null)
          return new CertificateResult[0][];
        else {
          final SimpleXmlParser children[] = parser.getChildren();
          final CertificateResult result[][] = new CertificateResult[children.length][];
          for (int i = 0; i < children.length; ++i)
            result[i] = (CertificateResult[]) parseIndexed(dim - 1,
                typename, children[i]);
          return result;
        }
      case 3:
        if (parser == null)
          return new CertificateResult[0][][];
        else {
          final SimpleXmlParser children[] = parser.getChildren();
          final CertificateResult result[][][] = new CertificateResult[children.length][][];
          for (int i = 0; i < children.length; ++i)
            result[i] = (CertificateResult[][]) parseIndexed(dim - 1,
                typename, children[i]);
          return result;
         }
      default:
        break;
      }
    }
    // Unknown type names and any dim outside 1 to 3, such as 0 or 4, return null; recursive calls
    // always pass 1 or 2, so they never reach this line.
    return null;
  }

  @Override
  public Object parseNamed(
      final String typename, 
      final SimpleXmlParser parser) {
		// Must list the same names as parseIndexed. Any other name returns null, which leaves null
		// elements in a 1-D result.
		if (StringUtils.stringEqualsNullSafe(typename, "NotificationQueueModel"))
			return NotificationEntry.parse(this, parser);
		else if (StringUtils.stringEqualsNullSafe(typename, "TokenList"))
			return CertificateResult.parse(this, parser);
		return null;
	}

	/**
	 * Forwards to configureBody and returns this, so create and createWithEndpoint can chain it.
	 */
	public final NotificationService configure(
			final String url, final String ns,
			final String action) {
		super.configureBody(url, ns, action);
		return this;
	}

}
