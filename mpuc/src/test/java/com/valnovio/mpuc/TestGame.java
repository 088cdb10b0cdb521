/*
 * Prepares the game dir and a local HTTP server for the mod's tests. files wipes the dir and
 * writes each file through write, which turns single quotes into double quotes so JSON can be
 * written inline in Java strings; config builds the mod's config text in that same quoted form.
 * start constructs Mpuc and shows the title screen; WorldScenarios calls files before it. serve
 * starts a server on a free local port, url gives its address, and the gate lets a test hold back
 * answers under /files/.
 */
package com.valnovio.mpuc;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The test game dir (forge.gameDir) with the files a job needs, the mod started in it, and an
 * HTTP server on localhost serving given paths.
 */
public class TestGame {
    /**
     * Single-quoted like every JSON here, so it becomes valid JSON only once write swaps the
     * quotes. Version 1.0 carries no updateType.
     */
    public static final String VERSIONS = "{'latest':'1.2','versions':{'0.9':{'internalId':0,'updateType':'INCOMPATIBLE','changelog':'Old.'},"
            + "'1.0':{'internalId':1,'changelog':'First.'},'1.1':{'internalId':2,'updateType':'MINOR','changelog':'Small fix.'},"
            + "'1.2':{'internalId':3,'updateType':'MAJOR','changelog':'Big update.'}}}";

    public static Path dir() {
        return FMLPaths.GAMEDIR.get();
    }

    /** Empties the game dir and writes the files, each path relative to it. */
    public static void files(Map<String, String> files) {
        try {
            if (Files.exists(dir())) {
                try (Stream<Path> walk = Files.walk(dir())) {
                    // Reverse order puts each file before the directory holding it, since
                    // Files.delete fails on a directory that is not empty. The game dir itself is
                    // deleted too, and write recreates it.
                    for (Path path : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(path);
                }
            }
            // With an empty map the dir is only wiped and is not recreated.
            for (Map.Entry<String, String> file : files.entrySet()) write(file.getKey(), file.getValue());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void write(String path, String content) throws IOException {
        Path file = dir().resolve(path);
        // Needed after the wipe, which removed the game dir and every subfolder such as config/.
        Files.createDirectories(file.getParent());
        // Every apostrophe becomes a double quote, so content can hold no literal apostrophe:
        // {'a':'b'} is written as {"a":"b"}.
        Files.writeString(file, content.replace('\'', '"'));
    }

    public static String config(String updateCheckerId, String extra) {
        // extra is pasted just before the closing brace, so it must begin with a comma, as in
        // ",'retroAllow':false".
        return "{'modpackName':'Pack','currentVersion':'1.1','type':'release','updateCheckerId':'" + updateCheckerId + "'" + extra + "}";
    }

    /** Starts the mod as Forge would and opens the title screen. */
    public static Minecraft start() {
        new Mpuc();
        Minecraft minecraft = Minecraft.m_91087_();
        // Cleared so that a world opened before this start is not reported later, when tests read
        // openedLevel to see what was opened.
        minecraft.openedLevel = null;
        minecraft.m_91152_(new TitleScreen());
        return minecraft;
    }

    /** Serves the given bodies, by path, with optional headers "path#header" = value. */
    public static HttpServer serve(Map<String, byte[]> bodies, Map<String, String> headers) throws IOException {
        // A latch counted from zero is already open, so await returns at once and nothing is held
        // back.
        return serve(bodies, headers, new CountDownLatch(0));
    }

    /** The same; a path under /files/ is answered only once the gate is open. */
    public static HttpServer serve(Map<String, byte[]> bodies, Map<String, String> headers, CountDownLatch gate) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back; backlog 0 takes the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                // The handler thread blocks here until the test counts the gate down, so a
                // download can be kept in flight.
                if (path.startsWith("/files/")) gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = bodies.get(path);
            headers.forEach((key, value) -> {
                // Only keys of this exact path plus "#" match: for path /a.json, the entry
                // "/a.json#ETag" = "x" adds the header ETag: x.
                if (key.startsWith(path + "#")) exchange.getResponseHeaders().add(key.substring(path.length() + 1), value);
            });
            // Length -1 tells HttpExchange there is no body; a path absent from bodies gets 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        // Ends in "/", so appending "files/a.zip" gives the request path /files/a.zip.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
