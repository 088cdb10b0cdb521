/*
 * Shows a scrollable list of hotfix files the user can select, then passes the selected file names
 * to HotfixApplier and shows its progress. The applier's callbacks set the shared downloadingText
 * field, which the render method draws in place of the title, and they drop the applied entries
 * from the list once the download ends. While HotfixApplier reports a download, rendering adds a
 * progress bar, an estimated time and a dimming overlay. The mouse, key, close and resize
 * overrides return early during that time, so the user cannot leave the screen or change the
 * selection.
 */
package com.valnovio.mpuc.client.gui.screen;

import com.valnovio.mpuc.client.gui.widget.ScrollableHotfixWidget;
import com.valnovio.mpuc.util.HotfixApplier;
import com.valnovio.mpuc.util.HotfixEventHandler;

import java.util.ArrayList;
import java.util.stream.Collector;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class HotfixScreen extends TemplateScreen {
    private final Screen parent;
    private ScrollableHotfixWidget hotfixWidget;
    /**
     * Null means the title is drawn. The download callbacks set it to a progress line and reset it
     * to null when the download finishes or fails.
     */
    private Component downloadingText = null;
    public HotfixScreen(Screen parent) {
        super(Component.m_237119_());
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // The list runs from y=32 down to height-54, which leaves the bottom 54 pixels for the
        // 4-pixel progress strip at height-54..height-50 and the two button rows below it.
        this.m_142416_(hotfixWidget = new ScrollableHotfixWidget(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 54, null));
        this.addButtonWidget(this.createButton(this.f_96543_ / 2 - 100, this.f_96544_ - 25, 98, 20, CommonComponents.f_130655_, button -> this.f_96541_.m_91152_(this.parent)));
        Component text = Component.m_237115_("screen.modpack-update-checker.hotfix.apply-hotfix");
        this.addButtonWidget(this.createButton(this.f_96543_ / 2 + 2, this.f_96544_ - 25, 98, 20, text, button -> applyHotfixes()));
        text = Component.m_237115_("screen.modpack-update-checker.hotfix.deselect-all");
        // Only clears the selection flags; entries stay in the list.
        this.addButtonWidget(this.createButton(this.f_96543_ / 2 - 100, this.f_96544_ - 50, 98, 20, text, button -> hotfixWidget.m_6702_().forEach(entry->entry.setSelected(false))));
        text = Component.m_237115_("screen.modpack-update-checker.hotfix.select-all");
        this.addButtonWidget(this.createButton(this.f_96543_ / 2 + 2, this.f_96544_ - 50, 98, 20, text, button -> hotfixWidget.m_6702_().forEach(entry->entry.setSelected(true))));
    }

    private boolean applyHotfixes() {
        // Gathers the file names of the selected entries, in list order.
        ArrayList<String> selectedFiles = hotfixWidget.m_6702_().stream()
                .filter(ScrollableHotfixWidget.TextEntry::isSelected)
                .collect(Collector.of(ArrayList::new, (list, entry) -> list.add(entry.getFileName()), (a, b) -> a));
        // With nothing selected the applier is never called, and true is returned.
        if (selectedFiles.size() == 0) return true;
        return HotfixApplier.applyHotfixes(selectedFiles, new HotfixEventHandler() {
            @Override
            public void beforeDownload(int alreadyDownloaded, int totalFileAmount, String fileName, int progressPercentage) {
                downloadingText = Component.m_237110_(
                        "screen.modpack-update-checker.hotfix.downloading-text", alreadyDownloaded, totalFileAmount, fileName, progressPercentage
                );
            }

            @Override
            public void afterDownload() {
                downloadingText = null;
                // Removes the entries that are still selected. This matches the set that was
                // downloaded because clicks and keys are ignored while downloading.
                hotfixWidget.m_6702_().removeIf(ScrollableHotfixWidget.TextEntry::isSelected);
            }

            @Override
            public void onError() {
                downloadingText = null;
            }

            @Override
            public void afterHotfixInit() {
                // The callback's thread is not fixed here, so execute queues the toast onto the
                // client's own task loop.
                Minecraft.m_91087_().execute(() -> {
                    Minecraft.m_91087_().m_91300_().m_94922_(new SystemToast(
                            SystemToast.SystemToastIds.PACK_COPY_FAILURE,
                            Component.m_237115_("screen.modpack-update-checker.hotfix.hotfix-applied"),
                            Component.m_237115_("screen.modpack-update-checker.hotfix.hotfix-applied.description")
                    ));
                });

            }
        });
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        // Uses the progress line from beforeDownload while it is set, and the plain title
        // otherwise.
        graphics.m_280653_(this.f_96547_, downloadingText != null ? downloadingText : Component.m_237115_("screen.modpack-update-checker.hotfix.title"), this.f_96543_ / 2, 5, 0xFFFFFF);
        if (HotfixApplier.isDownloading()) {
            // Placed one font line height below the title.
            graphics.m_280653_(this.f_96547_, processEstimatedTime(), this.f_96543_ / 2, 5 + this.f_96547_.f_92713_, 0xFFFFFF);
            fill(graphics,0, this.f_96544_ - 54, this.f_96543_, this.f_96544_ - 50, 0xFF000000);
            // The filled width is the screen width times getProgress(). For example, a width of
            // 400 and a progress of 0.25 give a white bar 100 pixels long over the black strip.
            fill(graphics, 0, this.f_96544_ - 54, (int) (this.f_96543_*HotfixApplier.getProgress()), this.f_96544_ - 50, -1);
        }
        if (HotfixApplier.isDownloading()) {
            // Drawn last, so the translucent overlay covers the list and the buttons as well.
            fill(graphics, 0, 0, this.f_96543_, this.f_96544_, 0x77000000);
            graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.modpack-update-checker.hotfix.no-leaving"), this.f_96543_ / 2, this.f_96544_ / 2 - this.f_96547_.f_92713_ / 2, -1);
        }
    }
    public static void fill(GuiGraphics graphics, int x1, int y1, int x2, int y2, int color) {
        graphics.m_280509_(x1, y1, x2, y2, color);
    }

    private Component processEstimatedTime() {
        long estimatedTimeRemaining = HotfixApplier.getEstimatedTimeRemaining();
        // For 3725 seconds this gives 5 seconds, 62.08%60 → 2 minutes and 1.03%60 → 1 hour, so the
        // padded values are 01, 02 and 05.
        String seconds = String.valueOf((int)(estimatedTimeRemaining%60));
        String minutes = String.valueOf((int)(estimatedTimeRemaining/60f%60f));
        String hours = String.valueOf((int)(estimatedTimeRemaining/60f/60f%60f));
        // zero-padded to two digits
        String secondsF = seconds.length() == 1 ? "0"+seconds : seconds;
        String minutesF = minutes.length() == 1 ? "0"+minutes : minutes;
        String hoursF = hours.length() == 1 ? "0"+hours : hours;
        // Both the padded and the unpadded values are passed, so the translation can use either
        // form.
        return Component.m_237110_("screen.modpack-update-checker.hotfix.estimated-time", hoursF, minutesF, secondsF, hours, minutes, seconds);
    }

    @Override
    public void m_6574_(Minecraft client, int width, int height) {
        // Skipping resize keeps the current layout and widgets untouched during a download.
        if (HotfixApplier.isDownloading()) return;
        super.m_6574_(client, width, height);
    }

    @Override
    public void m_7379_() {
        // Closing is ignored during a download; otherwise it returns to the parent screen.
        if (HotfixApplier.isDownloading()) return;
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Returning false reports the click as unhandled, so no widget reacts while downloading.
        if (HotfixApplier.isDownloading()) return false;
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (HotfixApplier.isDownloading()) return false;
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        if (HotfixApplier.isDownloading()) return false;
        return super.m_7920_(keyCode, scanCode, modifiers);
    }
}
