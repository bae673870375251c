/*
 * Builds a ValidateReceipt SOAP request and parses responses into ServiceError or
 * ThirdPartyTokenHeader objects. validateReceipt writes envelopeStart, the escaped non-null
 * arguments and the closing tags into a CharBuffer, then passes toRequest's result to
 * SoapByteArrayCall with the ServiceResult key. parseNamed maps each key to one type's static
 * parse method. parseIndexed builds arrays one to three levels deep, calling itself one level down
 * for each child and reaching parseNamed at level 1.
 */
package com.teltatra.auth.thirdparty.receipt;

import com.teltatra.collections.CharBuffer;
import com.teltatra.async.tasks.ReceiptResultTask;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapByteArrayCall;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ReceiptService extends SoapMessage {
    // Escapes XML markup characters in values written into the request body.
    private static String escapeXml( String value ) {
        // Null is passed back unchanged; validateReceipt only calls this after ruling null out.
        if ( value == null ) {
            return null;
        }
        // & goes first so the & inside &lt; and &gt; is not escaped again: "a<b" becomes "a&lt;b",
        // not "a&amp;lt;b".
        return value.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
    }

    // level is the nesting depth of the requested array (1 to 3).
    @Override
    public Object parseIndexed( int level, String name, SimpleXmlParser reader ) {
        // These keys must stay in step with parseNamed, whose result the level-1 cases cast to
        // ServiceError or ThirdPartyTokenHeader.
        if ( StringUtils.stringEqualsNullSafe( name, "ServiceResult" ) ) {
            // Only levels 1 to 3 have cases; any other level leaves the switch and returns null.
            switch( level ) {
                case 1: {
                    // A null reader gives an empty ServiceError array of the requested depth
                    // rather than null.
                    if ( reader == null ) {
                        return new ServiceError[ 0 ];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    // One entry per child element, each parsed by parseNamed; a child count of
                    // zero gives an empty array.
                    final ServiceError[] array = new ServiceError[ children.length ];

                    for ( int i = 0; i < children.length; i++ ) {
                        array[ i ] = (ServiceError)parseNamed( name, children[ i ] );
                    }

                    return array;
                }

                case 2: {
                    if ( reader == null ) {
                        return new ServiceError[ 0 ][];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    // Only the outer length is set here; each inner array's length comes from its
                    // own child, so two children with two and five elements give rows of length 2
                    // and 5.
                    final ServiceError[][] array = new ServiceError[ children.length ][];

                    for ( int i = 0; i < children.length; i++ ) {
                        // The cast holds because the level-1 case for this name returns a
                        // ServiceError[].
                        array[ i ] = (ServiceError[])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

                case 3: {
                    if ( reader == null ) {
                        return new ServiceError[ 0 ][][];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    final ServiceError[][][] array = new ServiceError[ children.length ][][];

                    for ( int i = 0; i < children.length; i++ ) {
                        // The cast holds because the level-2 case for this name returns a
                        // ServiceError[][].
                        array[ i ] = (ServiceError[][])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

            }

            return null;
        }

        // Same shape as the ServiceResult branch, with ThirdPartyTokenHeader as the element type.
        if ( StringUtils.stringEqualsNullSafe( name, "ThirdPartyTokenHeader" ) ) {
            switch( level ) {
                case 1: {
                    if ( reader == null ) {
                        return new ThirdPartyTokenHeader[ 0 ];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    final ThirdPartyTokenHeader[] array = new ThirdPartyTokenHeader[ children.length ];

                    for ( int i = 0; i < children.length; i++ ) {
                        // This cast depends on parseNamed sending this exact name to
                        // ThirdPartyTokenHeader.parse.
                        array[ i ] = (ThirdPartyTokenHeader)parseNamed( name, children[ i ] );
                    }

                    return array;
                }

                case 2: {
                    if ( reader == null ) {
                        return new ThirdPartyTokenHeader[ 0 ][];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    final ThirdPartyTokenHeader[][] array = new ThirdPartyTokenHeader[ children.length ][];

                    for ( int i = 0; i < children.length; i++ ) {
                        array[ i ] = (ThirdPartyTokenHeader[])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

                case 3: {
                    if ( reader == null ) {
                        return new ThirdPartyTokenHeader[ 0 ][][];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    final ThirdPartyTokenHeader[][][] array = new ThirdPartyTokenHeader[ children.length ][][];

                    for ( int i = 0; i < children.length; i++ ) {
                        array[ i ] = (ThirdPartyTokenHeader[][])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

            }

            return null;
        }

        // Names matching neither key return null at every level.
        return null;
    }

    @Override
    public Object parseNamed( String name, SimpleXmlParser reader ) {
        // Exact name comparison; any other name falls through to null.
        if ( StringUtils.stringEqualsNullSafe( name, "ServiceResult" ) ) {
            return ServiceError.parse( this, reader );
        }

        if ( StringUtils.stringEqualsNullSafe( name, "ThirdPartyTokenHeader" ) ) {
            return ThirdPartyTokenHeader.parse( this, reader );
        }

        return null;
    }

    /**
     * Null arguments leave their elements out. The "ServiceResult" key makes parseNamed read the
     * result as a ServiceError.
     */
    public final ReceiptResultTask validateReceipt(
        String transactionId,
        String receipt
        ) {
        // The initial capacity covers envelopeStart, the closing tags and 1024 more characters for
        // the ValidateReceipt element and its arguments.
        final CharBuffer accumulator = CharBuffer.withCapacity( envelopeStart.length() + "</s:Body></s:Envelope>".length() + 1024 );

        accumulator.append( envelopeStart );
        accumulator.append( "<rf:ValidateReceipt>" );

        // A present transactionId is escaped, so a value holding & is written as &amp; and cannot
        // break the element.
        if ( !StringUtils.stringEqualsNullSafe( transactionId, null ) ) {
            accumulator.append( "<rf:transactionId>" );
            accumulator.append( escapeXml( transactionId ) );
            accumulator.append( "</rf:transactionId>" );
        }
        // The receipt is escaped in the same way; only a null receipt leaves its element out.
        if ( !StringUtils.stringEqualsNullSafe( receipt, null ) ) {
            accumulator.append( "<rf:receipt>" );
            accumulator.append( escapeXml( receipt ) );
            accumulator.append( "</rf:receipt>" );
        }
        accumulator.append( "</rf:ValidateReceipt>" );

        // The closing tags must follow the operation element so toRequest receives the whole
        // envelope.
        accumulator.append( "</s:Body></s:Envelope>" );

        return SoapByteArrayCall.create( this, "ServiceResult", "ValidateReceiptResult", 0, toRequest( accumulator ) );
    }
}
