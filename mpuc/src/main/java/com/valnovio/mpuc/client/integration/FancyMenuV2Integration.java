/*
 * Exposes the installed and newest modpack versions as two FancyMenu text placeholders.
 * Constructing FancyMenuV2Integration registers one instance of each with PlaceholderRegistry, and
 * FancyMenu then calls back into the overridden methods. Neither placeholder takes values, and
 * each one reads its text from MpucApi on every replacement, so the shown text follows whatever
 * the API holds at that moment. Display name, description and category are translation keys
 * resolved through localize, which tries FancyMenu's localization first and the game's
 * translations second.
 */
package com.valnovio.mpuc.client.integration;

import com.valnovio.mpuc.api.MpucApi;

import de.keksuccino.fancymenu.menu.placeholder.v2.DeserializedPlaceholderString;
import de.keksuccino.fancymenu.menu.placeholder.v2.Placeholder;
import de.keksuccino.fancymenu.menu.placeholder.v2.PlaceholderRegistry;
import de.keksuccino.konkrete.localization.Locals;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.resources.language.I18n;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FancyMenuV2Integration {

    /**
     * Registration happens only as a side effect of construction; nothing else in this class
     * registers the placeholders.
     */
    public FancyMenuV2Integration() {
        PlaceholderRegistry.registerPlaceholder(new ModpackCurrentVersionPlaceholder());
        PlaceholderRegistry.registerPlaceholder(new ModpackLatestVersionPlaceholder());
    }

    // Falls back to the game's translations when FancyMenu has no localization for the key
    private static String localize(String key) {
        String localized = Locals.localize(key);
        // Locals.localize is taken to have no entry when it hands back the key unchanged, and only
        // then is the game's translation lookup used.
        if (Objects.equals(key, localized))
            return I18n.m_118938_(key);
        return localized;
    }

    private static class ModpackLatestVersionPlaceholder extends Placeholder {
        public ModpackLatestVersionPlaceholder() {
            super("mpuc:latest-modpack-version");
        }

        @Override
        public String getReplacementFor(DeserializedPlaceholderString deserializedPlaceholderString) {
            return MpucApi.getInstance().getLatestModpackVersion();
        }

        @Override
        public @Nullable List<String> getValueNames() {
            // null declares that the placeholder accepts no values.
            return null;
        }

        @Override
        public @NotNull String getDisplayName() {
            return localize("fancymenu.modpack-update-checker.placeholder.latest-modpack-version");
        }

        @Override
        public @Nullable List<String> getDescription() {
            // The description is a one-entry list holding the localized description text.
            ArrayList<String> strings = new ArrayList<>();
            strings.add(localize("fancymenu.modpack-update-checker.placeholder.latest-modpack-version.description"));
            return strings;
        }

        @Override
        public String getCategory() {
            // Both placeholders return the same category key, so FancyMenu groups them together.
            return localize("fancymenu.modpack-update-checker.helper.ui.dynamicvariabletextfield.categories.modpack-update-checker");
        }

        @Override
        public @NotNull DeserializedPlaceholderString getDefaultPlaceholderString() {
            // The default string carries only the identifier, here "mpuc:latest-modpack-version",
            // with no values attached.
            DeserializedPlaceholderString dps = new DeserializedPlaceholderString();
            dps.placeholder = this.getIdentifier();
            return dps;
        }
    }

    /**
     * Built the same way as the latest-version placeholder, but its replacement is the version
     * currently installed, as reported by MpucApi.
     */
    private static class ModpackCurrentVersionPlaceholder extends Placeholder {
        public ModpackCurrentVersionPlaceholder() {
            super("mpuc:current-modpack-version");
        }

        @Override
        public String getReplacementFor(DeserializedPlaceholderString deserializedPlaceholderString) {
            return MpucApi.getInstance().getCurrentModpackVersion();
        }

        @Override
        public @Nullable List<String> getValueNames() {
            return null;
        }

        @Override
        public @NotNull String getDisplayName() {
            return localize("fancymenu.modpack-update-checker.placeholder.current-modpack-version");
        }

        @Override
        public @Nullable List<String> getDescription() {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(localize("fancymenu.modpack-update-checker.placeholder.current-modpack-version.description"));
            return strings;
        }

        @Override
        public String getCategory() {
            return localize("fancymenu.modpack-update-checker.helper.ui.dynamicvariabletextfield.categories.modpack-update-checker");
        }

        @Override
        public @NotNull DeserializedPlaceholderString getDefaultPlaceholderString() {
            DeserializedPlaceholderString dps = new DeserializedPlaceholderString();
            dps.placeholder = this.getIdentifier();
            return dps;
        }
    }


}
