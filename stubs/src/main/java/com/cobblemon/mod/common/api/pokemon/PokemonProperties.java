// Stand-in for Cobblemon's PokemonProperties: Pokémon properties parsed from text like "pikachu level=5 shiny".
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import kotlin.ranges.IntRange;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
public class PokemonProperties {
    private final Map<String, Object> values = new HashMap<>();
    private String originalString;

    /** Words are "key=value", "shiny", or the species; "lvl" is "level", "hp_iv=31" an IV, "atk_ev=4" an EV. */
    public static PokemonProperties parse(String text) {
        PokemonProperties props = new PokemonProperties();
        props.originalString = text;
        for (String word : text.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            int eq = word.indexOf('=');
            if (eq < 0) {
                if (word.equalsIgnoreCase("shiny")) props.setShiny(true);
                else props.setSpecies(word.toLowerCase(Locale.ROOT));
                continue;
            }
            String key = word.substring(0, eq).toLowerCase(Locale.ROOT);
            String value = word.substring(eq + 1);
            switch (key) {
                case "lvl", "level", "friendship", "fullness", "dmax_level", "min_perfect_ivs" ->
                        props.values.put(key.equals("lvl") ? "level" : key, Integer.parseInt(value));
                case "shiny", "gmax_factor", "tradeable" -> props.values.put(key, Boolean.parseBoolean(value));
                case "scale_modifier" -> props.values.put(key, Float.parseFloat(value));
                case "nickname" -> props.values.put(key, Component.literal(value));
                case "moves" -> props.values.put(key, List.of(value.split(",")));
                default -> {
                    String stats = key.endsWith("_iv") ? "ivs" : key.endsWith("_ev") ? "evs" : null;
                    if (stats == null) props.values.put(key, value);
                    else ((Map<String, Integer>) props.values.computeIfAbsent(stats, k -> new HashMap<>()))
                            .put(key.substring(0, key.length() - 3), Integer.parseInt(value));
                }
            }
        }
        return props;
    }

    public PokemonProperties copy() {
        PokemonProperties copy = new PokemonProperties();
        copy.values.putAll(values);
        copy.originalString = originalString;
        return copy;
    }

    public String getOriginalString() {
        return originalString;
    }

    /** An explicit level narrows the range to that level. */
    public IntRange deriveLevelRange(IntRange levelRange) {
        Integer level = getLevel();
        return level != null ? new IntRange(level, level) : levelRange;
    }

    /** Aspects only pick how the Pokémon is drawn, and drawing does nothing here. */
    public void updateAspects() {
    }

    /** A Pokémon of these properties (a namespace-less species is Cobblemon's; level 1 unless given), as an entity. */
    public PokemonEntity createEntity(Level level, ServerPlayer player) {
        String species = getSpecies();
        // Only species, level and shiny reach the Pokémon here, unlike Cobblemon's own
        // createEntity, which also applies the other parsed properties such as nature, moves and
        // IVs.
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(new Species(species.contains(":") ? ResourceLocation.parse(species) : ResourceLocation.fromNamespaceAndPath("cobblemon", species)));
        pokemon.setLevel(getLevel() != null ? getLevel() : 1);
        pokemon.setShiny(Boolean.TRUE.equals(getShiny()));
        return new PokemonEntity(level, pokemon);
    }

    public String getSpecies() { return (String) values.get("species"); }
    public void setSpecies(String v) { values.put("species", v); }
    public String getForm() { return (String) values.get("form"); }
    public void setForm(String v) { values.put("form", v); }
    public String getGender() { return (String) values.get("gender"); }
    public void setGender(String v) { values.put("gender", v); }
    public Boolean getShiny() { return (Boolean) values.get("shiny"); }
    public void setShiny(Boolean v) { values.put("shiny", v); }
    public Integer getLevel() { return (Integer) values.get("level"); }
    public void setLevel(Integer v) { values.put("level", v); }
    public Integer getFriendship() { return (Integer) values.get("friendship"); }
    public void setFriendship(Integer v) { values.put("friendship", v); }
    public Integer getFullness() { return (Integer) values.get("fullness"); }
    public void setFullness(Integer v) { values.put("fullness", v); }
    public String getPokeball() { return (String) values.get("pokeball"); }
    public void setPokeball(String v) { values.put("pokeball", v); }
    public String getNature() { return (String) values.get("nature"); }
    public void setNature(String v) { values.put("nature", v); }
    public String getAbility() { return (String) values.get("ability"); }
    public void setAbility(String v) { values.put("ability", v); }
    public String getStatus() { return (String) values.get("status"); }
    public void setStatus(String v) { values.put("status", v); }
    public MutableComponent getNickname() { return (MutableComponent) values.get("nickname"); }
    public void setNickname(MutableComponent v) { values.put("nickname", v); }
    public String getType() { return (String) values.get("type"); }
    public void setType(String v) { values.put("type", v); }
    public String getTeraType() { return (String) values.get("tera_type"); }
    public void setTeraType(String v) { values.put("tera_type", v); }
    public Integer getDmaxLevel() { return (Integer) values.get("dmax_level"); }
    public void setDmaxLevel(Integer v) { values.put("dmax_level", v); }
    public Boolean getGmaxFactor() { return (Boolean) values.get("gmax_factor"); }
    public void setGmaxFactor(Boolean v) { values.put("gmax_factor", v); }
    public Boolean getTradeable() { return (Boolean) values.get("tradeable"); }
    public void setTradeable(Boolean v) { values.put("tradeable", v); }
    public String getOriginalTrainerType() { return (String) values.get("original_trainer_type"); }
    public void setOriginalTrainerType(String v) { values.put("original_trainer_type", v); }
    public String getOriginalTrainer() { return (String) values.get("original_trainer"); }
    public void setOriginalTrainer(String v) { values.put("original_trainer", v); }
    public List<String> getMoves() { return (List<String>) values.get("moves"); }
    public void setMoves(List<String> v) { values.put("moves", v); }
    public String getHeldItem() { return (String) values.get("held_item"); }
    public void setHeldItem(String v) { values.put("held_item", v); }
    public Integer getMinPerfectIVs() { return (Integer) values.get("min_perfect_ivs"); }
    public void setMinPerfectIVs(Integer v) { values.put("min_perfect_ivs", v); }
    public Map<String, Integer> getIvs() { return (Map<String, Integer>) values.get("ivs"); }
    public void setIvs(Map<String, Integer> v) { values.put("ivs", v); }
    public Map<String, Integer> getEvs() { return (Map<String, Integer>) values.get("evs"); }
    public void setEvs(Map<String, Integer> v) { values.put("evs", v); }
    public Float getScaleModifier() { return (Float) values.get("scale_modifier"); }
    public void setScaleModifier(Float v) { values.put("scale_modifier", v); }
}
