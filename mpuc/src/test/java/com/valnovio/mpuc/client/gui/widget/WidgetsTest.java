/*
 * Checks the flow widgets, scrollable lists and text widgets at the 427 by 240 GUI size the Window
 * gives. Each test builds its widgets directly and drives them with mouseClicked, m_6375_ and
 * m_6050_. Toggle widgets append each new state to toggled, which shows which callbacks fired.
 * Opened links are recorded in Util.m_137581_().opened. The text test puts in a screen that
 * records each style passed to m_5561_.
 */
package com.valnovio.mpuc.client.gui.widget;

import com.valnovio.mpuc.client.gui.screen.changelog.NewChangelogScreen;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.FlexFlowWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.FlowWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.InfoButtonWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.QuotedFlexFlowWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.TextWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.ToggleButtonWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.WrappedElementWidget;
import com.valnovio.mpuc.util.OnlineInfo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WidgetsTest {
    /**
     * Every test shares the same client object. The text test sets its f_91080_, and that screen
     * stays in place afterwards.
     */
    private final Minecraft client = Minecraft.m_91087_();
    /**
     * JUnit builds a new instance for each test method, so this list starts empty in each test.
     */
    private final List<Boolean> toggled = new ArrayList<>();

    private ToggleButtonWidget toggle() {
        // Starts unclicked, and the callback receives the value after the flip, as the checks for
        // true and then false show.
        return new ToggleButtonWidget(client, false, (widget, value) -> toggled.add(value));
    }

    @Test
    void flowsLayOutChildrenAndPassClicksToTheOneUnderThePointer() {
        FlowWidget row = new FlowWidget(client, 200, 20, FlowWidget.Direction.HORIZONTAL);
        ToggleButtonWidget first = toggle(), second = toggle();
        row.addChild(first);
        row.addChild(second);
        // x 100 lies past both toggles in the 200-wide row, so no child takes the click and false
        // comes back.
        assertFalse(row.mouseClicked(100, 5, 0));
        row.mouseClicked(40, 5, 0);
        // x 40 lands on the second toggle only, which flips to clicked and reports true once.
        assertTrue(second.isClicked() && !first.isClicked());
        assertEquals(List.of(true), toggled);
        FlexFlowWidget column = new FlexFlowWidget(client, 0, 0, FlowWidget.Direction.VERTICAL);
        column.addChild(toggle());
        column.addChild(new TextWidget(client, Component.m_237113_("ten chars!"), 0, 0, 1, false));
        // Built as 0 by 0, the column still requests 60 by 29, worked out from its two children.
        assertEquals(60, column.getRequestedWidth());
        assertEquals(29, column.getRequestedHeight());
        QuotedFlexFlowWidget quote = new QuotedFlexFlowWidget(client, FlowWidget.Direction.VERTICAL);
        quote.addChild(toggle());
        // The quote widget requests 39 wide around a single toggle.
        assertEquals(39, quote.getRequestedWidth());
        boolean[] pressed = {false};
        WrappedElementWidget wrapped = WrappedElementWidget.builder(client).element(new Button(0, 0, 50, 20, Component.m_237113_("B"), b -> pressed[0] = true, null)).build();
        assertEquals(50, wrapped.getRequestedWidth());
        // The click at 10,10 lies inside the 50 by 20 button, so it is passed on, fires the press
        // action and returns true.
        assertTrue(wrapped.mouseClicked(10, 10, 0) && pressed[0]);
    }

    @Test
    void scrollableFlowScrollsWithinItsContentAndPassesClicks() {
        ScrollableFlowWidget list = new ScrollableFlowWidget(client, 427, 240, 32, 132);
        List<ToggleButtonWidget> toggles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            toggles.add(toggle());
            list.addChild(toggles.get(i));
        }
        list.m_88315_(new GuiGraphics(), 0, 0, 0);
        list.m_6050_(10, 50, -1);
        // One notch down (-1) scrolls by 4.5.
        assertEquals(4.5, list.m_93517_());
        list.m_6050_(10, 50, -100);
        // A large scroll stops at the maximum of 104, and scrolling back up stops at 0.
        assertEquals(104, list.m_93517_());
        list.m_6050_(10, 50, 100);
        assertEquals(0, list.m_93517_());
        list.m_88315_(new GuiGraphics(), 0, 0, 0);
        // With the scroll back at 0, y 81 is the list top 32 plus 4 plus 45, which falls on the
        // third toggle (index 2).
        list.m_6375_(12, 32 + 4 + 45, 0);
        assertTrue(toggles.get(2).isClicked());
    }

    @Test
    void textWidgetsWrapAndHandTheClickedStyleToTheScreen() {
        List<Style> handed = new ArrayList<>();
        // Records each style the widgets hand to the current screen, then passes it on.
        client.f_91080_ = new Screen(Component.m_237119_()) {
            @Override
            public boolean m_5561_(Style style) {
                handed.add(style);
                return super.m_5561_(style);
            }
        };
        TextWidget wrapped = new TextWidget(client, Component.m_237113_("aaa bbb ccc"), 40, 0, 1, true);
        // At width 40, "aaa bbb ccc" wraps and asks for 27 of height.
        assertEquals(27, wrapped.getRequestedHeight());
        Component link = Component.m_237113_("go ").m_7220_(Component.m_237113_("here").m_130938_(style -> style.m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://example.invalid/x"))));
        TextWidget single = new TextWidget(client, link, 0, 0, 1, false);
        // x 20 falls on "here", past "go ", so its OPEN_URL link is followed and becomes the last
        // URL recorded.
        assertEquals(42, single.getRequestedWidth());
        single.mouseClicked(20, 3, 0);
        assertEquals("https://example.invalid/x", Util.m_137581_().opened.get(Util.m_137581_().opened.size() - 1));
        int opened = Util.m_137581_().opened.size();
        // At scale 2 the same text is twice as large, so x 60 and y 6 still land on "here", and
        // one more URL is recorded.
        new TextWidget(client, link, 0, 0, 2, false).mouseClicked(60, 6, 0);
        assertEquals(opened + 1, Util.m_137581_().opened.size());
        ScrollableGenericTextWidget text = new ScrollableGenericTextWidget(client, 427, 240, 32, 208, "one two three four five six seven eight nine ten eleven twelve thirteen fourteen fifteen sixteen seventeen eighteen nineteen\r\nlast");
        // The text is split at \r\n and each part is wrapped to the list width, so "last" stays on
        // its own line.
        assertEquals(List.of("one two three four five six seven", "eight nine ten eleven twelve", "thirteen fourteen fifteen sixteen", "seventeen eighteen nineteen", "last"),
                text.m_6702_().stream().map(entry -> {
                    GuiGraphics graphics = new GuiGraphics();
                    entry.m_6311_(graphics, 0, 0, 0, 0, 0, 0, 0, false, 0);
                    // Each drawn record carries six characters before the text, which substring(6)
                    // drops.
                    return graphics.drawn.get(0).substring(6);
                }).toList());
        handed.clear();
        // A click on the last line at x 3 hands a non-null style to the screen.
        text.m_6702_().get(4).m_6375_(3, 0, 0);
        assertNotNull(handed.get(0));
        GuiGraphics overlay = new GuiGraphics();
        new ScrollableGenericTextOverlayWidget(client, 427, 240, 32, 208, "overlay text").m_88315_(overlay, 0, 0, 0);
        // The overlay variant draws its text too, at the end of a record just after "] ".
        assertTrue(overlay.drawn.get(0).endsWith("] overlay text"));
    }

    @Test
    void infoButtonClearsTheChangelogVersion() {
        NewChangelogScreen screen = new NewChangelogScreen(new OnlineInfo.Version());
        InfoButtonWidget button = new InfoButtonWidget(client, screen, 100);
        // A 100-wide info button asks for 28 of height.
        assertEquals(28, button.getRequestedHeight());
        int sounds = client.m_91106_().played.size();
        button.mouseClicked(5, 5, 0);
        assertNull(screen.getCurrentVersion());
        // The click also plays the button click sound, appended after the sounds already played.
        assertEquals("minecraft:ui.button.click", client.m_91106_().played.get(sounds));
        toggled.clear();
        ToggleButtonWidget toggle = toggle();
        toggle.setClicked(true);
        // setClicked changes the state without calling the callback.
        assertTrue(toggled.isEmpty() && toggle.isClicked());
        toggle.mouseClicked(1, 1, 0);
        // A click then flips it back and reports false.
        assertEquals(List.of(false), toggled);
    }
}
