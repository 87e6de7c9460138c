// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A .cfg file of categories holding typed properties:
 * <pre>
 * # category comment
 * name {
 *     # property comment
 *     I:key=12
 * }
 * </pre>
 * Types: I int, D double, B boolean. A property asked for but not in the file takes its default and
 * marks the configuration changed, so {@link #save()} writes it out.
 */
public class Configuration {
    private final File file;
    /**
     * Categories and their properties are kept in insertion order, so save writes them in the
     * order they were first read or asked for; Forge's Configuration keeps both in sorted maps and
     * writes them alphabetically.
     */
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();
    private final Map<String, String> categoryComments = new LinkedHashMap<String, String>();
    private boolean changed = false;

    public Configuration(File file) { this.file = file; }

    public void load() {
        categories.clear();
        changed = false;
        if (!file.exists()) return;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            Map<String, Property> current = null;
            while ((line = r.readLine()) != null) {
                String t = line.trim();
                if (t.isEmpty() || t.startsWith("#")) continue;
                if (t.endsWith("{")) {
                    current = category(t.substring(0, t.length() - 1).trim());
                } else if (t.equals("}")) {
                    current = null;
                } else if (current != null && t.length() > 2 && t.charAt(1) == ':' && t.indexOf('=') > 2) {
                    int eq = t.indexOf('=');
                    current.put(t.substring(2, eq), new Property(t.charAt(0), t.substring(eq + 1), null, null));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
    }

    private Map<String, Property> category(String name) {
        Map<String, Property> c = categories.get(name);
        if (c == null) { c = new LinkedHashMap<String, Property>(); categories.put(name, c); }
        return c;
    }

    private Property get(String category, String key, char type, String def, String comment) {
        Map<String, Property> c = category(category);
        Property read = c.get(key);
        if (read == null || read.type != type) changed = true;
        Property p = new Property(type, read == null || read.type != type ? def : read.value, def, comment);
        c.put(key, p);
        return p;
    }

    public Property get(String category, String key, int def, String comment) {
        return get(category, key, 'I', Integer.toString(def), comment);
    }

    /**
     * In this stub, min and max only go into the comment text; Forge also stores them on the
     * property. Neither one clamps the value that was read.
     */
    public Property get(String category, String key, int def, String comment, int min, int max) {
        return get(category, key, 'I', Integer.toString(def), comment + " [range: " + min + " ~ " + max + ", default: " + def + "]");
    }

    public Property get(String category, String key, double def, String comment) {
        return get(category, key, 'D', Double.toString(def), comment);
    }

    public Property get(String category, String key, boolean def, String comment) {
        return get(category, key, 'B', Boolean.toString(def), comment);
    }

    public void setCategoryComment(String category, String comment) {
        category(category);
        if (!comment.equals(categoryComments.put(category, comment))) changed = true;
    }

    public boolean hasChanged() { return changed; }

    public void save() {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"); PrintWriter out = new PrintWriter(w)) {
            out.println("# Configuration file");
            for (Map.Entry<String, Map<String, Property>> c : categories.entrySet()) {
                out.println();
                String cc = categoryComments.get(c.getKey());
                if (cc != null) out.println("# " + cc);
                out.println(c.getKey() + " {");
                for (Map.Entry<String, Property> p : c.getValue().entrySet()) {
                    if (p.getValue().comment != null) out.println("    # " + p.getValue().comment);
                    out.println("    " + p.getValue().type + ":" + p.getKey() + "=" + p.getValue().value);
                }
                out.println("}");
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + file, e);
        }
        changed = false;
    }
}
