/*
 * Holds one building-entity record of seven int fields and converts it to and from two forms. One
 * form is an XML fragment that appendQuery builds and applyOptions parses. The other is a tagged
 * binary form: writeTo/writeFields write it and readField decodes it one field at a time. writeTo
 * puts a type id and a count from fieldCount ahead of the field pairs, so fieldCount must use the
 * same tests as writeFields, and readField must use the same tags. The inherited count and offset
 * go into the XML as RecordId and CreatorId, and buildCall passes count to deleteRecord.
 */
package com.teltatra.rl.records;

import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;

public class BuildingEntityRecord extends PagedRequest {

    /**
     * If recordId is 0 this returns an already-built failed BoolIntResult and no request is made.
     * Otherwise it returns the Job from PagedRequest.fetch for that id under the RLBuildingEntity
     * tag.
     */
    public static Job deleteRecord(ServiceClient client, int recordId) {
        if (recordId == 0) {
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        }
        return PagedRequest.fetch(client, recordId, "RLBuildingEntity");
    }

    /**
     * Creates a new instance and fills it through setAll, so init runs before the seven values are
     * stored.
     */
    public static BuildingEntityRecord createWith(
        int baseBuildingId,
        int buildingId,
        int finishTime,
        int gridPosX,
        int gridPosY,
        int reason,
        int state
    ) {
        return new BuildingEntityRecord().setAll(baseBuildingId, buildingId, finishTime, gridPosX, gridPosY, reason, state);
    }

    /**
     * Passes the three arguments unchanged to BuildingEntityQuery.create; no record instance is
     * made here.
     */
    public static BuildingEntityQuery newEntry(int playerId, int maxPayout, int fieldExclude) {
        return BuildingEntityQuery.create(playerId, maxPayout, fieldExclude);
    }

    /**
     * The seven fields are 0 after reset, so writeFields on a fresh record adds nothing beyond the
     * inherited fields.
     */
    public static BuildingEntityRecord create() {
        return new BuildingEntityRecord().reset();
    }

    public int baseBuildingId;
    public int buildingId;
    public int finishTime;
    public int gridPosX;
    public int gridPosY;
    public int reason;
    public int state;

    public final BuildingEntityRecord setAll(int baseBuildingId, int buildingId, int finishTime, int gridPosX, int gridPosY, int reason, int state) {
        // Runs init first, as reset does, and then stores the given values; the same instance is
        // returned so calls can be chained.
        init();
        this.baseBuildingId = baseBuildingId;
        this.buildingId = buildingId;
        this.finishTime = finishTime;
        this.gridPosX = gridPosX;
        this.gridPosY = gridPosY;
        this.reason = reason;
        this.state = state;
        return this;
    }

    @Override
    public Job buildCall(ServiceClient client) {
        // The inherited count serves as the record id here, so a count of 0 gets the failed result
        // from deleteRecord.
        return deleteRecord(client, count);
    }

    @Override
    public void appendQuery(CharBuffer sb) {
        // All seven fields are written, including zeros, unlike writeFields; each element name
        // must match the one applyOptions checks for.
        sb.append("<RLBuildingEntity>");
        sb.append("<MSP_BaseBuildingId>");
        sb.append(ValueConverter.intToString(baseBuildingId));
        sb.append("</MSP_BaseBuildingId>");
        sb.append("<MSP_BuildingId>");
        sb.append(ValueConverter.intToString(buildingId));
        sb.append("</MSP_BuildingId>");
        sb.append("<MSP_FinishTime>");
        sb.append(ValueConverter.intToString(finishTime));
        sb.append("</MSP_FinishTime>");
        sb.append("<MSP_GridPosX>");
        sb.append(ValueConverter.intToString(gridPosX));
        sb.append("</MSP_GridPosX>");
        sb.append("<MSP_GridPosY>");
        sb.append(ValueConverter.intToString(gridPosY));
        sb.append("</MSP_GridPosY>");
        sb.append("<MSP_Reason>");
        sb.append(ValueConverter.intToString(reason));
        sb.append("</MSP_Reason>");
        sb.append("<MSP_State>");
        sb.append(ValueConverter.intToString(state));
        sb.append("</MSP_State>");
        // RecordId and CreatorId are emitted only when non-zero, so with count 0 and offset 0 the
        // fragment holds just the seven MSP_ elements.
        if (count != 0) {
            sb.append("<RecordId>");
            sb.append(ValueConverter.intToString(count));
            sb.append("</RecordId>");
        }
        if (offset != 0) {
            sb.append("<CreatorId>");
            sb.append(ValueConverter.intToString(offset));
            sb.append("</CreatorId>");
        }
        sb.append("</RLBuildingEntity>");
    }

