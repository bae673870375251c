/*
 * Holds one area expansion record and converts it between three forms: a tagged binary stream
 * (writeTo, fieldCount, writeFields, readField), an XML fragment (appendQuery, applyOptions), and
 * a delete call built from the record id held in count. fieldCount and writeFields test the same
 * nonzero conditions, so the count that writeTo writes matches the number of tag/value pairs that
 * follow it. The grid bounds minX, maxX, minY and maxY belong to neither format: updateBounds
 * derives them from expansionId, and draw and isInBounds then read them through the GameWorld grid
 * and iso conversions.
 */
package com.teltatra.rl.records;

import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.math.Point;
import com.teltatra.math.Vec2;
import com.teltatra.net.reply.ArmyList;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.app.scene.Sprite;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;

public class AreaExpansion
  extends PagedRequest
{
  public int buildDeltaTime;
  public int maxVisitors;
  public int expansionId;
  public int priceCoins;
  public int priceDiamonds;
  public int unlockLevel;
  public int minX;
  public int maxX;
  public int minY;
  public int maxY;
  public ArmyList details;
  public Vec2 screenPosition;
  public int boundsTable[][];
  /**
   * Each Slot constant tags one field in the binary stream. They lie within the short range
   * because writeFields casts them to short and readField compares the short tag it is given
   * against them.
   */
  private static final int SlotMaxVisitors = 10044;
  private static final int SlotBuildDeltaTime = -30462;
  private static final int SlotUnlockLevel = -7389;
  private static final int SlotPriceDiamonds = -22409;
  private static final int SlotPriceCoins = -25457;
  private static final int SlotId = -32746;
  public static final int ClassId = 69380450;

  @Override
  public int fieldCount()
  {
    // Starts from the superclass count and adds one for each field that writeFields will emit. A
    // zero field is neither counted nor written: with only priceCoins 50 and unlockLevel 3 set,
    // the result is the super count plus 2.
    int i = super.fieldCount();
    if (buildDeltaTime != 0)
      i++; 
    if (expansionId != 0)
      i++; 
    if (maxVisitors != 0)
      i++; 
    if (priceCoins != 0)
      i++; 
    if (priceDiamonds != 0)
      i++; 
    if (unlockLevel != 0)
      i++; 
    return i;
  }

  @Override
  public void writeFields(Writer w_)
  {
    // Superclass fields go first, then each nonzero field as a short tag followed by an int. The
    // literal tags equal the Slot constants that readField switches on, so changing one side means
    // changing the other.
    super.writeFields(w_);
    if (buildDeltaTime != 0)
    {
      w_.writeShort((short)-30462);
      w_.writeInt(buildDeltaTime);
    }
    if (expansionId != 0)
    {
      w_.writeShort((short)-32746);
      w_.writeInt(expansionId);
    }
    if (maxVisitors != 0)
    {
      w_.writeShort((short)10044);
      w_.writeInt(maxVisitors);
    }
    if (priceCoins != 0)
    {
      w_.writeShort((short)-25457);
      w_.writeInt(priceCoins);
    }
    if (priceDiamonds != 0)
    {
      w_.writeShort((short)-22409);
      w_.writeInt(priceDiamonds);
    }
    if (unlockLevel != 0)
    {
      w_.writeShort((short)-7389);
      w_.writeInt(unlockLevel);
    }
  }

  @Override
  public void readField(Reader r_, short field_)
  {
    // Handles one tag per call, and any tag not listed goes to the superclass so inherited fields
    // still read. A field whose tag never arrives keeps its previous value, which is why
    // newInstance resets first.
    switch (field_)
    {
    case SlotMaxVisitors:
      maxVisitors = r_.readInt();
      break;
    case SlotBuildDeltaTime:
      buildDeltaTime = r_.readInt();
      break;
    case SlotId:
      expansionId = r_.readInt();
      break;
    case SlotPriceCoins:
      priceCoins = r_.readInt();
      break;
    case SlotPriceDiamonds:
      priceDiamonds = r_.readInt();
      break;
    case SlotUnlockLevel:
      unlockLevel = r_.readInt();
      break;
    default:
      super.readField(r_, field_);
    }
  }

  public static AreaExpansion newInstance()
  {
    return new AreaExpansion().reset();
  }

  public final AreaExpansion reset()
  {
    // init() resets the superclass state before the fields here are zeroed. minX to maxY, details,
    // screenPosition and boundsTable are left as they were.
    init();
    buildDeltaTime = 0;
    expansionId = 0;
    maxVisitors = 0;
    priceCoins = 0;
    priceDiamonds = 0;
    unlockLevel = 0;
    return this;
  }

  @Override
  public void writeTo(Writer w_)
  {
    // Layout is class id, then field count, then the pairs, so the count has to be known before
    // any pair is written.
    w_.writeInt(ClassId);
    w_.writeInt(fieldCount());
    writeFields(w_);
  }

  @Override
  public void appendQuery(CharBuffer buf_)
  {
    // Unlike the binary form, every own field is emitted here even when zero. Only count, written
    // as RecordId, and offset, written as CreatorId, are left out when zero.
    buf_.append("<RLAreaExpansion>");
    buf_.append("<MSP_BuildDeltaTime>");
    buf_.append(ValueConverter.intToString(buildDeltaTime));
    buf_.append("</MSP_BuildDeltaTime>");
    buf_.append("<MSP_Id>");
    buf_.append(ValueConverter.intToString(expansionId));
    buf_.append("</MSP_Id>");
    buf_.append("<MSP_MaxVisitors>");
    buf_.append(ValueConverter.intToString(maxVisitors));
    buf_.append("</MSP_MaxVisitors>");
    buf_.append("<MSP_PriceCoins>");
    buf_.append(ValueConverter.intToString(priceCoins));
    buf_.append("</MSP_PriceCoins>");
    buf_.append("<MSP_PriceDiamonds>");
    buf_.append(ValueConverter.intToString(priceDiamonds));
    buf_.append("</MSP_PriceDiamonds>");
    buf_.append("<MSP_UnlockLevel>");
    buf_.append(ValueConverter.intToString(unlockLevel));
    buf_.append("</MSP_UnlockLevel>");
    if (count != 0)
    {
      buf_.append("<RecordId>");
      buf_.append(ValueConverter.intToString(count));
      buf_.append("</RecordId>");
    }
    if (offset != 0)
    {
      buf_.append("<CreatorId>");
      buf_.append(ValueConverter.intToString(offset));
      buf_.append("</CreatorId>");
    }
    buf_.append("</RLAreaExpansion>");
  }

  @Override
  public void applyOptions(SimpleXmlParser p_)
  {
    // Reads tags until nextTag returns false. Tags it does not recognise are skipped, and a
    // repeated tag overwrites the field, so the last value wins.
    while (p_.nextTag())
    {
      String tag_ = p_.getName();
      if (tag_.equals("MSP_BuildDeltaTime"))
      {
        buildDeltaTime = ValueConverter.parseInt(p_.getText(0));
        continue;
      }
      if (tag_.equals("MSP_Id"))
      {
        expansionId = ValueConverter.parseInt(p_.getText(0));
        continue;
      }
      if (tag_.equals("MSP_MaxVisitors"))
      {
        maxVisitors = ValueConverter.parseInt(p_.getText(0));
        continue;
      }
      if (tag_.equals("MSP_PriceCoins"))
      {
        priceCoins = ValueConverter.parseInt(p_.getText(0));
        continue;
      }
      if (tag_.equals("MSP_PriceDiamonds"))
      {
        priceDiamonds = ValueConverter.parseInt(p_.getText(0));
        continue;
      }
      if (tag_.equals("MSP_UnlockLevel"))
      {
        unlockLevel = ValueConverter.parseInt(p_.getText(0));
        continue;
      }
      if (tag_.equals("RecordId"))
      {
        count = ValueConverter.parseInt(p_.getText(0));
        continue;
      }
      if (tag_.equals("CreatorId"))
      {
        offset = ValueConverter.parseInt(p_.getText(0));
      }
    }
  }

  @Override
  public Job buildCall(ServiceClient c_)
  {
    // The record id passed on is count, the same value appendQuery writes as RecordId.
    return deleteRecord(c_, count);
  }

  public final ArmyList getDetails()
  {
    // Built on the first call and cached, so later calls return the same object even if fields
    // have changed since.
    if (details == null)
      details = ArmyList.of(this);
    return details;
  }

  public final void draw(Sprite dr_)
  {
    // The anchor is half a cell in from the minimum corner of the bounds, so updateBounds must
    // have run first. The iso result is also kept in screenPosition.
    screenPosition = GameWorld.gridToIso(minX + GameWorld.cellSize / 2, minY + GameWorld.cellSize / 2);
    Vec2 screen_ = GameWorld.screenOfPoint(screenPosition);
    dr_.draw(screen_.x, screen_.y, GameWorld.camera.zoom, 1.0F, 0.0F, false);
    // Hands the computed screen point to the tutorial highlight manager each time the area is
    // drawn.
    TutorialHighlightManager.dispatchFrame(1878834883, screen_);
  }

  public final boolean isInBounds(Vec2 pos_)
  {
    // The position is converted from iso to grid coordinates and copied. The ranges are half-open,
    // so a point whose x equals maxX counts as outside.
    Point point_ = Point.copyOf(GameWorld.isoToGrid(pos_.x, pos_.y));
    if ((point_.x >= minX) && (point_.x < maxX) && (point_.y >= minY) && (point_.y < maxY))
      return true;
    return false;
  }

  public static AreaExpansionCriteria create(int offset_, int count_, int searchTime_)
  {
    return AreaExpansionCriteria.create(offset_, count_, searchTime_);
  }

  public static Job deleteRecord(ServiceClient c_, int recordId_)
  {
    // A zero id yields an already failed result with a message instead of a service call.
    if (recordId_ == 0)
      return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
    return PagedRequest.fetch(c_, recordId_, "RLAreaExpansion");
  }

  public final void updateBounds()
  {
    // Five rows, each holding minX, maxX, minY and maxY as multiples of cellSize. expansionId must
    // be 0 to 4, or the lookup throws ArrayIndexOutOfBoundsException. With cellSize 10,
    // expansionId 3 gives x from 20 to 40 and y from 0 to 10. The table is rebuilt on every call,
    // so it follows the current cellSize.
    boundsTable = new int[][] { { 0, GameWorld.cellSize, GameWorld.cellSize, GameWorld.cellSize * 2 }, { GameWorld.cellSize, GameWorld.cellSize * 2, 0, GameWorld.cellSize }, { GameWorld.cellSize, GameWorld.cellSize * 2, GameWorld.cellSize, GameWorld.cellSize * 2 }, { GameWorld.cellSize * 2, GameWorld.cellSize * 4, 0, GameWorld.cellSize }, { GameWorld.cellSize * 2, GameWorld.cellSize * 4, GameWorld.cellSize, GameWorld.cellSize * 2 } };
    minX = boundsTable[expansionId][0];
    maxX = boundsTable[expansionId][1];
    minY = boundsTable[expansionId][2];
    maxY = boundsTable[expansionId][3];
  }
}
