/*
 * Round-trips records through BinaryWriter and BinaryStreamReader over an in-memory byte array and
 * compares field by field, covering string arrays with null, empty and non-ASCII entries, extreme
 * doubles and ints, a nested record and a null record.
 */
package com.teltatra.rfnative.rflib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltatra.collections.Record;
import com.teltatra.itemservice.ItemProperties;
import com.teltatra.message.BaseMessage;
import com.teltatra.message.list.DetailMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class BinaryStreamReaderTest {

	/**
	 * readObject must return the same record type that was written, since the tests cast its
	 * result.
	 */
	private static Record roundTrip(Record record) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new BinaryWriter(new DataOutputStream(bytes)).writeObject(record);
		return new BinaryStreamReader(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void arraysStringsNullsAndDoublesReadBackEqual() {
		ItemProperties written = ItemProperties.create();
		written.stringValues = new String[] { "plain", null, "", "\u00e9t\u00e9" };
		written.doubleValues = new double[] { 1.5, -2.25e10, Double.MIN_VALUE, 0x1.23456789abcdep300 };
		written.intValues = new int[] { 0, -1, Integer.MAX_VALUE, 0x12345678 };
		written.stringValue = "value";

		ItemProperties read = (ItemProperties) roundTrip(written);

		assertArrayEquals(written.stringValues, read.stringValues);
		// A delta of 0.0 demands exact doubles, so Double.MIN_VALUE, the smallest positive
		// subnormal, and the long hex literal check that no bits of precision are lost.
		assertArrayEquals(written.doubleValues, read.doubleValues, 0.0);
		assertArrayEquals(written.intValues, read.intValues);
		assertEquals("value", read.stringValue);
	}

	@Test
	public void floatsIntsAndNestedRecordsReadBackEqual() {
		DetailMessage written = DetailMessage.create();
		written.name = "name";
		written.count = -7;
		written.type = 70000;
		written.weight = -3.25f;
		written.labelB = "b";
		written.baseMessage = BaseMessage.create();

		DetailMessage read = (DetailMessage) roundTrip(written);

		assertEquals("name", read.name);
		assertEquals(-7, read.count);
		assertEquals(70000, read.type);
		assertEquals(-3.25f, read.weight, 0.0f);
		// labelA was never set on the written record and must come back as the empty string, not
		// null.
		assertEquals("", read.labelA);
		assertEquals("b", read.labelB);
		assertTrue(read.baseMessage instanceof BaseMessage);
	}

	@Test
	public void aMissingRecordReadsBackNull() {
		assertNull(roundTrip(null));
	}
}
