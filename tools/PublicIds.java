/*
 * Collects every resource that the res folders given after the first two arguments define, as
 * "type/R-name" keys mapped to the name written in the files. It then scans the ResourceIds source
 * once, in order: each nested class line sets the current type, and each int constant after it
 * becomes a public entry when its type and name were collected. The target's folder is created
 * before the XML is written.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes a values/public.xml that gives each resource named in ResourceIds, and
 * defined in the given res folders, the number ResourceIds holds for it, so that aapt keeps them
 * (aapt wants an id declared in values before it is made public).
 * Usage: java tools/PublicIds.java ResourceIds.java out/values/public.xml res...
 */
public class PublicIds {
    /**
     * Nested class names of ResourceIds and their aapt types; a class missing here sets type to
     * null, so its constants are skipped until the next known class.
     */
    private static final Map<String, String> TYPES = Map.of("AttrIds", "attr", "DrawableIds", "drawable",
            "LayoutIds", "layout", "AnimIds", "anim", "StringIds", "string", "DimenIds", "dimen",
            "IdIds", "id", "ColorIds", "color", "StyleIds", "style");
    /**
     * Groups 2 and 4 hold the attributes before and after name, so an item's type attribute is
     * found on either side of it.
     */
    private static final Pattern VALUE = Pattern.compile(
            "<(string|dimen|color|style|attr|drawable|declare-styleable|item)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
    private static final Pattern ITEM_TYPE = Pattern.compile("\\btype=\"(\\w+)\"");
    private static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

    public static void main(String[] args) throws IOException {
        // Keys use the R-style name (a style "Theme.App" is keyed "style/Theme_App"), which is how
        // ResourceIds spells its constants; the value keeps the real name for public.xml.
        Map<String, String> defined = new TreeMap<>(); // "type/R_name" -> real name
        for (int i = 2; i < args.length; i++) {
            Path res = Paths.get(args[i]);
            if (!Files.isDirectory(res)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(res)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // The folder's qualifiers are dropped, so a file in drawable-hdpi counts as
                    // drawable and one in values-zh as values.
                    collect(file, file.getParent().getFileName().toString().split("-")[0], defined);
                }
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        String type = null;
        // Each match is either a class line (group 1) or a constant line (groups 2 and 3).
        Matcher m = Pattern.compile("static class (\\w+)|public static final int (\\w+) = (\\d+);")
                .matcher(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        while (m.find()) {
            if (m.group(1) != null) {
                type = TYPES.get(m.group(1));
            } else if (type != null && defined.containsKey(type + "/" + m.group(2))) {
                if (type.equals("id")) {
                    out.append(String.format("    <item type=\"id\" name=\"%s\" />\n", m.group(2)));
                }
                // The number is printed as eight hex digits, e.g. 2130837504 gives 0x7f020000.
                out.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n",
                        type, defined.get(type + "/" + m.group(2)), Long.parseLong(m.group(3))));
            }
        }
        Path target = Paths.get(args[1]);
        Files.createDirectories(target.getParent());
        Files.write(target, out.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void collect(Path file, String dir, Map<String, String> defined) throws IOException {
        String name = file.getFileName().toString();
        if (!dir.equals("values")) {
            // The name loses its extension and an optional .9, so button.9.png is keyed
            // "drawable/button".
            defined.put(dir + "/" + name.replaceAll("(\\.9)?\\.\\w+$", ""), name.replaceAll("(\\.9)?\\.\\w+$", ""));
        }
        if (!name.endsWith(".xml")) {
            return;
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        Matcher id = NEW_ID.matcher(text);
        // An @+id in any XML file, values included, defines that id.
        while (id.find()) {
            defined.put("id/" + id.group(1), id.group(1));
        }
        if (dir.equals("values")) {
            Matcher v = VALUE.matcher(text);
            while (v.find()) {
                String kind = v.group(1);
                // An item counts as its type attribute's kind (type="id" gives id/name); an item
                // without one is skipped.
                if (kind.equals("item")) {
                    Matcher t = ITEM_TYPE.matcher(v.group(2) + v.group(4));
                    if (!t.find()) {
                        continue;
                    }
                    kind = t.group(1);
                }
                defined.put(kind + "/" + v.group(3).replace('.', '_'), v.group(3));
            }
        }
    }
}
