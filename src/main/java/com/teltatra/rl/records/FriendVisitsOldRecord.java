/*
 * Holds one RLFriendVisits_old row of three integer fields and converts it between an XML element
 * (appendQuery, applyOptions) and a tagged binary form (writeTo, writeFields, readField). The
 * binary form writes only nonzero fields, so fieldCount must use the same tests as writeFields.
 * Its element names and field tags are the same as FriendVisitsRecord's; only the root element,
 * the table name and the type constant differ. The inherited count and offset carry the record ID
 * and creator ID.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.simplexml.SimpleXmlParser;

public class FriendVisitsOldRecord extends PagedRequest {

	/**
	 * Passes the ID and the RLFriendVisits_old table name to fetch. A zero ID skips the service
	 * and returns a BoolIntResult built with false, 0 and a message.
	 */
	public static Job deleteById( final ServiceClient service, final int recordId )
	{
		if( recordId != 0 )
			return fetch( service, recordId, "RLFriendVisits_old" );
		else
			return BoolIntResult.create( false, 0, "Failed to delete item, no record ID." );
	}

	public static FriendVisitsOldRecord createEmpty()
	{
		return new FriendVisitsOldRecord().reset();
	}

	@Override
	public Job buildCall( final ServiceClient service )
	{
		// count is the record ID here, as appendQuery and applyOptions show, so a record with no
		// ID gets the failed result.
		return deleteById( service, count );
	}

	@Override
	public void appendQuery( final CharBuffer b )
	{
		b.append( "<RLFriendVisits_old>" );
		b.append( "<MSP_FriendActionsDone>" );
		b.append( ValueConverter.intToString( friendActionsDone ) );
		b.append( "</MSP_FriendActionsDone>" );

		b.append( "<MSP_FriendActionsLast>" );
		b.append( ValueConverter.intToString( friendActionsLast ) );
		b.append( "</MSP_FriendActionsLast>" );

		b.append( "<MSP_FriendCreatorId>" );
		b.append( ValueConverter.intToString( friendCreatorId ) );
		b.append( "</MSP_FriendCreatorId>" );

		// The three MSP_ elements are always written, but RecordId and CreatorId appear only when
		// nonzero.
		if( count != 0 ) {
			b.append( "<RecordId>" );
			b.append( ValueConverter.intToString( count ) );
			b.append( "</RecordId>" );
		}

		if( offset != 0 ) {
			b.append( "<CreatorId>" );
			b.append( ValueConverter.intToString( offset ) );
			b.append( "</CreatorId>" );
		}

		b.append( "</RLFriendVisits_old>" );
	}

	@Override
	public void readField( final Reader reader, final short tag )
	{
		// Tags and their int widths must match writeFields; any unmatched tag goes to the parent's
		// readField.
		switch( tag )
		{
			case 21563: {
				friendActionsDone = reader.readInt();
				break;
			}
			case 18374: {
				friendActionsLast = reader.readInt();
				break;
			}
			case -10777: {
				friendCreatorId = reader.readInt();
				break;
			}
			default: {
				super.readField( reader, tag );
				break;
			}
		}
	}

	@Override
	public void writeTo( final Writer writer )
	{
		// type hash, number of set fields, then the tagged fields
		writer.writeInt( -1961532120 );
		writer.writeInt( fieldCount() );
		writeFields( writer );
	}

	@Override
	public void writeFields( final Writer writer )
	{
		super.writeFields( writer );
		// Each field is written as a short tag and an int, only when it is nonzero, so a zero
		// value is simply absent from the output.
		if( friendActionsDone != 0 ) {
			writer.writeShort( (short) 21563 );
			writer.writeInt( friendActionsDone );
		}

		if( friendActionsLast != 0 ) {
			writer.writeShort( (short) 18374 );
			writer.writeInt( friendActionsLast );
		}

		if( friendCreatorId != 0 ) {
			writer.writeShort( (short) -10777 );
			writer.writeInt( friendCreatorId );
		}
	}

	@Override
	public void applyOptions( final SimpleXmlParser reader )
	{
		// Unknown names are ignored and a repeated name keeps its last value. Fields with no
		// element keep whatever they held before.
		while( reader.nextTag() ) {
			final String name = reader.getName();

			if( name.equals( "MSP_FriendActionsDone" ) ) {
				friendActionsDone = ValueConverter.parseInt( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_FriendActionsLast" ) ) {
				friendActionsLast = ValueConverter.parseInt( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_FriendCreatorId" ) ) {
				friendCreatorId = ValueConverter.parseInt( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "RecordId" ) ) {
				count = ValueConverter.parseInt( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "CreatorId" ) ) {
				offset = ValueConverter.parseInt( reader.getText( 0 ) );
			}
		}
	}

	@Override
	public int fieldCount()
	{
		// For example, friendActionsDone 3 and friendCreatorId 42 with friendActionsLast 0 give
		// the parent's count plus 2, matching the two pairs writeFields emits.
		int fC = super.fieldCount();
		if( friendActionsDone != 0 )
			fC++;

		if( friendActionsLast != 0 )
			fC++;

		if( friendCreatorId != 0 )
			fC++;

		return fC;
	}

	public int friendActionsDone;
	public int friendActionsLast;
	public int friendCreatorId;

	/**
	 * Runs init, then zeroes the three fields, and returns this for chaining from createEmpty.
	 */
	public final FriendVisitsOldRecord reset()
	{
		init();
		friendActionsDone = 0;
		friendActionsLast = 0;
		friendCreatorId = 0;
		return this;
	}
}
