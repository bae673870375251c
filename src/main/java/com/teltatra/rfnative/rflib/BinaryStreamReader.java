/*
 * Wraps the stream in a DataInputStream, which reads big-endian, and swaps the bytes of each
 * short, int and long to get the little-endian value. Floats and doubles are read as int or long
 * bits, so they go through the same swap. Each value method catches its own IOException, so a
 * truncated stream yields zeros, false and nulls instead of an exception.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.Logger;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.config.MessageDecoder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what BinaryWriter writes: little-endian values, strings as a UTF-8 byte count (-1 for
 * null) and their bytes, records as a presence flag then the type id that MessageDecoder maps to
 * a record class. Like the writer, failures are logged and the read gives a zero value.
 */
public class BinaryStreamReader extends Reader {

  DataInputStream stream;

  public BinaryStreamReader(InputStream stream) {
    this.stream = new DataInputStream(stream);
  }

  @Override public boolean readBoolean() {
    try {
      return stream.readBoolean();
    } catch (IOException ex) {
      Logger.logWarning("RFBinaryReaderImpl.ReadBoolean failed", "RFLib");
      return false;
    }
  }

  @Override public short readShort() {
    try {
      // Example: the bytes 01 00 read big-endian give 0x0100, and swapped they give 1.
      return BinaryWriter.swapShortBytes(stream.readShort());
    } catch (IOException ex) {
      Logger.logWarning("RFBinaryReaderImpl.ReadShort failed", "RFLib");
      return 0;
    }
  }

  @Override public int readInt() {
    try {
      return BinaryWriter.swapIntBytes(stream.readInt());
    } catch (IOException ex) {
      Logger.logWarning("RFBinaryReaderImpl.ReadInt failed", "RFLib");
      return 0;
    }
  }

  /** The same four bytes as readInt, as BinaryWriter.writeVarInt writes them. */
  @Override public int readVarInt() {
    return readInt();
  }

  public long readLong() {
    try {
      return BinaryWriter.swapLongBytes(stream.readLong());
    } catch (IOException ex) {
      Logger.logWarning("RFBinaryReaderImpl.ReadLong failed", "RFLib");
      return 0;
    }
  }

  @Override public float readFloat() {
    return Float.intBitsToFloat(readInt());
  }

  @Override public double readDouble() {
    return Double.longBitsToDouble(readLong());
  }

  @Override public String readString() {
    // The length is read as a swapped int too. A stream that ends here reads 0, which gives an
    // empty string rather than null.
    int length = readInt();
    if (length == -1) {
      return null;
    }
    try {
      byte[] buffer = new byte[length];
      // readFully waits for the whole count and throws EOFException, an IOException, if the stream
      // ends first.
      stream.readFully(buffer);
      return new String(buffer, "UTF-8");
    } catch (IOException ex) {
      Logger.logWarning("RFBinaryReaderImpl.ReadUTF8_St failed", "RFLib");
      return null;
    }
  }

  @Override public Record readObject() {
    // A false flag, or a failed read of it, gives null without reading a type id.
    if (!readBoolean()) {
      return null;
    }
    // The decoder gets this same reader, so it continues from the byte after the flag.
    return MessageDecoder.decode(this);
  }
}
