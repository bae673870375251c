package com.teltatra.itemservice;

import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.async.tasks.Job;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * PagedRequest is the base request record carrying a count and an offset.
 *
 * Derived classes add their own query parameters and build the service call.
 *
 */
public class PagedRequest extends Record
{
    /*
     * Derived classes return the Job that executes their request.
     * 
     * The base implementation returns null, derived classes should override.
     */
    public Job buildCall(ServiceClient client)
    {
        return null;
    }
    
    /*
     * Derived classes override these to add their own parameters to the request.
     * 
     * The default implementations do nothing
     */
    public void appendQuery(CharBuffer sb)
    {
    }
    
    public void applyOptions(SimpleXmlParser parser)
    {
    }
    
    /*
     * The delete call for one record: every caller is a record's delete, with count as its id.
     */
    static public Job fetch(ServiceClient container, int count, String action)
    {
        return container.deleteItem(count, action);
    }
    
    public final PagedRequest init()
    {
        self();
        count = 0;
        offset = 0;

        return this;
    }
    
    @Override
    public void readField(Reader reader, short fieldId) {
        // Each value is read as an int and stored as int. A field absent from the stream keeps its
        // init value of 0.
        long intValue = 0L;
        switch (fieldId) {
          case FIELD_ID_COUNT:
            intValue = reader.readInt();
            count = (int) intValue;
            break;
          case FIELD_ID_OFFSET:
            intValue = reader.readInt();
            offset = (int) intValue;
            break;
          default:
            super.readField(reader, fieldId);
        }
    }
    
    /**
     * Zero values are skipped, so a reader cannot tell an explicit 0 from an absent field.
     */
    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);
        if (count != 0) {
            writer.writeShort(FIELD_ID_COUNT);
            writer.writeInt(count);
        }
        
        if (offset != 0) {
          writer.writeShort(FIELD_ID_OFFSET);
          writer.writeInt(offset);
        }
    }
    
    @Override
    public int fieldCount() {
        // This local shadows the count field, hence this.count below. The conditions must match
        // writeFields, since writeTo writes this number first.
        int count = super.fieldCount();
        if (this.count != 0) {
            count++;
          }
          
        if (offset != 0) {
            count++;
        }
        
        return count;
    }
    
    @Override
    public void writeTo(Writer writer) {
        // Stream layout is the class id, then the field count, then one short id and value pair
        // per field.
        writer.writeInt(CLASS_ID);
        writer.writeInt(this.fieldCount());
        writeFields(writer);
    }
    
    private static final int CLASS_ID = 0x9B150D3C;
    
    private static final short FIELD_ID_COUNT = (short) 0x543F;    
    private static final short FIELD_ID_OFFSET = (short) 0xE816;
    
    public int count;
    public int offset;

    /**
     * Creates an initialized PagedRequest.
     *
     * @return the initialized result.
     */
    static public PagedRequest create()
    {
        PagedRequest result = new PagedRequest();
        return result.init();
    }
};
