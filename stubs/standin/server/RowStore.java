/*
 * Part of a stand-in for the game's server, not the server itself: the rows it keeps in memory,
 * one list per item name (RLBuilding, RLUserInfo, ...). The stand-in answers the item service
 * calls the game makes from these rows: Select filters, sorts and pages them, Add stores new rows
 * under fresh record ids, Update and Delete change them. Nothing is written to disk.
 */
package standin.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A row is an ordered map of field name to value text, as the game's records name their tags
 * (MSP_... fields, plus RecordId and CreatorId, which every row carries).
 */
final class RowStore {
    static final String RECORD_ID = "RecordId";
    static final String CREATOR_ID = "CreatorId";

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private int nextRecordId = 1;

    /** One property condition of a select: PropertyName, Condition, PropertyValue. */
    static final class Condition {
        final String property;
        final String operator;
        final String value;

        Condition(String property, String operator, String value) {
            this.property = property;
            this.operator = operator;
            this.value = value;
        }
    }

    /**
     * Stores a new row under a fresh non-zero record id and returns that id. A creatorId above 0
     * replaces any CreatorId the row brought; the id the row brought is never kept.
     */
    synchronized int add(String itemName, Map<String, String> fields, int creatorId) {
        Map<String, String> row = new LinkedHashMap<>(fields);
        int id = nextRecordId++;
        row.put(RECORD_ID, Integer.toString(id));
        if (creatorId > 0) {
            row.put(CREATOR_ID, Integer.toString(creatorId));
        } else if (!row.containsKey(CREATOR_ID)) {
            row.put(CREATOR_ID, "0");
        }
        table(itemName).add(row);
        return id;
    }

