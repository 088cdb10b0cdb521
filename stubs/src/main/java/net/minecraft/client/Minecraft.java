// Stand-in for Minecraft's client: the current screen, font, sound, toasts, clipboard, window and saves,
// plus renderFrame/click so a run can show a screen and use it as a player would.
package net.minecraft.client;

import java.util.List;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;

public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final ToastComponent toasts = new ToastComponent();
    private final LevelStorageSource levelSource = new LevelStorageSource(FMLPaths.GAMEDIR.get().resolve("saves"));
    public String openedLevel;
    public boolean running = true;

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** setScreen: with no world open, no screen means the title screen */
    public void m_91152_(Screen screen) {
        if (screen == null && openedLevel == null) screen = new TitleScreen();
        ScreenEvent.Opening event = new ScreenEvent.Opening(f_91080_, screen);
        MinecraftForge.EVENT_BUS.post(event);
        f_91080_ = event.getNewScreen();
        if (f_91080_ != null) f_91080_.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    /** The world opens; the game would now leave the menus. */
    public void openLevel(String levelId) {
        openedLevel = levelId;
        System.out.println("[world] opened " + levelId);
        m_91152_(null);
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getToasts */
    public ToastComponent m_91300_() {
        return toasts;
    }

    /** getLevelSource */
    public LevelStorageSource m_91392_() {
        return levelSource;
    }

    /** stop */
    public void m_91395_() {
        running = false;
        System.out.println("[stop] the game quits");
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Draws the current screen once; returns the texts drawn, each with its position. */
    public List<String> renderFrame(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        System.out.println("---- " + (f_91080_ == null ? "no screen" : f_91080_.getClass().getSimpleName()) + " ----");
        if (f_91080_ != null) f_91080_.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics.drawn;
    }

    public boolean click(double x, double y) {
        return f_91080_.m_6375_(x, y, 0);
    }
}
