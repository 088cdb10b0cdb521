/*
 * Checks the changelog book recipe on both sides, and the page splitting in
 * ChangelogBookRecipe.toPages. The first test starts the mod with a local update source, fetches
 * the recipe by its id and drives it with a 3x3 grid. The second feeds toPages text sized to hit
 * its width and line limits.
 */
package com.valnovio.mpuc;

import com.google.gson.JsonParser;
import com.valnovio.mpuc.recipe.ChangelogBookRecipe;

import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ChangelogBookRecipeTest {
    @Test
    void oneBookAloneGivesTheChangelogBookOnBothSides() {
        // Done for every Dist, so the recipe must exist whether the mod starts on the client or on
        // a dedicated server.
        for (Dist dist : Dist.values()) {
            TestGame.files(Map.of("config/modpack-update-checker/config.json", TestGame.config("local/", ""), ".local/versions.json", TestGame.VERSIONS));
            // Set before the constructor runs and reset in finally, so later tests always start as
            // CLIENT.
            FMLEnvironment.dist = dist;
            try {
                new Mpuc();
            } finally {
                FMLEnvironment.dist = Dist.CLIENT;
            }
            CustomRecipe recipe = new RecipeManager().m_44043_(new ResourceLocation("modpack-update-checker", "changelog_book")).orElseThrow();
            CraftingContainer grid = new CraftingContainer(3, 3);
            // The empty grid must not be accepted.
            assertFalse(recipe.m_5818_(grid, new Level()));
            // Slot 4 is the centre of the 3x3 grid.
            grid.m_6836_(4, new ItemStack(Items.f_42517_));
            assertTrue(recipe.m_5818_(grid, new Level()));
            ItemStack book = recipe.m_5874_(grid, RegistryAccess.EMPTY);
            assertTrue(book.m_150930_(Items.f_42615_));
            ListTag pages = (ListTag) book.m_41784_().m_128423_("pages");
            String page = JsonParser.parseString(((StringTag) pages.get(0)).value()).getAsJsonObject().get("text").getAsString();
            // Changelogs of all four versions, newest first, each written as the version and then
            // its text, joined by blank lines.
            assertEquals("1.2\nBig update.\n\n1.1\nSmall fix.\n\n1.0\nFirst.\n\n0.9\nOld.", page);
            // A second item in the grid makes the check fail, so only a single item on its own is
            // accepted.
            grid.m_6836_(0, new ItemStack(Items.f_42517_));
            assertFalse(recipe.m_5818_(grid, new Level()));
        }
    }

    @Test
    void pagesWrapAt114PixelsAnd14Lines() {
        // Per the test name, 19 letters fill one 114-pixel line, so the appended " b" wraps to a
        // new line. The twelve x lines then make fourteen lines, which fills the first page and
        // pushes "last" onto a second.
        String full = "a".repeat(19);
        List<String> pages = ChangelogBookRecipe.toPages(full + " b\n" + "x\n".repeat(12) + "last");
        assertEquals(List.of(full + "\nb\n" + "x\n".repeat(12).strip(), "last"), pages);
        // A 20-letter word has no space to break at, so it is split after the nineteenth letter.
        assertEquals(List.of("a".repeat(19) + "\n" + "a"), ChangelogBookRecipe.toPages("a".repeat(20)));
        // Text that fits is returned unchanged as one page.
        assertEquals(List.of("i i"), ChangelogBookRecipe.toPages("i i"));
    }
}
