// Stand-in for Cobblemon's PokemonPropertiesArgumentType: a command argument of Pokémon properties.
package com.cobblemon.mod.common.command.argument;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class PokemonPropertiesArgumentType implements ArgumentType<PokemonProperties> {
    public static final Companion Companion = new Companion();

    /** Reads words while they are properties (a lone number is none, so a following count argument is left). */
    @Override
    public PokemonProperties parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int end = start;
        while (reader.canRead()) {
            int wordStart = reader.getCursor();
            String word = reader.readUnquotedString();
            if (word.isEmpty() || word.chars().allMatch(Character::isDigit)) {
                reader.setCursor(wordStart);
                break;
            }
            end = reader.getCursor();
            if (reader.canRead()) reader.skip();
        }
        reader.setCursor(end);
        if (end == start) throw new CommandSyntaxException("Expected Pokémon properties");
        try {
            return PokemonProperties.parse(reader.getString().substring(start, end));
        } catch (IllegalArgumentException e) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid Pokémon properties: " + e.getMessage());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public PokemonPropertiesArgumentType properties() {
            return new PokemonPropertiesArgumentType();
        }

        public PokemonProperties getPokemonProperties(CommandContext<?> context, String name) {
            return context.getArgument(name, PokemonProperties.class);
        }
    }
}
