// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.util;

public class ResourceLocation {
    private final String domain;
    private final String path;

    /**
     * An empty domain stays empty here; vanilla makes it minecraft.
     */
    public ResourceLocation(String domain, String path) { this.domain = domain.toLowerCase(); this.path = path; }

    /** "domain:path", or a plain path in the "minecraft" domain. */
    public ResourceLocation(String location) {
        int i = location.indexOf(':');
        this.domain = i > 0 ? location.substring(0, i).toLowerCase() : "minecraft";
        this.path = i >= 0 ? location.substring(i + 1) : location;
    }

    public String func_110624_b() { return domain; }
    public String func_110623_a() { return path; }

    @Override public String toString() { return domain + ":" + path; }
    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation && domain.equals(((ResourceLocation) o).domain) && path.equals(((ResourceLocation) o).path);
    }
    @Override public int hashCode() { return 31 * domain.hashCode() + path.hashCode(); }
}
