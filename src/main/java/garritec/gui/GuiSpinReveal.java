/*
 * Shows a client-side roll screen in which a strip of pet slots scrolls and slows down until it
 * lands on a given winning pet and color variant. The constructor turns the pool into parallel
 * id/color arrays, makes sure the winner is in them, and records where it sits. Each update tick
 * advances a counter. Each frame turns that counter into a fractional strip offset, draws nine
 * wrapped slots around it, and plays a tick sound whenever the integer slot changes. After 120
 * updates the screen switches to the revealed state, plays a chime and shows the win message. The
 * button or key code 1 closes the screen.
 */
package garritec.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garritec.core.PetDefinition;
import garritec.core.PetRegistry;
import garritec.core.ShinyColor;
import garritec.entity.EntityPet;
import garritec.entity.render.RenderPet;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class GuiSpinReveal extends GuiScreen {

    /**
     * The center slot is index 4, under the frame.
     */
    private static final int SLOTS = 9;
    private static final int SLOT_W = 56;
    private static final int SLOT_H = 56;
    private static final int SLOT_GAP = 4;
    /**
     * This is counted in update calls, not in frames.
     */
    private static final int SPIN_DURATION_TICKS = 120;

    private final String resultPetId;
    private final ShinyColor resultShiny;
    /** parallel arrays so each display slot can show a (pet, color) variant. */
    private final String[] petIds;
    /**
     * Each entry is the color id for the pet id at the same index in petIds.
     */
    private final String[] colors;
    /**
     * This index is the first one whose id and color both match the result, so duplicates resolve
     * to the earliest match.
     */
    private final int winnerIndex;
    /**
     * The key is "petId:colorId", so each variant's entity is created once and reused across
     * frames.
     */
    private final Map<String, EntityPet> entityCache = new HashMap<>();

    /**
     * A value of -1 means no update has run yet, and spinOffset returns 0 in that case.
     */
    private int startTicks = -1;
    /**
     * It starts at MIN_VALUE, so the first frame always counts as a slot change and plays a tick.
     */
    private int lastSlotIndex = Integer.MIN_VALUE;
    private boolean revealed = false;
    /**
     * It only advances after the reveal and feeds the sine in pulse.
     */
    private int revealPulse = 0;
    private GuiButton btnClose;

    /**
     * Each pool entry is a "petId:colorId" string; entries without a color use "default".
     * The winner is added to the front of the pool if it is missing.
     */
    public GuiSpinReveal(String resultPetId, String resultShinyId, List<String> pool) {
        // A null result becomes "", so the equals checks below never see null.
        this.resultPetId = resultPetId == null ? "" : resultPetId;
        this.resultShiny = ShinyColor.byId(resultShinyId);
        List<String> ids  = new ArrayList<String>();
        List<String> cols = new ArrayList<String>();
        if (pool != null) {
            for (String s : pool) {
                if (s == null || s.isEmpty()) continue;
                int sep = s.indexOf(':');
                // The entry splits at the first colon, so "a:b:c" gives id "a" and color "b:c". A
                // leading colon fails the sep > 0 test, and the whole string is then kept as the
                // id.
                if (sep > 0) { ids.add(s.substring(0, sep)); cols.add(s.substring(sep + 1)); }
                else { ids.add(s); cols.add("default"); }
            }
        }
        boolean hasWinner = false;
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).equals(this.resultPetId) && cols.get(i).equals(resultShiny.id)) { hasWinner = true; break; }
        }
        // The winner must match on both id and color, so the same pet in another color does not
        // count. If it is missing it is inserted at index 0.
        if (!hasWinner) { ids.add(0, this.resultPetId); cols.add(0, resultShiny.id); }
        if (ids.isEmpty()) { ids.add(this.resultPetId); cols.add(resultShiny.id); }  // safety net
        this.petIds = ids.toArray(new String[0]);
        this.colors = cols.toArray(new String[0]);
        int wi = 0;
        // When the winner was inserted, this loop finds it at 0.
        for (int i = 0; i < petIds.length; i++) {
            if (petIds[i].equals(this.resultPetId) && colors[i].equals(resultShiny.id)) { wi = i; break; }
        }
        this.winnerIndex = wi;
    }

    @Override
    public void func_73866_w_() {
        // The button is 80 wide, centered, and 60 pixels below the screen center.
        btnClose = new GuiButton(0, field_146294_l / 2 - 40, field_146295_m / 2 + 60, 80, 20, "Skip");
        field_146292_n.add(btnClose);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // The first update moves the counter from -1 straight to 1.
        if (startTicks < 0) startTicks = 0;
        startTicks++;
        // The revealed flag makes this block run once, so the chime and relabel happen only a
        // single time.
        if (startTicks >= SPIN_DURATION_TICKS && !revealed) {
            revealed = true;
            playReveal();
            btnClose.field_146126_j = "Close";
        }
        if (revealed) revealPulse++;   // keep animating a pulse glow
    }

    // ---- helpers ----

    /** Cubic ease-out: fast at start, slow at end. */
    private static float easeOut(float t) {
        // Inputs are clamped, so t of 0.5 gives 1 - 0.125 = 0.875, and anything past 1 stays at 1.
        t = Math.max(0f, Math.min(1f, t));
        float inv = 1f - t;
        return 1f - inv * inv * inv;   // cubic
    }

    /**
     * Offset (in slots, fractional) along the strip. Drives deceleration so the card
     * flies past fast and visibly decelerates to land on the winner.
     */
    private float spinOffset() {
        if (startTicks < 0) return 0f;
        float t = Math.min(1f, startTicks / (float) SPIN_DURATION_TICKS);
        float eased = easeOut(t);
        // final target: cycle through the pool a few times then land on winnerIndex
        float totalSlots = 6 * SLOTS;   // about 54 slots of travel in total
        int poolLen = petIds.length;
        // With a pool of 5, 54/5 rounds to 11 cycles. With a pool of 40, 54/40 rounds to 1 and is
        // raised to 2, so even large pools wrap at least twice.
        int targetCycles = Math.max(2, Math.round(totalSlots / Math.max(1, poolLen)));
        // The final offset is a whole number whose value mod poolLen equals winnerIndex, so the
        // center slot shows the winner when t reaches 1. For a pool of 5 and winnerIndex 3, that
        // is 55 + 3 = 58.
        float finalOffset = targetCycles * poolLen + winnerIndex;
        return eased * finalOffset;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Opaque background with a subtle vertical vignette.
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xFF12161B);
        // The two gradients darken toward the middle row and fade out at the top and bottom edges.
        func_73733_a(0, 0, field_146294_l, field_146295_m / 2, 0x00000000, 0x33000000);
        func_73733_a(0, field_146295_m / 2, field_146294_l, field_146295_m, 0x33000000, 0x00000000);

        func_73732_a(field_146289_q, "\u00a7l\u00a7e\u2726 Pet Roll \u2726",
            field_146294_l / 2, field_146295_m / 2 - 110, 0xFFFFFFFF);

        // Pool size subtitle — tells the player how many possible prizes the strip
        // has to choose from. All the slots below scroll through these pool entries.
        String prizeLabel = petIds.length == 1
            ? "\u00a77Pool size: \u00a7f1 \u00a77possible prize"
            : "\u00a77Pool size: \u00a7f" + petIds.length + " \u00a77possible prizes";
        func_73732_a(field_146289_q, prizeLabel,
            field_146294_l / 2, field_146295_m / 2 - 96, 0xFFCCCCCC);

        // Strip geometry
        int totalW = SLOTS * (SLOT_W + SLOT_GAP) - SLOT_GAP;
        int x0 = field_146294_l / 2 - totalW / 2;
        int y0 = field_146295_m / 2 - SLOT_H / 2;

        float offset = spinOffset();
        int centerSlot = SLOTS / 2;
        int currentPrimary = (int) Math.floor(offset);
        // Ticks come fast early and grow sparse as the easing flattens, and none play once
        // revealed.
        if (currentPrimary != lastSlotIndex) { lastSlotIndex = currentPrimary; if (!revealed) playTick(); }

        for (int i = 0; i < SLOTS; i++) {
            int relative = i - centerSlot;
            float fractional = offset - (int) offset;
            int poolIdx = ((int) Math.floor(offset) + relative);
            // The double modulo keeps negative indices in range. With an offset of 0, a pool of 5
            // and relative -4, the index is ((-4 % 5) + 5) % 5 = 1.
            poolIdx = ((poolIdx % petIds.length) + petIds.length) % petIds.length;
            int sx = x0 + i * (SLOT_W + SLOT_GAP);
            // The fractional part shifts every slot left for smooth motion between whole steps. A
            // fraction of 0.5 moves them 30 pixels.
            sx -= (int)(fractional * (SLOT_W + SLOT_GAP));
            String petId = petIds[poolIdx];
            ShinyColor slotShiny = ShinyColor.byId(colors[poolIdx]);
            // Only the center slot after the reveal gets the pulsing winner styling.
            boolean isWinner = revealed && i == centerSlot;
            drawSlot(sx, y0, petId, slotShiny, isWinner);
        }

        // Center marker — pulses once revealed
        int centerX = x0 + centerSlot * (SLOT_W + SLOT_GAP);
        int frameColor = revealed ? pulse(0xFFFFD700, 0xFFFFA500) : 0xFFFFFFFF;
        func_73734_a(centerX - 2, y0 - 4, centerX + SLOT_W + 2, y0 - 1, frameColor);
        func_73734_a(centerX - 2, y0 + SLOT_H + 1, centerX + SLOT_W + 2, y0 + SLOT_H + 4, frameColor);
        func_73734_a(centerX - 4, y0 - 4, centerX - 1, y0 + SLOT_H + 4, frameColor);
        func_73734_a(centerX + SLOT_W + 1, y0 - 4, centerX + SLOT_W + 4, y0 + SLOT_H + 4, frameColor);

        if (revealed) {
            PetDefinition def = PetRegistry.get(resultPetId);
            String name = def != null ? def.displayName : resultPetId;
            // A suffix naming the color is added only for non-default colors.
            String shinyName = resultShiny == ShinyColor.DEFAULT ? "" : " \u00a77(" + shinyColorCode(resultShiny) + resultShiny.displayName + "\u00a77)\u00a7r";
            String msg = "\u00a7a\u00a7lYou won: \u00a7r\u00a7f" + name + shinyName;
            func_73732_a(field_146289_q, msg, field_146294_l / 2, field_146295_m / 2 + 40, 0xFFFFFFFF);
        }

        // The parent draw renders the button on top of the strip.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /** Draws a slot tinted to the shiny's bg color and rendering the pet portrait at its GUI scale. */
    private void drawSlot(int x, int y, String petId, ShinyColor shiny, boolean winner) {
        PetDefinition def = PetRegistry.get(petId);
        // Background tint per shiny
        int bg = bgForShiny(shiny);
        // The winner background oscillates between its tint and that tint blended 40% toward
        // white.
        if (winner) bg = pulse(bg, blend(bg, 0xFFFFFFFF, 0.4f));
        func_73734_a(x, y, x + SLOT_W, y + SLOT_H, bg);
        // Border
        int border = winner ? pulse(0xFFFFD700, 0xFFFFA500) : 0xFF1A1A22;
        // These four rects form a one-pixel outline inside the slot bounds.
        func_73734_a(x, y, x + SLOT_W, y + 1, border);
        func_73734_a(x, y + SLOT_H - 1, x + SLOT_W, y + SLOT_H, border);
        func_73734_a(x, y, x + 1, y + SLOT_H, border);
        func_73734_a(x + SLOT_W - 1, y, x + SLOT_W, y + SLOT_H, border);

        if (def != null) {
            // Render the pet portrait via GuiInventory's entity drawing with its GUI scale.
            String key = petId + ":" + shiny.id;
            EntityPet ent = entityCache.get(key);
            if (ent == null) {
                ent = new EntityPet(field_146297_k.field_71441_e);
                ent.setPetId(petId);
                entityCache.put(key, ent);
            }
            // The color is applied on every draw before rendering.
            ent.setShinyColor(shiny);
            // The scale is 18 times the pet's portrait factor, rounded, with a floor of 2. A
            // factor of 1.5 gives 27, and 0.05 gives 1, which is raised to 2.
            int portraitScale = Math.max(2, Math.round(18 * def.effectivePortraitScale()));
            // The static flag is reset in finally, so renders elsewhere never see it left on, even
            // if drawing throws.
            RenderPet.GUI_PORTRAIT_MODE = true;
            try {
                GuiInventory
                    .func_147046_a(x + SLOT_W / 2, y + SLOT_H - 8, portraitScale, 30.0f, 10.0f, ent);
            } catch (Throwable ignored) {
            } finally {
                RenderPet.GUI_PORTRAIT_MODE = false;
            }
            // The GL color is reset so tint state from the entity render does not carry into later
            // 2D drawing.
            GL11.glColor4f(1f, 1f, 1f, 1f);
        }
    }

    private int bgForShiny(ShinyColor c) {
        if (c == null || c == ShinyColor.DEFAULT) return 0xFFE8E8EE;
        // Each channel maps to 30..230, so a channel of 1.0 gives 230. The clamp guards values
        // outside that range.
        int r = (int) (c.r * 200) + 30;
        int g = (int) (c.g * 200) + 30;
        int b = (int) (c.b * 200) + 30;
        return 0xFF000000 | (clamp(r)<<16) | (clamp(g)<<8) | clamp(b);
    }
    private int clamp(int v) { return Math.max(0, Math.min(255, v)); }

    /** Slow oscillation between two colors. */
    private int pulse(int a, int b) {
        // The sine is remapped into 0..1, and at 0.2 radians per update it repeats about every 31
        // updates.
        float t = (float) (Math.sin(revealPulse * 0.2f) * 0.5 + 0.5);
        return blend(a, b, t);
    }

    private static int blend(int a, int b, float t) {
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF, aa = (a >> 24) & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF, ba = (b >> 24) & 0xFF;
        // Each channel, alpha included, is interpolated linearly. Blending 0xFF000000 toward
        // 0xFFFFFFFF at 0.4 gives 0xFF666666.
        int rr = (int)(ar + (br - ar) * t);
        int rg = (int)(ag + (bg - ag) * t);
        int rb = (int)(ab + (bb - ab) * t);
        int ra = (int)(aa + (ba - aa) * t);
        return (ra << 24) | (rr << 16) | (rg << 8) | rb;
    }

    private String shinyColorCode(ShinyColor c) {
        // Five colors map to their own chat formatting codes, and every other color falls back to
        // white.
        switch (c) {
            case RED: return "\u00a7c";
            case GREEN: return "\u00a7a";
            case YELLOW: return "\u00a7e";
            case PINK: return "\u00a7d";
            case BLUE: return "\u00a79";
            default: return "\u00a7f";
        }
    }

    @Override public boolean func_73868_f() { return false; }

    /** Quick "tick" note whose pitch falls as the spin decelerates. */
    private void playTick() {
        float progress = startTicks < 0 ? 0f : Math.min(1f, startTicks / (float) SPIN_DURATION_TICKS);
        // Pitch falls linearly from 1.8 at the start to 0.6 when the spin ends.
        float pitch = 1.8f - progress * 1.2f;
        float volume = 0.4f + (1f - progress) * 0.3f;
        playSound("note.harp", volume, pitch);
    }

    /** Final win fanfare — bright two-note chime. */
    private void playReveal() {
        // Two notes are queued back to back, the second one higher.
        playSound("note.pling", 1.0f, 1.6f);
        playSound("note.pling", 0.7f, 1.9f);
    }

    private void playSound(String soundName, float volume, float pitch) {
        try {
            // Any failure while playing a sound is swallowed, so audio problems never interrupt
            // the screen.
            field_146297_k.func_147118_V().func_147682_a(
                PositionedSoundRecord.func_147674_a(new ResourceLocation(soundName), pitch));
        } catch (Throwable ignored) {}
    }

    @Override protected void func_146284_a(GuiButton button) {
        // Passing null to the screen setter closes this screen.
        if (button == btnClose) field_146297_k.func_147108_a(null);
    }

    @Override protected void func_73869_a(char typedChar, int keyCode) {
        // Key code 1 is Escape in LWJGL, and it closes the screen.
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }
}
