/*
 * Pulls elements one at a time out of a Latin-1 byte document. Each nextTag call scans from pos
 * for the next element start tag and skips processing instructions, comments, declarations and
 * closing tags. It then fills tagName, the attribute arrays and content for that element and moves
 * pos past its closing tag. Elements are walked at one level only; nested ones are reached by
 * wrapping content in a new parser through getChildParser. A parser must be loaded by parse,
 * loadBytes or loadString (each resets, then opens) before nextTag, and the getters read what the
 * last successful nextTag left.
 */
package com.teltatra.simplexml;

import com.teltatra.collections.Base64Codec;
import com.teltatra.collections.BooleanArrayList;
import com.teltatra.collections.FloatList;
import com.teltatra.collections.IntList;
import com.teltatra.collections.Logger;
import com.teltatra.collections.SimpleXmlParserList;
import com.teltatra.collections.StringList;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SimpleXmlParser {
    /**
     * Set only by open. nextTag and the getters treat a parser without it as empty.
     */
    public boolean hasDocument;
    public ByteSlice document;
    /**
     * Is -1 before the first nextTag. After an element is read, it is the index just past that
     * element's closing tag, or just past the tag itself for a self-closing one.
     */
    public int pos;
    public ByteSlice tagName;
    /**
     * Tag text from after '<' through its closing '>', trimmed, so it always ends in '>'. For
     * example, <a x='1'> gives "a x='1'>".
     */
    public ByteSlice tag;
    /**
     * Last message from reportError. reset sets it to "", but a successful nextTag leaves an older
     * message in place.
     */
    public String mErrorMessage;
    public int attributeCount;
    /**
     * Sized by the count of '=' signs found outside quotes in the tag, so attributeCount can be
     * smaller than the array length.
     */
    public String[] attributeNames;
    public String[] attributeValues;
    /**
     * Bytes between the opening tag's '>' and the '<' of the matching closing tag. It shares the
     * document's array.
     */
    public ByteSlice content;
    public boolean hasContent;
    public int marker;


    /**
     * Returns the parser to the unloaded state. Clearing hasDocument is what lets open accept a
     * new document, and the first nextTag turns pos -1 into 0.
     */
    public final void reset() {
        this.pos = -1;
        this.document = null;
        this.hasDocument = false;
        this.tag = null;
        this.attributeCount = 0;
        this.tagName = null;
        this.content = null;
        this.hasContent = false;
        this.marker = -1;
        this.mErrorMessage = "";
    }

    public static boolean parseBoolean(String s) {
        return ValueConverter.parseBoolean(s);
    }

    public static int parseInt(String s) {
        return ValueConverter.parseInt(s);
    }

    public static long parseLong(String s) {
        return ValueConverter.parseLong(s);
    }

    public static float parseFloat(String s) {
        return ValueConverter.parseFloat(s);
    }

    /**
     * Latin-1 decoding maps each byte to one char, so string and byte lengths match.
     */
    public static String bytesToString(byte[] bytes) {
        return ValueConverter.bytesToLatin1String(bytes);
    }

    public static byte[] stringToBytes(String s) {
        return ValueConverter.stringToLatin1Bytes(s);
    }

    public static int bytesToInt(byte[] bytes) {
        String s = bytesToString(bytes);
        return parseInt(s);
    }

    /**
     * Splits on commas only; no quoting is recognised.
     */
    public static String[] splitCsv(String s) {
        return StringUtils.splitOnAny(s, new char[]{','});
    }

    /**
     * In base64 mode, every four decoded bytes form one little-endian int. Otherwise value is XML
     * whose top-level <int> elements are read in order.
     */
    public static int[] parseInts(String value, boolean base64) {
        if (base64) {
            byte[] bytes = Base64Codec.decode(value);
            // Integer division drops trailing bytes that don't fill an int. For example, 10
            // decoded bytes give 2 values.
            int[] result = new int[bytes.length/4];
            for (int i = 0; i < result.length; i++) {
                // For example, the bytes 01 02 00 00 give 1 | (2 << 8) = 513.
                result[i] = (bytes[i*4+0] & 0xFF)
                        | ((bytes[i*4+1] & 0xFF) << 8)
                        | ((bytes[i*4+2] & 0xFF) << 16)
                        | ((bytes[i*4+3] & 0xFF) << 24);
            }
            return result;
        } else {
            SimpleXmlParser p = fromBytes(stringToBytes(value));
            IntList ints = IntList.create();

            // Only top-level siblings are visited: an <int> nested inside another element is not
            // reached, and elements with other names are passed over. getText(0) gives "" for a
            // self-closing <int/>.
            while (p.nextTag()) {
                if (StringUtils.stringEquals(p.getName(), "int")) {
                    ints.add(parseInt(p.getText(0)));
                }
            }

            return ints.toArray();
        }
    }

    public static float[] parseFloats(String value) {
        SimpleXmlParser p = fromBytes(stringToBytes(value));
        FloatList floats = FloatList.create();

        while (p.nextTag()) {
            if (StringUtils.stringEquals(p.getName(), "float")) {
                floats.add(parseFloat(p.getText(0)));
            }
        }

        return floats.toArray();
    }

    public static boolean[] parseBooleans(String value) {
        SimpleXmlParser p = fromBytes(stringToBytes(value));
        BooleanArrayList booleans = BooleanArrayList.create();
        while (p.nextTag()) {
            if (StringUtils.stringEquals(p.getName(), "bool")) {
                booleans.add(parseBoolean(p.getText(0)));
            }
        }

        return booleans.toArray();
    }

    public static long[] parseLongs(String value) {
        SimpleXmlParser p = fromBytes(stringToBytes(value));
        // Each top-level <long> text is kept as a string and converted to long in a second pass,
        // once the count is known.
        StringList longs = StringList.create();
        while (p.nextTag()) {
            if (StringUtils.stringEquals(p.getName(), "long")) {
                longs.add(p.getText(0));
            }
        }

        long[] longValues = new long[longs.getSize()];
        for (int i = 0; i < longs.getSize(); i++) {
            longValues[i] = parseLong(longs.get(i));
        }

        return longValues;
    }

    /**
     * Depth-first search. Each element at current's level is compared by name. If it doesn't
     * match, its content is searched through a fresh child parser before moving to the next
     * sibling. The result is the parser positioned on the match, which can be a nested parser
     * rather than current, or null once every level is exhausted. current is advanced in both
     * cases.
     */
    public static SimpleXmlParser find(SimpleXmlParser current, String target) {
        // A null current, as given by getChildParser for a self-closing element, ends the search
        // at that level.
        while (current != null && current.nextTag()) {
            if (StringUtils.stringEquals(current.getName(), target)) {
                return current;
            } else {
                SimpleXmlParser found = find(current.getChildParser(), target);
                if (found != null) {
                    current = found;
                    return current;
                }
            }
        }

        return null;
    }

    public static SimpleXmlParser fromSlice(ByteSlice slice) {
        SimpleXmlParser parser = new SimpleXmlParser();
        return parser.parse(slice);
    }

    public final SimpleXmlParser parse(ByteSlice slice) {
        reset();
        open(slice);
        return this;
    }

    public static SimpleXmlParser fromBytes(byte[] bytes) {
        SimpleXmlParser parser = new SimpleXmlParser();
        return parser.loadBytes(bytes);
    }

    public final SimpleXmlParser loadBytes(byte[] bytes) {
        reset();
        // The -1 length makes the slice span the whole array.
        open(ByteSlice.wrap(bytes, 0, -1));
        return this;
    }

    public static SimpleXmlParser fromString(String s) {
        SimpleXmlParser parser = new SimpleXmlParser();
        return parser.loadString(s);
    }

    public final SimpleXmlParser loadString(String str) {
        reset();
        byte[] bytes = stringToBytes(str);
        open(ByteSlice.wrap(bytes, 0, -1));
        return this;
    }

    /**
     * Fails if a document is already loaded, which is why the load methods call reset first. A
     * null slice leaves hasDocument false, so nextTag then returns false.
     */
    public final boolean open (ByteSlice slice) {
        if (this.hasDocument)
            return false;

        this.document = slice;
        if (this.document == null)
            return false;

        this.hasDocument = true;
        return true;
    }

    /**
     * Returns true when an element start tag was read. It returns false at the end of input, or on
     * a syntax error, in which case mErrorMessage holds the reason and the fields may be partly
     * updated.
     */
    public final boolean nextTag() {
        if (!hasDocument)
            return false;

        if (pos == -1)
            pos = 0;

        // This loop repeats when the tag found is a processing instruction, comment, declaration
        // or closing tag, so only element start tags are returned.
        while (true) {
            int tagStart = -1;
            int tagEnd = -1;
            // Counts '=' outside quotes and is used below as the upper bound on the attribute
            // count.
            int equalsCount = 0;
            boolean insideTag = false;
            boolean insideQuote = false;
            boolean quoteType = false; // false = double, true = single
            boolean inComment = false;
            boolean foundTag = false;

            hasContent = false;
            marker = 0;
            attributeCount = 0;

            // Phase one finds the span from '<' to the '>' that ends the tag. A '>' inside a
            // quoted value doesn't end it, and bytes outside tags, such as text content, are
            // passed over.
            while (pos < document.length && !foundTag) {
                // Carriage returns aren't skipped here. Whitespace that runs to the end of the
                // document ends the call with false.
                if (document.byteAt(pos) == ' ' || document.byteAt(pos) == '\n' || document.byteAt(pos) == '\t') {
                    ++pos;
                    if (pos >= document.length)
                        return false;
                    continue;
                }

                if (!insideTag) {
                    if (document.byteAt(pos) == '<') {
                        tagStart = pos;
                        insideTag = true;
                        // An opening of '<!DOC' is treated as a declaration: its '>' is consumed
                        // without producing a tag, and scanning moves on to the next '<'.
                        if (document.length > pos + 4 && document.byteAt(pos + 1) == '!' && document.byteAt(pos + 2) == 'D' && document.byteAt(pos + 3) == 'O' && document.byteAt(pos + 4) == 'C')
                            inComment = true;

                    }
                } else {
                    if (insideQuote) {
                        if ((document.byteAt(pos) == '\'' && quoteType) || (document.byteAt(pos) == '\"' && !quoteType))
                            insideQuote = false;
                    } else {
                        switch(document.byteAt(pos)) {
                            case '>':
                                if (inComment)
                                    inComment = insideTag = false;
                                else {
                                    tagEnd = pos;
                                    foundTag = true;
                                    break;
                                }
                                break;
                            case '[':
                                if (inComment) {
                                    // An internal subset in brackets is skipped up to ']' and the
                                    // declaration state is dropped, so the declaration's final '>'
                                    // is later passed over as text.
                                    while (document.byteAt(pos) != ']') {
                                        ++pos;
                                        if (pos >= document.length)
                                            return false;
                                    }
                                    insideTag = inComment = false;
                                }
                                break;
                            case '=':
                                ++equalsCount;
                                break;
                            case '\'':
                                quoteType = true;
                                insideQuote = true;
                                break; // Begin attribute value.
                            case '"':
                                quoteType = false;
                                insideQuote = true;
                                break; // Begin attribute value.
                        }
                    }

                }
                // Also runs after the ending '>' is found, which leaves pos one past the tag.
                ++pos;
            }
            // No '<' at all is a normal end of input, not an error.
            if (tagStart == -1 && tagEnd == -1)
                return false;

            if (tagStart < 0 || tagStart >= tagEnd || tagEnd < 0 || tagEnd > document.length) {
                reportError("UNKNOWN - No complete tag found");
                return false;
            } else {
                // The slice starts after '<', and its length includes the '>'. For example, "<a>"
                // at index 0 gives tagStart 0, tagEnd 2 and tag "a>".
                tag = document.slice(tagStart + 1, tagEnd - tagStart);
                tag.trim();
                if (tag.length == 0) {
                    reportError("UNKNOWN - No complete tag found");
                    return false;
                }
                // Processing instructions such as <?xml ...?> are skipped.
                if (tag.byteAt(0) == '?')
                    continue;

                if (tag.byteAt(0) == '!') {
                    if (tag.length <= 5) {
                        reportError("Comment is malformed");
                        return false;
                    }
                    // A tag that doesn't end in "-->" means the first '>' was inside the comment
                    // text, so the document is scanned on for "-->". State 0 looks for '-', state
                    // 1 needs a second '-', and state 2 needs '>'. A miss in state 2 returns to
                    // state 0 without advancing, so that byte is examined again; this handles
                    // input such as "--->".
                    if (tag.byteAt(tag.length - 1) != '>' || tag.byteAt(tag.length - 2) != '-' || tag.byteAt(tag.length - 3) != '-') {
                        int state = 0;
                        do {
                            switch(state) {
                                case 0:
                                    while (pos < document.length && document.byteAt(pos) != '-')
                                        ++pos;
                                    if (pos >= document.length) {
                                        reportError("Comment is malformed. End was reached before proper closing tag found");
                                        return false;
                                    } else if (document.byteAt(pos) == '-')
                                        ++state;
                                    ++pos; break;
                                case 1:
                                    if (pos >= document.length) {
                                        reportError("Your comment is malformed. Reached end before proper closing tag found");
                                        return false;
                                    } else
                                        state = document.byteAt(pos) != '-' ? 0 : state + 1;
                                    ++pos; break;
                                case 2:
                                    if (pos >= document.length) {
                                        reportError("Your comment is malformed. Reached end before proper closing tag found");
                                        return false;
                                    } else if (document.byteAt(pos) == '>') {
                                        ++state;
                                        ++pos;
                                    } else
                                        state = 0;
                                    break;
                            }
                        } while (state != 3);
                    }
                    continue;
                }

                // Closing tags are skipped without checking what they close.
                if (tag.byteAt(0) == '/')
                    continue;

                if ((tag.byteAt(0) >= 'A' && tag.byteAt(0) <= 'Z') || (tag.byteAt(0) >= 'a' && tag.byteAt(0) <= 'z')) {
                    int i = 0;
                    // The name ends at the first space, '/' or '>'.
                    for (i = 0; i < tag.length && tag.byteAt(i) != ' ' && tag.byteAt(i) != '/' && tag.byteAt(i) != '>'; ++i)
                        ;
                    tagName = tag.slice(0, i - 0);
                    boolean noChildren = false;

                    if (equalsCount > 0) {
                        attributeNames = new String[equalsCount];
                        attributeValues = new String[equalsCount];
                        attributeCount = 0;

                        // Each pass skips whitespace, then either ends the tag at '>' or '/>' or
                        // reads one name="value" pair. Since tag always ends in '>', running off
                        // the end means the tag didn't close properly.
                        while (true) {
                            while (i < tag.length && (tag.byteAt(i) == ' ' || tag.byteAt(i) == '\n' || tag.byteAt(i) == '\t'))
                                ++i;

                            if (i >= tag.length) {
                                reportError(StringUtils.concatNonEmpty("SYNTAX - Reached inconclusive end of tag in element - <", tag.asString()));
                                return false;
                            }

                            // Attribute names must start with a letter or '_'; anything else has
                            // to be the end of the tag.
                            if ((tag.byteAt(i) < 'A' || tag.byteAt(i) > 'Z') && (tag.byteAt(i) < 'a' || tag.byteAt(i) > 'z') && tag.byteAt(i) != '_') {
                                if (tag.byteAt(i) == '/') {
                                    if (i < tag.length)
                                        ++i;

                                    while (i < tag.length && (tag.byteAt(i) == ' ' || tag.byteAt(i) == '\n' || tag.byteAt(i) == '\t'))
                                        ++i;

                                    if (i < tag.length && tag.byteAt(i) == '>') {
                                        noChildren = true;
                                        break;
                                    } else {
                                        reportError(StringUtils.concatNonEmpty("SYNTAX - / must be ultimately followed by > in element - <", tag.asString()));
                                        return false;
                                    }
                                }

                                if (tag.byteAt(i) == '>') {
                                    noChildren = false;
                                    break;
                                } else {
                                    reportError(StringUtils.concatNonEmpty("SYNTAX - Attribute name must start with letter in element - <", tag.asString()));
                                    return false;
                                }
                            } else {
                                // The name runs to a space or '='. After it come optional spaces,
                                // a required '=', optional spaces and a required opening quote.
                                int j = i;

                                while (j < tag.length && tag.byteAt(j) != ' ' && tag.byteAt(j) != '=')
                                    ++j;

                                // Guards the arrays sized by equalsCount against more names than
                                // '=' signs.
                                if (attributeCount >= attributeNames.length) {
                                    reportError(StringUtils.concatNonEmpty("SYNTAX - Attribute name must start with letter in element - <", tag.asString()));
                                    return false;
                                }

                                attributeNames[attributeCount] = tag.sliceString(i, j - i);

                                while (j < tag.length && tag.byteAt(j) == ' ') {
                                    ++j;
                                }

                                if (j >= tag.length || tag.byteAt(j) != '=') {
                                    reportError(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("SYNTAX - Expecting '=' after attribute name '", attributeNames[attributeCount]), "' in element - <"), tag.asString()));
                                    return false;
                                }

                                if (j < tag.length)
                                    ++j;

                                while (j < tag.length && tag.byteAt(j) == ' ') {
                                    ++j;
                                }

                                if (j >= tag.length || (tag.byteAt(j) != '"' && tag.byteAt(j) != '\'')) {
                                    reportError(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("SYNTAX - Expecting open quotes after equals sign for attrib name '", attributeNames[attributeCount]), "' in element - <"), tag.asString()));
                                    return false;
                                }

                                // The kind of opening quote picks the closing one, so a value can
                                // hold the other kind. For example, title='say "hi"' gives: say
                                // "hi".
                                quoteType = (tag.byteAt(j) == '\'');
                                if (j < tag.length)
                                    ++j;
                                i = j;

                                while (i < tag.length && tag.byteAt(i) != (quoteType ? '\'' : '\"')) {
                                    ++i;
                                }

                                attributeValues[attributeCount] = tag.sliceString(j, i - j);
                                if (i < tag.length)
                                    ++i;

                                // Reaching the end here means the closing quote or the final '>'
                                // was missing.
                                if (i >= tag.length) {
                                    reportError(StringUtils.concatNonEmpty("SYNTAX - Reached inconclusive end of tag in element - <", tag.asString()));
                                    return false;
                                } else {
                                    ++attributeCount;
                                }
                            }
                        }
                    } else {
                        // No Attributes:
                        for (; i < tag.length && tag.byteAt(i) != '/' && tag.byteAt(i) != '>'; ++i)
                            ;
                        // A '/' must be followed, after optional spaces, by '>' to mark a
                        // self-closing element.
                        if (i < tag.length && tag.byteAt(i) == '/') {
                            if (i < tag.length)
                                ++i;
                            for (; i < tag.length && tag.byteAt(i) == ' '; ++i)
                                ;
                            if (i >= tag.length || tag.byteAt(i) != '>') {
                                reportError(StringUtils.concatNonEmpty("SYNTAX - / must be ultimately followed by > in element - <", tag.asString()));
                                return false;
                            }
                            noChildren = true;
                        } else {
                            noChildren = false;
                        }
                    }

                    // Phase two finds the matching closing tag by scanning the document from just
                    // after the opening tag. State 0 waits for '<'; state 1 compares the bytes
                    // that follow against tagName. A full match ended by '>' counts as a nested
                    // open element of the same name (depth + 1), and a full match after '/' counts
                    // as a close (depth - 1). A partial match, such as <ab> when the name is a, is
                    // dropped at the first differing byte.
                    if (!noChildren) {
                        // Search for the matching closing tag, counting nested tags of the same name.
                        int state = 0;
                        int depth = 1;
                        boolean closeTag = false;
                        i = pos;
                        int j = 0;
                        tagStart = -1;

                        while (true) {
                            if (i < document.length) {
                                if (state == 0) {
                                    if (document.byteAt(i) == '<') {
                                        state = 1;
                                        tagStart = i;
                                    }
                                } else {
                                    if (closeTag && closeTag && document.byteAt(i) == '/') {
                                        reportError(StringUtils.concatNonEmpty("SYNTAX - multiple / found in closing tag for - <", tag.asString()));
                                        return false;
                                    }

                                    if (document.byteAt(i) == '/') {
                                        closeTag = true;
                                    } else if (document.byteAt(i) == '>') {
                                        if (closeTag) {
                                            // Breaking here leaves i on the '>' of the matching
                                            // closing tag and tagStart on its '<'.
                                            if (j >= tagName.length && --depth == 0)
                                                break;
                                            j = 0;
                                            closeTag = false;
                                            state = 0;
                                            tagStart = -1;
                                        } else {
                                            if (j >= tagName.length)
                                                ++depth;
                                            j = 0;
                                            closeTag = false;
                                            state = 0;
                                            tagStart = -1;
                                        }
                                    } else if (document.byteAt(i) == ' ') {
                                        // A space after a partial name match drops the candidate
                                        // tag.
                                        if ((j > 0) && (j < tagName.length)) {
                                            j = 0;
                                            closeTag = false;
                                            state = 0;
                                            tagStart = -1;
                                        }
                                    } else {
                                        if (closeTag) {
                                            if (j < tagName.length && document.byteAt(i) == tagName.byteAt(j)) {
                                                ++j;
                                            } else {
                                                j = 0;
                                                closeTag = false;
                                                state = 0;
                                                tagStart = -1;
                                            }
                                        } else {
                                            if (j < tagName.length && document.byteAt(i) == tagName.byteAt(j)) {
                                                ++j;
                                            } else {
                                                j = 0;
                                                closeTag = false;
                                                state = 0;
                                                tagStart = -1;
                                            }
                                        }
                                    }
                                }
                                ++i;
                                continue;
                            }
                            // The end of the document came before depth reached zero.
                            tagStart = -1;
                            break;
                        }

                        if (tagStart == -1) {
                            reportError(StringUtils.concatNonEmpty("SYNTAX - missing closing tag for - <", tag.asString()));
                            return false;
                        }

                        // For example, with "<a><b>1</b></a>", pos is 3 after the opening tag and
                        // the closing "</a>" starts at 11. So content is "<b>1</b>" (length 8),
                        // and pos becomes 15, past the whole element.
                        this.hasContent = true;
                        this.content = document.slice(pos, tagStart - pos);

                        pos = i; // Ready for the next run.
                        pos++;
                    }
                    else {
                        // For a self-closing element, content still holds the previous slice, but
                        // with hasContent false, getText and getChildParser ignore it.
                        hasContent = false;
                    }

                    return true;
                } else {
                    reportError(StringUtils.concatNonEmpty("SYNTAX - Element name must start with letter - <", tag.asString()));
                    return false;
                }

            }
        }
    }

    public final String getSource() {
        // Decodes the whole document, not just the input that remains.
        return document != null ? document.asString() : null;
    }

    /**
     * The message is both logged as a warning and kept for the caller, since nextTag itself only
     * returns false.
     */
    public final void reportError(String message) {
        Logger.logWarning(message, "SimpleXML.Parser");
        this.mErrorMessage = message;
    }

    /**
     * The child parser walks the current element's content as its own document, with its own pos
     * starting at 0.
     */
    public final SimpleXmlParser getChildParser() {
       return hasContent ? SimpleXmlParser.fromSlice(content) : null ;
    }

    /**
     * Position 0 decodes content as Latin-1, 1 as UTF-8, and any other position gives null.
     * Without content, the result is "" for every position. Nested markup is returned raw.
     */
    public final String getText(int position) {
        String result = "";

        if (hasContent) {
            if (position == 0) {
                return content.asString();
            } else if (position == 1) {
                return ValueConverter.bytesToUtf8String(content.toBytes());
            }
            return null;
        }

        return result;
    }

    public final String getName() {
        if (hasDocument && tagName != null) {
            return tagName.asString();
        }
        return "";
    }

    /**
     * Returns -1 for an unloaded parser, so that case differs from an element with no attributes.
     */
    public final int getAttributeCount() {
        if (hasDocument)
            return attributeCount;
        return -1;
    }

    public final String getAttributeName(int index) {
        if (hasDocument && attributeNames != null && index >= 0 && index < attributeCount && index < attributeNames.length)
            return attributeNames[index];
        return "";
    }

    public final String getAttributeValue(int index) {
        if (hasDocument && attributeValues != null && index >= 0 && index < attributeCount && index < attributeValues.length)
            return attributeValues[index];
        return "";
    }

    /**
     * Linear search on exact names, where the first match wins. A missing name gives "" through
     * the out-of-range index -1.
     */
    public final String getAttribute(String attributeName) {
        if (hasDocument) {
            for (int i = 0; i < attributeCount; i++) {
                if (StringUtils.stringEquals(attributeNames[i], attributeName)) {
                    return getAttributeValue(i);
                }
            }
        }
        return getAttributeValue(-1);
    }

    /**
     * Only pos is reset; tagName, the attributes and content keep the last element until nextTag
     * runs again.
     */
    public final void rewind() {
        pos = 0;
    }

    public final SimpleXmlParser getSubParser() {
        return getChildParser();
    }

    /**
     * Consumes the remaining elements at this level. getChildParser gives null for a self-closing
     * element, and that value is added as-is.
     */
    public final SimpleXmlParser[] getChildren() {
        SimpleXmlParserList objects = SimpleXmlParserList.create();
        while (nextTag()) {
            SimpleXmlParser p = getChildParser();
            objects.add(p);
        }

        return objects.toArray();
    }

    /**
     * Consumes the remaining elements, one entry each. Self-closing elements give "".
     */
    public final String[] getContents() {
        StringList strings = StringList.create();
        while (nextTag()) {
            String s = getText(0);
            strings.add(s);
        }

        return strings.toArray();
    }
}
