/*
 * Reads the FormatVersion, RevisionLive and SavedWithErrors attributes of the current element into
 * fields. Names are compared case-sensitively, and other attributes are ignored.
 */
package com.teltatra.quest.state;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.simplexml.SimpleXmlParser;

public class SaveHeader {
   public int formatVersion;
   public int revisionLive;
   public boolean savedWithErrors;

   public static SaveHeader fromReader(SimpleXmlParser parser) {
      SaveHeader header = new SaveHeader();
      return header.readHeader(parser);
   }

   /**
    * Fields are reset first so a reused header keeps nothing from an earlier element, and missing
    * attributes keep 0 or false. A later duplicate attribute overwrites an earlier one.
    */
   public final SaveHeader readHeader(SimpleXmlParser parser) {
      this.formatVersion = 0;
      this.revisionLive = 0;
      this.savedWithErrors = false;

      for(int i = 0; i < parser.getAttributeCount(); ++i) {
         String attributeName = parser.getAttributeName(i);
         if(attributeName.equals("FormatVersion")) {
            this.formatVersion = ValueConverter.parseInt(parser.getAttributeValue(i));
         } else if(attributeName.equals("RevisionLive")) {
            this.revisionLive = ValueConverter.parseInt(parser.getAttributeValue(i));
         } else if(attributeName.equals("SavedWithErrors")) {
            this.savedWithErrors = ValueConverter.parseBoolean(parser.getAttributeValue(i));
         }
      }

      return this;
   }
}
