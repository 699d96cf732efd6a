// Stand-in for Brigadier (com.mojang.brigadier), written for this mod.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Holds the command tree. A command line is read word by word (words split by single spaces):
 * a literal child that equals the word wins, else the first argument child whose type reads it.
 * A word no usable child takes, a child whose requirement refuses the source, or a line that
 * stops at a node without a command throws CommandSyntaxException.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    public ParseResults<S> parse(String command, S source) { return new ParseResults<>(command, source); }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) reader.skip(); // the space after the previous word
            node = step(node, reader, source, arguments);
        }
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input + "<--[HERE]");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Completions for the last (possibly empty) word of the line, from the nodes the source may use. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getInput();
        S source = parse.getSource();
        int start = input.lastIndexOf(' ') + 1;
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        List<Suggestion> found = new ArrayList<>();
        try {
            while (reader.getCursor() < start) {
                if (node != root) reader.skip();
                if (reader.getCursor() >= start) break;
                node = step(node, reader, source, arguments);
            }
            CommandContext<S> context = new CommandContext<>(source, arguments);
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                for (Suggestion s : child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList()) {
                    if (found.stream().noneMatch(f -> f.getText().equals(s.getText()))) found.add(s);
                }
            }
        } catch (CommandSyntaxException e) {
            found.clear(); // the words before the cursor don't form a path: nothing to offer
        }
        return CompletableFuture.completedFuture(new Suggestions(found));
    }

    /** Reads the word at the cursor into one of node's children that the source may use. */
    private CommandNode<S> step(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode<S>) {
            if (!literal.canUse(source)) throw refused(reader, start, word);
            return literal;
        }
        boolean refused = false;
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S>) continue;
            reader.setCursor(start);
            Map<String, Object> parsed = new LinkedHashMap<>();
            try {
                child.parse(reader, parsed);
            } catch (CommandSyntaxException e) {
                continue;
            }
            if (reader.canRead() && reader.peek() != ' ') continue;
            if (!child.canUse(source)) { refused = true; continue; }
            arguments.putAll(parsed);
            return child;
        }
        reader.setCursor(start);
        if (refused) throw refused(reader, start, word);
        throw new CommandSyntaxException("Unknown command word '" + word + "': "
                + reader.getString().substring(0, start) + word + "<--[HERE]");
    }

    private static CommandSyntaxException refused(StringReader reader, int start, String word) {
        return new CommandSyntaxException("Not allowed to use '" + word + "' (source refused): "
                + reader.getString().substring(0, start) + word + "<--[HERE]");
    }
}
