/*
 * Holds one RLFriendVisits row of three integer fields and converts it between an XML element and
 * a tagged binary form that omits zero fields. Besides createEmpty, createWithValues builds a
 * filled record through setValues, and newQuery opens a FriendVisitsQuery. It shares element names
 * and tags with FriendVisitsOldRecord but writes its own root element, table name and type
 * constant. The inherited count and offset carry the record ID and creator ID.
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

public class FriendVisitsRecord extends PagedRequest {

	/**
	 * A nonzero ID goes to fetch with the RLFriendVisits table name. Zero returns a BoolIntResult
	 * built with false, 0 and a message without calling the service.
	 */
	public static Job deleteById( final ServiceClient service, final int recordId )
	{
		if( recordId != 0 )
			return fetch( service, recordId, "RLFriendVisits" );
		else
			return BoolIntResult.create( false, 0, "Failed to delete item, no record ID." );
	}

	public static FriendVisitsRecord createEmpty()
	{
		return new FriendVisitsRecord().reset();
	}

	/**
	 * Passes its arguments by position as create's creatorId, count and offset. So the first
	 * argument becomes the creator ID, start becomes the count, and itemId becomes the offset.
	 */
	public static FriendVisitsQuery newQuery( final int count, final int start, final int itemId )
	{
		return FriendVisitsQuery.create( count, start, itemId );
	}

	/**
	 * Same as a new record passed through setValues, which runs init before it assigns the three
	 * values.
	 */
	public static FriendVisitsRecord createWithValues( final int friendActionsDone,
														final int friendActionsLast,
														final int friendCreatorId )
	{
		return new FriendVisitsRecord().setValues( friendActionsDone, friendActionsLast, friendCreatorId );
	}

	@Override
	public Job buildCall( final ServiceClient service )
	{
		// count holds the record ID, as appendQuery and applyOptions show.
		return deleteById( service, count );
	}

	@Override
	public void appendQuery( final CharBuffer b )
	{
		b.append( "<RLFriendVisits>" );
		b.append( "<MSP_FriendActionsDone>" );
		b.append( ValueConverter.intToString( friendActionsDone ) );
		b.append( "</MSP_FriendActionsDone>" );

		b.append( "<MSP_FriendActionsLast>" );
		b.append( ValueConverter.intToString( friendActionsLast ) );
		b.append( "</MSP_FriendActionsLast>" );

		b.append( "<MSP_FriendCreatorId>" );
		b.append( ValueConverter.intToString( friendCreatorId ) );
		b.append( "</MSP_FriendCreatorId>" );

		// Only the ID elements are conditional. For example, count 12 and offset 0 yield a
		// RecordId of 12 and no CreatorId element.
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

		b.append( "</RLFriendVisits>" );
	}

	@Override
	public void readField( final Reader reader, final short tag )
	{
		// Tags and int widths must match writeFields, since FriendVisitsOldRecord uses the same
		// tags for the same fields. Unmatched tags go to the parent.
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
		writer.writeInt( 2028331812 );
		writer.writeInt( fieldCount() );
		writeFields( writer );
	}

	@Override
	public void writeFields( final Writer writer )
	{
		super.writeFields( writer );
		// Zero fields are skipped, so fieldCount must apply the same three tests or the count
		// written by writeTo would not match.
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
		// Unknown names are skipped and a repeated name keeps its last value. Absent elements
		// leave their fields unchanged.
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
		// For example, friendActionsLast 5 alone adds 1 to the parent's count, while all three at
		// zero add nothing.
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

	public final FriendVisitsRecord reset()
	{
		init();
		friendActionsDone = 0;
		friendActionsLast = 0;
		friendCreatorId = 0;
		return this;
	}

	/**
	 * Runs init first, then sets the three fields to the given values; count and offset are not
	 * assigned in this method.
	 */
	public final FriendVisitsRecord setValues( final int actionsDone, final int actionsLast, final int creatorId )
	{
		init();

		friendActionsDone = actionsDone;
		friendActionsLast = actionsLast;
		friendCreatorId = creatorId;

		return this;
	}
}
