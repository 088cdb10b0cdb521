// Stand-in for Minecraft's CustomRecipe: a crafting recipe decided by code instead of a pattern.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class CustomRecipe {
    /**
     * Id and category are dropped here; Minecraft's CustomRecipe keeps them and returns them from
     * getId and category.
     */
    public CustomRecipe(ResourceLocation id, CraftingBookCategory category) {
    }

    /** matches */
    public abstract boolean m_5818_(CraftingContainer container, Level level);

    /** assemble */
    public abstract ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess);

    /** canCraftInDimensions */
    public abstract boolean m_8004_(int width, int height);

    /** getSerializer */
    public abstract RecipeSerializer<?> m_7707_();
}
