// Stand-in for Minecraft's SoundManager: prints and keeps the sounds played.
package net.minecraft.client.sounds;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public final List<String> played = new CopyOnWriteArrayList<>();

    /** play */
    public void m_120367_(SimpleSoundInstance sound) {
        played.add(sound.toString());
        System.out.println("[sound] " + sound);
    }
}
