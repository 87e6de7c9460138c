package garritec.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garritec.client.ClientUnlocksCache;
import garritec.core.DevUuids;
import garritec.core.PetDefinition;
import garritec.core.PetRegistry;
import garritec.core.ShinyColor;
import garritec.entity.EntityPet;
import garritec.entity.render.RenderPet;
import garritec.network.NetworkHandler;
import garritec.network.PacketRequestSync;
import garritec.network.PacketSelectPet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Pet selection screen: a numbered slot bar, a paged grid of pets (cols/rows fit the
 * screen, 72 px cells) and a colour picker strip opened by right-clicking a pet.
 */
public class GuiPetMenu extends GuiScreen {

    private static final int HEADER_H = 32;
    private static final int SLOT_BAR_H = 50;
    private static final int PICKER_H = 32;
    private static final int BUTTONS_H = 36;
    private static final int CELL = 72;
    private static final int H_PAD = 12;
    private static final int PORTRAIT_GUI_SCALE = 30;
    /** Slot tile size (same width as the picker hat button). */
    private static final int SLOT_TILE_W = 56;
    private static final int SLOT_TILE_H = 44;
    private static final int SLOT_TILE_GAP = 6;
    /** Size and gap of the dev hat toggle in the picker strip. */
    private static final int HAT_BTN_W = 56;
    private static final int HAT_BTN_H = 18;
    private static final int HAT_BTN_GAP = 6;

    /** Pet id that gets the dev hat toggle in the picker. */
    private static final String PLATYPUS_PET_ID = "platypus";

    private int cols;
    private int rows;

    private int page = 0;
    private int hoveredIndex = -1;
    /** Slot index hovered this frame, or -1. */
    private int hoveredSlot = -1;

    /** Which picker palette swatch is hovered this frame, or -1. */
    private int hoveredPickerSwatch = -1;
    /** True if the picker's hat toggle is hovered this frame. */
    private boolean hatBtnHovered = false;

    // ── Equip target slot ─────────────────────────────────────────────
    /** Slot that subsequent left-clicks equip into. */
    private int selectedSlot = 0;

    // ── Shiny picker (per-pet) ────────────────────────────────────────
    /** The pet id whose picker is currently open (right-click), or null when closed. */
    private String pickerPetId = null;

    /** Tracks ClientUnlocksCache.revision: selected slot and button labels are refreshed
     *  only when the cache has pushed new state since the last tick. */
    private int lastRevisionSeen = -1;

    private final Map<String, EntityPet> entityCache = new HashMap<>();

    private GuiButton btnPrev;
    private GuiButton btnNext;
    private GuiButton btnVisible;
    private GuiButton btnVoice;
    private GuiButton btnChances;
    private GuiButton btnClose;

    @Override
    public void func_73866_w_() {
        NetworkHandler.sendToServer(new PacketRequestSync());
        // The revision is recorded before the sync reply can arrive, so the reply bumps it and
        // func_73876_c picks up the new state.
        lastRevisionSeen = ClientUnlocksCache.revision;
        clampSelectedSlot();
        relayout();
    }

    /** Keep selectedSlot in range. */
    private void clampSelectedSlot() {
        if (selectedSlot < 0)                  selectedSlot = 0;
        // Two passes because slotCount may be 0: the upper clamp then yields -1, and the final
        // check pulls it back to 0. For example, slotCount 3 with selectedSlot 5 gives 2.
        if (selectedSlot >= ClientUnlocksCache.slotCount) selectedSlot = ClientUnlocksCache.slotCount - 1;
        if (selectedSlot < 0)                  selectedSlot = 0;
    }

