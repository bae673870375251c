/*
 * Holds a reference to localized text read from a LocalizedText element: a name, a text id and a
 * numeric hash. getText resolves the hash through StringTable on every call rather than storing
 * the string.
 */
package com.teltatra.quest.state;

import com.teltatra.collections.StringTable;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

public class LocalizedText {
   public String name;
   public String textId;
   public int hash;

   public static LocalizedText fromReader(SimpleXmlParser parser) {
      LocalizedText text = null;
      if(StringUtils.stringEquals(parser.getName(), "LocalizedText")) {
         text = create();
         text.name = parser.getAttribute("__name");
         text.textId = parser.getAttribute("TextId");
         // The Hash attribute is converted with ValueConverter.parseInt.
         text.hash = ValueConverter.parseInt(parser.getAttribute("Hash"));
         if(text.hash != 0) {
            ;
         }
      }

      return text;
   }

   public static LocalizedText create() {
      return (new LocalizedText()).self();
   }

   /**
    * A hash of 0 means no text and returns null. Otherwise, "???" replaces a lookup result that
    * stringEqualsNullSafe finds equal to null.
    */
   public final String getText() {
      if(this.hash != 0) {
         String text = StringTable.lookup(this.hash);
         if(StringUtils.stringEqualsNullSafe(text, null)) {
            text = "???";
         }

         return text;
      } else {
         return null;
      }
   }

   public final LocalizedText self() {
      return this;
   }
}
