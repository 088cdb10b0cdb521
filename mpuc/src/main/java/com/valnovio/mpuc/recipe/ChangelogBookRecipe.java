/*
 * Turns the modpack's online changelogs into a written book. m_5818_ accepts the grid, and m_5874_
 * then joins every version's changelog, newest first, and wraps the text with toPages. Each page
 * is stored as a JSON text object in the result's tag, with the modpack name as the title.
 * register must run before the recipe can load.
 */
package com.valnovio.mpuc.recipe;

import com.google.gson.JsonObject;
import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.config.MpucConfig;
import com.valnovio.mpuc.server.util.Widths;
import com.valnovio.mpuc.util.OnlineInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * One book alone in the crafting grid gives a written book of the modpack's changelog.
 */
public class ChangelogBookRecipe extends CustomRecipe {
    public static final ResourceLocation ID = new ResourceLocation("modpack-update-checker", "changelog_book");
    public static final RecipeSerializer<ChangelogBookRecipe> SERIALIZER = new SimpleCraftingRecipeSerializer<>(ChangelogBookRecipe::new);
    public static final int PAGE_WIDTH = 114;
    public static final int PAGE_LINES = 14;

    public ChangelogBookRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public static void register() {
        ForgeRegistries.RECIPE_SERIALIZERS.register(ID, SERIALIZER);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        int books = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            // Empty slots are skipped, so the book may sit anywhere. Any other item, or a second
            // book, rejects the grid.
            if (stack.m_41619_()) continue;
            if (!stack.m_150930_(Items.f_42517_)) return false;
            books++;
        }
        return books == 1;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) {
        MpucConfig config = ConfigInstances.getModpackUpdateCheckerConfig();
        StringBuilder text = new StringBuilder();
        // Negating internalId sorts newest first. Each version adds its key, a newline, its
        // changelog and a blank line, and strip later drops the final blank line.
        config.getAssociatedOnlineInfo().versions.entrySet().stream()
                .sorted(Comparator.comparingInt(entry -> -entry.getValue().internalId))
                .forEach(entry -> text.append(entry.getKey()).append('\n').append(entry.getValue().changelog).append("\n\n"));
        ListTag pages = new ListTag();
        for (String page : toPages(text.toString().strip())) {
            JsonObject json = new JsonObject();
            // Each page becomes a serialized JSON object whose text property holds the page, for
            // example {"text":"1.2\nFixed crash"}.
            json.addProperty("text", page);
            pages.add(new StringTag(json.toString()));
        }
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title", config.modpackName);
        tag.m_128359_("author", "Modpack Update Checker");
        tag.m_128365_("pages", pages);
        return book;
    }

    /**
     * Wraps the text at spaces to lines of at most PAGE_WIDTH pixels, by the widths in
     * Widths.WIDTH_CACHE, and puts PAGE_LINES lines on a page. A word wider than a line is cut.
     */
    public static List<String> toPages(String text) {
        List<String> lines = new ArrayList<>();
        // The -1 limit keeps empty pieces, so blank lines and runs of spaces survive. Each newline
        // starts a new line, and an empty word still adds a space.
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            int lineWidth = 0;
            for (String word : paragraph.split(" ", -1)) {
                int wordWidth = width(word);
                int spaceWidth = line.length() == 0 ? 0 : Widths.WIDTH_CACHE.get(' ');
                // Example with letters 6 wide and a space 4 wide: three 5-letter words fill 98. A
                // fourth would need 98 + 4 + 30 = 132 > 114, so the line closes and the word
                // starts a fresh line with no leading space.
                if (line.length() > 0 && lineWidth + spaceWidth + wordWidth > PAGE_WIDTH) {
                    lines.add(line.toString());
                    line.setLength(0);
                    lineWidth = 0;
                    spaceWidth = 0;
                }
                if (spaceWidth > 0) {
                    line.append(' ');
                    lineWidth += spaceWidth;
                }
                // Only a word too wide for an empty line breaks here. With letters 6 wide, 19
                // letters fill 114 exactly and the 20th starts a new line.
                for (char c : word.toCharArray()) {
                    if (lineWidth + Widths.WIDTH_CACHE.get(c) > PAGE_WIDTH) {
                        lines.add(line.toString());
                        line.setLength(0);
                        lineWidth = 0;
                    }
                    line.append(c);
                    lineWidth += Widths.WIDTH_CACHE.get(c);
                }
            }
            // Every paragraph ends with its current line added, so a blank paragraph becomes a
            // blank line.
            lines.add(line.toString());
        }
        List<String> pages = new ArrayList<>();
        // The last page takes whatever is left: 30 lines become pages of 14, 14 and 2.
        for (int i = 0; i < lines.size(); i += PAGE_LINES) {
            pages.add(String.join("\n", lines.subList(i, Math.min(i + PAGE_LINES, lines.size()))));
        }
        return pages;
    }

    private static int width(String word) {
        int width = 0;
        for (char c : word.toCharArray()) width += Widths.WIDTH_CACHE.get(c);
        return width;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid of at least one slot can hold the single book.
        return width * height >= 1;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER;
    }
}
