/*
 * Computes a 16-bit CRC of a string with a 256-entry lookup table, a start value of 0xffff and the
 * polynomial set in initialize. Each char is fed as two bytes, high byte first. initialize must
 * run before the first checksum, because checksum fills the table array that initialize allocates.
 */
package com.teltatra.typedvalue;

public class Crc16
{

	// module variables
	public static int polynomial;
	public static int[] table;
	public static boolean tableReady;

	public static void initialize()
	{
		polynomial = 0x1021;

		table = new int[256];
		// Clearing the ready flag makes the next checksum rebuild the freshly allocated,
		// zero-filled table.
		tableReady = false;
	}

	public static void buildTable()
	{
		int i, chunk, j;

		for (i = 0; i < 256; i++)
		{
			// Moving the index into the high byte lets each step test bit 15 of crc XOR data.
			chunk = i << 8;
			int crc = 0;
			for (j = 0; j < 8; j++)
			{
				boolean bit = ((crc ^ chunk) & 0x8000) != 0;
				crc = crc << 1;
				chunk = chunk << 1;
				if (bit)
					crc = crc ^ polynomial;
				// The mask keeps crc within 0..0xffff, because the left shift can carry it past 16
				// bits of the 32-bit int.
				crc = crc & 0xffff;
			}
			table[i] = crc;
		}
		tableReady = true;
	}

	public static int checksum(String message)
	{

		// The table is built lazily on first use; if initialize never ran, table is null and this
		// throws a NullPointerException.
		if (!tableReady)
			buildTable();

		int crc = 0xffff;
		int temp_i;
		for (int i = 0; i < message.length(); i++)
		{
			char char_i = message.charAt(i);
			// The high byte goes first, so an ASCII char feeds a zero byte and then its code.
			temp_i = table[((char) (char_i >> 8) ^ (crc >> 8)) & 0xff];
			crc = ((temp_i ^ (crc << 8)) & 0xffff);
			temp_i = table[((char) (char_i & 0xff) ^ (crc >> 8)) & 0xff];
			crc = ((temp_i ^ (crc << 8)) & 0xffff);
		}

		return crc & 0xffff;
	}
}
