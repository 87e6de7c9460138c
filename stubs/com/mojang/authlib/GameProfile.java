// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    /**
     * Both id and name may be empty here; authlib rejects that.
     */
    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }

    public UUID getId() { return id; }
    public String getName() { return name; }

    @Override public boolean equals(Object o) {
        if (!(o instanceof GameProfile)) return false;
        GameProfile p = (GameProfile) o;
        return (id == null ? p.id == null : id.equals(p.id)) && (name == null ? p.name == null : name.equals(p.name));
    }
    @Override public int hashCode() { return (id == null ? 0 : id.hashCode()) * 31 + (name == null ? 0 : name.hashCode()); }
}
