// Stand-in for Brigadier's CommandNode: a literal word or an argument, with its children, command, requirement and redirect.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * addChild replaces a child of the same name, unlike Brigadier, which merges the new node's
 * command and children into the existing child.
 */
public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type; // null for a literal
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.redirect = redirect;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public CommandNode<S> getRedirect() {
        return redirect;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public void addChild(CommandNode<S> node) {
        children.put(node.getName(), node);
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** Reads this node's part of the line: its literal word (returns null) or its argument's value. */
    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (type != null) return type.parse(reader);
        int start = reader.getCursor();
        if (!reader.readUnquotedString().equals(name)) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Expected '" + name + "'");
        }
        return null;
    }
}
