// Stand-in for Minecraft's RecipeManager: reads data/<namespace>/recipes/<path>.json from the classpath and
// makes the recipe with the serializer registered under its "type".
package net.minecraft.world.item.crafting;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    /** byKey */
    public Optional<CustomRecipe> m_44043_(ResourceLocation id) {
        // This reads and parses the file on every call and makes a new recipe each time;
        // Minecraft's RecipeManager looks recipes up in a map filled when data loads.
        String[] parts = id.toString().split(":", 2);
        try (InputStream in = RecipeManager.class.getClassLoader().getResourceAsStream("data/" + parts[0] + "/recipes/" + parts[1] + ".json")) {
            if (in == null) return Optional.empty();
            JsonObject json = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            String[] type = json.get("type").getAsString().split(":", 2);
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type[0], type[1]));
            return serializer == null ? Optional.empty() : Optional.of(serializer.m_6729_(id, json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
