// Stand-in for Minecraft's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance {
    private final SoundEvent sound;

    private SimpleSoundInstance(SoundEvent sound) {
        this.sound = sound;
    }

    /** forUI */
    public static SimpleSoundInstance m_263171_(SoundEvent sound, float pitch) {
        // The pitch is ignored, whereas Minecraft keeps it for playback.
        return new SimpleSoundInstance(sound);
    }

    @Override
    public String toString() {
        return sound.location().toString();
    }
}
