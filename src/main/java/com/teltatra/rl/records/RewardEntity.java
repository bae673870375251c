/*
 * Holds a reward entity record whose only own field is mspId, plus the inherited count and offset
 * that travel as RecordId and CreatorId. It is written as XML by appendQuery and read back by
 * applyOptions. It is also written as tagged binary by writeTo/writeFields and read back by
 * readField, with fieldCount giving the number of tags written.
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

public class RewardEntity extends PagedRequest {

	public int mspId;
	
	// Basic support
	public static RewardEntityRequest create(int idx, int count, int sort) { return RewardEntityRequest.create(idx, count, sort); }
    /**
     * A zero id gives an already failed result; otherwise the id and the "RLMSPRewardEntity" table
     * name go to PagedRequest.fetch.
     */
    public static Job deleteRecord(ServiceClient connection, int item) { return (item == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") : PagedRequest.fetch(connection, item, "RLMSPRewardEntity" )); }
    
    public static RewardEntity createDefault(){ return new RewardEntity().reset(); }
    
    public static RewardEntity createWithMspId(int mspId) { 
    	// Goes through setMspId, which calls init() before storing the id, so the base-class state
    	// is set up just as reset() does.
    	return new RewardEntity().setMspId(mspId); 
    }
    

	@Override public Job buildCall(ServiceClient callback) { return deleteRecord(callback, this.count); }
	
	@Override public void appendQuery(CharBuffer query)
	{
		query.append("<RLMSPRewardEntity>");
		query.append("<MSP_Id>");
		query.append(ValueConverter.intToString(this.mspId));
		query.append("</MSP_Id>");
		if (this.count != 0) { query.append("<RecordId>"); query.append(ValueConverter.intToString(this.count)); query.append("</RecordId>"); }
		if (this.offset != 0) { query.append("<CreatorId>"); query.append(ValueConverter.intToString(this.offset)); query.append("</CreatorId>"); }
		
		query.append("</RLMSPRewardEntity>");
	}
	

/**
 * Calling this on an existing entity also reruns init(), so it is more than a plain setter.
 */
public final RewardEntity setMspId(int value) { init(); this.mspId = value; return this; }

    @Override public void readField(Reader buffer, short id) { switch(id) {
            case -32746: this.mspId = buffer.readInt(); break;
            default: super.readField(buffer, id); }
    }

	
/** Writes item data to an output buffer. */
@Override
public void writeTo(Writer buffer) {
	// The type marker is followed by fieldCount(). mspId is written only when non-zero, and
	// fieldCount adds one under the same test.
	buffer.writeInt(-808325623);
	buffer.writeInt(this.fieldCount());
	this.writeFields(buffer);
}

    @Override public void writeFields(Writer buffer) { super.writeFields(buffer);
        if (this.mspId != 0) { buffer.writeShort((short)-32746); buffer.writeInt(this.mspId); }
    }

    @Override public void applyOptions(SimpleXmlParser parser) {
        while (parser.nextTag()) {
            String value = parser.getName();
            if (value.equals("MSP_Id")) { this.mspId = ValueConverter.parseInt(parser.getText(0)); continue; }
            if (value.equals("RecordId")) { this.count = ValueConverter.parseInt(parser.getText(0)); continue; }
            if (value.equals("CreatorId")) { this.offset = ValueConverter.parseInt(parser.getText(0)); continue; }
        }
    }

    @Override public int fieldCount() { int result = super.fieldCount(); return this.mspId != 0 ? result + 1 : result; }

    public final RewardEntity reset() {
        this.init();
        this.mspId = 0;
        return this; }

}
