/*
 * Builds its text once, in the constructor, from the config and online info held at that moment.
 * An existing widget does not pick up later changes.
 */
package com.valnovio.mpuc.client.gui.widget;

import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.config.MpucConfig;
import com.valnovio.mpuc.util.OnlineInfo;

import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * The changelogs of the online versions newer than the current one, newest first. The text
 * argument is unused.
 */
public class ScrollableTextWidget extends ScrollableGenericTextWidget {
    public ScrollableTextWidget(Minecraft client, int width, int height, int top, int bottom, Component text) {
        super(client, width, height, top, bottom, changelogs());
    }

    private static String changelogs() {
        MpucConfig config = ConfigInstances.getModpackUpdateCheckerConfig();
        Map<String, OnlineInfo.Version> versions = config.getAssociatedOnlineInfo().versions;
        OnlineInfo.Version current = versions.get(config.currentVersion);
        // An unknown current version falls back to Integer.MIN_VALUE, so every version passes the
        // filter. With ids 1, 2 and 3 and a current id of 2, only version 3 is listed.
        int currentId = current == null ? Integer.MIN_VALUE : current.internalId;
        // Each entry reads: name, colon, newline, changelog. Entries are separated by one blank
        // line.
        return versions.entrySet().stream()
                .filter(entry -> entry.getValue().internalId > currentId)
                .sorted(Comparator.comparingInt((Map.Entry<String, OnlineInfo.Version> entry) -> entry.getValue().internalId).reversed())
                .map(entry -> entry.getKey() + ":\n" + entry.getValue().changelog)
                .collect(Collectors.joining("\n\n"));
    }
}
