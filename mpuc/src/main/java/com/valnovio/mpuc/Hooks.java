/*
 * Constructs the FancyMenu integration that matches the version of the mod with id fancymenu: 3.x
 * gets V3 and 2.x gets V2. Only the first mod with that id counts, and an absent mod or any other
 * version constructs nothing.
 */
package com.valnovio.mpuc;

import com.valnovio.mpuc.client.integration.FancyMenuV2Integration;
import com.valnovio.mpuc.client.integration.FancyMenuV3Integration;
import com.valnovio.mpuc.util.Platform;

/**
 * Hooks the placeholders into the FancyMenu that is loaded, if any.
 */
public class Hooks {
    public static void init() {
        String fancyMenu = Platform.getModList().stream().filter(mod -> mod.getId().equals("fancymenu")).map(Platform.Mod::getVersion).findFirst().orElse("");
        if (fancyMenu.startsWith("3.")) {
            new FancyMenuV3Integration();
        } else if (fancyMenu.startsWith("2.")) {
            new FancyMenuV2Integration();
        }
    }
}
