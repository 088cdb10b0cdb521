// Stand-in for Minecraft's CompoundTag: named tags, stored in a file as JSON here.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, unlike Minecraft's CompoundTag, whose map is a plain HashMap.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    /** put */
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    /** get */
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        tags.forEach((key, tag) -> {
            if (tag instanceof CompoundTag compound) object.add(key, compound.toJson());
            else object.addProperty(key, ((StringTag) tag).value());
        });
        return object;
    }

    public static CompoundTag fromJson(JsonObject object) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonObject()) tag.m_128365_(entry.getKey(), fromJson(entry.getValue().getAsJsonObject()));
            else tag.m_128359_(entry.getKey(), entry.getValue().getAsString());
        }
        return tag;
    }
}