    @SuppressWarnings("unchecked")
    private void relayout() {
        // Every call rebuilds all buttons from scratch. Any button state held outside
        // ClientUnlocksCache is lost on relayout.
        field_146292_n.clear();

        boolean pickerVisible = (pickerPetId != null);
        // While the picker is open the grid gives up PICKER_H pixels, so rows can drop by one.
        int pickerH = pickerVisible ? PICKER_H : 0;
        // Widths below one cell are raised to CELL, so cols and rows are never 0 and perPage()
        // never divides by zero.
        int availW = Math.max(CELL, field_146294_l - H_PAD * 2);
        int availH = Math.max(CELL,
            field_146295_m - HEADER_H - SLOT_BAR_H - pickerH - BUTTONS_H);

        // For example, a 400 px wide screen gives availW 376 and 376 / 72 = 5 columns.
        cols = Math.max(1, availW / CELL);
        rows = Math.max(1, availH / CELL);

        // Free-floating buttons.
        // Chances button: top-LEFT corner.
        // Close button: top-RIGHT corner.
        btnChances = GuiColoredButton.green(2, 6, 6, 76, 20, "\u2726 Chances");
        btnClose   = GuiColoredButton.red(4, field_146294_l - 26, 6, 20, 20, "X");

        // Bottom row buttons (page nav + voice + visible).
        int bw = 80, bh = 20, gap = 6;
        int totalBtn = bw * 4 + gap * 3;
        int bx = field_146294_l / 2 - totalBtn / 2;
        int by = field_146295_m - BUTTONS_H + (BUTTONS_H - bh) / 2;
        int i = 0;
        btnPrev    = new GuiButton(0, bx + (bw + gap) * i++, by, bw, bh, "< Page");
        btnVoice   = new GuiButton(1, bx + (bw + gap) * i++, by, bw, bh, ClientUnlocksCache.voiceEnabled ? "Voice: ON" : "Voice: OFF");
        btnVisible = new GuiButton(3, bx + (bw + gap) * i++, by, bw, bh, ClientUnlocksCache.visible ? "Hide Pet" : "Show Pet");
        btnNext    = new GuiButton(5, bx + (bw + gap) * i++, by, bw, bh, "Page >");
        field_146292_n.add(btnChances);
        field_146292_n.add(btnClose);
        field_146292_n.add(btnPrev);
        field_146292_n.add(btnVoice);
        field_146292_n.add(btnVisible);
        field_146292_n.add(btnNext);

        int pc = pageCount();
        // A relayout can change perPage, for example when the picker opens and takes rows, so page
        // is clamped into 0..pageCount-1.
        if (page >= pc) page = pc - 1;
        if (page < 0)   page = 0;
    }