    /**
     * Overwrites the fields of the row with the same RecordId; the stored RecordId and CreatorId
     * stay. A row with no known RecordId is stored as a new row instead, so nothing sent is lost.
     */
    synchronized void update(String itemName, Map<String, String> fields, int creatorId) {
        int recordId = toInt(fields.get(RECORD_ID));
        Map<String, String> row = findRow(itemName, recordId);
        if (row == null) {
            if (recordId > 0) {
                Map<String, String> copy = new LinkedHashMap<>(fields);
                if (creatorId > 0) {
                    copy.put(CREATOR_ID, Integer.toString(creatorId));
                } else if (!copy.containsKey(CREATOR_ID)) {
                    copy.put(CREATOR_ID, "0");
                }
                table(itemName).add(copy);
                nextRecordId = Math.max(nextRecordId, recordId + 1);
            } else {
                add(itemName, fields, creatorId);
            }
            return;
        }
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!e.getKey().equals(RECORD_ID) && !e.getKey().equals(CREATOR_ID)) {
                row.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Removes the row with this record id; returns whether there was one. */
    synchronized boolean delete(String itemName, int recordId) {
        Map<String, String> row = findRow(itemName, recordId);
        if (row == null) {
            return false;
        }
        table(itemName).remove(row);
        return true;
    }

    /** Copies of the rows held for this item name, in the order they were stored. */
    synchronized List<Map<String, String>> rows(String itemName) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(itemName)) {
            out.add(new LinkedHashMap<>(row));
        }
        return out;
    }

    /** The first row of this item name, or null. */
    synchronized Map<String, String> first(String itemName) {
        List<Map<String, String>> t = table(itemName);
        return t.isEmpty() ? null : new LinkedHashMap<>(t.get(0));
    }

    /**
     * The rows matching the conditions (all of them with And, any with Or; none means every row),
     * sorted on sortBy when given (numbers as numbers, text without case), then paged: pageSize 0
     * means no paging, and page counts from 1 (0 is taken as the first page too).
     */
    synchronized List<Map<String, String>> select(String itemName, List<Condition> conditions, boolean or,
            String sortBy, boolean descending, int pageSize, int page) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(itemName)) {
            if (matches(row, conditions, or)) {
                out.add(new LinkedHashMap<>(row));
            }
        }
        if (sortBy != null && !sortBy.isEmpty()) {
            Comparator<Map<String, String>> byField = (a, b) -> compareValues(a.get(sortBy), b.get(sortBy));
            out.sort(descending ? byField.reversed() : byField);
        }
        if (pageSize > 0) {
            int start = Math.max(0, page - 1) * pageSize;
            if (start >= out.size()) {
                return new ArrayList<>();
            }
            return new ArrayList<>(out.subList(start, Math.min(out.size(), start + pageSize)));
        }
        return out;
    }

    /**
     * Writes rows as the game's records write themselves: {@code <itemName>} holding each field as
     * an element, then RecordId and CreatorId, the latter left out when 0.
     */
    static String toItemsXml(String itemName, List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder();
        sb.append("<Items>");
        for (Map<String, String> row : rows) {
            sb.append('<').append(itemName).append('>');
            for (Map.Entry<String, String> e : row.entrySet()) {
                if (e.getKey().equals(RECORD_ID) || e.getKey().equals(CREATOR_ID)) {
                    continue;
                }
                appendField(sb, e.getKey(), e.getValue());
            }
            appendField(sb, RECORD_ID, row.get(RECORD_ID));
            String creator = row.get(CREATOR_ID);
            if (creator != null && toInt(creator) != 0) {
                appendField(sb, CREATOR_ID, creator);
            }
            sb.append("</").append(itemName).append('>');
        }
        sb.append("</Items>");
        return sb.toString();
    }

    private static void appendField(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>').append(XmlNode.escape(value)).append("</").append(name).append('>');
    }

    private static boolean matches(Map<String, String> row, List<Condition> conditions, boolean or) {
        if (conditions.isEmpty()) {
            return true;
        }
        for (Condition c : conditions) {
            boolean hit = test(row.get(c.property), c.operator, c.value);
            if (or && hit) {
                return true;
            }
            if (!or && !hit) {
                return false;
            }
        }
        return !or;
    }

    // The operators are ComparisonOperator's names. A row without the field matches none of them.
    private static boolean test(String actual, String operator, String expected) {
        if (actual == null || expected == null || operator == null) {
            return false;
        }
        switch (operator) {
            case "Equal": return compareValues(actual, expected) == 0;
            case "NotEqual": return compareValues(actual, expected) != 0;
            case "GreaterThan": return compareValues(actual, expected) > 0;
            case "LessThan": return compareValues(actual, expected) < 0;
            case "GreaterThanOrEqual": return compareValues(actual, expected) >= 0;
            case "LessThanOrEqual": return compareValues(actual, expected) <= 0;
            case "Like": return like(actual, expected);
            default: return false;
        }
    }

    // SQL-like pattern: % is any run of characters, _ one character, without case.
    private static boolean like(String actual, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            if (ch == '%') {
                regex.append(".*");
            } else if (ch == '_') {
                regex.append('.');
            } else {
                regex.append(java.util.regex.Pattern.quote(String.valueOf(ch)));
            }
        }
        return java.util.regex.Pattern.compile(regex.toString(), java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL)
                .matcher(actual).matches();
    }

    // Numbers compare as numbers when both sides are numbers; other text compares without case.
    // A missing value sorts first.
    static int compareValues(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        BigDecimal x = toNumber(a);
        BigDecimal y = toNumber(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return a.trim().compareToIgnoreCase(b.trim());
    }

    private static BigDecimal toNumber(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, String> findRow(String itemName, int recordId) {
        if (recordId == 0) {
            return null;
        }
        for (Map<String, String> row : table(itemName)) {
            if (toInt(row.get(RECORD_ID)) == recordId) {
                return row;
            }
        }
        return null;
    }

    private List<Map<String, String>> table(String itemName) {
        return tables.computeIfAbsent(itemName, k -> new ArrayList<>());
    }
}
