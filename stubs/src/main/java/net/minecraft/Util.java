// Stand-in for Minecraft's Util: the operating system opens files and links; here they are printed and kept.
package net.minecraft;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Util {
    private static final OS PLATFORM = new OS();

    /** getPlatform */
    public static OS m_137581_() {
        return PLATFORM;
    }

    public static class OS {
        public final List<String> opened = new CopyOnWriteArrayList<>();

        /** openUri */
        public void m_137646_(String uri) {
            opened.add(uri);
            System.out.println("[open] " + uri);
        }

        /** openFile */
        public void m_137644_(File file) {
            m_137646_(file.toURI().toString());
        }
    }
}
