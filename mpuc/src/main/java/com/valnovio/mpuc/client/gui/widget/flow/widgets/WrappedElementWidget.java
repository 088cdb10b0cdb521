/*
 * Adapts a vanilla GUI event listener into the flow widget system. Drawing and clicks go to the
 * wrapped element. Its size is read from it when it is a vanilla AbstractWidget and is 10x10
 * otherwise. Instances come from builder(client), whose factory builds from the client and the
 * element stored on the builder.
 */
package com.valnovio.mpuc.client.gui.widget.flow.widgets;

import com.valnovio.mpuc.client.util.Context;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;

public class WrappedElementWidget extends AbstractWidget {

    private final GuiEventListener element;

    protected WrappedElementWidget(Minecraft client, GuiEventListener element) {
        super(client);
        this.element = element;
    }

    @Override
    public void render(Context context, int width, int height, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        // Only Renderable elements are drawn, and when not hovered they get -1 for both mouse
        // coordinates in place of the real position.
        if (element instanceof Renderable) {
            ((Renderable) element).m_88315_(context.getContext(), hovered ? mouseX : -1, hovered ? mouseY : -1, tickDelta);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The element's own result is returned, so it decides whether the click is consumed.
        return element.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public int getRequestedWidth() {
        if (element instanceof net.minecraft.client.gui.components.AbstractWidget)
        return ((net.minecraft.client.gui.components.AbstractWidget) element).m_5711_();
        return 10;
    }

    @Override
    public int getRequestedHeight() {
        if (element instanceof net.minecraft.client.gui.components.AbstractWidget)
        return ((net.minecraft.client.gui.components.AbstractWidget) element).m_93694_();
        return 10;
    }


    public static Builder<WrappedElementWidget> builder(Minecraft client) {
        var builder = new Builder<WrappedElementWidget>();
        builder.client = client;
        // The factory reads builder.element only when build() runs, so element(...) must be called
        // before build.
        builder.factory = b -> new WrappedElementWidget(builder.client, builder.element);
        return builder;
    }

    public static class Builder<T> {
        private Minecraft client;
        private GuiEventListener element;
        private Function<Builder<T>, T> factory;

        /**
         * Builders are only obtained through builder(client), which also sets the factory that
         * build() needs.
         */
        private Builder () {}

        public Builder<T> element(GuiEventListener element) {
            this.element = element;
            return this;
        }


        public T build() {
            // Each call creates a new widget, so repeated builds wrap the same element.
            return factory.apply(this);
        }
    }


}
