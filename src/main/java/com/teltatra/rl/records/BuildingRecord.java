/*
 * Holds one building definition of 25 fields: twenty ints, two booleans, a name string and two int
 * arrays. It converts them to and from an XML fragment, which appendQuery builds and applyOptions
 * parses, and a tagged binary form, which writeTo/writeFields write and readField decodes by tag.
 * In the binary form a field is present only when set: booleans when true, ints when non-zero, the
 * name when non-empty and the arrays when non-null. fieldCount uses those same tests, so the
 * header count matches the pairs that follow. The inherited count and offset appear in the XML as
 * RecordId and CreatorId, and buildCall passes count to deleteRecord.
 */
package com.teltatra.rl.records;

import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.itemservice.IntPacker;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.itemservice.XmlEscape;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class BuildingRecord extends PagedRequest {

    /**
     * If recordId is 0 this returns an already-built failed BoolIntResult and makes no request.
     * Otherwise it returns the Job from PagedRequest.fetch for that id under the RLBuilding tag.
     */
    public static Job deleteRecord(ServiceClient client, int recordId) {
        if (recordId == 0) {
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        }
        return PagedRequest.fetch(client, recordId, "RLBuilding");
    }

    /**
     * Passes the three arguments unchanged to BuildingQuery.create; no record instance is created
     * here.
     */
    public static BuildingQuery newEntry(int playerId, int maxPayout, int fieldExclude) {
        return BuildingQuery.create(playerId, maxPayout, fieldExclude);
    }

    /**
     * reset leaves every int at 0, both flags false, name empty and both arrays null. These are
     * exactly the values writeFields treats as unset, so a fresh record writes only the inherited
     * fields.
     */
    public static BuildingRecord create() {
        return new BuildingRecord().reset();
    }

    /**
     * The fields are declared in the same order that appendQuery and writeFields emit them.
     * readField does not depend on order because each value is keyed by its tag.
     */
    public boolean buildableFromMenu;
    public int buildDeltaTime;
    public int buildingIdUnlock;
    public int buildingTheme;
    public int buildingType;
    public boolean canBeSold;
    public int clientVersion;
    public int gridSize;
    public int itemId;
    public int maxNumber;
    public int modifierMaxMovieSets;
    public int modifierMaxMovieStars;
    public int modifierPayout;
    public int modifierPayoutFame;
    /**
     * The empty string is the unset value: reset assigns it, and writeFields and fieldCount skip
     * the name while it is empty.
     */
    public String name;
    public int payoutCoins;
    public int payoutDiamonds;
    public int payoutFame;
    public int payoutTime;
    public int priceCoins;
    public int priceDiamonds;
    /**
     * Both arrays use null as the unset value. reset assigns null, and writeFields and fieldCount
     * skip an array while it is null. In the XML each array is a single IntPacker-encoded text
     * value.
     */
    public int[] progression;
    public int[] progressionModifier;
    public int unlockLevel;
    public int upgradesTo;

    @Override
    public Job buildCall(ServiceClient client) {
        // The inherited count serves as the record id, so a count of 0 gets the failed result from
        // deleteRecord.
        return deleteRecord(client, count);
    }

    @Override
    public void appendQuery(CharBuffer sb) {
        // All 25 fields are written whatever their value, including zeros, false flags and an
        // empty name, unlike the binary form. Each element name must match the one applyOptions
        // checks for.
        sb.append("<RLBuilding>");
        sb.append("<MSP_BuildableFromMenu>");
        sb.append(ValueConverter.booleanToString(buildableFromMenu));
        sb.append("</MSP_BuildableFromMenu>");
        sb.append("<MSP_BuildDeltaTime>");
        sb.append(ValueConverter.intToString(buildDeltaTime));
        sb.append("</MSP_BuildDeltaTime>");
        sb.append("<MSP_BuildingIdUnlock>");
        sb.append(ValueConverter.intToString(buildingIdUnlock));
        sb.append("</MSP_BuildingIdUnlock>");
        sb.append("<MSP_BuildingTheme>");
        sb.append(ValueConverter.intToString(buildingTheme));
        sb.append("</MSP_BuildingTheme>");
        sb.append("<MSP_BuildingType>");
        sb.append(ValueConverter.intToString(buildingType));
        sb.append("</MSP_BuildingType>");
        sb.append("<MSP_CanBeSold>");
        sb.append(ValueConverter.booleanToString(canBeSold));
        sb.append("</MSP_CanBeSold>");
        sb.append("<MSP_ClientVersion>");
        sb.append(ValueConverter.intToString(clientVersion));
        sb.append("</MSP_ClientVersion>");
        sb.append("<MSP_GridSize>");
        sb.append(ValueConverter.intToString(gridSize));
        sb.append("</MSP_GridSize>");
        sb.append("<MSP_Id>");
        sb.append(ValueConverter.intToString(itemId));
        sb.append("</MSP_Id>");
        sb.append("<MSP_MaxNumber>");
        sb.append(ValueConverter.intToString(maxNumber));
        sb.append("</MSP_MaxNumber>");
        sb.append("<MSP_ModifierMaxMovieSets>");
        sb.append(ValueConverter.intToString(modifierMaxMovieSets));
        sb.append("</MSP_ModifierMaxMovieSets>");
        sb.append("<MSP_ModifierMaxMovieStars>");
        sb.append(ValueConverter.intToString(modifierMaxMovieStars));
        sb.append("</MSP_ModifierMaxMovieStars>");
        sb.append("<MSP_ModifierPayout>");
        sb.append(ValueConverter.intToString(modifierPayout));
        sb.append("</MSP_ModifierPayout>");
        sb.append("<MSP_ModifierPayoutFame>");
        sb.append(ValueConverter.intToString(modifierPayoutFame));
        sb.append("</MSP_ModifierPayoutFame>");
        sb.append("<MSP_Name>");
        // The name passes through XmlEscape.escapeXml here, and applyOptions reverses this with
        // XmlEscape.unescapeXml.
        sb.append(XmlEscape.escapeXml(name));
        sb.append("</MSP_Name>");
        sb.append("<MSP_PayoutCoins>");
        sb.append(ValueConverter.intToString(payoutCoins));
        sb.append("</MSP_PayoutCoins>");
        sb.append("<MSP_PayoutDiamonds>");
        sb.append(ValueConverter.intToString(payoutDiamonds));
        sb.append("</MSP_PayoutDiamonds>");
        sb.append("<MSP_PayoutFame>");
        sb.append(ValueConverter.intToString(payoutFame));
        sb.append("</MSP_PayoutFame>");
        sb.append("<MSP_PayoutTime>");
        sb.append(ValueConverter.intToString(payoutTime));
        sb.append("</MSP_PayoutTime>");
        sb.append("<MSP_PriceCoins>");
        sb.append(ValueConverter.intToString(priceCoins));
        sb.append("</MSP_PriceCoins>");
        sb.append("<MSP_PriceDiamonds>");
        sb.append(ValueConverter.intToString(priceDiamonds));
        sb.append("</MSP_PriceDiamonds>");
        sb.append("<MSP_Progression>");
        // Each array becomes one text value through IntPacker.encodeFromInts; applyOptions turns
        // it back into an array with IntPacker.decodeToInts.
        sb.append(IntPacker.encodeFromInts(progression));
        sb.append("</MSP_Progression>");
        sb.append("<MSP_ProgressionModifier>");
        sb.append(IntPacker.encodeFromInts(progressionModifier));
        sb.append("</MSP_ProgressionModifier>");
        sb.append("<MSP_UnlockLevel>");
        sb.append(ValueConverter.intToString(unlockLevel));
        sb.append("</MSP_UnlockLevel>");
        sb.append("<MSP_UpgradesTo>");
        sb.append(ValueConverter.intToString(upgradesTo));
        sb.append("</MSP_UpgradesTo>");
        // RecordId and CreatorId are emitted only when non-zero. With count 0 and offset 0, the
        // fragment ends straight after MSP_UpgradesTo.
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
        sb.append("</RLBuilding>");
    }

    @Override
    public void readField(Reader r, short fieldid) {
        // Each case tag must equal the short that writeFields writes for that field. Each case
        // uses the reader call that matches the writer call for that tag: readBoolean for the two
        // flags, readString for the name, readIntArray for the two arrays and readInt for the
        // rest.
        switch (fieldid) {
            case 736:
                modifierPayoutFame = r.readInt();
                break;
            case 2473:
                name = r.readString();
                break;
            case 7366:
                maxNumber = r.readInt();
                break;
            case 16052:
                payoutDiamonds = r.readInt();
                break;
            case 18752:
                payoutCoins = r.readInt();
                break;
            case 20578:
                buildingType = r.readInt();
                break;
            case 24560:
                gridSize = r.readInt();
                break;
            case 25394:
                clientVersion = r.readInt();
                break;
            case -32759:
                payoutTime = r.readInt();
                break;
            case -32746:
                itemId = r.readInt();
                break;
            case -30567:
                buildingIdUnlock = r.readInt();
                break;
            case -30462:
                buildDeltaTime = r.readInt();
                break;
            case -26884:
                modifierMaxMovieSets = r.readInt();
                break;
            case -25697:
                buildingTheme = r.readInt();
                break;
            case -25457:
                priceCoins = r.readInt();
                break;
            case -23559:
                modifierPayout = r.readInt();
                break;
            case -23430:
                buildableFromMenu = r.readBoolean();
                break;
            case -22409:
                priceDiamonds = r.readInt();
                break;
            case -19237:
                upgradesTo = r.readInt();
                break;
            case -17754:
                payoutFame = r.readInt();
                break;
            case -17132:
                progression = r.readIntArray();
                break;
            case -12972:
                canBeSold = r.readBoolean();
                break;
            case -12458:
                modifierMaxMovieStars = r.readInt();
                break;
            case -7389:
                unlockLevel = r.readInt();
                break;
            case -2722:
                progressionModifier = r.readIntArray();
                break;
            default:
                // Tags not handled here go to the parent, which decodes the inherited fields.
                super.readField(r, fieldid);
        }
    }

    @Override
    public void writeTo(Writer w) {
        // type id, field count, then the fields
        w.writeInt(-1555194275);
        // The count is written ahead of the fields, so it must equal the number of tag/value pairs
        // that writeFields emits; fieldCount checks each field with the same test.
        w.writeInt(fieldCount());
        writeFields(w);
    }

    @Override
    public void writeFields(Writer w) {
        // Inherited fields are written first, then each set field as a short tag followed by its
        // value.
        super.writeFields(w);
        // A flag is written only when true, so this writer never sends false; a reader sees a
        // missing flag instead.
        if (buildableFromMenu) {
            w.writeShort((short) -23430);
            w.writeBoolean(buildableFromMenu);
        }
        if (buildDeltaTime != 0) {
            w.writeShort((short) -30462);
            w.writeInt(buildDeltaTime);
        }
        if (buildingIdUnlock != 0) {
            w.writeShort((short) -30567);
            w.writeInt(buildingIdUnlock);
        }
        if (buildingTheme != 0) {
            w.writeShort((short) -25697);
            w.writeInt(buildingTheme);
        }
        if (buildingType != 0) {
            w.writeShort((short) 20578);
            w.writeInt(buildingType);
        }
        if (canBeSold) {
            w.writeShort((short) -12972);
            w.writeBoolean(canBeSold);
        }
        if (clientVersion != 0) {
            w.writeShort((short) 25394);
            w.writeInt(clientVersion);
        }
        if (gridSize != 0) {
            w.writeShort((short) 24560);
            w.writeInt(gridSize);
        }
        if (itemId != 0) {
            w.writeShort((short) -32746);
            w.writeInt(itemId);
        }
        if (maxNumber != 0) {
            w.writeShort((short) 7366);
            w.writeInt(maxNumber);
        }
        if (modifierMaxMovieSets != 0) {
            w.writeShort((short) -26884);
            w.writeInt(modifierMaxMovieSets);
        }
        if (modifierMaxMovieStars != 0) {
            w.writeShort((short) -12458);
            w.writeInt(modifierMaxMovieStars);
        }
        if (modifierPayout != 0) {
            w.writeShort((short) -23559);
            w.writeInt(modifierPayout);
        }
        if (modifierPayoutFame != 0) {
            w.writeShort((short) 736);
            w.writeInt(modifierPayoutFame);
        }
        // An empty name is left out; because reset sets the name to an empty string, a fresh
        // record has no name pair.
        if (!StringUtils.stringEqualsNullSafe(name, "")) {
            w.writeShort((short) 2473);
            w.writeString(name);
        }
        if (payoutCoins != 0) {
            w.writeShort((short) 18752);
            w.writeInt(payoutCoins);
        }
        if (payoutDiamonds != 0) {
            w.writeShort((short) 16052);
            w.writeInt(payoutDiamonds);
        }
        if (payoutFame != 0) {
            w.writeShort((short) -17754);
            w.writeInt(payoutFame);
        }
        if (payoutTime != 0) {
            w.writeShort((short) -32759);
            w.writeInt(payoutTime);
        }
        if (priceCoins != 0) {
            w.writeShort((short) -25457);
            w.writeInt(priceCoins);
        }
        if (priceDiamonds != 0) {
            w.writeShort((short) -22409);
            w.writeInt(priceDiamonds);
        }
        // The test is for null only, so a non-null array of length 0 is still written with its
        // tag; only null leaves it out.
        if (progression != null) {
            w.writeShort((short) -17132);
            w.writeIntArray(progression);
        }
        if (progressionModifier != null) {
            w.writeShort((short) -2722);
            w.writeIntArray(progressionModifier);
        }
        if (unlockLevel != 0) {
            w.writeShort((short) -7389);
            w.writeInt(unlockLevel);
        }
        if (upgradesTo != 0) {
            w.writeShort((short) -19237);
            w.writeInt(upgradesTo);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
        // Loops until nextTag returns false. Unknown element names are ignored, and a field with
        // no element keeps its current value.
        while (parser.nextTag()) {
            String tag = parser.getName();
            if (tag.equals("MSP_BuildableFromMenu")) {
                // The two flags are read with ValueConverter.parseBoolean, matching
                // booleanToString in appendQuery; all the other scalar fields go through parseInt.
                buildableFromMenu = ValueConverter.parseBoolean(parser.getText(0));
            } else if (tag.equals("MSP_BuildDeltaTime")) {
                buildDeltaTime = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_BuildingIdUnlock")) {
                buildingIdUnlock = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_BuildingTheme")) {
                buildingTheme = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_BuildingType")) {
                buildingType = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_CanBeSold")) {
                canBeSold = ValueConverter.parseBoolean(parser.getText(0));
            } else if (tag.equals("MSP_ClientVersion")) {
                clientVersion = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_GridSize")) {
                gridSize = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_Id")) {
                itemId = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_MaxNumber")) {
                maxNumber = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_ModifierMaxMovieSets")) {
                modifierMaxMovieSets = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_ModifierMaxMovieStars")) {
                modifierMaxMovieStars = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_ModifierPayout")) {
                modifierPayout = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_ModifierPayoutFame")) {
                modifierPayoutFame = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_Name")) {
                // The name is the only value read with getText(1) instead of getText(0), and it is
                // unescaped after reading to reverse escapeXml in appendQuery.
                name = XmlEscape.unescapeXml(parser.getText(1));
            } else if (tag.equals("MSP_PayoutCoins")) {
                payoutCoins = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_PayoutDiamonds")) {
                payoutDiamonds = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_PayoutFame")) {
                payoutFame = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_PayoutTime")) {
                payoutTime = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_PriceCoins")) {
                priceCoins = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_PriceDiamonds")) {
                priceDiamonds = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_Progression")) {
                // IntPacker.decodeToInts reverses encodeFromInts from appendQuery, giving back an
                // array for progression; progressionModifier below is handled the same way.
                progression = IntPacker.decodeToInts(parser.getText(0));
            } else if (tag.equals("MSP_ProgressionModifier")) {
                progressionModifier = IntPacker.decodeToInts(parser.getText(0));
            } else if (tag.equals("MSP_UnlockLevel")) {
                unlockLevel = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("MSP_UpgradesTo")) {
                upgradesTo = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("RecordId")) {
                // RecordId and CreatorId load the inherited count and offset, so parsing a
                // fragment can set the id that buildCall later uses.
                count = ValueConverter.parseInt(parser.getText(0));
            } else if (tag.equals("CreatorId")) {
                offset = ValueConverter.parseInt(parser.getText(0));
            }
        }
    }

    @Override
    public int fieldCount() {
        // Starts from the parent's count and adds one for each set field, using exactly the tests
        // writeFields applies. For example, with buildableFromMenu true, name "Shop", progression
        // a non-null empty array and every other field unset, the result is the parent's count
        // plus 3.
        int count = super.fieldCount();
        if (buildableFromMenu) {
            count++;
        }
        if (buildDeltaTime != 0) {
            count++;
        }
        if (buildingIdUnlock != 0) {
            count++;
        }
        if (buildingTheme != 0) {
            count++;
        }
        if (buildingType != 0) {
            count++;
        }
        if (canBeSold) {
            count++;
        }
        if (clientVersion != 0) {
            count++;
        }
        if (gridSize != 0) {
            count++;
        }
        if (itemId != 0) {
            count++;
        }
        if (maxNumber != 0) {
            count++;
        }
        if (modifierMaxMovieSets != 0) {
            count++;
        }
        if (modifierMaxMovieStars != 0) {
            count++;
        }
        if (modifierPayout != 0) {
            count++;
        }
        if (modifierPayoutFame != 0) {
            count++;
        }
        // Same empty-name test as writeFields; if these two tests ever differ, the written count
        // no longer matches the pairs that follow it.
        if (!StringUtils.stringEqualsNullSafe(name, "")) {
            count++;
        }
        if (payoutCoins != 0) {
            count++;
        }
        if (payoutDiamonds != 0) {
            count++;
        }
        if (payoutFame != 0) {
            count++;
        }
        if (payoutTime != 0) {
            count++;
        }
        if (priceCoins != 0) {
            count++;
        }
        if (priceDiamonds != 0) {
            count++;
        }
        // Only null is checked, matching writeFields, so an empty but non-null array is still
        // counted.
        if (progression != null) {
            count++;
        }
        if (progressionModifier != null) {
            count++;
        }
        if (unlockLevel != 0) {
            count++;
        }
        if (upgradesTo != 0) {
            count++;
        }
        return count;
    }

    public final BuildingRecord reset() {
        // Runs init first, as BuildingEntityRecord.reset does, and then returns every field to its
        // unset value so that writeFields emits only the inherited fields.
        init();
        buildableFromMenu = false;
        buildDeltaTime = 0;
        buildingIdUnlock = 0;
        buildingTheme = 0;
        buildingType = 0;
        canBeSold = false;
        clientVersion = 0;
        gridSize = 0;
        itemId = 0;
        maxNumber = 0;
        modifierMaxMovieSets = 0;
        modifierMaxMovieStars = 0;
        modifierPayout = 0;
        modifierPayoutFame = 0;
        // The name is cleared to an empty string and both arrays to null. These are the unset
        // values that writeFields and fieldCount test for.
        name = "";
        payoutCoins = 0;
        payoutDiamonds = 0;
        payoutFame = 0;
        payoutTime = 0;
        priceCoins = 0;
        priceDiamonds = 0;
        progression = null;
        progressionModifier = null;
        unlockLevel = 0;
        upgradesTo = 0;
        return this;
    }
}
