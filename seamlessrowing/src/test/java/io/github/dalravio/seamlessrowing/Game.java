package io.github.dalravio.seamlessrowing;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Start;

/**
 * Plays the stand-in game through its start program, as a player does: one boot per test JVM.
 */
final class Game {
    final Path config;
    /** Everything logged since the boot (the game logs to standard error). */
    final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final Start start;

    Game(String loader, Path dir, String... options) throws Exception {
        config = dir.resolve("config");
        System.setErr(new PrintStream(log, true));
        List<String> args = new ArrayList<>(List.of(loader, "--config", config.toString()));
        args.addAll(List.of(options));
        start = new Start(args.toArray(String[]::new));
    }

    /** Runs the commands in order and returns what they printed. */
    String run(String... commands) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String command : commands) out.append(start.run(command));
        return out.toString();
    }

    /** The first number printed after the name, as name=value, "name value" or "name (value". */
    static float number(String text, String name) {
        Matcher m = Pattern.compile(Pattern.quote(name) + "[=: (]+(-?[0-9.]+(?:E-?[0-9]+)?)").matcher(text);
        if (!m.find()) throw new AssertionError(name + " not in:\n" + text);
        return Float.parseFloat(m.group(1));
    }

    /** Fails, showing the text, unless every part is in it. */
    static void expect(String text, String... parts) {
        for (String part : parts) if (!text.contains(part)) throw new AssertionError("\"" + part + "\" not in:\n" + text);
    }

    /** The first printed line that starts with the prefix. */
    static String line(String text, String prefix) {
        return text.lines().filter(l -> l.startsWith(prefix)).findFirst().orElseThrow(() -> new AssertionError(prefix + " not in:\n" + text));
    }

    /** The compatibility status on the settings screen: its wrapped text lines below the scope line, joined. */
    static String status(String screen) {
        List<String> texts = screen.lines().filter(l -> l.startsWith("  text \"")).map(l -> l.substring(8, l.lastIndexOf("\" at "))).toList();
        return String.join(" ", texts.subList(texts.indexOf("Client-side visuals only") + 1, texts.size())).strip();
    }

    /** The local player's last printed rowing pose (its hands-only copy's in first person); "null" if none. */
    static String pose(String frame) {
        return frame.lines().filter(l -> l.startsWith("player Rower:") || l.startsWith("hands-only pose "))
                .map(l -> l.substring(l.indexOf("pose ") + 5)).reduce((first, last) -> last).orElse("null");
    }
}
