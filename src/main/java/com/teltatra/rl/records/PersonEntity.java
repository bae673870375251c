/*
 * Person record holding a name, payout amounts and time, type, unlock level and client version. It
 * is converted to and from a tagged binary stream and an XML fragment under RLPerson. fieldCount
 * and writeFields apply the same skip tests (zero ints and a name equal to the empty string), so
 * the field count that writeTo writes before the pairs matches the pairs. reset sets name to an
 * empty string, and appendQuery and applyOptions escape and unescape it for XML. Deletion goes
 * through the record id held in count, and create returns a PersonQuery.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.itemservice.XmlEscape;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.simplexml.SimpleXmlParser;

public class PersonEntity extends PagedRequest {
  /** <MSP_ClientVersion> */
  public int clientVersion;

  /** <MSP_Name> */
  public String name;

  /** <MSP_PayoutCoins> */
  public int payoutCoins;

  /** <MSP_PayoutDiamonds> */
  public int payoutDiamonds;

  /** <MSP_PayoutFame> */
  public int payoutFame;

  /** <MSP_PayoutTime> */
  public int payoutTime;

  /** <MSP_PersonId> */
  public int personId;

  /** <MSP_PersonType> */
  public int personType;

  /** <MSP_UnlockLevel> */
  public int unlockLevel;

  /**
   * readField compares the short tag against these constants, so each must be unique within this
   * class and fit in a short.
   */
  private static final int SlotClientVersion = 25394;
  private static final int SlotPersonId = 11130;
  private static final int SlotPayoutTime = -32759;
  private static final int SlotUnlockLevel = -7389;
  private static final int SlotPersonType = -28172;
  private static final int SlotName = 2473;
  private static final int SlotPayoutDiamonds = 16052;
  private static final int SlotPayoutCoins = 18752;
  private static final int SlotPayoutFame = -17754;

  @Override
  public int fieldCount() {
    int c = super.fieldCount();
    if (clientVersion != 0) c++;
    // A name equal to the empty string is not counted, and the same test guards the write in
    // writeFields.
    if (!StringUtils.stringEqualsNullSafe(name, "")) c++;
    if (payoutCoins != 0) c++;
    if (payoutDiamonds != 0) c++;
    if (payoutFame != 0) c++;
    if (payoutTime != 0) c++;
    if (personId != 0) c++;
    if (personType != 0) c++;
    if (unlockLevel != 0) c++;
    return c;
  }

  @Override
  public void writeTo(Writer w_) {
    // Writes the class id literal, then the count, then the pairs. No ClassId constant is declared
    // here, so this literal is the only place the id appears.
    w_.writeInt(-333158023);
    w_.writeInt(fieldCount());
    writeFields(w_);
  }

  @Override
  public void writeFields(Writer w_) {
    super.writeFields(w_);
    if (clientVersion != 0) {
      w_.writeShort((short) SlotClientVersion);
      w_.writeInt(clientVersion);
    }
    if (!StringUtils.stringEqualsNullSafe(name, "")) {
      w_.writeShort((short) SlotName);
      // name is the only string field. It is written with writeString and read back in readField
      // with readString.
      w_.writeString(name);
    }
    if (payoutCoins != 0) {
      w_.writeShort((short) SlotPayoutCoins);
      w_.writeInt(payoutCoins);
    }
    if (payoutDiamonds != 0) {
      w_.writeShort((short) SlotPayoutDiamonds);
      w_.writeInt(payoutDiamonds);
    }
    if (payoutFame != 0) {
      w_.writeShort((short) SlotPayoutFame);
      w_.writeInt(payoutFame);
    }
    if (payoutTime != 0) {
      w_.writeShort((short) SlotPayoutTime);
      w_.writeInt(payoutTime);
    }
    if (personId != 0) {
      w_.writeShort((short) SlotPersonId);
      w_.writeInt(personId);
    }
    if (personType != 0) {
      w_.writeShort((short) SlotPersonType);
      w_.writeInt(personType);
    }
    if (unlockLevel != 0) {
      w_.writeShort((short) SlotUnlockLevel);
      w_.writeInt(unlockLevel);
    }
  }

  @Override
  public void readField(Reader r_, short field_) {
    // Handles one tag per call, and unknown tags go to the superclass.
    switch (field_) {
    case SlotName:
      name = r_.readString();
      break;
    case SlotPayoutTime:
      payoutTime = r_.readInt();
      break;
    case SlotPersonType:
      personType = r_.readInt();
      break;
    case SlotPayoutDiamonds:
      payoutDiamonds = r_.readInt();
      break;
    case SlotPayoutCoins:
      payoutCoins = r_.readInt();
      break;
    case SlotClientVersion:
      clientVersion = r_.readInt();
      break;
    case SlotUnlockLevel:
      unlockLevel = r_.readInt();
      break;
    case SlotPayoutFame:
      payoutFame = r_.readInt();
      break;
    case SlotPersonId:
      personId = r_.readInt();
      break;
    default:
      super.readField(r_, field_);
    }
  }

  public static PersonEntity newInstance() {
    return new PersonEntity().reset();
  }

  public final PersonEntity reset() {
    init();
    clientVersion = 0;
    // name starts as the empty string, which fieldCount and writeFields treat as absent.
    name = "";
    payoutCoins = 0;
    payoutDiamonds = 0;
    payoutFame = 0;
    payoutTime = 0;
    personId = 0;
    personType = 0;
    unlockLevel = 0;
    return this;
  }

  @Override
  public void appendQuery(CharBuffer buf_) {
    buf_.append("<RLPerson>");
    buf_.append("<MSP_ClientVersion>");
    buf_.append(ValueConverter.intToString(clientVersion));
    buf_.append("</MSP_ClientVersion>");
    buf_.append("<MSP_Name>");
    // The name is XML-escaped so that characters such as < or & cannot break the fragment. The int
    // fields go through intToString instead.
    buf_.append(XmlEscape.escapeXml(name));
    buf_.append("</MSP_Name>");
    buf_.append("<MSP_PayoutCoins>");
    buf_.append(ValueConverter.intToString(payoutCoins));
    buf_.append("</MSP_PayoutCoins>");
    buf_.append("<MSP_PayoutDiamonds>");
    buf_.append(ValueConverter.intToString(payoutDiamonds));
    buf_.append("</MSP_PayoutDiamonds>");
    buf_.append("<MSP_PayoutFame>");
    buf_.append(ValueConverter.intToString(payoutFame));
    buf_.append("</MSP_PayoutFame>");
    buf_.append("<MSP_PayoutTime>");
    buf_.append(ValueConverter.intToString(payoutTime));
    buf_.append("</MSP_PayoutTime>");
    buf_.append("<MSP_PersonId>");
    buf_.append(ValueConverter.intToString(personId));
    buf_.append("</MSP_PersonId>");
    buf_.append("<MSP_PersonType>");
    buf_.append(ValueConverter.intToString(personType));
    buf_.append("</MSP_PersonType>");
    buf_.append("<MSP_UnlockLevel>");
    buf_.append(ValueConverter.intToString(unlockLevel));
    buf_.append("</MSP_UnlockLevel>");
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
    buf_.append("</RLPerson>");
  }

  @Override
  public void applyOptions(SimpleXmlParser p_) {
    // name is the only tag read with getText(1), and it is unescaped to mirror appendQuery. The
    // other tags use getText(0) and parseInt. Unknown tags are ignored, and tags that are missing
    // leave their fields unchanged.
    while (p_.nextTag()) {
      String tag_ = p_.getName();
      if (tag_.equals("MSP_ClientVersion")) {
        clientVersion = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_Name")) {
        name = XmlEscape.unescapeXml(p_.getText(1));
      } else if (tag_.equals("MSP_PayoutCoins")) {
        payoutCoins = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_PayoutDiamonds")) {
        payoutDiamonds = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_PayoutFame")) {
        payoutFame = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_PayoutTime")) {
        payoutTime = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_PersonId")) {
        personId = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_PersonType")) {
        personType = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("MSP_UnlockLevel")) {
        unlockLevel = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("RecordId")) {
        count = ValueConverter.parseInt(p_.getText(0));
      } else if (tag_.equals("CreatorId")) {
        offset = ValueConverter.parseInt(p_.getText(0));
      }
    }
  }

  public static Job deleteRecord(ServiceClient c_, int recordId_) {
    // A zero id gives a failed result without a service call.
    if (recordId_ == 0)
      return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
    return PagedRequest.fetch(c_, recordId_, "RLPerson");
  }

  @Override
  public Job buildCall(ServiceClient c_) {
    // count serves as the record id.
    return deleteRecord(c_, count);
  }

  public static PersonQuery create(int offset_, int count_, int searchTime_) {
    // Returns PersonQuery criteria for the given offset, count and search time.
    return PersonQuery.of(offset_, count_, searchTime_);
  }
}
