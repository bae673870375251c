/*
 * Writes values as little-endian binary by byte-swapping each number before handing it to a
 * big-endian DataOutputStream. Floating-point values go through their raw bit patterns, and
 * strings become a length-prefixed UTF-8 block. Write failures are logged and swallowed, so
 * callers never see an IOException.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.Logger;
import com.teltatra.collections.Writer;

import java.io.DataOutputStream;
import java.io.IOException;

public class BinaryWriter extends Writer {

  DataOutputStream stream;

  /**
   * Leaves stream unset, so it must be assigned before any write.
   */
  public BinaryWriter() {
  }

  public BinaryWriter(DataOutputStream stream) {
    this.stream = stream;
  }

  /**
   * Swaps the two bytes, so 0x1234 becomes 0x3412.
   */
  public static short swapShortBytes(short value) {
    return (short) (((value & 0xff) << 8) + ((value & 0xff00) >>> 8));
  }

  /**
   * The masks never overlap, so adding the parts equals or-ing them: 0x11223344 becomes
   * 0x44332211. The unsigned shift keeps the top byte from sign-extending.
   */
  public static int swapIntBytes(int value) {
    return ((value & 0xff000000) >>> 24) + ((value & 0x00ff0000) >>> 8) +
        ((value & 0x0000ff00) << 8) + ((value & 0x000000ff) << 24);
  }

  public static long swapLongBytes(long value) {
    return ((value & 0xff00000000000000L) >>> 56) | ((value & 0x00ff000000000000L) >>> 40) |
        ((value & 0x0000ff0000000000L) >>> 24) | ((value & 0x000000ff00000000L) >>> 8) |
        ((value & 0x00000000ff000000L) << 8) | ((value & 0x0000000000ff0000L) << 24) |
        ((value & 0x000000000000ff00L) << 40) | ((value & 0x00000000000000ffL) << 56);
  }

  @Override public void writeBoolean(boolean value) {
    try {
      stream.writeBoolean(value);
    } catch (IOException ex) {
      Logger.logWarning("RFBinaryWriterImpl.Write(boolean) failed", "RFLib");
    }
  }

  @Override public void writeShort(short value) {
    try {
      stream.writeShort(swapShortBytes(value));
    } catch (IOException ex) {
      Logger.logWarning("RFBinaryWriterImpl.Write(short) failed", "RFLib");
    }
  }

  @Override public void writeString(String value) {
    try {
      if (value == null) {
        // A length of -1 marks null, which keeps it distinct from 0 for an empty string.
        writeInt(-1);
      } else {
        byte[] buffer = value.getBytes("UTF-8");
        // The prefix counts encoded bytes, not chars, so "é" writes a length of 2.
        writeInt(buffer.length);
        stream.write(buffer, 0, buffer.length);
      }
    } catch (Exception ex) {
      Logger.logWarning("RFBinaryWriterImpl.WriteUTF8_St(string) failed", "RFLib");
    }
  }

  @Override public void writeFloat(float value) {
    writeInt(Float.floatToRawIntBits(value));
  }

  @Override public void writeInt(int value) {
    try {
      stream.writeInt(swapIntBytes(value));
    } catch (IOException ex) {
      Logger.logWarning("RFBinaryWriterImpl.Write(int) failed", "RFLib");
    }
  }

  /**
   * Writes the same fixed four little-endian bytes as writeInt.
   */
  @Override public void writeVarInt(int value) {
    try {
      stream.writeInt(swapIntBytes(value));
    } catch (IOException ex) {
      Logger.logWarning("RFBinaryWriterImpl.Write(id) failed", "RFLib");
    }
  }

  public void writeLong(long value) {
    try {
      stream.writeLong(swapLongBytes(value));
    } catch (IOException ex) {
      Logger.logWarning("RFBinaryWriterImpl.Write(long) failed", "RFLib");
    }
  }

  @Override public void writeDouble(double value) {
    writeLong(Double.doubleToRawLongBits(value));
  }
}