    @Override
    public void readField(Reader r, short fieldid) {
        // Each case tag must equal the short that writeFields writes for that field; each case
        // reads one int.
        switch (fieldid) {
            case 4520:
                reason = r.readInt();
                break;
            case 13740:
                state = r.readInt();
                break;
            case 21468:
                buildingId = r.readInt();
                break;
            case -31615:
                baseBuildingId = r.readInt();
                break;
            case -23561:
                gridPosY = r.readInt();
                break;
            case -20313:
                finishTime = r.readInt();
                break;
            case -7066:
                gridPosX = r.readInt();
                break;
            default:
                // Tags not listed here are passed to the parent, which handles the inherited
                // fields.
                super.readField(r, fieldid);
        }
    }

    @Override
    public void writeTo(Writer w) {
        // type id, field count, then the fields
        w.writeInt(1709351135);
        // The count is written ahead of the fields, so fieldCount must equal the number of
        // tag/value pairs that writeFields then emits.
        w.writeInt(fieldCount());
        writeFields(w);
    }

    @Override
    public void writeFields(Writer w) {
        // Inherited fields come first. Each non-zero field follows as a short tag and then an int;
        // a field that is 0 is skipped and so never reaches readField.
        super.writeFields(w);
        if (baseBuildingId != 0) {
            w.writeShort((short) -31615);
            w.writeInt(baseBuildingId);
        }
        if (buildingId != 0) {
            w.writeShort((short) 21468);
            w.writeInt(buildingId);
        }
        if (finishTime != 0) {
            w.writeShort((short) -20313);
            w.writeInt(finishTime);
        }
        if (gridPosX != 0) {
            w.writeShort((short) -7066);
            w.writeInt(gridPosX);
        }
        if (gridPosY != 0) {
            w.writeShort((short) -23561);
            w.writeInt(gridPosY);
        }
        if (reason != 0) {
            w.writeShort((short) 4520);
            w.writeInt(reason);
        }
        if (state != 0) {
            w.writeShort((short) 13740);
            w.writeInt(state);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
        // Loops until nextTag returns false. Unknown element names are ignored, and a field with
        // no element keeps its current value.
        while (parser.nextTag()) {
            String tag = parser.getName();
            if (tag.equals("MSP_BaseBuildingId")) {
                baseBuildingId = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_BuildingId")) {
                buildingId = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_FinishTime")) {
                finishTime = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_GridPosX")) {
                gridPosX = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_GridPosY")) {
                gridPosY = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_Reason")) {
                reason = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_State")) {
                state = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("RecordId")) {
                count = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("CreatorId")) {
                offset = ValueConverter.parseInt(parser.getText(0));
            }
        }
    }

    @Override
    public int fieldCount() {
        // Starts from the parent's count and adds one for each non-zero field, using the same
        // tests as writeFields. For example, with only gridPosX = 3 and state = 2 set, the result
        // is the parent's count plus 2.
        int count = super.fieldCount();
        if (baseBuildingId != 0) {
            count++;
        }
        if (buildingId != 0) {
            count++;
        }
        if (finishTime != 0) {
            count++;
        }
        if (gridPosX != 0) {
            count++;
        }
        if (gridPosY != 0) {
            count++;
        }
        if (reason != 0) {
            count++;
        }
        if (state != 0) {
            count++;
        }
        return count;
    }

    public final BuildingEntityRecord reset() {
        // Same order as setAll: init runs first, then every field is cleared to 0 and the instance
        // is returned.
        init();
        baseBuildingId = 0;
        buildingId = 0;
        finishTime = 0;
        gridPosX = 0;
        gridPosY = 0;
        reason = 0;
        state = 0;
        return this;
    }
}