    private int gridX0() { return (field_146294_l - cols * CELL) / 2; }
    /** Grid starts below the slot bar. */
    private int gridY0() { return HEADER_H + SLOT_BAR_H; }
    private int perPage(){ return cols * rows; }
    private int pageCount() {
        int n = PetRegistry.size();
        // This is a ceiling division: 13 pets at 10 per page gives 2 pages. With no pets it still
        // reports 1 page, which keeps the modulo in func_146284_a away from zero.
        return Math.max(1, (n + perPage() - 1) / perPage());
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // Labels and the slot clamp are refreshed only when the cache revision changes, not every
        // tick. A server sync that shrinks slotCount is therefore applied on the next tick after
        // it arrives.
        if (ClientUnlocksCache.revision != lastRevisionSeen) {
            lastRevisionSeen = ClientUnlocksCache.revision;
            clampSelectedSlot();
            if (btnVoice != null)
                btnVoice.field_146126_j = ClientUnlocksCache.voiceEnabled ? "Voice: ON" : "Voice: OFF";
            if (btnVisible != null)
                btnVisible.field_146126_j = ClientUnlocksCache.visible ? "Hide Pet" : "Show Pet";
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();

        // ── Header (just title + page count, no card) ───────────────────────────
        func_73732_a(field_146289_q, "\u00a7lPets", field_146294_l / 2, 8, 0xFFFFFF);
        func_73732_a(field_146289_q, "Page " + (page + 1) + " / " + pageCount(),
            field_146294_l / 2, 20, 0xAAAAAA);

        // ── Slot bar at the top ─────────────────────────────────────────────
        renderSlotBar(mouseX, mouseY);

        // ── Grid ────────────────────────────────────────────────────────────────
        renderGrid(mouseX, mouseY);

        // ── Shiny picker strip (only when a pet is being inspected) ─────────
        renderPickerStrip(mouseX, mouseY);

        GL11.glColor4f(1f, 1f, 1f, 1f);
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Tooltips on top.
        if (pickerPetId != null) {
            if (hoveredPickerSwatch >= 0) {
                List<ShinyColor> shinies = unlockedShinies(pickerPetId);
                if (hoveredPickerSwatch < shinies.size()) {
                    List<String> tip = new ArrayList<>();
                    tip.add("\u00a7f" + shinies.get(hoveredPickerSwatch).displayName);
                    drawHoveringText(tip, mouseX, mouseY, field_146289_q);
                }
            } else if (hatBtnHovered) {
                List<String> tip = new ArrayList<>();
                tip.add("\u00a7eHat (dev)");
                tip.add(ClientUnlocksCache.platypusHatOn ? "\u00a77Click to hide" : "\u00a77Click to show");
                drawHoveringText(tip, mouseX, mouseY, field_146289_q);
            }
        }
        if (hoveredIndex >= 0) {
            PetDefinition def = PetRegistry.all().get(hoveredIndex);
            boolean unlocked = ClientUnlocksCache.petUnlocked(def.id);
            List<String> tip = new ArrayList<>();
            tip.add("\u00a7f" + def.displayName);
            int activeSlot = ClientUnlocksCache.findSlotOf(def.id);
            if (!unlocked) {
                tip.add("\u00a77Locked");
            } else if (activeSlot >= 0) {
                tip.add("\u00a7aActive (slot " + (activeSlot + 1) + ")");
                tip.add("\u00a78Left-click: move to slot " + (selectedSlot + 1));
                if (countUnlockedShinies(def.id) > 1) {
                    tip.add("\u00a78Right-click: choose color");
                }
            } else {
                tip.add("\u00a78Left-click: equip in slot " + (selectedSlot + 1));
                if (countUnlockedShinies(def.id) > 1) {
                    tip.add("\u00a78Right-click: choose color");
                }
            }
            drawHoveringText(tip, mouseX, mouseY, field_146289_q);
        } else if (hoveredSlot >= 0) {
            List<String> tip = new ArrayList<>();
            // slotPetId returns "" for an empty slot here, never null.
            String pid = ClientUnlocksCache.slotPetId(hoveredSlot);
            if (pid.isEmpty()) {
                tip.add("\u00a77Slot " + (hoveredSlot + 1) + " \u00a78(empty)");
                tip.add("\u00a78Left-click: select as target");
            } else {
                PetDefinition d = PetRegistry.get(pid);
                String name = (d == null) ? pid : d.displayName;
                // The slot's colour name comes from ShinyColor.byId for the stored shiny id.
                ShinyColor sc = ShinyColor.byId(ClientUnlocksCache.slotShinyId(hoveredSlot));
                tip.add("\u00a7fSlot " + (hoveredSlot + 1) + ": \u00a7a" + name + " \u00a77(" + sc.displayName + ")");
                tip.add("\u00a78Left-click: select as target");
                tip.add("\u00a78Right-click: clear");
            }
            drawHoveringText(tip, mouseX, mouseY, field_146289_q);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Slot bar: N numbered cards at the top.
    // ─────────────────────────────────────────────────────────────────────────
    /** Y offset of the slot tiles (tiles are SLOT_TILE_W x SLOT_TILE_H). */
    private int slotBarY() { return HEADER_H + 3; }

    private int slotBarTotalW() {
        int n = ClientUnlocksCache.slotCount;
        // For example, 3 slots give 3 * 56 + 2 * 6 = 180 px, centred on the screen.
        return n * SLOT_TILE_W + (n - 1) * SLOT_TILE_GAP;
    }

    private int slotBarX0() { return field_146294_l / 2 - slotBarTotalW() / 2; }

    private void renderSlotBar(int mouseX, int mouseY) {
        hoveredSlot = -1;
        int n = ClientUnlocksCache.slotCount;
        int y = slotBarY();
        int x0 = slotBarX0();
        for (int i = 0; i < n; i++) {
            int x = x0 + i * (SLOT_TILE_W + SLOT_TILE_GAP);
            int x2 = x + SLOT_TILE_W;
            int y2 = y + SLOT_TILE_H;
            boolean hov = mouseX >= x && mouseX < x2 && mouseY >= y && mouseY < y2;
            if (hov) hoveredSlot = i;
            boolean isSelected = (i == selectedSlot);
            int bg = isSelected ? 0xDD355C8E : (hov ? 0xCC2C3340 : 0xCC1A1F28);
            // Fill
            func_73734_a(x, y, x2, y2, bg);
            // Border
            int frame = isSelected ? 0xFFFFD955 : 0xFF555E70;
            func_73734_a(x,      y,      x2,   y + 1, frame);
            func_73734_a(x,      y2 - 1, x2,   y2,    frame);
            func_73734_a(x,      y,      x + 1, y2,   frame);
            func_73734_a(x2 - 1, y,      x2,   y2,    frame);

            // Slot number (top-left)
            String num = "\u00a7l" + (i + 1);
            field_146289_q.func_78276_b(num, x + 4, y + 3, 0xFFFFFFFF);

            // 3D portrait or empty label.
            String pid = ClientUnlocksCache.slotPetId(i);
            if (pid.isEmpty()) {
                String empty = "\u00a77empty";
                int tw = field_146289_q.func_78256_a(empty);
                field_146289_q.func_78276_b(empty, x + (SLOT_TILE_W - tw) / 2, y + 22 - 3, 0xFFFFFFFF);
            } else {
                PetDefinition def = PetRegistry.get(pid);
                if (def != null) {
                    drawSlotPortrait(def, ClientUnlocksCache.slotShinyId(i),
                        x + SLOT_TILE_W / 2,
                        y + SLOT_TILE_H - 4);
                }
            }
        }
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Grid: page of pet cells.
    // ─────────────────────────────────────────────────────────────────────────
    private void renderGrid(int mouseX, int mouseY) {
        List<PetDefinition> defs = PetRegistry.all();
        int start = page * perPage();
        int end   = Math.min(defs.size(), start + perPage());

        hoveredIndex = -1;
        // Cells whose bottom edge reaches past the computed rows never report a hover. This lower
        // bound matches the check in gridIndexAt.
        int gridBottomBoundary = gridY0() + rows * CELL;
        for (int i = start; i < end; i++) {
            int localIdx = i - start;
            int col = localIdx % cols;
            int row = localIdx / cols;
            int x = gridX0() + col * CELL;
            int y = gridY0() + row * CELL;
            int x2 = x + CELL - 4;
            int y2 = y + CELL - 4;

            PetDefinition def = defs.get(i);
            boolean unlocked = ClientUnlocksCache.petUnlocked(def.id);
            int activeSlot = ClientUnlocksCache.findSlotOf(def.id);
            boolean isActive = (activeSlot >= 0);
            boolean isPickerTarget = def.id.equals(pickerPetId);
            // The hit box excludes the 4 px gutter (x2 = x + CELL - 4), so the gap between cells
            // hovers nothing.
            boolean hovered = mouseX >= x && mouseX < x2 && mouseY >= y && mouseY < y2
                              && mouseY < gridBottomBoundary && mouseY >= gridY0();
            if (hovered) hoveredIndex = i;

            // Cell background (flat).
            int bg = isActive        ? 0xCC2D8B3D
                   : isPickerTarget  ? 0xCCC68A2D
                   : unlocked        ? (hovered ? 0xDD5A6478 : 0xCC3E4855)
                                     : (hovered ? 0xAA1A1A1A : 0xCC0F0F0F);
            func_73734_a(x, y, x2, y2, bg);
            // 1-px border (outline only, no inner card decoration).
            int frame = isActive       ? 0xFF8AFF8A
                      : isPickerTarget ? 0xFFFFCC55
                      : unlocked       ? 0xFF8896A8
                                       : 0xFF333333;
            func_73734_a(x,      y,      x2,   y + 1, frame);
            func_73734_a(x,      y2 - 1, x2,   y2,    frame);
            func_73734_a(x,      y,      x + 1, y2,   frame);
            func_73734_a(x2 - 1, y,      x2,   y2,    frame);

            // 3D portrait below the badge.
            drawPortrait(def, x + CELL / 2 - 2, y + CELL - CELL / 9, unlocked, activeSlot);

            // Slot badge (top-left).
            if (isActive) {
                String badge = "\u00a7lS" + (activeSlot + 1);
                field_146289_q.func_78276_b(badge, x + 4, y + 4, 0xFFFFFF00);
            }
            // LOCKED overlay with the label at the top.
            if (!unlocked) {
                func_73734_a(x + 1, y + 1, x2 - 1, y2 - 1, 0x66000000);
                String label = "\u00a77\u00a7l\u00a7nLOCKED";
                int tw = field_146289_q.func_78256_a(label);
                field_146289_q.func_78276_b(label, x + (CELL - 4 - tw) / 2 + 1, y + 4, 0xFFCCCCCC);
            }
        }
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    /** Render the pet entity preview inside the GUI at the given pixel position. */
    private void drawPortrait(PetDefinition def, int centerX, int floorY, boolean unlocked, int activeSlot) {
        // Each pet id keeps one entity across frames, which avoids building a new entity every
        // render. The colour and hat are reset on each call because the cached entity is shared
        // between frames.
        EntityPet ent = entityCache.get(def.id);
        if (ent == null) {
            ent = new EntityPet(field_146297_k.field_71441_e);
            ent.setPetId(def.id);
            ent.setShinyColor(ShinyColor.byId("default"));
            entityCache.put(def.id, ent);
        }
        // If active in a slot, show that slot's colour. Otherwise default.
        if (activeSlot >= 0) {
            ent.setShinyColor(ShinyColor.byId(ClientUnlocksCache.slotShinyId(activeSlot)));
        } else {
            ent.setShinyColor(ShinyColor.byId("default"));
        }
        ent.setHatOn(ClientUnlocksCache.platypusHatOn);

        // With the scale floored at 2, a tiny or zero portrait scale still renders something. For
        // example, a scale of 1.2 gives round(36) = 36.
        int scale = Math.max(2, Math.round(PORTRAIT_GUI_SCALE * def.effectivePortraitScale()));
        // The colour is applied before the render so locked pets come out darker. It is reset to
        // white at the end so later draws are unaffected.
        if (!unlocked) GL11.glColor4f(0.5f, 0.5f, 0.5f, 1f);

        // The flag is static and global, so it is cleared in finally. Otherwise a failed render
        // would leave every later pet render in portrait mode.
        RenderPet.GUI_PORTRAIT_MODE = true;
        try {
            GuiInventory.func_147046_a(centerX, floorY, scale, 30, 10, ent);
        } catch (Throwable t) {
            System.err.println("[NDPets] Portrait render failed for " + def.id + ": " + t);
        } finally {
            RenderPet.GUI_PORTRAIT_MODE = false;
        }
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    /** Paint a slot-bar portrait at a smaller scale. Uses its own cached entity
     *  ("slot::" key) so the grid preview's colour is left alone.
     *  The hat follows ClientUnlocksCache.platypusHatOn globally; no per-slot hat state. */
    private void drawSlotPortrait(PetDefinition def, String shinyId, int centerX, int floorY) {
        // The "slot::" prefix gives the slot bar its own entity, separate from the grid preview
        // keyed by the bare id. Setting a slot colour here therefore cannot recolour the grid
        // portrait.
        EntityPet ent = entityCache.get("slot::" + def.id);
        if (ent == null) {
            ent = new EntityPet(field_146297_k.field_71441_e);
            ent.setPetId(def.id);
            entityCache.put("slot::" + def.id, ent);
        }
        ent.setShinyColor(ShinyColor.byId(shinyId));
        ent.setHatOn(ClientUnlocksCache.platypusHatOn);
        // The slot-bar portraits use a base of 18 instead of PORTRAIT_GUI_SCALE (30) so they fit
        // the 44 px tile.
        int scale = Math.max(2, Math.round(18f * def.effectivePortraitScale()));
        RenderPet.GUI_PORTRAIT_MODE = true;
        try {
            GuiInventory.func_147046_a(centerX, floorY, scale, 30, 10, ent);
        } catch (Throwable t) {
            // Silent — the slot tile is left without a portrait.
        } finally {
            RenderPet.GUI_PORTRAIT_MODE = false;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Shiny picker strip — appears between the grid and the action buttons
    // whenever the player right-clicked a pet that has 2+ unlocked shinies.
    // Renders one small colour swatch per unlocked shiny; clicking applies it.
    // ─────────────────────────────────────────────────────────────────────────
    private void renderPickerStrip(int mouseX, int mouseY) {
        hoveredPickerSwatch = -1;
        hatBtnHovered = false;
        if (pickerPetId == null) return;
        PetDefinition def = PetRegistry.get(pickerPetId);
        // The picker closes itself if the pet vanished from the registry or its unlocks dropped
        // below two. closePicker also relayouts, so the grid reclaims the strip.
        if (def == null) { closePicker(); return; }

        List<ShinyColor> shinies = unlockedShinies(pickerPetId);
        if (shinies.size() < 2) { closePicker(); return; }

        int stripY = field_146295_m - BUTTONS_H - PICKER_H;
        // Strip background.
        func_73734_a(0, stripY, field_146294_l, stripY + PICKER_H, 0xCC0B0E12);
        func_73734_a(0, stripY,             field_146294_l, stripY + 1,            0xFF333333);
        func_73734_a(0, stripY + PICKER_H - 1, field_146294_l, stripY + PICKER_H,  0xFF333333);

        // Label on the left.
        String label = "\u00a7fColor for \u00a7a" + def.displayName;
        func_73731_b(field_146289_q, label, 8, stripY + 4, 0xFFFFFFFF);

        // Swatches.
        int sw = 22;
        int rowY = stripY + 10;
        int totalW = shinies.size() * sw;
        // The swatch pitch is 22 px with 18 px squares, leaving a 4 px gap between them. For
        // example, 3 shinies gives totalW 66, starting 33 px left of centre.
        int x0 = field_146294_l / 2 - totalW / 2;

        // Hat toggle (platypus, dev only), placed to the LEFT of the swatches.
        if (hatButtonVisible()) {
            // The hat button sits HAT_BTN_GAP + HAT_BTN_W pixels to the left of the first swatch,
            // so it moves as the swatch count changes.
            int[] r = hatButtonRect(x0, rowY);
            hatBtnHovered = mouseX >= r[0] && mouseX < r[2] && mouseY >= r[1] && mouseY < r[3];
            boolean on = ClientUnlocksCache.platypusHatOn;
            int bg     = on ? (hatBtnHovered ? 0xFFC9A227 : 0xFFA38319)
                            : (hatBtnHovered ? 0xFF555E70 : 0xFF3B4150);
            int border = on ? 0xFFFFE08A : 0xFFAAAAAA;
            // Shadow + fill + 1px border.
            func_73734_a(r[0] - 1, r[1] - 1, r[2] + 1, r[3] + 1, 0x66000000);
            func_73734_a(r[0],     r[1],     r[2],     r[3],     bg);
            func_73734_a(r[0],     r[1],     r[2],     r[1] + 1, border);
            func_73734_a(r[0],     r[3] - 1, r[2],     r[3],     border);
            func_73734_a(r[0],     r[1],     r[0] + 1, r[3],     border);
            func_73734_a(r[2] - 1, r[1],     r[2],     r[3],     border);
            String hatLabel = on ? "Hat: ON" : "Hat: OFF";
            int lw = field_146289_q.func_78256_a(hatLabel);
            field_146289_q.func_78276_b(hatLabel, r[0] + (HAT_BTN_W - lw) / 2, r[1] + 5, 0xFFFFFFFF);
        }

        // Determine selected shiny for this pet (if its slot is assigned).
        int currentSlot = ClientUnlocksCache.findSlotOf(pickerPetId);
        String activeShiny = (currentSlot >= 0) ? ClientUnlocksCache.slotShinyId(currentSlot) : null;

        for (int i = 0; i < shinies.size(); i++) {
            ShinyColor c = shinies.get(i);
            int x = x0 + i * sw;
            boolean active = (activeShiny != null && c.id.equals(activeShiny));
            // Each 0..1 channel is scaled to 0..255 and packed as opaque ARGB. For example, r = 1
            // gives 0xFF in bits 16..23.
            int color = 0xFF000000
                      | ((int)(c.r * 255f) << 16)
                      | ((int)(c.g * 255f) << 8)
                      | ((int)(c.b * 255f));
            int border = active ? 0xFFFFFFFF : 0xFF666666;
            // Border
            func_73734_a(x - 1, rowY - 1, x + 18 + 1, rowY + 18 + 1, border);
            // Fill
            func_73734_a(x, rowY, x + 18, rowY + 18, color);
            // Hover
            if (mouseX >= x && mouseX < x + 18 && mouseY >= rowY && mouseY < rowY + 18) {
                hoveredPickerSwatch = i;
            }
        }
        // A small "X" close button at the right.
        int closeX = field_146294_l - 24;
        int closeY = stripY + 8;
        func_73734_a(closeX, closeY, closeX + 16, closeY + 16, 0xFF552222);
        func_73731_b(field_146289_q, "\u00a7fX", closeX + 5, closeY + 4, 0xFFFFFFFF);
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    /** True when the hat-toggle UI should be visible (the picker shows the platypus AND the local player is a dev UUID). */
    private boolean hatButtonVisible() {
        if (!PLATYPUS_PET_ID.equals(pickerPetId)) return false;
        // Check the LOCAL player from the Minecraft instance.
        Minecraft mc = (field_146297_k != null) ? field_146297_k : Minecraft.func_71410_x();
        return mc != null && mc.field_71439_g != null
            && DevUuids.is(mc.field_71439_g);
    }

    /** Returns [x1, y1, x2, y2] of the hat-toggle button, sitting just LEFT of the swatch row. */
    private int[] hatButtonRect(int swatchX0, int rowY) {
        int x1 = swatchX0 - HAT_BTN_GAP - HAT_BTN_W;
        int y1 = rowY;
        return new int[]{ x1, y1, x1 + HAT_BTN_W, y1 + HAT_BTN_H };
    }

    /**
     * This repeats the layout maths of renderPickerStrip (sw 22, rowY = strip top + 10). Both must
     * change together, or clicks will miss the drawn button.
     */
    private boolean hitHatButton(int mouseX, int mouseY) {
        if (!hatButtonVisible()) return false;
        List<ShinyColor> shinies = unlockedShinies(pickerPetId);
        if (shinies.size() < 2) return false;
        int sw = 22;
        int rowY = field_146295_m - BUTTONS_H - PICKER_H + 10;
        int x0 = field_146294_l / 2 - (shinies.size() * sw) / 2;
        int[] r = hatButtonRect(x0, rowY);
        return mouseX >= r[0] && mouseX < r[2] && mouseY >= r[1] && mouseY < r[3];
    }

    /** Returns the index of the hovered picker swatch, or -1. */
    private int hitPickerSwatch(int mouseX, int mouseY) {
        if (pickerPetId == null) return -1;
        List<ShinyColor> shinies = unlockedShinies(pickerPetId);
        if (shinies.size() < 2) return -1;
        int sw = 22;
        int rowY = field_146295_m - BUTTONS_H - PICKER_H + 10;
        int totalW = shinies.size() * sw;
        int x0 = field_146294_l / 2 - totalW / 2;
        for (int i = 0; i < shinies.size(); i++) {
            int x = x0 + i * sw;
            if (mouseX >= x && mouseX < x + 18 && mouseY >= rowY && mouseY < rowY + 18) return i;
        }
        return -1;
    }

    /** Returns true if the close-X button of the picker strip was clicked. */
    private boolean hitPickerClose(int mouseX, int mouseY) {
        if (pickerPetId == null) return false;
        int stripY = field_146295_m - BUTTONS_H - PICKER_H;
        int closeX = field_146294_l - 24;
        int closeY = stripY + 8;
        return mouseX >= closeX && mouseX < closeX + 16 && mouseY >= closeY && mouseY < closeY + 16;
    }

    /** Open the picker AND re-layout so the grid yields room for the strip. */
    private void openPickerFor(String petId) {
        // Pets with fewer than two unlocked colours never open the picker, since there would be
        // nothing to choose.
        if (unlockedShinies(petId).size() < 2) return;
        pickerPetId = petId;
        relayout();
    }

    private void closePicker() {
        if (pickerPetId == null) return;
        pickerPetId = null;
        relayout();
    }

    /** Returns the unlocked shinies of a pet (in ShinyColor.values() order). */
    private List<ShinyColor> unlockedShinies(String petId) {
        List<ShinyColor> out = new ArrayList<>();
        if (petId == null) return out;
        // Order follows ShinyColor.values(), so the swatch index maps straight to this list as
        // long as the unlocks don't change between draw and click.
        for (ShinyColor c : ShinyColor.values()) {
            if (ClientUnlocksCache.hasUnlock(petId, c.id)) out.add(c);
        }
        return out;
    }

    private int countUnlockedShinies(String petId) {
        return unlockedShinies(petId).size();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Input.
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        // ── Picker strip — close first, then hat, then swatches ──
        if (pickerPetId != null && mouseButton == 0) {
            if (hitPickerClose(mouseX, mouseY)) {
                closePicker();
                return;
            }
            if (hitHatButton(mouseX, mouseY)) {
                boolean next = !ClientUnlocksCache.platypusHatOn;
                // The flag is flipped locally before the server replies, so the button label and
                // portraits change immediately.
                ClientUnlocksCache.platypusHatOn = next;
                NetworkHandler.sendToServer(new PacketSelectPet(
                    "hat", next ? "on" : "off", ClientUnlocksCache.visible));
                field_146297_k.func_147118_V().func_147682_a(
                    PositionedSoundRecord.func_147674_a(
                        new ResourceLocation("gui.button.press"), 1.0F));
                return;
            }
            int pick = hitPickerSwatch(mouseX, mouseY);
            if (pick >= 0) {
                String color = unlockedShinies(pickerPetId).get(pick).id;
                // Re-equip into the slot it already lives in (or, if this pet
                // isn't currently equipped, into the currently selected slot).
                int slot = ClientUnlocksCache.findSlotOf(pickerPetId);
                // A pet that isn't equipped goes into the target slot, matching what a left-click
                // on the grid does.
                if (slot < 0) slot = selectedSlot;
                equip(slot, pickerPetId, color);
                return;
            }
        }
        // Vanilla button handling runs first. A click on a button can still fall through to the
        // slot and grid checks, because those areas don't overlap the buttons.
        super.func_73864_a(mouseX, mouseY, mouseButton);

        // Slot bar interaction.
        int sIdx = slotBarHitAt(mouseX, mouseY);
        if (sIdx >= 0) {
            if (mouseButton == 0) {
                selectedSlot = sIdx;
            } else if (mouseButton == 1) {
                String existing = ClientUnlocksCache.slotPetId(sIdx);
                // Right-clicking an empty slot sends nothing. The slot's local cache entry is not
                // cleared here, so it waits for the server sync.
                if (!existing.isEmpty()) {
                    NetworkHandler.sendToServer(new PacketSelectPet(
                        "clear", "default", ClientUnlocksCache.visible, sIdx));
                }
            }
            return;
        }

        // Grid interaction.
        int idx = gridIndexAt(mouseX, mouseY);
        if (idx >= 0) {
            PetDefinition def = PetRegistry.all().get(idx);
            // Locked pets ignore both mouse buttons.
            if (!ClientUnlocksCache.petUnlocked(def.id)) return;
            if (mouseButton == 0) {
                String shiny = pickBestShinyFor(def.id);
                equip(selectedSlot, def.id, shiny);
            } else if (mouseButton == 1) {
                openPickerFor(def.id);
            }
        }
    }

    private int slotBarHitAt(int mouseX, int mouseY) {
        int y = slotBarY();
        // The row is tested once before the loop, so a click outside the bar's height skips the
        // per-tile checks.
        if (mouseY < y || mouseY >= y + SLOT_TILE_H) return -1;
        int n = ClientUnlocksCache.slotCount;
        int x0 = slotBarX0();
        for (int i = 0; i < n; i++) {
            int x = x0 + i * (SLOT_TILE_W + SLOT_TILE_GAP);
            if (mouseX >= x && mouseX < x + SLOT_TILE_W) return i;
        }
        return -1;
    }

    private int gridIndexAt(int mouseX, int mouseY) {
        int gridTop = gridY0();
        if (mouseY < gridTop || mouseY >= gridTop + rows * CELL) return -1;
        List<PetDefinition> defs = PetRegistry.all();
        int start = page * perPage();
        int end   = Math.min(defs.size(), start + perPage());
        for (int i = start; i < end; i++) {
            int localIdx = i - start;
            int col = localIdx % cols;
            int row = localIdx / cols;
            int x = gridX0() + col * CELL;
            int y = gridTop + row * CELL;
            if (mouseX >= x && mouseX < x + CELL - 4 && mouseY >= y && mouseY < y + CELL - 4) return i;
        }
        return -1;
    }

    /** Choose the "best" shiny to apply when the player left-clicks a pet without picking
     *  a colour: prefer the existing slot's colour if already unlocked, else 'default'
     *  if unlocked, else the first unlocked shiny in the list. */
    private String pickBestShinyFor(String petId) {
        // A pet already equipped keeps its current colour when it is moved to another slot with a
        // left-click.
        int existing = ClientUnlocksCache.findSlotOf(petId);
        if (existing >= 0) {
            String cur = ClientUnlocksCache.slotShinyId(existing);
            if (ClientUnlocksCache.hasUnlock(petId, cur)) return cur;
        }
        if (ClientUnlocksCache.hasUnlock(petId, "default")) return "default";
        List<ShinyColor> shinies = unlockedShinies(petId);
        // When nothing is unlocked, the fallback is "default", so a shiny id is always returned
        // and never null.
        return shinies.isEmpty() ? "default" : shinies.get(0).id;
    }

    /** Single funnel for "send PacketSelectPet for this slot + local cache update".
     *  If the target pet is already equipped in another slot, clear that first so we never
     *  end up with the same pet in two slots. */
    private void equip(int slotIndex, String petId, String shinyId) {
        // Guards against a stale selectedSlot (such as slot 0 when slotCount is 0) writing past
        // the end of the slots list.
        if (slotIndex < 0 || slotIndex >= ClientUnlocksCache.slotCount) return;
        // Evict from any other slot to avoid duplicates.
        int existing = ClientUnlocksCache.findSlotOf(petId);
        // Evicting only when the slots differ means re-equipping a pet in its own slot, as a
        // colour pick does, is a plain overwrite.
        if (existing >= 0 && existing != slotIndex) {
            // The local cache is edited before the server answers, so the grid and slot bar show
            // the move at once. The evicted slot is reset to the same empty pair ("" and
            // "default") that the slot bar treats as empty.
            ClientUnlocksCache.slots.set(existing, new String[] { "", "default" });
        }
        ClientUnlocksCache.slots.set(slotIndex, new String[] { petId, shinyId });
        NetworkHandler.sendToServer(new PacketSelectPet(
            petId, shinyId, ClientUnlocksCache.visible, slotIndex));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Adding pageCount() before the modulo wraps page 0 back to the last page instead of
        // producing a negative index. The picker is closed because its target may no longer be on
        // screen.
        if      (button == btnPrev)    { page = (page - 1 + pageCount()) % pageCount(); closePicker(); }
        else if (button == btnNext)    { page = (page + 1) % pageCount(); closePicker(); }
        else if (button == btnVisible) {
            boolean newVisible = !ClientUnlocksCache.visible;
            ClientUnlocksCache.visible = newVisible;
            btnVisible.field_146126_j = newVisible ? "Hide Pet" : "Show Pet";
            // An empty pet id paired with the visibility flag carries the show/hide toggle;
            // "voice" and "hat" ids are used the same way for the other toggles.
            NetworkHandler.sendToServer(new PacketSelectPet(
                "", "default", newVisible));
        }
        else if (button == btnVoice) {
            boolean newVoice = !ClientUnlocksCache.voiceEnabled;
            ClientUnlocksCache.voiceEnabled = newVoice;
            btnVoice.field_146126_j = newVoice ? "Voice: ON" : "Voice: OFF";
            NetworkHandler.sendToServer(new PacketSelectPet(
                "voice", newVoice ? "on" : "off", ClientUnlocksCache.visible));
        }
        else if (button == btnChances) { field_146297_k.func_147108_a(new GuiChances(this)); }
        else if (button == btnClose)   { field_146297_k.func_147108_a(null); }
    }

    /**
     * Returning false keeps the game running while the menu is open, even in singleplayer.
     */
    @Override public boolean func_73868_f() { return false; }
}
