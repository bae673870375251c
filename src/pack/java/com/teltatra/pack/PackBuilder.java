/*
 * Builds the game's asset pack, the APK expansion zip main.<versionCode>.<package>.obb, from the
 * readable source in src/pack/data. Every .rfo in it is a record of the game's own classes, written
 * with rfnative.rflib.BinaryWriter, so that BinaryStreamReader and config.MessageDecoder read it
 * back. Textures and sounds are placeholders that this class makes itself.
 *
 * Usage: PackBuilder <data folder> <output .obb>
 *
 * The data folder holds plain text files. In the .txt files a '#' at the start of a line or
 * followed by a space starts a comment (#rrggbb is a colour); in the .rec files every '#' does.
 * Blank lines are skipped.
 *
 *   pack.txt     header-keys <k>...        writes head_<k>.rfo for each screen-group key
 *                locale <code> <id>         a locale code and the id of its locale object
 *                font-file <path>           TrueType files to draw the glyphs with (first that
 *                                           exists; else the JVM's own sans-serif)
 *   fonts.txt    font <id> <pixel-height>   a bitmap font: FontInfo with one glyph sprite for each
 *                                           character 33..126 and 161..255
 *   art.txt      sprite <id> <w> <h> <shape> <#rrggbb> [pivot <px> <py>] [label "<word>"]
 *                                           a placeholder sprite: shape is rect, round, circle,
 *                                           frame (outline), bar or arrow, pivot the fraction of
 *                                           the size the sprite is drawn from (default 0 0)
 *                page-size <n>              the side of the square texture pages (a power of two,
 *                                           512 unless given); sprites are shelf-packed onto them
 *                jpg-pages                  pages as .jpg with .agz alpha (startFrame 1) instead of
 *                                           .png (startFrame 0)
 *   sounds.txt   sound <id> [stream] [loop] a silent sound, file <id as %08x>.wav; stream plays
 *                                           through MediaPlayer, otherwise SoundPool
 *   strings.txt  string <id>                a text that StringTable.lookup reads by id: these are
 *                                           the code's own hidden strings, so the pack holds a
 *                                           placeholder that shows the id: "[<id>]"
 *   objects/*.rec                           records loaded by id as %08x.rfo (pages, shader
 *                                           programs, ...): "object <id> <record>" each, where
 *                   record = ClassName { field = value ... }
 *                   value  = record | [ value ... ] | "text" | 12 | -3 | 0x1f | 1.5 | true |
 *                            false | null | hash("Name") (String.hashCode, as the code hashes
 *                            names) | fill(value, count) (an array of count copies)
 *                   ClassName is simple (looked up in the record packages below) or qualified;
 *                   fields are the class's public fields, set on the instance that its static
 *                   factory made, so unset fields keep the class's own defaults.
 *
 * The ids the header carries: texture pages are UnitState rows (kind = page number, endFrame =
 * the file id that names <%08x>.png); sprites and glyphs are SpriteData entries of the locale
 * object; an object's file id equals its id. After building, the code's id tables that name
 * pack files (SoundIdTableD's pages, NetTableA's bone sets, the ambient sound tables) are checked
 * against the pack, so that the two stay in step.
 */
package com.teltatra.pack;

import com.teltatra.collections.ArrayMessage;
import com.teltatra.collections.ArrayPayload;
import com.teltatra.collections.FontInfo;
import com.teltatra.collections.InventoryItem;
import com.teltatra.collections.PackedRecord;
import com.teltatra.collections.Record;
import com.teltatra.collections.ScheduledMessage;
import com.teltatra.collections.ServerInfo;
import com.teltatra.collections.SpriteData;
import com.teltatra.collections.UnitState;
import com.teltatra.rfnative.rflib.BinaryWriter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Holds all the pack state while a build runs. The readers fill the lists, packPages and
 * writeLocales turn them into page images and locale objects, and every output file waits in
 * entries until writeZip writes it, so one instance builds one pack.
 */
public class PackBuilder {

    /** Packages searched for a record's simple class name. */
    static final String[] RECORD_PACKAGES = {
        "com.teltatra.collections", "com.teltatra.ui", "com.teltatra.ui.layout",
        "com.teltatra.ui.style2", "com.teltatra.game.ui.nodes", "com.teltatra.scene",
        "com.teltatra.tilemap", "com.teltatra.particles", "com.teltatra.app.tables.net.sync",
    };

    /** Each page file id is this base plus the page number: page 1 is 70000001.png. */
    static final int PAGE_FILE_BASE = 0x70000000;

    final File dataDir;
    /**
     * Output files by name. Being a TreeMap, it makes writeZip write them in name order, so the
     * same input gives the same zip.
     */
    final Map<String, byte[]> entries = new TreeMap<String, byte[]>();
    final List<Integer> headerKeys = new ArrayList<Integer>();
    /**
     * Maps each locale code to its object id, in pack.txt order, which also sets the order of
     * head.tags and head.intValues. A code given twice keeps its first place but takes the later
     * id.
     */
    final Map<String, Integer> locales = new LinkedHashMap<String, Integer>();
    final List<File> fontFiles = new ArrayList<File>();
    /**
     * Art sprites and font glyphs together, in the order they were added. packPages places them,
     * and writeLocales turns each into one payload entry in this same order.
     */
    final List<Placed> sprites = new ArrayList<Placed>();
    final List<FontInfo> fonts = new ArrayList<FontInfo>();
    final List<UnitState> pages = new ArrayList<UnitState>();
    final List<ScheduledMessage> sounds = new ArrayList<ScheduledMessage>();
    final List<InventoryItem> strings = new ArrayList<InventoryItem>();
    /**
     * Objects from the .rec files come first, in sorted file order, followed by the locale
     * payloads that writeLocales adds. Every key becomes a %08x.rfo file and an entry in the
     * header index.
     */
    final Map<Integer, Record> objects = new LinkedHashMap<Integer, Record>();
    /**
     * The side of every square page, in pixels. Packing waits until all files are read, so the
     * last page-size line in art.txt wins wherever it stands.
     */
    int pageSize = 512;
    boolean jpgPages;

