// Stand-in for Forge's ForgeRegistries: the registry the mod's recipe goes in.
package net.minecraftforge.registries;

import net.minecraft.world.item.crafting.RecipeSerializer;

public class ForgeRegistries {
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = new IForgeRegistry<>();
}
