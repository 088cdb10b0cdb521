// Stand-in for Minecraft's RecipeSerializer: makes a recipe from its data file.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends CustomRecipe> {
    /** fromJson */
    T m_6729_(ResourceLocation id, JsonObject json);
}
