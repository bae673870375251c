/*
 * Builds SOAP requests for a login, a ticket request and an award operation, and turns response
 * XML back into objects. Each request method writes envelopeStart, one operation element with its
 * non-null or non-zero arguments, and the closing Body and Envelope tags into a CharBuffer. It
 * then passes toRequest's result to a call object together with a string key. That key is what
 * parseNamed and parseIndexed compare against, so the keys used in the request methods and in both
 * parsers must agree. create runs init, so the base class is configured before a request is built,
 * and setTicket hands a header string to the base class's setHeader.
 */
package com.teltatra.auth.thirdparty;

import com.teltatra.collections.CharBuffer;
import com.teltatra.async.tasks.LoginStatusTask;
import com.teltatra.async.tasks.AwardResultHolder;
import com.teltatra.async.tasks.ReferenceTask;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapHandleCall;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.soap.response.SoapNodeCall;
import com.teltatra.soap.response.SoapObjectCall;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class AuthService extends SoapMessage {
    /**
     * Chains construction and init into one call; this works only because init returns this.
     */
    public static AuthService create( String endpoint, String conversationId, String contentType, String locale ) {
        return new AuthService().init( endpoint, conversationId, contentType, locale );
    }

    /**
     * Passes all four values unchanged to the base class's configure and returns this for
     * chaining; being final, subclasses cannot change this step.
     */
    public final AuthService init( String endpoint, String conversationId, String contentType, String locale ) {
        super.configure( endpoint, conversationId, contentType, locale );
        return this;
    }

    /**
    * Sets the SOAP header carrying the third party token and the given ticket.
    */
    public final void setTicket( String ticket ) {
        // The inner concatNonEmpty joins the fixed header opening with the escaped ticket, and the
        // outer one adds the closing tags, so a ticket a&b ends up as
        // <rf:Ticket>a&amp;b</rf:Ticket> inside the ticket header.
        setHeader( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( "<rf:ThirdPartyTokenHeader><rf:ThirdPartyToken>THIRD_PARTY_TOKEN_PLACEHOLDER</rf:ThirdPartyToken></rf:ThirdPartyTokenHeader><rf:ThirdPartyTicketHeader><rf:Ticket>",
                escapeXml( ticket ) ), "</rf:Ticket></rf:ThirdPartyTicketHeader>" ) );
    }

    // Escapes XML markup characters in values written into the request body.
    private static String escapeXml( String value ) {
        // Null stays null instead of turning into text; the request builders check for null before
        // calling this, so a null argument never reaches here from them.
        if ( value == null ) {
            return null;
        }
        // & must be replaced first. "a<b" becomes "a&lt;b"; replacing & last would turn it into
        // "a&amp;lt;b".
        return value.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
    }

    // level is the nesting depth of the requested array (1 to 3).
    @Override
    public Object parseIndexed( int level, String name, SimpleXmlParser reader ) {
        // Each name must map to the same type as in parseNamed, because the level-1 cases cast
        // parseNamed's result to that type. The name is a lookup key, so "LoginStatus" yields
        // ServiceReply.
        if ( StringUtils.stringEqualsNullSafe( name, "LoginStatus" ) ) {
            // Only levels 1, 2 and 3 have cases; any other level falls out of the switch and
            // returns null.
            switch( level ) {
                case 1: {
                    // A null reader gives an empty array of the requested element type instead of
                    // null, so the caller still receives the array type it asked for.
                    if ( reader == null ) {
                        return new ServiceReply[ 0 ];
                    }

                    // One entry is made per child element, and each child is parsed on its own by
                    // parseNamed with the same name.
                    final SimpleXmlParser[] children = reader.getChildren();
                    final ServiceReply[] array = new ServiceReply[ children.length ];

                    // If parseNamed returned something other than a ServiceReply, this cast would
                    // throw, which is why the names in both methods must match.
                    for ( int i = 0; i < children.length; i++ ) {
                        array[ i ] = (ServiceReply)parseNamed( name, children[ i ] );
                    }

                    return array;
                }

                // Deeper levels call parseIndexed with level - 1 on each child. A level-2 result
                // therefore holds one inner array per child element.
                case 2: {
                    if ( reader == null ) {
                        return new ServiceReply[ 0 ][];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    // Only the outer length is fixed here; each inner array takes its length from
                    // its own child's element count, so rows can differ: two children holding
                    // three and one grandchildren give inner lengths 3 and 1.
                    final ServiceReply[][] array = new ServiceReply[ children.length ][];

                    for ( int i = 0; i < children.length; i++ ) {
                        // The cast holds because the level-1 case for the same name returns a
                        // ServiceReply[].
                        array[ i ] = (ServiceReply[])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

                case 3: {
                    if ( reader == null ) {
                        return new ServiceReply[ 0 ][][];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    // Three levels deep, each call peels off one level: the level-3 array holds
                    // level-2 arrays, which in turn hold level-1 arrays of parsed elements.
                    final ServiceReply[][][] array = new ServiceReply[ children.length ][][];

                    for ( int i = 0; i < children.length; i++ ) {
                        // The cast holds because the level-2 case for this name returns a
                        // ServiceReply[][].
                        array[ i ] = (ServiceReply[][])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

            }

            // Reached only for levels outside 1 to 3.
            return null;
        }

        // Same shape as the LoginStatus branch, with ServiceError as the element type; a null
        // reader again gives an empty array and other levels give null.
        if ( StringUtils.stringEqualsNullSafe( name, "ServiceResult" ) ) {
            switch( level ) {
                case 1: {
                    if ( reader == null ) {
                        return new ServiceError[ 0 ];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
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
                    final ServiceError[][] array = new ServiceError[ children.length ][];

                    for ( int i = 0; i < children.length; i++ ) {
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
                        array[ i ] = (ServiceError[][])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

            }

            return null;
        }

        // Same shape again, producing TokenHeader arrays; the level-1 cast depends on parseNamed
        // sending this name to TokenHeader.parse.
        if ( StringUtils.stringEqualsNullSafe( name, "ThirdPartyTokenHeader" ) ) {
            switch( level ) {
                case 1: {
                    if ( reader == null ) {
                        return new TokenHeader[ 0 ];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    final TokenHeader[] array = new TokenHeader[ children.length ];

                    for ( int i = 0; i < children.length; i++ ) {
                        array[ i ] = (TokenHeader)parseNamed( name, children[ i ] );
                    }

                    return array;
                }

                case 2: {
                    if ( reader == null ) {
                        return new TokenHeader[ 0 ][];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    final TokenHeader[][] array = new TokenHeader[ children.length ][];

                    for ( int i = 0; i < children.length; i++ ) {
                        array[ i ] = (TokenHeader[])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

                case 3: {
                    if ( reader == null ) {
                        return new TokenHeader[ 0 ][][];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    final TokenHeader[][][] array = new TokenHeader[ children.length ][][];

                    for ( int i = 0; i < children.length; i++ ) {
                        array[ i ] = (TokenHeader[][])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

            }

            return null;
        }

        // Same shape, producing TicketHeader arrays; this is the key requestTicket passes, so its
        // results arrive as TicketHeader objects.
        if ( StringUtils.stringEqualsNullSafe( name, "ThirdPartyTicketHeader" ) ) {
            switch( level ) {
                case 1: {
                    if ( reader == null ) {
                        return new TicketHeader[ 0 ];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    final TicketHeader[] array = new TicketHeader[ children.length ];

                    for ( int i = 0; i < children.length; i++ ) {
                        array[ i ] = (TicketHeader)parseNamed( name, children[ i ] );
                    }

                    return array;
                }

                case 2: {
                    if ( reader == null ) {
                        return new TicketHeader[ 0 ][];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    final TicketHeader[][] array = new TicketHeader[ children.length ][];

                    for ( int i = 0; i < children.length; i++ ) {
                        array[ i ] = (TicketHeader[])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

                case 3: {
                    if ( reader == null ) {
                        return new TicketHeader[ 0 ][][];
                    }

                    final SimpleXmlParser[] children = reader.getChildren();
                    final TicketHeader[][][] array = new TicketHeader[ children.length ][][];

                    for ( int i = 0; i < children.length; i++ ) {
                        array[ i ] = (TicketHeader[][])parseIndexed( level - 1, name, children[ i ] );
                    }

                    return array;
                }

            }

            return null;
        }

        // A name matching none of the four keys returns null at every level, unlike a null reader
        // with a known name, which gives an empty array.
        return null;
    }

    /**
     * Returns null for names it does not know. The level-1 cases of parseIndexed then store null
     * entries.
     */
    @Override
    public Object parseNamed( String name, SimpleXmlParser reader ) {
        // Each known name goes to one type's static parse, with this service passed as the parent;
        // the name comparison is exact, so any other spelling falls through to null.
        if ( StringUtils.stringEqualsNullSafe( name, "LoginStatus" ) ) {
            return ServiceReply.parse( this, reader );
        }

        if ( StringUtils.stringEqualsNullSafe( name, "ServiceResult" ) ) {
            return ServiceError.parse( this, reader );
        }

        if ( StringUtils.stringEqualsNullSafe( name, "ThirdPartyTokenHeader" ) ) {
            return TokenHeader.parse( this, reader );
        }

        if ( StringUtils.stringEqualsNullSafe( name, "ThirdPartyTicketHeader" ) ) {
            return TicketHeader.parse( this, reader );
        }

        return null;
    }

    /**
     * Builds a Login envelope and hands it to SoapObjectCall. The "LoginStatus" key makes
     * parseNamed read the result as a ServiceReply.
     */
    public final LoginStatusTask login(
        String username,
        String password
        ) {
        // The initial capacity covers envelopeStart, the closing tags and 1024 more characters for
        // the Login element and its arguments.
        final CharBuffer accumulator = CharBuffer.withCapacity( envelopeStart.length() + "</s:Body></s:Envelope>".length() + 1024 );

        // envelopeStart must come first and the closing Body and Envelope tags last, or the
        // request is not a complete envelope.
        accumulator.append( envelopeStart );
        accumulator.append( "<rf:Login>" );

        // Only a null username leaves the element out; a present value is escaped first, so a<b is
        // sent as a&lt;b.
        if ( !StringUtils.stringEqualsNullSafe( username, null ) ) {
            accumulator.append( "<rf:username>" );
            accumulator.append( escapeXml( username ) );
            accumulator.append( "</rf:username>" );
        }
        // Only a null password leaves the element out; it is escaped like the username so markup
        // characters in it cannot end the element early.
        if ( !StringUtils.stringEqualsNullSafe( password, null ) ) {
            accumulator.append( "<rf:password>" );
            accumulator.append( escapeXml( password ) );
            accumulator.append( "</rf:password>" );
        }
        accumulator.append( "</rf:Login>" );

        accumulator.append( "</s:Body></s:Envelope>" );

        // toRequest is called only after the closing tags are appended, so it receives the whole
        // envelope.
        return SoapObjectCall.create( this, "LoginStatus", "LoginResult", 0, toRequest( accumulator ) );
    }

    /**
    * Sends a login request whose response is read as the ticket header.
    */
    public final ReferenceTask requestTicket(
        String username,
        String password
        ) {
        // Builds the same Login body as login, element for element; only the call class and the
        // key passed with it differ.
        final CharBuffer accumulator = CharBuffer.withCapacity( envelopeStart.length() + "</s:Body></s:Envelope>".length() + 1024 );

        accumulator.append( envelopeStart );
        accumulator.append( "<rf:Login>" );

        // A null username or password drops that element, just as in login.
        if ( !StringUtils.stringEqualsNullSafe( username, null ) ) {
            accumulator.append( "<rf:username>" );
            accumulator.append( escapeXml( username ) );
            accumulator.append( "</rf:username>" );
        }
        if ( !StringUtils.stringEqualsNullSafe( password, null ) ) {
            accumulator.append( "<rf:password>" );
            accumulator.append( escapeXml( password ) );
            accumulator.append( "</rf:password>" );
        }
        accumulator.append( "</rf:Login>" );

        accumulator.append( "</s:Body></s:Envelope>" );

        // Same body as login, but the "ThirdPartyTicketHeader" key makes parseNamed return a
        // TicketHeader.
        return SoapHandleCall.create( this, "ThirdPartyTicketHeader", "ThirdPartyTicketHeader", 0, toRequest( accumulator ) );
    }

    /**
     * Builds an AwardActor request. The "ServiceResult" key makes parseNamed read the result as
     * a ServiceError.
     */
    public final AwardResultHolder award(
        int actorId,
        String awardType,
        int awardAmount
        )
    {
        // Same sizing as the other builders: the envelope ends plus 1024 characters for the
        // AwardActor element.
        final CharBuffer accumulator = CharBuffer.withCapacity( envelopeStart.length() + "</s:Body></s:Envelope>".length() + 1024 );

        accumulator.append( envelopeStart );
        accumulator.append( "<rf:AwardActor>" );

        // Zero counts as absent here: actorId 0 sends no actorId element, in the same way that a
        // null awardType sends no awardType.
        if ( actorId != 0 ) {
            accumulator.append( "<rf:actorId>" );
            // Integers go through ValueConverter.intToString and are written without escaping.
            accumulator.append( ValueConverter.intToString(actorId) );
            accumulator.append( "</rf:actorId>" );
        }
        if ( !StringUtils.stringEqualsNullSafe( awardType, null ) ) {
            accumulator.append( "<rf:awardType>" );
            accumulator.append( escapeXml( awardType ) );
            accumulator.append( "</rf:awardType>" );
        }
        // An awardAmount of 0 sends no awardAmount element, so a request for a zero amount and one
        // without an amount produce the same body.
        if ( awardAmount != 0 ) {
            accumulator.append( "<rf:awardAmount>" );
            accumulator.append( ValueConverter.intToString(awardAmount) );
            accumulator.append( "</rf:awardAmount>" );
        }
        accumulator.append( "</rf:AwardActor>" );

        accumulator.append( "</s:Body></s:Envelope>" );

        // Each request method uses its own call class: SoapObjectCall for login, SoapHandleCall
        // for requestTicket, and SoapNodeCall here.
        return SoapNodeCall.create( this, "ServiceResult", "AwardActorResult", 0, toRequest( accumulator ) );
    }
}
