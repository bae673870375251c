/*
 * Part of a stand-in for the game's server, not the server itself: a small XML reader and writer
 * for the SOAP envelopes the game sends and for the item rows it stores. The stand-in answers the
 * calls the game makes and keeps its rows in memory; this file only turns text into a tree of
 * elements and escapes values on the way back.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One element: its local name (prefix dropped), the namespace its prefix stands for, its
 * attributes, child elements and the text directly inside it (entities and CDATA decoded).
 */
final class XmlNode {
    final String name;
    final String namespace;
    final Map<String, String> attributes = new LinkedHashMap<>();
    final List<XmlNode> children = new ArrayList<>();
    final StringBuilder text = new StringBuilder();

    private XmlNode(String name, String namespace) {
        this.name = name;
        this.namespace = namespace;
    }

    /** The first child with this local name, or null. */
    XmlNode child(String localName) {
        for (XmlNode c : children) {
            if (c.name.equals(localName)) {
                return c;
            }
        }
        return null;
    }

    /** The text of the first child with this local name, or null when there is none. */
    String childText(String localName) {
        XmlNode c = child(localName);
        return c == null ? null : c.text();
    }

    /** The text inside this element, with nested elements' text left out. */
    String text() {
        return text.toString();
    }

    /** Depth-first search for the first element with this local name, this one included. */
    XmlNode find(String localName) {
        if (name.equals(localName)) {
            return this;
        }
        for (XmlNode c : children) {
            XmlNode found = c.find(localName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Parses a whole document and returns its root element. */
    static XmlNode parse(String xml) {
        Reader r = new Reader(xml);
        return r.document();
    }

    /**
     * Escapes the five characters that XmlEscape.unescapeXml in the game turns back, so a value
     * read back through it is the value stored. Null gives "".
     */
    static String escape(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** A forward reader over well-formed XML text; it throws IllegalArgumentException otherwise. */
    private static final class Reader {
        private final String s;
        private int pos;

        Reader(String s) {
            this.s = s;
        }

        XmlNode document() {
            skipMisc();
            if (pos >= s.length() || s.charAt(pos) != '<') {
                throw new IllegalArgumentException("no root element");
            }
            // Anything after the root element's closing tag is left unread and never checked,
            // whereas an XML 1.0 parser rejects a document with content other than comments,
            // processing instructions or whitespace after the root.
            return element(new LinkedHashMap<>());
        }

        // Skips whitespace, the XML declaration, processing instructions and comments.
        private void skipMisc() {
            while (pos < s.length()) {
                char c = s.charAt(pos);
                if (Character.isWhitespace(c)) {
                    pos++;
                } else if (s.startsWith("<?", pos)) {
                    pos = indexOrFail("?>", pos) + 2;
                } else if (s.startsWith("<!--", pos)) {
                    pos = indexOrFail("-->", pos) + 3;
                } else if (s.startsWith("<!DOCTYPE", pos)) {
                    // A document type declaration stops parsing here, whereas an XML 1.0 parser
                    // reads the DOCTYPE and its internal subset.
                    throw new IllegalArgumentException("document type declarations are not read");
                } else {
                    return;
                }
            }
        }

        private int indexOrFail(String what, int from) {
            int i = s.indexOf(what, from);
            if (i < 0) {
                throw new IllegalArgumentException("unterminated " + what);
            }
            return i;
        }

        private XmlNode element(Map<String, String> inheritedNs) {
            pos++; // '<'
            int nameStart = pos;
            while (pos < s.length() && !Character.isWhitespace(s.charAt(pos)) && s.charAt(pos) != '>' && s.charAt(pos) != '/') {
                pos++;
            }
            String qname = s.substring(nameStart, pos);
            Map<String, String> attrs = new LinkedHashMap<>();
            boolean empty = false;
            while (true) {
                while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                    pos++;
                }
                if (pos >= s.length()) {
                    throw new IllegalArgumentException("unterminated tag " + qname);
                }
                char c = s.charAt(pos);
                if (c == '>') {
                    pos++;
                    break;
                }
                if (c == '/' && s.startsWith("/>", pos)) {
                    pos += 2;
                    empty = true;
                    break;
                }
                int an = pos;
                while (pos < s.length() && s.charAt(pos) != '=' && !Character.isWhitespace(s.charAt(pos))) {
                    pos++;
                }
                String attrName = s.substring(an, pos);
                while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                    pos++;
                }
                if (pos >= s.length() || s.charAt(pos) != '=') {
                    throw new IllegalArgumentException("attribute without value in " + qname);
                }
                pos++;
                while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                    pos++;
                }
                char quote = s.charAt(pos);
                if (quote != '"' && quote != '\'') {
                    throw new IllegalArgumentException("unquoted attribute in " + qname);
                }
                int end = indexOrFail(String.valueOf(quote), pos + 1);
                attrs.put(attrName, decode(s.substring(pos + 1, end)));
                pos = end + 1;
            }

            Map<String, String> ns = inheritedNs;
            for (Map.Entry<String, String> a : attrs.entrySet()) {
                if (a.getKey().equals("xmlns") || a.getKey().startsWith("xmlns:")) {
                    if (ns == inheritedNs) {
                        ns = new LinkedHashMap<>(inheritedNs);
                    }
                    String prefix = a.getKey().equals("xmlns") ? "" : a.getKey().substring(6);
                    ns.put(prefix, a.getValue());
                }
            }
            int colon = qname.indexOf(':');
            String prefix = colon < 0 ? "" : qname.substring(0, colon);
            String local = colon < 0 ? qname : qname.substring(colon + 1);
            XmlNode node = new XmlNode(local, ns.get(prefix));
            node.attributes.putAll(attrs);
            if (empty) {
                return node;
            }

            while (true) {
                if (pos >= s.length()) {
                    throw new IllegalArgumentException("missing closing tag for " + qname);
                }
                if (s.startsWith("</", pos)) {
                    int end = indexOrFail(">", pos);
                    String closing = s.substring(pos + 2, end).trim();
                    if (!closing.equals(qname)) {
                        throw new IllegalArgumentException("closing tag " + closing + " does not match " + qname);
                    }
                    pos = end + 1;
                    return node;
                } else if (s.startsWith("<![CDATA[", pos)) {
                    int end = indexOrFail("]]>", pos);
                    node.text.append(s, pos + 9, end);
                    pos = end + 3;
                } else if (s.startsWith("<!--", pos)) {
                    pos = indexOrFail("-->", pos) + 3;
                } else if (s.startsWith("<?", pos)) {
                    pos = indexOrFail("?>", pos) + 2;
                } else if (s.charAt(pos) == '<') {
                    node.children.add(element(ns));
                } else {
                    int end = s.indexOf('<', pos);
                    if (end < 0) {
                        end = s.length();
                    }
                    node.text.append(decode(s.substring(pos, end)));
                    pos = end;
                }
            }
        }

        // Decodes the five named entities and numeric character references.
        private static String decode(String raw) {
            if (raw.indexOf('&') < 0) {
                return raw;
            }
            StringBuilder sb = new StringBuilder(raw.length());
            int i = 0;
            while (i < raw.length()) {
                char c = raw.charAt(i);
                int semi = c == '&' ? raw.indexOf(';', i) : -1;
                // A bare '&' with no ';' anywhere after it is copied as it stands, whereas an XML
                // 1.0 parser rejects an unescaped '&' as not well-formed.
                if (semi < 0) {
                    sb.append(c);
                    i++;
                    continue;
                }
                String entity = raw.substring(i + 1, semi);
                switch (entity) {
                    case "amp": sb.append('&'); break;
                    case "lt": sb.append('<'); break;
                    case "gt": sb.append('>'); break;
                    case "quot": sb.append('"'); break;
                    case "apos": sb.append('\''); break;
                    default:
                        if (entity.startsWith("#x") || entity.startsWith("#X")) {
                            sb.appendCodePoint(Integer.parseInt(entity.substring(2), 16));
                        } else if (entity.startsWith("#")) {
                            sb.appendCodePoint(Integer.parseInt(entity.substring(1)));
                        } else {
                            // An entity name other than the five named ones and numeric references
                            // is kept literally as "&name;", whereas an XML 1.0 parser rejects an
                            // undeclared entity.
                            sb.append('&').append(entity).append(';');
                        }
                }
                i = semi + 1;
            }
            return sb.toString();
        }
    }
}
