/*
 * Holds one RLExchangeRates row of integer and float settings and converts it between two forms.
 * The XML form is built by appendQuery and read back by applyOptions. The tagged binary form is
 * written by writeTo and writeFields and read one field at a time by readField. The binary form
 * writes only nonzero fields, so fieldCount must apply the same tests as writeFields, and
 * readField must recognise the same tags. The inherited count and offset carry the record ID and
 * creator ID, and reset zeroes every field for createEmpty.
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

public class ExchangeRatesRecord extends PagedRequest {

	/**
	 * Passes the record ID and the table name to the inherited fetch and returns its job. A zero
	 * ID never reaches the service; it yields a BoolIntResult built with false, 0 and an error
	 * message.
	 */
	public static Job deleteById( final ServiceClient service, final int recordId )
	{
		if( recordId != 0 )
			return fetch( service, recordId, "RLExchangeRates" );
		else
			return BoolIntResult.create( false, 0, "Failed to delete item, no record ID." );
	}

	/**
	 * Returns a new record that has been through init and has all its own fields at zero, so
	 * writeFields emits none of this class's tags for it.
	 */
	public static ExchangeRatesRecord createEmpty()
	{
		return new ExchangeRatesRecord().reset();
	}

	/**
	 * Maps its arguments by position onto ExchangeRatesQuery.create as creatorId, count and
	 * offset, so itemId becomes the creator ID and start becomes the count.
	 */
	public static ExchangeRatesQuery newQuery( final int itemId, final int start, final int count )
	{
		return ExchangeRatesQuery.create( itemId, start, count );
	}

	@Override
	public Job buildCall( final ServiceClient service )
	{
		// count holds the record ID here, since appendQuery writes it as RecordId and applyOptions
		// reads RecordId into it. A record that never got an ID therefore gets the failed result
		// from deleteById instead of a service call.
		return deleteById( service, count );
	}

	/**
	 * Writes every MSP_ element even when its value is zero, unlike the binary form. These element
	 * names must match the ones applyOptions compares against, or values will not survive a round
	 * trip.
	 */
	@Override
	public void appendQuery( final CharBuffer b )
	{
		b.append( "<RLExchangeRates>" );
		b.append( "<MSP_CurrentGameVersion>" );
		b.append( ValueConverter.intToString( currentGameVersion ) );
		b.append( "</MSP_CurrentGameVersion>" );

		b.append( "<MSP_IAPTimeLimit>" );
		b.append( ValueConverter.intToString( iapTimeLimit ) );
		b.append( "</MSP_IAPTimeLimit>" );

		b.append( "<MSP_MaxIAPTicketLimit>" );
		b.append( ValueConverter.intToString( maxIapTicketLimit ) );
		b.append( "</MSP_MaxIAPTicketLimit>" );

		b.append( "<MSP_MinimumGameVersion>" );
		b.append( ValueConverter.intToString( minimumGameVersion ) );
		b.append( "</MSP_MinimumGameVersion>" );

		b.append( "<MSP_SellPercent>" );
		b.append( ValueConverter.floatToString( sellPercent ) );
		b.append( "</MSP_SellPercent>" );

		b.append( "<MSP_SigMoviesetItemCoinA>" );
		b.append( ValueConverter.floatToString( sigMoviesetItemCoinA ) );
		b.append( "</MSP_SigMoviesetItemCoinA>" );

		b.append( "<MSP_SigMoviesetItemCoinB>" );
		b.append( ValueConverter.floatToString( sigMoviesetItemCoinB ) );
		b.append( "</MSP_SigMoviesetItemCoinB>" );

		b.append( "<MSP_SigMoviesetItemDiamondA>" );
		b.append( ValueConverter.floatToString( sigMoviesetItemDiamondA ) );
		b.append( "</MSP_SigMoviesetItemDiamondA>" );

		b.append( "<MSP_SigMoviesetItemDiamondB>" );
		b.append( ValueConverter.floatToString( sigMoviesetItemDiamondB ) );
		b.append( "</MSP_SigMoviesetItemDiamondB>" );

		b.append( "<MSP_SigTimeA>" );
		b.append( ValueConverter.floatToString( sigTimeA ) );
		b.append( "</MSP_SigTimeA>" );

		b.append( "<MSP_SigTimeB>" );
		b.append( ValueConverter.floatToString( sigTimeB ) );
		b.append( "</MSP_SigTimeB>" );

		b.append( "<MSP_SigTimeC>" );
		b.append( ValueConverter.floatToString( sigTimeC ) );
		b.append( "</MSP_SigTimeC>" );

		b.append( "<MSP_SigTop>" );
		b.append( ValueConverter.floatToString( sigTop ) );
		b.append( "</MSP_SigTop>" );

		b.append( "<MSP_SigZero>" );
		b.append( ValueConverter.floatToString( sigZero ) );
		b.append( "</MSP_SigZero>" );

		b.append( "<MSP_SoftCurrencyRate>" );
		b.append( ValueConverter.floatToString( softCurrencyRate ) );
		b.append( "</MSP_SoftCurrencyRate>" );

		b.append( "<MSP_StartingCoins>" );
		b.append( ValueConverter.intToString( startingCoins ) );
		b.append( "</MSP_StartingCoins>" );

		b.append( "<MSP_StartingDiamonds>" );
		b.append( ValueConverter.intToString( startingDiamonds ) );
		b.append( "</MSP_StartingDiamonds>" );

		// Only the two ID elements are conditional. For example, count 0 and offset 7 end the
		// element with a CreatorId of 7 and no RecordId.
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

		b.append( "</RLExchangeRates>" );
	}

	@Override
	public void readField( final Reader reader, final short tag )
	{
		// Called once per tag read from the binary form. Each case must use the same tag and the
		// same int or float width that writeFields uses for that field, or the value would be read
		// at the wrong width.
		switch( tag )
		{
			case -8775: {
				currentGameVersion = reader.readInt();
				break;
			}
			case -13944: {
				iapTimeLimit = reader.readInt();
				break;
			}
			case -28585: {
				maxIapTicketLimit = reader.readInt();
				break;
			}
			case -29944: {
				minimumGameVersion = reader.readInt();
				break;
			}
			case -6499: {
				sellPercent = reader.readFloat();
				break;
			}
			case 18909: {
				sigMoviesetItemCoinA = reader.readFloat();
				break;
			}
			case -32402: {
				sigMoviesetItemCoinB = reader.readFloat();
				break;
			}
			case 1450: {
				sigMoviesetItemDiamondA = reader.readFloat();
				break;
			}
			case -13031: {
				sigMoviesetItemDiamondB = reader.readFloat();
				break;
			}
			case 17520: {
				sigTimeA = reader.readFloat();
				break;
			}
			case -29501: {
				sigTimeB = reader.readFloat();
				break;
			}
			case -13486: {
				sigTimeC = reader.readFloat();
				break;
			}
			case -3812: {
				sigTop = reader.readFloat();
				break;
			}
			case 6486: {
				sigZero = reader.readFloat();
				break;
			}
			case -18184: {
				softCurrencyRate = reader.readFloat();
				break;
			}
			case -27975: {
				startingCoins = reader.readInt();
				break;
			}
			case -14277: {
				startingDiamonds = reader.readInt();
				break;
			}
			// Any tag not matched here, including any the parent writes, is left to the parent's
			// readField.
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
		writer.writeInt( 1979432874 );
		// fieldCount runs before writeFields so the count precedes the fields. It has to equal the
		// number of tag and value pairs that writeFields then emits.
		writer.writeInt( fieldCount() );
		writeFields( writer );
	}

	@Override
	public void writeFields( final Writer writer )
	{
		// Parent fields come first, then each of this class's fields as a short tag followed by
		// its int or float. A field is skipped when it is zero, so a reader cannot tell a zero
		// from an absent field.
		super.writeFields( writer );
		if( currentGameVersion != 0 ) {
			writer.writeShort( (short) -8775 );
			writer.writeInt( currentGameVersion );
		}

		if( iapTimeLimit != 0 ) {
			writer.writeShort( (short) -13944 );
			writer.writeInt( iapTimeLimit );
		}

		if( maxIapTicketLimit != 0 ) {
			writer.writeShort( (short) -28585 );
			writer.writeInt( maxIapTicketLimit );
		}

		if( minimumGameVersion != 0 ) {
			writer.writeShort( (short) -29944 );
			writer.writeInt( minimumGameVersion );
		}

		// For the float fields, -0.0f compares equal to 0.0f and is skipped like zero, while NaN
		// compares unequal and is written.
		if( sellPercent != 0.0f ) {
			writer.writeShort( (short) -6499 );
			writer.writeFloat( sellPercent );
		}

		if( sigMoviesetItemCoinA != 0.0f ) {
			writer.writeShort( (short) 18909 );
			writer.writeFloat( sigMoviesetItemCoinA );
		}

		if( sigMoviesetItemCoinB != 0.0f ) {
			writer.writeShort( (short) -32402 );
			writer.writeFloat( sigMoviesetItemCoinB );
		}

		if( sigMoviesetItemDiamondA != 0.0f ) {
			writer.writeShort( (short) 1450 );
			writer.writeFloat( sigMoviesetItemDiamondA );
		}

		if( sigMoviesetItemDiamondB != 0.0f ) {
			writer.writeShort( (short) -13031 );
			writer.writeFloat( sigMoviesetItemDiamondB );
		}

		if( sigTimeA != 0.0f ) {
			writer.writeShort( (short) 17520 );
			writer.writeFloat( sigTimeA );
		}

		if( sigTimeB != 0.0f ) {
			writer.writeShort( (short) -29501 );
			writer.writeFloat( sigTimeB );
		}

		if( sigTimeC != 0.0f ) {
			writer.writeShort( (short) -13486 );
			writer.writeFloat( sigTimeC );
		}

		if( sigTop != 0.0f ) {
			writer.writeShort( (short) -3812 );
			writer.writeFloat( sigTop );
		}

		if( sigZero != 0.0f ) {
			writer.writeShort( (short) 6486 );
			writer.writeFloat( sigZero );
		}

		if( softCurrencyRate != 0.0f ) {
			writer.writeShort( (short) -18184 );
			writer.writeFloat( softCurrencyRate );
		}

		if( startingCoins != 0 ) {
			writer.writeShort( (short) -27975 );
			writer.writeInt( startingCoins );
		}

		if( startingDiamonds != 0 ) {
			writer.writeShort( (short) -14277 );
			writer.writeInt( startingDiamonds );
		}
	}

	@Override
	public void applyOptions( final SimpleXmlParser reader )
	{
		// Walks the child tags and parses each recognised name into its field, and unknown names
		// are ignored. If a name repeats, the last value wins, and a field with no element keeps
		// its prior value, so reset before reading gives a clean record.
		while( reader.nextTag() ) {
			final String name = reader.getName();

			if( name.equals( "MSP_CurrentGameVersion" ) ) {
				currentGameVersion = ValueConverter.parseInt( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_IAPTimeLimit" ) ) {
				iapTimeLimit = ValueConverter.parseInt( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_MaxIAPTicketLimit" ) ) {
				maxIapTicketLimit = ValueConverter.parseInt( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_MinimumGameVersion" ) ) {
				minimumGameVersion = ValueConverter.parseInt( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SellPercent" ) ) {
				sellPercent = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SigMoviesetItemCoinA" ) ) {
				sigMoviesetItemCoinA = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SigMoviesetItemCoinB" ) ) {
				sigMoviesetItemCoinB = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SigMoviesetItemDiamondA" ) ) {
				sigMoviesetItemDiamondA = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SigMoviesetItemDiamondB" ) ) {
				sigMoviesetItemDiamondB = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SigTimeA" ) ) {
				sigTimeA = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SigTimeB" ) ) {
				sigTimeB = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SigTimeC" ) ) {
				sigTimeC = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SigTop" ) ) {
				sigTop = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SigZero" ) ) {
				sigZero = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_SoftCurrencyRate" ) ) {
				softCurrencyRate = ValueConverter.parseFloat( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_StartingCoins" ) ) {
				startingCoins = ValueConverter.parseInt( reader.getText( 0 ) );

				continue;
			}

			if( name.equals( "MSP_StartingDiamonds" ) ) {
				startingDiamonds = ValueConverter.parseInt( reader.getText( 0 ) );

				continue;
			}

			// RecordId and CreatorId go into the inherited count and offset, mirroring
			// appendQuery.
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
		// Starts from the parent's count and adds one per nonzero field, using exactly the tests
		// in writeFields. For example, a record with only startingCoins 500 and sellPercent 0.5
		// set returns the parent's count plus 2.
		int fC = super.fieldCount();
		if( currentGameVersion != 0 )
			fC++;

		if( iapTimeLimit != 0 )
			fC++;

		if( maxIapTicketLimit != 0 )
			fC++;

		if( minimumGameVersion != 0 )
			fC++;

		if( sellPercent != 0.0f )
			fC++;

		if( sigMoviesetItemCoinA != 0.0f )
			fC++;

		if( sigMoviesetItemCoinB != 0.0f )
			fC++;

		if( sigMoviesetItemDiamondA != 0.0f )
			fC++;

		if( sigMoviesetItemDiamondB != 0.0f )
			fC++;

		if( sigTimeA != 0.0f )
			fC++;

		if( sigTimeB != 0.0f )
			fC++;

		if( sigTimeC != 0.0f )
			fC++;

		if( sigTop != 0.0f )
			fC++;

		if( sigZero != 0.0f )
			fC++;

		if( softCurrencyRate != 0.0f )
			fC++;

		if( startingCoins != 0 )
			fC++;

		if( startingDiamonds != 0 )
			fC++;

		return fC;
	}

	/**
	 * Each field here uses intToString, readInt and writeInt if it is an int, or floatToString,
	 * readFloat and writeFloat if it is a float. Zero means not written in the binary form.
	 */
	public int			currentGameVersion;
	public int			iapTimeLimit;
	public int			maxIapTicketLimit;
	public int			minimumGameVersion;
	public float		sellPercent;
	public float		sigMoviesetItemCoinA;
	public float		sigMoviesetItemCoinB;
	public float		sigMoviesetItemDiamondA;
	public float		sigMoviesetItemDiamondB;
	public float		sigTimeA;
	public float		sigTimeB;
	public float		sigTimeC;
	public float		sigTop;
	public float		sigZero;
	public float		softCurrencyRate;
	public int			startingCoins;
	public int			startingDiamonds;

	/**
	 * Runs init, then zeroes all seventeen fields, and returns this so createEmpty can chain the
	 * call.
	 */
	public final ExchangeRatesRecord reset()
	{
		init();
		currentGameVersion = 0;
		iapTimeLimit = 0;
		maxIapTicketLimit = 0;
		minimumGameVersion = 0;
		sellPercent = 0;
		sigMoviesetItemCoinA = 0;
		sigMoviesetItemCoinB = 0;
		sigMoviesetItemDiamondA = 0;
		sigMoviesetItemDiamondB = 0;
		sigTimeA = 0;
		sigTimeB = 0;
		sigTimeC = 0;
		sigTop = 0;
		sigZero = 0;
		softCurrencyRate = 0;
		startingCoins = 0;
		startingDiamonds = 0;
		return this;
	}
}
