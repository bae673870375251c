/*
 * Record for one placed movie set item, holding its building, grid position, mirror flag, item id
 * and order. It is serialised to a tagged binary stream and to an XML fragment, and read back from
 * either. fieldCount and writeFields skip the same default values (zero ints and a false mirror),
 * so the count that writeTo writes ahead of the pairs matches what follows. Instances come from
 * newInstance with all defaults or from create and initialize with given values; deletion uses the
 * record id held in count, and queryBuilder returns a MovieSetItemEntityQuery.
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

public class MovieSetItemEntity extends PagedRequest {
  /**
   * readField matches the short tag from the stream against these constants, so each must stay
   * within the short range and be unique within this class.
   */
  private static final int SlotMovieSetItemId = 8849;
  private static final int SlotGridPosY = -23561;
  private static final int SlotMirror = -7439;
  private static final int SlotOrder = 8821;
  private static final int SlotGridPosX = -7066;
  private static final int SlotBuildingId = 21468;

  public static final int ClassId = 46618241;

  /** <MSP_BuildingId> */
  public int buildingId;

  /** <MSP_GridPosX> */
  public int gridPosX;

  /** <MSP_GridPosY> */
  public int gridPosY;

  /** <MSP_Mirror> */
  public boolean mirror;

  /** <MSP_MovieSetItemId> */
  public int movieSetItemId;

  /** <MSP_Order> */
  public int order;

  @Override
  public void writeTo(Writer w_) {
    w_.writeInt(ClassId);
    w_.writeInt(fieldCount());
    writeFields(w_);
  }

  @Override
  public int fieldCount() {
    // Counts the superclass fields plus one for each non-default field, using exactly the tests in
    // writeFields. For example, gridPosX 4 and mirror true with everything else at default gives
    // the super count plus 2.
    int c = super.fieldCount();
    if (buildingId != 0) c++;
    if (gridPosX != 0) c++;
    if (gridPosY != 0) c++;
    if (mirror) c++;
    if (movieSetItemId != 0) c++;
    if (order != 0) c++;
    return c;
  }

  @Override
  public void writeFields(Writer w_) {
    // mirror is written as a boolean and only when true. A false flag is therefore absent from the
    // stream, and reading leaves the field at whatever the object already held.
    super.writeFields(w_);
    if (buildingId != 0) {
      w_.writeShort((short) SlotBuildingId);
      w_.writeInt(buildingId);
    }
    if (gridPosX != 0) {
      w_.writeShort((short) SlotGridPosX);
      w_.writeInt(gridPosX);
    }
    if (gridPosY != 0) {
      w_.writeShort((short) SlotGridPosY);
      w_.writeInt(gridPosY);
    }
    if (mirror) {
      w_.writeShort((short) SlotMirror);
      w_.writeBoolean(mirror);
    }
    if (movieSetItemId != 0) {
      w_.writeShort((short) SlotMovieSetItemId);
      w_.writeInt(movieSetItemId);
    }
    if (order != 0) {
      w_.writeShort((short) SlotOrder);
      w_.writeInt(order);
    }
  }

  @Override
  public void readField(Reader r_, short field_) {
    // Handles one tag per call, and tags not listed here go to the superclass.
    switch (field_) {
    case SlotOrder:
      order = r_.readInt();
      break;
    case SlotMirror:
      mirror = r_.readBoolean();
      break;
    case SlotGridPosY:
      gridPosY = r_.readInt();
      break;
    case SlotMovieSetItemId:
      movieSetItemId = r_.readInt();
      break;
    case SlotGridPosX:
      gridPosX = r_.readInt();
      break;
    case SlotBuildingId:
      buildingId = r_.readInt();
      break;
    default:
      super.readField(r_, field_);
    }
  }

  public static MovieSetItemEntity newInstance() {
    return new MovieSetItemEntity().reset();
  }

  public final MovieSetItemEntity reset() {
    // init() resets the superclass state, and then every own field returns to its default.
    init();
    buildingId = 0;
    gridPosX = 0;
    gridPosY = 0;
    mirror = false;
    movieSetItemId = 0;
    order = 0;
    return this;
  }

  public static MovieSetItemEntity create(int buildingId, int gridPosX, int gridPosY,
      boolean mirror, int movieSetItemId, int order) {
    return new MovieSetItemEntity().initialize(buildingId, gridPosX, gridPosY, mirror,
        movieSetItemId, order);
  }

  public final MovieSetItemEntity initialize(int buildingId, int gridPosX, int gridPosY,
      boolean mirror, int movieSetItemId, int order) {
    // Resets the superclass state through init and then sets every field, so no earlier value
    // survives.
    init();
    this.buildingId = buildingId;
    this.gridPosX = gridPosX;
    this.gridPosY = gridPosY;
    this.mirror = mirror;
    this.movieSetItemId = movieSetItemId;
    this.order = order;
    return this;
  }

  @Override
  public void appendQuery(CharBuffer buf_) {
    // Every field is emitted even at its default value, with mirror written through
    // booleanToString. count and offset appear, as RecordId and CreatorId, only when nonzero.
    buf_.append("<RLMovieSetItemEntity>");
    buf_.append("<MSP_BuildingId>");
    buf_.append(ValueConverter.intToString(buildingId));
    buf_.append("</MSP_BuildingId>");
    buf_.append("<MSP_GridPosX>");
    buf_.append(ValueConverter.intToString(gridPosX));
    buf_.append("</MSP_GridPosX>");
    buf_.append("<MSP_GridPosY>");
    buf_.append(ValueConverter.intToString(gridPosY));
    buf_.append("</MSP_GridPosY>");
    buf_.append("<MSP_Mirror>");
    buf_.append(ValueConverter.booleanToString(mirror));
    buf_.append("</MSP_Mirror>");
    buf_.append("<MSP_MovieSetItemId>");
    buf_.append(ValueConverter.intToString(movieSetItemId));
    buf_.append("</MSP_MovieSetItemId>");
    buf_.append("<MSP_Order>");
    buf_.append(ValueConverter.intToString(order));
    buf_.append("</MSP_Order>");
    if (count != 0) {
      buf_.append("<RecordId>");
      buf_.append(ValueConverter.intToString(count));
      buf_.append("</RecordId>");
    }
    if (offset != 0) {
      buf_.append("<CreatorId>");
      buf_.append(ValueConverter.intToString(offset));
      buf_.append("</CreatorId>");
    }
    buf_.append("</RLMovieSetItemEntity>");
  }

  @Override
  public void applyOptions(SimpleXmlParser p_) {
    // Accepts the tags in any order and ignores unknown ones. Nothing is reset here, so fields
    // absent from the XML keep their current values.
    while (p_.nextTag()) {
      String tag_ = p_.getName();
      if (tag_.equals("MSP_BuildingId")) {
        buildingId = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_GridPosX")) {
        gridPosX = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_GridPosY")) {
        gridPosY = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_Mirror")) {
        mirror = ValueConverter.parseBoolean(p_.getText(0));
      } else if (tag_.equals("MSP_MovieSetItemId")) {
        movieSetItemId = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_Order")) {
        order = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("RecordId")) {
        count = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("CreatorId")) {
        offset = ValueConverter.parseInt(p_.getText(0));
      }
    }
  }

  public static Job deleteRecord(ServiceClient c_, int recordId_) {
    // A zero id returns a failed result without contacting the service.
    if (recordId_ == 0)
      return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
    return PagedRequest.fetch(c_, recordId_, "RLMovieSetItemEntity");
  }

  @Override
  public Job buildCall(ServiceClient c_) {
    // Uses count as the record id.
    return deleteRecord(c_, count);
  }

  /**
   * Returns criteria for the RLMovieSetItemEntity table covering the given offset, count and
   * search time.
   */
  public static MovieSetItemEntityQuery queryBuilder(int offset_, int count_, int searchTime_) {
    return MovieSetItemEntityQuery.create(offset_, count_, searchTime_);
  }
}
