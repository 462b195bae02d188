/*
 * A client screen that shows a raid's rules and lets the player pick a team from the party, then
 * sends that team to the server. open() builds it from the info packet the server sends. init()
 * lays out the labels, one button per filled party slot and the Start and Leave buttons. Clicking
 * a party button goes through toggle(), which edits the ordered chosen list and calls
 * refreshLabels() to renumber every button. start() sends the chosen UUIDs with the crystal
 * position and closes the screen.
 */
package dev.calnerix.raidcinematic.client.screen;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import dev.calnerix.raidcinematic.config.RaidCinematicLang;
import dev.calnerix.raidcinematic.network.RaidCinematicNetwork;
import dev.calnerix.raidcinematic.network.packets.SelectTeamPacket;
import dev.calnerix.raidcinematic.network.packets.TeamSelectInfoPacket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Team-selection dialog opened by {@link TeamSelectInfoPacket}: the raid's rules on the left, one
 * toggle button per party Pokemon on the right, Start and Leave at the bottom.
 */
public class TeamSelectScreen extends Screen {

    /**
     * Raid rules and the crystal position from the server; read by init(), toggle() and start()
     * and never changed.
     */
    private final TeamSelectInfoPacket info;
    /** UUIDs of the chosen Pokemon, in the order they were clicked. */
    private final List<UUID> chosen = new ArrayList<>();
    /**
     * Maps each party button to its Pokemon so toggle() and refreshLabels() can find the Pokemon;
     * it is cleared and refilled in every init().
     */
    private final Map<Button, Pokemon> partyButtons = new LinkedHashMap<>();

    private TeamSelectScreen(TeamSelectInfoPacket info) {
        super(RaidCinematicLang.get("screen.raidcinematic.team.title"));
        this.info = info;
    }

    public static void open(TeamSelectInfoPacket info) {
        Minecraft.getInstance().setScreen(new TeamSelectScreen(info));
    }

    @Override
    protected void init() {
        // init() runs again when the window is resized and the old widgets are dropped, so stale
        // buttons must go too; chosen is kept, so picks survive a resize.
        partyButtons.clear();
        // Two columns: rules start 150 left of centre and the party column 10 right of centre,
        // with 140-wide buttons.
        int left = width / 2 - 150;
        int right = width / 2 + 10;

        int y = 20;
        text(title, left, y);
        // y is advanced inside the argument before each call, so each line sits 16 or 12 below the
        // last.
        text(RaidCinematicLang.get("screen.raidcinematic.team.boss_label"), left, y += 16);
        Component boss = bossName();
        // With no boss name the line is skipped and every later rule line moves up by 12.
        if (boss != null) text(boss, left, y += 12);
        text(RaidCinematicLang.get("screen.raidcinematic.team.tiers"), left, y += 16);
        text(RaidCinematicLang.get("screen.raidcinematic.team.rules.party", info.raidPartySize()), left, y += 16);
        // Shared lives are one pool for every player, so they get their own wording.
        String livesKey = info.shareLives()
                ? "screen.raidcinematic.team.rules.lives_shared"
                : "screen.raidcinematic.team.rules.lives";
        text(RaidCinematicLang.get(livesKey, info.lives()), left, y += 12);
        text(RaidCinematicLang.get("screen.raidcinematic.team.players", info.playerCount(), info.maxPlayers()), left, y += 12);

        int partyY = 20;
        text(RaidCinematicLang.get("screen.raidcinematic.team.select"), right, partyY);
        for (Pokemon pokemon : CobblemonClient.INSTANCE.getStorage().getMyParty().getSlots()) {
            // Empty party slots get no button, so button count equals filled slots.
            if (pokemon == null) continue;
            // Buttons start with empty text; refreshLabels() below gives them their names and any
            // place numbers.
            Button button = addRenderableWidget(Button.builder(Component.empty(), this::toggle)
                    .bounds(right, partyY += 22, 140, 20).build());
            partyButtons.put(button, pokemon);
        }
        refreshLabels();

        // Start spans width/2-102 to width/2-2 and Leave width/2+2 to width/2+102, a 4-pixel gap
        // centred on the screen.
        addRenderableWidget(Button.builder(RaidCinematicLang.get("screen.raidcinematic.team.start"), b -> start())
                .bounds(width / 2 - 102, height - 30, 100, 20).build());
        addRenderableWidget(Button.builder(RaidCinematicLang.get("screen.raidcinematic.team.leave"), b -> onClose())
                .bounds(width / 2 + 2, height - 30, 100, 20).build());
    }

    private void text(Component text, int x, int y) {
        // Width is the text's measured pixel width, so the widget is exactly as wide as its label.
        addRenderableWidget(new StringWidget(x, y, font.width(text.getString()), 9, text, font));
    }

    /** The display species of the crystal's boss, as the client knows it; null when unknown. */
    private Component bossName() {
        // Null when no world is loaded, the block at the crystal position is not a raid crystal,
        // or it has no boss location.
        if (minecraft.level == null
                || !(minecraft.level.getBlockEntity(info.pos()) instanceof RaidCrystalBlockEntity crystal)
                || crystal.getRaidBossLocation() == null) {
            return null;
        }
        RaidBoss boss = ClientRaidRegistry.getRaidBoss(crystal.getRaidBossLocation());
        ResourceLocation species = boss == null ? null : boss.getDisplaySpeciesIdentifier();
        // Only the id's path is shown, so cobblemon:lugia becomes "lugia".
        return species == null ? null : Component.literal(species.getPath());
    }

    /** Chooses or un-chooses a Pokemon; a full team takes no more until one is un-chosen. */
    private void toggle(Button button) {
        // remove(Object) is used because id is a UUID, and it returns true when the Pokemon was
        // chosen, turning this click into an un-choose.
        UUID id = partyButtons.get(button).getUuid();
        if (!chosen.remove(id)) {
            // With raidPartySize 2 and two chosen, a third pick returns without change, so no
            // label moves.
            if (chosen.size() >= info.raidPartySize()) return;
            chosen.add(id);
        }
        refreshLabels();
    }

    /** A chosen Pokemon's label starts with its place in the team, e.g. "2. pikachu". */
    private void refreshLabels() {
        partyButtons.forEach((button, pokemon) -> {
            String name = pokemon.getSpecies().getName();
            // indexOf gives -1 for an unchosen Pokemon, so place is 0 and the plain name is shown.
            // After squirtle then bulbasaur are picked and squirtle is dropped, bulbasaur's index
            // becomes 0 and its label "1. bulbasaur".
            int place = chosen.indexOf(pokemon.getUuid()) + 1;
            button.setMessage(Component.literal(place > 0 ? place + ". " + name : name));
        });
    }

    private void start() {
        // The copy sends the click order as it stands now; onClose() then leaves the screen.
        RaidCinematicNetwork.sendToServer(new SelectTeamPacket(info.pos(), List.copyOf(chosen)));
        onClose();
    }
}
