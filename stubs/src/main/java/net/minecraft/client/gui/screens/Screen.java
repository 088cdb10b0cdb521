// Stand-in for Minecraft's Screen: lays out its widgets in init, renders them and hands input to the one under the pointer.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    public Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init(Minecraft, width, height) */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        renderables.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    public List<GuiEventListener> children() {
        return children;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        for (Renderable renderable : renderables) renderable.m_88315_(graphics, mouseX, mouseY, delta);
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
        // A flat fill here, whereas Minecraft draws a gradient over a loaded world and the dirt
        // background otherwise.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF101010);
    }

    /** onClose */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** resize */
    public void m_6574_(Minecraft minecraft, int width, int height) {
        m_6575_(minecraft, width, height);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double amount) {
        for (GuiEventListener child : children) {
            if (child.m_5953_(mouseX, mouseY) && child.m_6050_(mouseX, mouseY, amount)) return true;
        }
        return false;
    }

    /** keyPressed: escape closes the screen */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here, whereas Minecraft first asks shouldCloseOnEsc and also
        // handles focus-navigation keys.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return false;
    }

    /** keyReleased */
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** handleComponentClicked: a link opens */
    public boolean m_5561_(Style style) {
        if (style == null || style.clickEvent == null) return false;
        // The URL opens at once, whereas Minecraft first checks the chat-link options and the
        // scheme and may ask through ConfirmLinkScreen.
        if (style.clickEvent.getAction() == ClickEvent.Action.OPEN_URL) Util.m_137581_().m_137646_(style.clickEvent.getValue());
        return true;
    }
}
