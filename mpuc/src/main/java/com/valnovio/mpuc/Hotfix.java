/*
 * Holds a target path and its new contents; apply creates any missing parent directories, then
 * writes the bytes to that path.
 */
package com.valnovio.mpuc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Hotfix {
    private final Path path;
    private final byte[] bytes;

    public Hotfix(Path path, byte[] bytes) {

        this.path = path;
        this.bytes = bytes;
    }

    public void apply() throws IOException {
        path.toFile().getParentFile().mkdirs();
        Files.write(path, bytes);
    }
}
