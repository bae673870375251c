/*
 * Holds the building id and grid X/Y position of an RLStartingBuildings record and converts it
 * between an XML element (appendQuery out, applyOptions in) and a tagged binary form
 * (writeTo/writeFields out, readField in). The inherited count and offset go along as RecordId and
 * CreatorId. blank yields all three values 0, and buildCall sends count to delete, which returns a
 * failed BoolIntResult without a call when count is 0.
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

public class StartingBuildings extends PagedRequest {
    /**
     * In binary form a 0 coordinate cannot be told from an absent one: a building at grid (0, 4)
     * writes only its id and the Y tag.
     */
    public int gridPosX, buildingId, gridPosY;

    /**
     * modelID 0 yields an immediate failed result carrying this message; otherwise
     * PagedRequest.fetch gets the id and the RLStartingBuildings type name.
     */
    public static Job delete(ServiceClient callSite, int modelID) {
        return modelID == 0 ? BoolIntResult.create(false, 0,"Failed to delete item, no record ID."):
                PagedRequest.fetch(callSite, modelID, "RLStartingBuildings" );
    }

    public static StartingBuildings blank() {
        return new StartingBuildings().reset();
    }

    @Override
    public Job buildCall(ServiceClient callSite) { return StartingBuildings.delete(callSite, this.count); }

    /**
     * All three values are always written, even at 0, so the XML form keeps a position of (0, 0)
     * that the binary form drops; RecordId and CreatorId are added only when nonzero.
     */
    @Override
    public void appendQuery(CharBuffer buffer) {
        buffer.append("<RLStartingBuildings>");
        buffer.append("<MSP_BuildingId>");
        buffer.append(ValueConverter.intToString(this.buildingId));
        buffer.append("</MSP_BuildingId>");
        buffer.append("<MSP_GridPosX>");
        buffer.append(ValueConverter.intToString(this.gridPosX));
        buffer.append("</MSP_GridPosX>");
        buffer.append("<MSP_GridPosY>");
        buffer.append(ValueConverter.intToString(this.gridPosY));
        buffer.append("</MSP_GridPosY>");
        if (this.count != 0) {
            buffer.append("<RecordId>");
            buffer.append(ValueConverter.intToString(this.count));
            buffer.append("</RecordId>");
        }
        if (this.offset != 0) {
            buffer.append("<CreatorId>");
            buffer.append(ValueConverter.intToString(this.offset));
            buffer.append("</CreatorId>");
        }
        buffer.append("</RLStartingBuildings>");
    }

    // Field tags match those written by writeFields.
    @Override
    public void readField(Reader reader, short fieldNumber) {
        // Only tags present in the input are assigned, so read into a blank() instance if skipped
        // zero values are to come out as 0.
        switch (fieldNumber) {
            case 21468:
                this.buildingId = reader.readInt();
                break;
            case -7066:
                this.gridPosX = reader.readInt();
                break;
            case -23561:
                this.gridPosY = reader.readInt();
                break;
            default:
                super.readField(reader, fieldNumber);
        }
    }

    // Type id, number of set fields, then the fields themselves.
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(-203717887);
        writer.writeInt(fieldCount());
        this.writeFields(writer);
    }

    /**
     * Writes base fields, then buildingId, X and Y, each as a short tag followed by its int and
     * skipped when 0.
     */
    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);

        if (this.buildingId != 0) {
            writer.writeShort((short)21468);
            writer.writeInt(this.buildingId);
        }
        if (this.gridPosX!=0) {
            writer.writeShort((short)-7066);
            writer.writeInt(this.gridPosX);
        }
        if (this.gridPosY!=0) {
            writer.writeShort((short)-23561);
            writer.writeInt(this.gridPosY);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser reader) {
        while (reader.nextTag()) {
            String tag = reader.getName();
            if (tag.equals("MSP_BuildingId")) {
                this.buildingId = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("MSP_GridPosX")) {
                this.gridPosX = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("MSP_GridPosY")) {
                this.gridPosY = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("RecordId")) {
                this.count = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("CreatorId")) {
                this.offset = ValueConverter.parseInt(reader.getText(0));
            }
        }
    }

    /**
     * Must stay in step with writeFields: for buildingId 7, X 0, Y 3 and base count 0 this returns
     * 2, matching the two pairs written.
     */
    @Override
    public int fieldCount() {
        int count = super.fieldCount();
        if (this.buildingId !=0) {
            ++count;
        }
        if (this.gridPosX != 0) {
            ++count;
        }
        if (gridPosY != 0) {
            ++count;
        }
        return count;
    }

    public final StartingBuildings reset() {
        init();
        this.buildingId = 0;
        this.gridPosX = 0;
        this.gridPosY = 0;
        return this;
    }
}