    /** A sprite image and where it sits on its page. */
    static class Placed {
        int id;
        BufferedImage image;
        float pivotX;
        float pivotY;
        /**
         * page counts from 1, and x and y are the top-left pixel on that page. packPages sets all
         * three, and they are zero before it runs.
         */
        int page;
        int x;
        int y;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("Usage: PackBuilder <data folder> <output .obb>");
            System.exit(2);
        }
        // Set before any AWT class is used, so fonts and images can be drawn on a machine that has
        // no display.
        System.setProperty("java.awt.headless", "true");
        PackBuilder builder = new PackBuilder(new File(args[0]));
        // build assembles every entry in memory and writes nothing, so a build that throws leaves
        // the output file untouched.
        builder.build();
        builder.writeZip(new File(args[1]));
    }

    PackBuilder(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Order matters here. pack.txt supplies the font files that readFonts uses, and fonts and art
     * both add sprites, all of which packPages must see. writeLocales needs the page positions
     * that packPages sets, and it adds its payloads before the loop below writes the objects.
     * writeHeaders then indexes every object, locales included.
     */
    void build() throws IOException {
        readPack(new File(dataDir, "pack.txt"));
        readFonts(new File(dataDir, "fonts.txt"));
        readArt(new File(dataDir, "art.txt"));
        readSounds(new File(dataDir, "sounds.txt"));
        readStrings(new File(dataDir, "strings.txt"));
        // listFiles gives null when objects/ is missing, which leaves only the locale objects.
        // Sorting fixes the order in which objects enter the map, whatever order the file system
        // lists them in.
        File[] recs = new File(dataDir, "objects").listFiles();
        if (recs != null) {
            Arrays.sort(recs);
            for (File rec : recs) {
                if (rec.getName().endsWith(".rec")) {
                    // All files fill one map, so an id repeated across two files fails as a
                    // duplicate too.
                    new RecordText(rec, readText(rec)).readObjects(objects);
                }
            }
        }
        packPages();
        writeLocales();
        for (Map.Entry<Integer, Record> object : objects.entrySet()) {
            put(objectFileName(object.getKey()), recordBytes(object.getValue()));
        }
        writeHeaders();
        checkTables();
    }

    /**
     * The code's id tables that name pack files must match the pack: a page that LevelController
     * loads and the pack lacks fails the whole page load; a sound that is played and missing
     * throws.
     */
    void checkTables() throws IOException {
        com.teltatra.a.f.game.SoundIdTableD.loadResources();
        for (int id : com.teltatra.a.f.game.SoundIdTableD.ids) {
            // By now objects also holds the locale payloads, so an id equal to a locale's object
            // id also passes this check.
            if (!objects.containsKey(id)) {
                throw new IOException("SoundIdTableD lists page " + id + ", which objects/ lacks");
            }
        }
        com.teltatra.app.tables.net.NetTableA.initialize();
        for (int id : com.teltatra.app.tables.net.NetTableA.table) {
            if (!objects.containsKey(id)) {
                throw new IOException("NetTableA lists bone set " + id + ", which objects/ lacks");
            }
        }
        com.teltatra.a.f.ambient.AmbientSoundIdTable.loadResources();
        com.teltatra.a.f.ambient.CrowdSoundIdTable.loadResources();
        com.teltatra.a.f.ambient.WeatherSoundIdTable.loadResources();
        int[][] tables = { com.teltatra.a.f.ambient.AmbientSoundIdTable.ids,
            com.teltatra.a.f.ambient.CrowdSoundIdTable.ids, com.teltatra.a.f.ambient.WeatherSoundIdTable.ids };
        for (int[] table : tables) {
            for (int id : table) {
                boolean found = false;
                // Scans every sound for each table id, matching on startTime, which readSounds set
                // to the sound id.
                for (ScheduledMessage sound : sounds) {
                    found |= sound.startTime == id;
                }
                if (!found) {
                    // The first missing id stops the build, so one run reports at most one missing
                    // entry.
                    throw new IOException("an ambient sound table lists sound " + id + ", which sounds.txt lacks");
                }
            }
        }
    }

    // ---- the data files ----

    static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The lines of a data file, comments and blank lines dropped, split into words. */
    static List<String[]> lines(File file) throws IOException {
        List<String[]> out = new ArrayList<String[]>();
        // A missing file reads as no lines, so every data file is optional. An absent pack.txt
        // just means no header keys, no locales and no font files.
        if (!file.isFile()) {
            return out;
        }
        // Splitting on \n alone leaves a trailing \r from CRLF line endings, and the whitespace
        // test below skips it like a space.
        for (String line : readText(file).split("\n")) {
            List<String> words = new ArrayList<String>();
            int i = 0;
            // Each pass of the test starts at a word. A bare word is taken whole, so a '#' inside
            // a word such as a#b is kept, and only a '#' that opens a word is tested as a comment.
            while (i < line.length()) {
                char c = line.charAt(i);
                // '#' starts a comment at the start of a line or when a space follows it; a word
                // such as #ffcc00 is a colour.
                if (c == '#' && (words.isEmpty() || i + 1 >= line.length()
                        || Character.isWhitespace(line.charAt(i + 1)))) {
                    // Take sprite 7 16 16 rect #ffcc00 # gold: the first '#' is followed by f and
                    // kept as the colour word, while the second is followed by a space and ends
                    // the line. A line that begins with #ffcc00 is all comment, because no word
                    // came before it.
                    break;
                }
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '"') {
                    // A quoted word runs to the next quote and may hold spaces, as in label "Go
                    // on". No escapes are read.
                    int end = line.indexOf('"', i + 1);
                    words.add(line.substring(i + 1, end));
                    i = end + 1;
                } else {
                    int end = i;
                    while (end < line.length() && !Character.isWhitespace(line.charAt(end))) {
                        end++;
                    }
                    words.add(line.substring(i, end));
                    i = end;
                }
            }
            // Lines that were blank or all comment give no words and are dropped, so every line
            // passed on has at least w[0].
            if (!words.isEmpty()) {
                out.add(words.toArray(new String[0]));
            }
        }
        return out;
    }

    static int parseInt(String s) {
        boolean negative = s.startsWith("-");
        String digits = negative ? s.substring(1) : s;
        // The number is parsed as a long and then cast, so hex ids may use the top bit: 0xffffffff
        // gives -1 and -0x10 gives -16. Anything wider than 32 bits keeps only its low 32 bits.
        long value = digits.startsWith("0x") ? Long.parseLong(digits.substring(2), 16) : Long.parseLong(digits);
        return (int) (negative ? -value : value);
    }

    void readPack(File file) throws IOException {
        for (String[] w : lines(file)) {
            if (w[0].equals("header-keys")) {
                for (int i = 1; i < w.length; i++) {
                    headerKeys.add(parseInt(w[i]));
                }
            } else if (w[0].equals("locale")) {
                // A second locale line with the same code replaces the id but keeps the place of
                // the first one.
                locales.put(w[1], parseInt(w[2]));
            } else if (w[0].equals("font-file")) {
                // Paths are taken as written, so a relative path resolves against the working
                // directory, not the data folder.
                fontFiles.add(new File(w[1]));
            } else {
                throw new IOException(file + ": unknown line " + w[0]);
            }
        }
    }

    void readFonts(File file) throws IOException {
        Font base = null;
        // Only the first listed file that exists is tried. If it exists but fails to parse, the
        // build stops instead of falling through to the next file.
        for (File fontFile : fontFiles) {
            if (fontFile.isFile()) {
                try {
                    base = Font.createFont(Font.TRUETYPE_FONT, fontFile);
                    break;
                } catch (java.awt.FontFormatException ex) {
                    throw new IOException(fontFile + ": " + ex.getMessage());
                }
            }
        }
        if (base == null) {
            // The size 12 does not matter, nor does the 1-point size that createFont gives:
            // makeFont's deriveFont sets the real pixel height.
            base = new Font(Font.SANS_SERIF, Font.BOLD, 12);
        }
        for (String[] w : lines(file)) {
            if (!w[0].equals("font")) {
                throw new IOException(file + ": unknown line " + w[0]);
            }
            // Each font line adds its glyphs to sprites at once, so glyphs come before the art.txt
            // sprites in that list.
            fonts.add(makeFont(base, parseInt(w[1]), parseInt(w[2])));
        }
    }

    void readArt(File file) throws IOException {
        for (String[] w : lines(file)) {
            if (w[0].equals("page-size")) {
                pageSize = parseInt(w[1]);
                continue;
            }
            if (w[0].equals("jpg-pages")) {
                jpgPages = true;
                continue;
            }
            if (!w[0].equals("sprite")) {
                throw new IOException(file + ": unknown line " + w[0]);
            }
            Placed sprite = new Placed();
            sprite.id = parseInt(w[1]);
            int width = parseInt(w[2]);
            int height = parseInt(w[3]);
            String shape = w[4];
            // substring(1) drops the '#', and the six hex digits that remain become an opaque
            // colour. Color(int) ignores any bits above them.
            Color colour = new Color(Integer.parseInt(w[5].substring(1), 16));
            String label = null;
            // Options after the colour may come in any order. pivot takes the next two words and
            // label the next one, and the index jumps past them.
            for (int i = 6; i < w.length; i++) {
                if (w[i].equals("pivot")) {
                    sprite.pivotX = Float.parseFloat(w[i + 1]);
                    sprite.pivotY = Float.parseFloat(w[i + 2]);
                    i += 2;
                } else if (w[i].equals("label")) {
                    label = w[i + 1];
                    i += 1;
                } else {
                    throw new IOException(file + ": sprite " + w[1] + ": unknown word " + w[i]);
                }
            }
            // The shape and label are drawn now; the page and position come later, from packPages.
            sprite.image = drawShape(width, height, shape, colour, label);
            addSprite(sprite);
        }
    }

    /**
     * Art ids and glyph ids share this list, and glyph ids are string hashes, so a hash that
     * equals an art id also stops the build here. The check scans the list, so it is quadratic in
     * the sprite count.
     */
    void addSprite(Placed sprite) throws IOException {
        for (Placed other : sprites) {
            if (other.id == sprite.id) {
                throw new IOException("sprite id " + sprite.id + " given twice");
            }
        }
        sprites.add(sprite);
    }

    void readSounds(File file) throws IOException {
        for (String[] w : lines(file)) {
            if (!w[0].equals("sound")) {
                throw new IOException(file + ": unknown line " + w[0]);
            }
            ScheduledMessage sound = ScheduledMessage.create();
            // collections.SoundManager.registerSound: startTime is the sound id, sequence the
            // sample group (its file id), retryCount the file kind (0 .mp3, else .wav), priority the
            // player (0 SoundPool, 1 MediaPlayer) and hidden whether it loops.
            sound.startTime = parseInt(w[1]);
            // The file id is the sound id, so sound 255 is stored as 000000ff.wav. Two sound lines
            // with one id fail in put as two files with one name.
            sound.sequence = sound.startTime;
            // 1 selects .wav, the only sound kind this builder writes.
            sound.retryCount = 1;
            for (int i = 2; i < w.length; i++) {
                if (w[i].equals("stream")) {
                    sound.priority = 1;
                } else if (w[i].equals("loop")) {
                    sound.hidden = true;
                } else {
                    throw new IOException(file + ": sound " + w[1] + ": unknown word " + w[i]);
                }
            }
            sounds.add(sound);
            put(String.format("%08x.wav", sound.sequence), silentWav());
        }
    }

    void readStrings(File file) throws IOException {
        for (String[] w : lines(file)) {
            if (!w[0].equals("string")) {
                throw new IOException(file + ": unknown line " + w[0]);
            }
            InventoryItem item = InventoryItem.create();
            // StringTable.registerItems: quantity is the id, itemKey the text.
            item.quantity = parseInt(w[1]);
            // The text is the id in brackets, so string 42 reads as [42].
            item.itemKey = "[" + item.quantity + "]";
            strings.add(item);
        }
    }

    // ---- fonts: glyph sprites drawn from a TrueType file ----

    FontInfo makeFont(Font base, int fontId, int pixelHeight) throws IOException {
        Font font = base.deriveFont(Font.BOLD, (float) pixelHeight);
        // The 1 by 1 scratch image only supplies a Graphics2D to ask for the derived font's
        // metrics.
        BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D sg = scratch.createGraphics();
        sg.setFont(font);
        FontMetrics metrics = sg.getFontMetrics();
        sg.dispose();
        int ascent = metrics.getAscent();
        int descent = metrics.getDescent();
        // The line height is ascent plus descent with no leading, and bottomPadding below records
        // the descent.
        int lineHeight = ascent + descent;

        List<Integer> codes = new ArrayList<Integer>();
        // Codes 127 to 160 are skipped, as are codes the font cannot show. The space, 32, gets no
        // glyph; spaceWidth covers it.
        for (int c = 33; c <= 255; c++) {
            if ((c <= 126 || c >= 161) && font.canDisplay((char) c)) {
                codes.add(c);
            }
        }
        FontInfo info = FontInfo.create();
        info.fontId = fontId;
        info.charMap = new int[256];
        // charMap is indexed by character code and holds the glyph's index into glyphIds and
        // advances, or -1 where no glyph exists. For example, charMap['A'] is 32 when every code
        // from 33 up is present.
        Arrays.fill(info.charMap, -1);
        info.glyphIds = new int[codes.size()];
        info.advances = new float[codes.size()];
        for (int i = 0; i < codes.size(); i++) {
            int c = codes.get(i);
            // A zero-width character still gets an advance of 1.
            int advance = Math.max(1, metrics.charWidth((char) c));
            // A glyph is its advance wide and a line high, white with a dark outline so that it
            // reads on any colour and takes the tint; it is drawn from its bottom-left corner,
            // which is where TextLayout.drawString's vertical alignments put the line's bottom.
            BufferedImage glyph = new BufferedImage(advance + 2, lineHeight + 2, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = glyph.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(font);
            String s = String.valueOf((char) c);
            g.setColor(new Color(0x202020));
            // The glyph is drawn in dark grey at all nine offsets within one pixel, then in white
            // at the centre, which leaves a one-pixel outline. The image is 2 pixels wider and
            // taller and the glyph is shifted by 1 pixel, so the outline has room on every side.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    g.drawString(s, 1 + dx, 1 + ascent + dy);
                }
            }
            g.setColor(Color.WHITE);
            g.drawString(s, 1, 1 + ascent);
            g.dispose();
            Placed sprite = new Placed();
            // The id is the hash of font:<id>:<code>, so the same font and character get the same
            // id in every build; font 3's A, for example, hashes the string font:3:65.
            sprite.id = ("font:" + fontId + ":" + c).hashCode();
            sprite.image = glyph;
            sprite.pivotX = 0;
            sprite.pivotY = 1;
            addSprite(sprite);
            info.charMap[c] = i;
            info.glyphIds[i] = sprite.id;
            info.advances[i] = advance;
        }
        info.lineHeight = lineHeight;
        // spaceWidth comes from the metrics because the space has no sprite.
        info.spaceWidth = metrics.charWidth(' ');
        info.bottomPadding = descent;
        return info;
    }

    // ---- placeholder art ----

    static BufferedImage drawShape(int width, int height, String shape, Color colour, String label)
            throws IOException {
        // An ARGB image starts fully transparent, so everything outside the shape stays clear on
        // the page.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(colour);
        // The edge is an eighth of the shorter side and at least 1, so a 64 by 32 frame gets a
        // 4-pixel outline.
        float edge = Math.max(1, Math.min(width, height) / 8f);
        if (shape.equals("rect")) {
            g.fillRect(0, 0, width, height);
        } else if (shape.equals("round")) {
            // The corner arc is a third of the shorter side, so 60 by 30 gives 10.
            float r = Math.min(width, height) / 3f;
            g.fill(new RoundRectangle2D.Float(0, 0, width, height, r, r));
        } else if (shape.equals("circle")) {
            g.fill(new Ellipse2D.Float(0, 0, width, height));
        } else if (shape.equals("frame")) {
            g.setStroke(new BasicStroke(edge));
            // The stroke is centred on the path, so insetting the path by half the edge keeps the
            // whole outline inside the image.
            g.draw(new java.awt.geom.Rectangle2D.Float(edge / 2, edge / 2, width - edge, height - edge));
        } else if (shape.equals("bar")) {
            // An arc as tall as the bar turns both of its ends into half circles.
            float r = height;
            g.fill(new RoundRectangle2D.Float(0, 0, width, height, r, r));
        } else if (shape.equals("arrow")) {
            // The arrow points down: its tip is at the bottom centre, the head spans the lower
            // half, and the shaft fills the middle third of the upper half.
            Path2D.Float p = new Path2D.Float();
            p.moveTo(width / 2f, height);
            p.lineTo(0, height / 2f);
            p.lineTo(width / 3f, height / 2f);
            p.lineTo(width / 3f, 0);
            p.lineTo(2 * width / 3f, 0);
            p.lineTo(2 * width / 3f, height / 2f);
            p.lineTo(width, height / 2f);
            p.closePath();
            g.fill(p);
        } else {
            throw new IOException("unknown shape " + shape);
        }
        if (label != null) {
            // The word goes in black or white, whichever stands out more from the fill.
            int lum = (colour.getRed() * 299 + colour.getGreen() * 587 + colour.getBlue() * 114) / 1000;
            // Weights are 299, 587 and 114 per thousand for red, green and blue. #ffcc00 gives
            // (255*299 + 204*587)/1000 = 195, which is above 140, so its label is black.
            g.setColor(lum > 140 ? Color.BLACK : Color.WHITE);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // The label starts at 60% of the height and shrinks one point at a time until it fits
            // in 90% of the width or reaches size 6, where it stays even if it is still too wide.
            float size = height * 0.6f;
            Font font = new Font(Font.SANS_SERIF, Font.BOLD, 12).deriveFont(size);
            g.setFont(font);
            FontMetrics m = g.getFontMetrics();
            while (m.stringWidth(label) > width * 0.9f && size > 6) {
                size -= 1;
                g.setFont(font.deriveFont(size));
                m = g.getFontMetrics();
            }
            // The label is centred both ways: x splits the spare width, and the baseline sits one
            // ascent below the top of the font's centred full height.
            g.drawString(label, (width - m.stringWidth(label)) / 2f, (height - m.getHeight()) / 2f + m.getAscent());
        }
        g.dispose();
        return image;
    }

    /** Shelf packing: sprites sorted by height fill the rows of one page after another. */
    void packPages() throws IOException {
        // Sorting a copy leaves sprites in the order they were added, which payload entries
        // follow. The sort puts the tallest first and breaks ties by id, so the layout is the same
        // from build to build.
        List<Placed> order = new ArrayList<Placed>(sprites);
        order.sort((a, b) -> b.image.getHeight() != a.image.getHeight()
                ? b.image.getHeight() - a.image.getHeight() : Integer.compare(a.id, b.id));
        int page = 1;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        // Two pixels are left after each sprite and below each row.
        final int gap = 2;
        for (Placed sprite : order) {
            int w = sprite.image.getWidth();
            int h = sprite.image.getHeight();
            // This check comes first, so every sprite fits on an empty page, and a new page always
            // takes the sprite that opened it.
            if (w > pageSize || h > pageSize) {
                throw new IOException("sprite " + sprite.id + " is larger than a page");
            }
            // A sprite that overruns the row starts a new row below the tallest sprite of this
            // one. On a 512 page, three 300 by 100 sprites go to (0,0), (0,102) and (0,204).
            if (x + w > pageSize) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // This runs after any move to a new row, so a sprite that would then cross the bottom
            // opens the next page at 0,0.
            if (y + h > pageSize) {
                page++;
                x = 0;
                y = 0;
                rowHeight = 0;
            }
            sprite.page = page;
            sprite.x = x;
            sprite.y = y;
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        // page starts at 1, so without this test an empty sprite list would still count one page.
        // With the test it counts none, and no page files are written.
        int pageCount = sprites.isEmpty() ? 0 : page;
        for (int p = 1; p <= pageCount; p++) {
            BufferedImage image = new BufferedImage(pageSize, pageSize, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            for (Placed sprite : sprites) {
                if (sprite.page == p) {
                    g.drawImage(sprite.image, sprite.x, sprite.y, null);
                }
            }
            g.dispose();
            UnitState row = UnitState.create();
            // LevelRegistry / GlTextureManager / FileTextureLoader: kind keys the page, endFrame
            // names its file, startFrame picks .png (0) or .jpg + .agz alpha (1), delay and
            // cooldown are its size in pixels, which Renderer divides texture coordinates by.
            row.kind = p;
            // Page 2, for example, gets file id 0x70000002 and the file 70000002.png, or
            // 70000002.jpg with 70000002.agz.
            row.endFrame = PAGE_FILE_BASE + p;
            row.delay = pageSize;
            row.cooldown = pageSize;
            String name = String.format("%08x", row.endFrame);
            if (jpgPages) {
                row.startFrame = 1;
                put(name + ".jpg", jpgBytes(image));
                put(name + ".agz", alphaBytes(image));
            } else {
                put(name + ".png", pngBytes(image));
            }
            pages.add(row);
        }
    }

    static byte[] pngBytes(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] jpgBytes(BufferedImage image) throws IOException {
        // JPEG holds no alpha, so the page is first drawn onto an RGB image, where transparent
        // pixels come out black. The alpha goes separately into the .agz.
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", out);
        return out.toByteArray();
    }

    /** One alpha byte a pixel, row by row, gzipped: what FileTextureLoader feeds SetAlpha. */
    static byte[] alphaBytes(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Each byte is the top byte of an ARGB pixel, 0 for clear up to 255 for opaque. A
                // 512 page gives 262144 bytes before compression.
                gz.write(image.getRGB(x, y) >>> 24);
            }
        }
        // close finishes the gzip stream and writes its trailer, so it has to come before
        // toByteArray.
        gz.close();
        return out.toByteArray();
    }

    /** A tenth of a second of silence: 8 kHz, mono, 16 bit PCM. */
    static byte[] silentWav() {
        // 800 samples at 8000 a second make the tenth of a second, and at two bytes each they make
        // 1600 data bytes.
        int samples = 800;
        int dataBytes = samples * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: the 36 header bytes that follow
        // plus the data, 1636 here.
        writeLe(out, 36 + dataBytes, 4);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        // The fmt chunk is 16 bytes: format 1 (PCM), 1 channel, 8000 samples a second, 16000 bytes
        // a second (8000 times 2), 2 bytes a frame and 16 bits a sample.
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, 8000, 4);
        writeLe(out, 16000, 4);
        writeLe(out, 2, 2);
        writeLe(out, 16, 2);
        writeAscii(out, "data");
        writeLe(out, dataBytes, 4);
        // All-zero samples are silence in 16-bit PCM.
        out.write(new byte[dataBytes], 0, dataBytes);
        return out.toByteArray();
    }

    static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // The least significant byte comes first, as WAV wants, so 1636 (0x664) is written as
            // 64 06 00 00.
            out.write((value >>> (8 * i)) & 0xff);
        }
    }

    // ---- records ----

    static String objectFileName(int id) {
        // rflib.AsyncFileLoader.objectFileName: the file id as eight lowercase hex digits.
        return String.format("%08x.rfo", id);
    }

    static byte[] recordBytes(Record record) {
        // Each record gets its own buffer, so each file holds one record alone.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BinaryWriter writer = new BinaryWriter(new DataOutputStream(bytes));
        // BinaryStreamReader.readObject reads a presence flag, then the record.
        writer.writeObject(record);
        return bytes.toByteArray();
    }

    SpriteData spriteData(Placed sprite) {
        SpriteData data = SpriteData.create();
        // SpriteRenderer.loadSpriteData / Renderer.drawSprite: profileId is the page, u2/v2 the
        // corner on the page, width/height the drawn region; x/y the sprite's full size, u/v the
        // trim (none), scaleX/scaleY the pivot as a fraction of the size, alpha the opacity.
        data.spriteId = sprite.id;
        data.profileId = sprite.page;
        data.u2 = sprite.x;
        data.v2 = sprite.y;
        data.width = sprite.image.getWidth();
        data.height = sprite.image.getHeight();
        // The full size equals the drawn region because sprites are never trimmed.
        data.x = data.width;
        data.y = data.height;
        data.scaleX = sprite.pivotX;
        data.scaleY = sprite.pivotY;
        data.alpha = 1.0f;
        return data;
    }

    void writeLocales() throws IOException {
        for (Map.Entry<String, Integer> locale : locales.entrySet()) {
            // Every locale gets a payload with the same sprites, sounds and strings; only its
            // object id differs.
            ArrayPayload payload = ArrayPayload.create();
            // PlatformSelector.loadPayload: entries are the sprites, headers the sounds, blocks
            // the strings; all three are read without a null check.
            payload.entries = new SpriteData[sprites.size()];
            for (int i = 0; i < sprites.size(); i++) {
                payload.entries[i] = spriteData(sprites.get(i));
            }
            payload.headers = sounds.toArray(new ScheduledMessage[0]);
            payload.blocks = strings.toArray(new InventoryItem[0]);
            // A locale id may not reuse the id of a .rec object or of an earlier locale, since by
            // this point the earlier locale is already in objects.
            if (objects.containsKey(locale.getValue())) {
                throw new IOException("locale object id " + locale.getValue() + " is also an object's id");
            }
            // Once added to objects, the payload is written as a .rfo by build and listed in the
            // header index like any other object.
            objects.put(locale.getValue(), payload);
        }
    }

    void writeHeaders() throws IOException {
        PackedRecord head = PackedRecord.create();
        // Engine.setConfig: sections are the fonts, rows the texture pages, tags one entry for
        // each locale, header the object index that PoolRegistry.applyBatch reads, and intValues
        // the locale objects' ids in the order of ConfigDefaults.fallbackNames.
        head.sections = fonts.toArray(new FontInfo[0]);
        head.rows = pages.toArray(new UnitState[0]);
        head.tags = new ServerInfo[locales.size()];
        head.intValues = new int[locales.size()];
        int i = 0;
        for (Map.Entry<String, Integer> locale : locales.entrySet()) {
            ServerInfo tag = ServerInfo.create();
            // kind carries the locale's object id and serverName its code.
            tag.kind = locale.getValue();
            tag.serverName = locale.getKey();
            head.tags[i] = tag;
            head.intValues[i] = locale.getValue();
            i++;
        }
        ArrayMessage index = ArrayMessage.create();
        // applyBatch: tags[i] is an object's id and offsets[i] its file id (the same number
        // here); names/indices fill a name table that nothing reads, so they are empty.
        index.indices = new int[0];
        index.names = new String[0];
        index.tags = new int[objects.size()];
        index.offsets = new int[objects.size()];
        int n = 0;
        // The index follows insertion order: .rec objects in file order, then the locales.
        for (Integer id : objects.keySet()) {
            index.tags[n] = id;
            // offsets equals the id because objectFileName names every object file after its own
            // id.
            index.offsets[n] = id;
            n++;
        }
        head.header = index;
        // Every key shares one serialised header, so all head_<k>.rfo files are byte for byte the
        // same. With no header-keys, no header file is written at all.
        byte[] bytes = recordBytes(head);
        for (int key : headerKeys) {
            put("head_" + key + ".rfo", bytes);
        }
    }

    // ---- the zip ----

    void put(String name, byte[] bytes) throws IOException {
        // Every file passes through here, so two sources of one name, such as a duplicate sound
        // id, stop the build instead of one replacing the other.
        if (entries.put(name, bytes) != null) {
            throw new IOException("two files named " + name);
        }
    }

    void writeZip(File out) throws IOException {
        File parent = out.getAbsoluteFile().getParentFile();
        // Parent folders are made first; a relative output path resolves against the working
        // directory.
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream file = new FileOutputStream(out);
        ZipOutputStream zip = new ZipOutputStream(file);
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            ZipEntry e = new ZipEntry(entry.getKey());
            // A fixed time keeps the zip the same from build to build.
            e.setTime(315532800000L);
            byte[] bytes = entry.getValue();
            if (entry.getKey().endsWith(".wav") || entry.getKey().endsWith(".mp3")) {
                // Sounds open as AssetFileDescriptors over their bytes in the zip, so they are
                // stored uncompressed.
                CRC32 crc = new CRC32();
                crc.update(bytes);
                // ZipOutputStream needs the size, compressed size and CRC of a STORED entry before
                // putNextEntry, so all three come from the whole byte array here.
                e.setMethod(ZipEntry.STORED);
                e.setSize(bytes.length);
                e.setCompressedSize(bytes.length);
                e.setCrc(crc.getValue());
            } else {
                e.setMethod(ZipEntry.DEFLATED);
            }
            zip.putNextEntry(e);
            zip.write(bytes);
            zip.closeEntry();
        }
        zip.close();
        System.out.println("PackBuilder: " + entries.size() + " files, " + objects.size() + " objects, "
                + sprites.size() + " sprites on " + pages.size() + " pages, " + fonts.size() + " fonts, "
                + sounds.size() + " sounds, " + strings.size() + " strings -> " + out);
    }

    // ---- record text ----

    /** Reads "object <id> <record>" statements; the records are built by reflection. */
    static class RecordText {
        final File file;
        final String text;
        /**
         * The read position in text, shared by every parse method. Each method advances it past
         * what it consumed, and error uses it to find the line.
         */
        int pos;

        RecordText(File file, String text) {
            this.file = file;
            this.text = text;
        }

        void readObjects(Map<Integer, Record> into) throws IOException {
            while (true) {
                skipSpace();
                if (pos >= text.length()) {
                    return;
                }
                // Statements follow one another with only space, commas or comments between them,
                // until the text runs out.
                String word = word();
                if (!word.equals("object")) {
                    throw error("expected 'object', found '" + word + "'");
                }
                skipSpace();
                int id = parseInt(word());
                // value(null) accepts any value, so the check below is what rejects a top-level
                // string, number or list.
                Object value = value(null);
                if (!(value instanceof Record)) {
                    throw error("object " + id + " is not a record");
                }
                if (into.put(id, (Record) value) != null) {
                    throw error("object " + id + " given twice");
                }
            }
        }

        IOException error(String message) {
            int line = 1;
            for (int i = 0; i < pos && i < text.length(); i++) {
                if (text.charAt(i) == '\n') {
                    line++;
                }
            }
            return new IOException(file + ":" + line + ": " + message);
        }

        void skipSpace() {
            while (pos < text.length()) {
                char c = text.charAt(pos);
                // Here a '#' always starts a comment, unlike in lines(), so a word in a .rec file
                // cannot hold one. Commas count as space, so [1, 2] and [1 2] read the same.
                if (c == '#') {
                    while (pos < text.length() && text.charAt(pos) != '\n') {
                        pos++;
                    }
                } else if (Character.isWhitespace(c) || c == ',') {
                    pos++;
                } else {
                    return;
                }
            }
        }

        String word() throws IOException {
            int start = pos;
            while (pos < text.length()) {
                char c = text.charAt(pos);
                // These characters cover qualified and nested class names (. and $), field names,
                // negative numbers, floats such as 1.5f and hex such as 0x1f. word does not skip
                // space, so its callers call skipSpace first.
                if (Character.isLetterOrDigit(c) || c == '.' || c == '_' || c == '-' || c == '$') {
                    pos++;
                } else {
                    break;
                }
            }
            // An empty word means the next character fits no rule, and the error names that
            // character or the end of the text.
            if (start == pos) {
                throw error("unexpected '" + (pos < text.length() ? text.charAt(pos) : "end") + "'");
            }
            return text.substring(start, pos);
        }

        void expect(char c) throws IOException {
            skipSpace();
            if (pos >= text.length() || text.charAt(pos) != c) {
                throw error("expected '" + c + "'");
            }
            pos++;
        }

        /** A value of the given type (null when any type will do). */
        Object value(Class<?> type) throws IOException {
            skipSpace();
            if (pos >= text.length()) {
                throw error("unexpected end");
            }
            char c = text.charAt(pos);
            if (c == '"') {
                // A string runs to the next quote, with no escape sequences.
                int end = text.indexOf('"', pos + 1);
                String s = text.substring(pos + 1, end);
                pos = end + 1;
                return s;
            }
            if (c == '[') {
                pos++;
                List<Object> items = new ArrayList<Object>();
                // The element type comes from the array field, so an int[][] field gives int[] for
                // each inner list. Without a known type, the list comes back as a List.
                Class<?> element = type != null && type.isArray() ? type.getComponentType() : null;
                while (true) {
                    skipSpace();
                    if (pos < text.length() && text.charAt(pos) == ']') {
                        pos++;
                        break;
                    }
                    items.add(value(element));
                }
                if (element == null) {
                    return items;
                }
                // Each item is converted to the element type, and Array.set unwraps boxed numbers
                // into primitive arrays.
                Object array = Array.newInstance(element, items.size());
                for (int i = 0; i < items.size(); i++) {
                    Array.set(array, i, convert(items.get(i), element));
                }
                return array;
            }
            String word = word();
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            if (word.equals("null")) {
                return null;
            }
            if (word.equals("fill")) {
                // fill(value, count): an array of count copies of value
                expect('(');
                // The item is parsed once and the same object goes into every slot, so fill with a
                // record gives count references to one instance, not copies.
                Object item = value(type != null && type.isArray() ? type.getComponentType() : null);
                // The count only has to come back as an Integer, so a hex number or hash(...)
                // works as well as a plain number.
                Object count = value(int.class);
                expect(')');
                if (type == null || !type.isArray() || !(count instanceof Integer)) {
                    throw error("fill(value, count) stands only for an array field");
                }
                Object array = Array.newInstance(type.getComponentType(), (Integer) count);
                for (int i = 0; i < (Integer) count; i++) {
                    Array.set(array, i, convert(item, type.getComponentType()));
                }
                return array;
            }
            if (word.equals("hash")) {
                expect('(');
                skipSpace();
                Object s = value(String.class);
                expect(')');
                return Integer.valueOf(((String) s).hashCode());
            }
            if (Character.isDigit(word.charAt(0)) || word.charAt(0) == '-') {
                // A float needs a '.' or a trailing f and no 0x, so 0x1f is the integer 31 while
                // 2f and 1.5 are floats.
                if (!word.contains("0x") && (word.contains(".") || word.endsWith("f"))) {
                    return Float.valueOf(Float.parseFloat(word));
                }
                return Integer.valueOf(parseInt(word));
            }
            // Any other word, such as a class name, must open a record.
            return record(word);
        }

        Record record(String className) throws IOException {
            // The record is made before its braces are read, so fields the text leaves out keep
            // what the factory or constructor set.
            Class<?> type = findClass(className);
            Record record = newRecord(type);
            expect('{');
            while (true) {
                skipSpace();
                if (pos < text.length() && text.charAt(pos) == '}') {
                    pos++;
                    return record;
                }
                String name = word();
                expect('=');
                Field field = findField(type, name);
                Object v = value(field.getType());
                try {
                    // Fields are set in text order, so a field named twice keeps its last value.
                    field.set(record, convert(v, field.getType()));
                } catch (IllegalAccessException | IllegalArgumentException ex) {
                    throw error(className + "." + name + ": " + ex);
                }
            }
        }

        Class<?> findClass(String name) throws IOException {
            List<String> tries = new ArrayList<String>();
            if (name.contains(".")) {
                tries.add(name);
            } else {
                // Packages are tried in the order listed, and the first class found wins.
                for (String p : RECORD_PACKAGES) {
                    tries.add(p + "." + name);
                }
            }
            for (String candidate : tries) {
                try {
                    // With initialize false, a class's static initialisers do not run at lookup;
                    // they run when newRecord first calls into the class.
                    Class<?> c = Class.forName(candidate, false, PackBuilder.class.getClassLoader());
                    if (!Record.class.isAssignableFrom(c)) {
                        // This error is not among the caught exceptions, so a non-record class of
                        // that name in an earlier package ends the search rather than letting a
                        // later package be tried.
                        throw error(candidate + " is not a record class");
                    }
                    return c;
                } catch (ClassNotFoundException | LinkageError ex) {
                    // try the next package
                }
            }
            throw error("no record class " + name + " (or it does not compile yet)");
        }

        /** The class's own static no-argument factory (create() first), else its constructor. */
        Record newRecord(Class<?> type) throws IOException {
            try {
                Method factory = null;
                for (Method m : type.getDeclaredMethods()) {
                    if (Modifier.isStatic(m.getModifiers()) && Modifier.isPublic(m.getModifiers())
                            && m.getParameterCount() == 0 && m.getReturnType() == type) {
                        // Only public static no-argument methods that return exactly this class
                        // count. Among several, one named create wins; otherwise the first one
                        // reflection lists is used, an order Java does not fix.
                        if (factory == null || m.getName().equals("create")) {
                            factory = m;
                        }
                    }
                }
                if (factory != null) {
                    return (Record) factory.invoke(null);
                }
                // Without such a factory, the public no-argument constructor is used.
                return (Record) type.getConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError ex) {
                throw error("cannot make a " + type.getName() + ": " + ex);
            }
        }

        Field findField(Class<?> type, String name) throws IOException {
            try {
                // getField finds public fields, inherited ones included. Static fields are
                // refused.
                Field f = type.getField(name);
                if (Modifier.isStatic(f.getModifiers())) {
                    throw error(type.getSimpleName() + "." + name + " is static");
                }
                return f;
            } catch (NoSuchFieldException ex) {
                throw error(type.getSimpleName() + " has no public field " + name);
            }
        }

        Object convert(Object v, Class<?> type) throws IOException {
            if (v == null) {
                // null fits any reference field but no primitive one.
                if (type.isPrimitive()) {
                    throw error("null for a " + type);
                }
                return null;
            }
            // int accepts only an Integer, so 1.5 for an int field is an error.
            if (type == int.class || type == Integer.class) {
                if (v instanceof Integer) {
                    return v;
                }
            } else if (type == short.class) {
                if (v instanceof Integer) {
                    // short keeps the low 16 bits, so 70000 becomes 4464.
                    return Short.valueOf(((Integer) v).shortValue());
                }
            } else if (type == float.class) {
                // float and double accept any number, so 3 becomes 3.0.
                if (v instanceof Number) {
                    return Float.valueOf(((Number) v).floatValue());
                }
            } else if (type == double.class) {
                if (v instanceof Number) {
                    return Double.valueOf(((Number) v).doubleValue());
                }
            } else if (type == boolean.class) {
                if (v instanceof Boolean) {
                    return v;
                }
            } else if (type.isInstance(v)) {
                return v;
            }
            // Reaching here means the value did not fit. A primitive class has no instances, so
            // fields of other primitive types such as long, byte or char always end here; boxed
            // and reference types accept only an instance of themselves.
            throw error("a " + v.getClass().getSimpleName() + " value does not fit a " + type.getSimpleName());
        }
    }
}
