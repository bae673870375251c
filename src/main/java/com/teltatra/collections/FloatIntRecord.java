package com.teltatra.collections;

public class FloatIntRecord extends com.teltatra.collections.Record
{
 public float [] floats;
 public int [] ints;

 public static FloatIntRecord create()
 {
  return (new FloatIntRecord()).init();
 }
 public final FloatIntRecord init()
 {
  this.self();
  this.floats = null;
  this.ints = null;
  return this;
 }

 @Override
 public void readField(Reader reader, short fieldID)
 {
 switch (fieldID)
 {
  case -4755:// ints
   this.ints = reader.readIntArray();
   break;
  case 17070:// floats
   this.floats = reader.readFloatArray();
   break;
  default:
   super.readField(reader, fieldID);
 }
 }

/**
 * Writes a fixed int, then the field count, then the fields.
 */
@Override
public void writeTo(Writer writer)
{
 writer.writeInt(-482359531);
 writer.writeInt(fieldCount());
 writeFields(writer);
}
@Override
public void writeFields(Writer writer)
{
 super.writeFields(writer);
 // Null arrays are omitted. fieldCount applies the same null checks, so the count written matches
 // the fields written.
 if (floats != null) {
  writer.writeShort((short)17070);
  writer.writeFloatArray(floats);
 }
 if (ints != null) {
  writer.writeShort((short)-4755);
  writer.writeIntArray(ints);
 }
}

@Override
public int fieldCount()
{
 int count = super.fieldCount();
 if (floats != null) {
  count++;
 }
 if (ints != null) {
  count++;
 }
 return count;
}

}
