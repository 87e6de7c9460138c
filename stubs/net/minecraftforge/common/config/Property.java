// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraftforge.common.config;

/** One typed setting: its value as text, its default and its comment. */
public class Property {
    final char type;
    String value;
    final String defaultValue;
    String comment;

    Property(char type, String value, String defaultValue, String comment) {
        this.type = type; this.value = value; this.defaultValue = defaultValue; this.comment = comment;
    }

    public int getInt() {
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return Integer.parseInt(defaultValue); }
    }

    public double getDouble() {
        try { return Double.parseDouble(value.trim()); } catch (NumberFormatException e) { return Double.parseDouble(defaultValue); }
    }

    /** "true"/"false" (any case); anything else reads as the default. */
    public boolean getBoolean() {
        String v = value.trim();
        if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false")) return Boolean.parseBoolean(v);
        return Boolean.parseBoolean(defaultValue);
    }
}
