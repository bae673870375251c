/*
 * Part of a stand-in for the game's server, not the server itself: loads the seed rows (the
 * catalogue the game reads at boot) from catalogue.xml beside this file into the stand-in's
 * in-memory rows. The stand-in then answers the game's calls from those rows.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The file's root holds one element per row, named by its item name (RLBuilding, ...); each child
 * is one field. A field written as {@code <MSP_Progression ints="0 100 300"/>} is an int array and
 * is stored as the game packs it (IntPacker: four little-endian bytes per int, then Base64). A field
 * written with a base64 attribute (the quest flow's RQQuestData) holds plain text, stored as Base64
 * of its Latin-1 bytes, as the game decodes it.
 */
final class Catalogue {
    /** Where the file is looked for when it is not on the class path. */
    static final String SOURCE_PATH = "stubs/standin/server/catalogue.xml";
    /** A system property that names another catalogue file. */
    static final String PATH_PROPERTY = "standin.catalogue";

    private Catalogue() {
    }

    /** Reads the catalogue text: the property's file, then the class path, then the source tree. */
    static String read() throws IOException {
        String configured = System.getProperty(PATH_PROPERTY);
        if (configured != null && !configured.isEmpty()) {
            return new String(Files.readAllBytes(Paths.get(configured)), StandardCharsets.UTF_8);
        }
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.xml")) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }
        // Walks up from the working directory, so tests run from the project or a module below it
        // find the file in the source tree.
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve(SOURCE_PATH);
            if (Files.isRegularFile(candidate)) {
                return new String(Files.readAllBytes(candidate), StandardCharsets.UTF_8);
            }
            dir = dir.getParent();
        }
        throw new IOException("catalogue.xml not found (class path, " + SOURCE_PATH + " or -D" + PATH_PROPERTY + ")");
    }

    /** Stores every row of the catalogue text; returns how many rows were stored. */
    static int load(String xml, RowStore store) {
        XmlNode root = XmlNode.parse(xml);
        int count = 0;
        for (XmlNode rowNode : root.children) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (XmlNode field : rowNode.children) {
                String ints = field.attributes.get("ints");
                if (field.attributes.containsKey("base64")) {
                    fields.put(field.name, Base64.getEncoder().encodeToString(field.text().trim().getBytes(StandardCharsets.ISO_8859_1)));
                    continue;
                }
                fields.put(field.name, ints != null ? packInts(ints) : field.text().trim());
            }
            store.add(rowNode.name, fields, 0);
            count++;
        }
        return count;
    }

    /** Packs "1 2 3" (spaces or commas) as IntPacker.encodeFromInts does. */
    static String packInts(String list) {
        String trimmed = list.trim();
        String[] parts = trimmed.isEmpty() ? new String[0] : trimmed.split("[\\s,]+");
        byte[] bytes = new byte[parts.length * 4];
        for (int i = 0; i < parts.length; i++) {
            int v = Integer.parseInt(parts[i]);
            bytes[i * 4] = (byte) v;
            bytes[i * 4 + 1] = (byte) (v >> 8);
            bytes[i * 4 + 2] = (byte) (v >> 16);
            bytes[i * 4 + 3] = (byte) (v >> 24);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }
}
