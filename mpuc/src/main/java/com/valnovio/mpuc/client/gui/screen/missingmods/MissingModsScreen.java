/*
 * Lists each configured platform mod that its own presence checker reports as absent, one row per
 * mod inside a ScrollableFlowWidget, with buttons below for the mods folder, quitting and
 * auto-download. m_7856_ rebuilds the list and the buttons, and widget() builds each row. Per-mod
 * state lives in a Context kept in contextMap, which survives rebuilds. A row rebuild therefore
 * reuses that mod's label, active flag and press handler, and only swaps in the new button. The
 * auto-download button replays each eligible Context's press handler against its stored row
 * button.
 */
package com.valnovio.mpuc.client.gui.screen.missingmods;

import com.valnovio.mpuc.client.gui.screen.TemplateScreen;
import com.valnovio.mpuc.client.gui.widget.ScrollableFlowWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.AbstractWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.FlowWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.TextWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.WrappedElementWidget;
import com.valnovio.mpuc.client.util.ButtonUtils;
import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.config.PlatformMods;
import com.valnovio.mpuc.util.Platform;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class MissingModsScreen extends TemplateScreen {
    private final List<PlatformMods.PlatformMod> platformMods;
    public MissingModsScreen(Component title) {
        super(title);
        this.platformMods = ConfigInstances.getPlatformMods();
    }

    private ScrollableFlowWidget flowWidget;

    @Override
    protected void m_7856_() {
        // Read before flowWidget is replaced below, so this is the old list's scroll, or 0 on the
        // first build when flowWidget is still null; it is handed back to the new list once the
        // rows are added.
        double scrollAmount = this.getScrollAmount();
        super.m_7856_();
        // The list is given top 32 and bottom f_96544_ - 32, leaving room for the title above and
        // the button row at f_96544_ - 25 below.
        this.m_142416_(flowWidget = new ScrollableFlowWidget(f_96541_, f_96543_, f_96544_, 32, f_96544_-32));
        for (PlatformMods.PlatformMod mod : platformMods) {
            // Only mods whose presenceChecker reports them absent get a row, so mods already
            // present never enter contextMap through this loop.
            if (!mod.presenceChecker.isPresent(mod)) {
                flowWidget.addChild(widget(mod));
            }
        }
        flowWidget.m_93410_(scrollAmount);
        // The three 98-wide buttons sit 102 apart around f_96543_ / 2, at offsets -149, -47 and
        // +55. The first uses the "modmenu.modsFolder" key only when a loaded mod has id
        // "modmenu", and otherwise a literal label; its action hands the game directory's "mods"
        // folder to Util.
        this.addButtonWidget(createButton(f_96543_ / 2 - 100 - 49, f_96544_ - 25, 98, 20, Platform.getModList().stream().anyMatch(a -> a.getId().equals("modmenu")) ? Component.m_237115_("modmenu.modsFolder") : Component.m_237113_("Open Mods Folder"), buttonWidget -> {
            Util.m_137581_().m_137644_(Platform.getGameDir().resolve("mods").toFile());
        }));
        this.addButtonWidget(createButton(f_96543_ / 2 + 2 - 49, f_96544_ - 25, 98, 20, Component.m_237115_("menu.quit"), buttonWidget -> {
            f_96541_.m_91395_();
        }));
        this.addButtonWidget(createButton(f_96543_ / 2 + 104 - 49, f_96544_ - 25, 98, 20, Component.m_237115_("screen.modpack-update-checker.missing-mods.auto-download"), buttonWidget -> {
            // Visits every mod that has a Context, which means every mod that has had a row built
            // since this screen was created.
            for (Map.Entry<PlatformMods.PlatformMod, Context> entry : contextMap.entrySet()) {
                if (entry.getKey().downloadLink().direct()) {
                    if (entry.getKey().fulfilledSource == null) {
                        if (entry.getValue().button.isPresent()) {
                            // Builds the mod's current handler and invokes it with the stored row
                            // button, just as a click would. A failure therefore relabels that
                            // button, and a success swaps the handler for a no-op.
                            entry.getValue().pressAction.apply(entry.getKey()).m_93750_(entry.getValue().button.get());
                        }
                    }
                }
            }
        }, buttonTooltip -> {
            return Component.m_237113_("Download all mods possible that can be directly installed.");
        }, () -> {
            // The last lambda reports whether any direct-link mod in contextMap still has no
            // fulfilledSource, which is the same set the loop above acts on.
            return contextMap.entrySet().stream().map(Map.Entry::getKey).filter(a -> a.downloadLink().direct()).anyMatch(a -> a.fulfilledSource == null);
        }));
    }

    private void checkboxPressed() {

    }

    @Override
    public void m_7379_() {
    }

    /**
     * Per-mod button state. Because it is held in contextMap, it outlives the Button objects,
     * which are recreated on every rebuild.
     */
    class Context {
        private final Component download = Component.m_237113_("Download");
        private final Component downloadDirect = Component.m_237113_("Download Direct");
        private Component downloadButtonText = download;
        private boolean active = true;
        /**
         * Always the most recent row button built for this mod; widget() overwrites it on each
         * rebuild, so updates after a download reach the visible button.
         */
        private Optional<Button> button = Optional.empty();
        private Optional<Button> clipboardButton = Optional.empty();
        /**
         * A successful direct download disables the button, shows the source, and turns
         * pressAction into a no-op for rows built later. A failure relabels the pressed button,
         * which for auto-download is the stored row button.
         */
        private Function<PlatformMods.PlatformMod, Button.OnPress> pressAction = mod -> pressed -> {
            if (mod.downloadLink().direct()) {
                boolean success = PlatformMods.downloadMod(mod, PlatformMods.DownloadSource.MANUAL);
                if (success) {
                    active = false;
                    // This reads mod.fulfilledSource, so a successful download must leave it set.
                    downloadButtonText = Component.m_237115_(mod.fulfilledSource.getTranslationKey());
                    pressAction = otherMod -> otherButton -> {};
                    button.ifPresent(a -> {
                        a.f_93623_ = active;
                        a.m_93666_(downloadButtonText);
                    });
                } else {
                    downloadButtonText = Component.m_237113_("Try again");
                    pressed.m_93666_(downloadButtonText);
                }
            } else {
                // Links that are not direct go through ButtonUtils.confirmLink on this screen
                // rather than being downloaded here.
                ButtonUtils.confirmLink(MissingModsScreen.this, false, mod.downloadLink().link());
            }
        };
    }

    /**
     * Keyed by mod, and filled lazily by widget(), so a mod's Context is created the first time
     * its row is built and then kept.
     */
    private final Map<PlatformMods.PlatformMod, Context> contextMap = new HashMap<>();

    private AbstractWidget widget(PlatformMods.PlatformMod platformMod) {
        Context context = contextMap.computeIfAbsent(platformMod, a -> {
            var c = new Context();

            // Seeds the label only when the Context is first created, so later rebuilds keep
            // whatever label the last press left.
            if (platformMod.downloadLink().direct()) {
                c.downloadButtonText = c.downloadDirect;
            }

            // A mod that already has a fulfilledSource starts inactive, labelled with that
            // source's translation key.
            c.active = a.fulfilledSource == null;
            if (a.fulfilledSource != null) c.downloadButtonText = Component.m_237115_(a.fulfilledSource.getTranslationKey());
            return c;
        });
        var row = new FlowWidget(this.f_96541_, f_96543_, 40, FlowWidget.Direction.HORIZONTAL);
        // A single predicate is shown bare. Several are shown via Arrays.toString, so {"a", "b"}
        // becomes "[a, b]".
        String predicatesText = platformMod.predicates.length == 1 ? platformMod.predicates[0] : Arrays.toString(platformMod.predicates);
        // The name column is as wide as the wider of its two lines plus 3 px.
        var nameColumn = new FlowWidget(this.f_96541_, Math.max(f_96541_.f_91062_.m_92895_(platformMod.displayName),f_96541_.f_91062_.m_92895_(predicatesText)) + 3, 40, FlowWidget.Direction.VERTICAL);
        nameColumn.addChild(new TextWidget(f_96541_, Component.m_237113_(platformMod.displayName), f_96541_.f_91062_.m_92895_(platformMod.displayName), f_96541_.f_91062_.f_92710_, 1, false));
        nameColumn.addChild(new TextWidget(f_96541_, Component.m_237113_(predicatesText).m_130940_(ChatFormatting.GRAY), f_96541_.f_91062_.m_92895_(predicatesText), f_96541_.f_91062_.f_92710_, 1, false));
        row.addChild(nameColumn);
        var optVersion = Platform.getModList().stream().filter(a -> a.getId().equals(platformMod.id)).map(Platform.Mod::getVersion).findFirst();
        String versionText = optVersion.isPresent() ? "You have version " + optVersion.get() : "You do not have this installed.";
        // The version column gets what remains after the two 100-wide buttons, 16 px, and the name
        // column. For example, with f_96543_ 640 and a name column of 83, that gives 640 - 216 -
        // 83 = 341.
        var versionColumn = new FlowWidget(this.f_96541_, f_96543_ - 200 - 16 - (Math.max(f_96541_.f_91062_.m_92895_(platformMod.displayName),f_96541_.f_91062_.m_92895_(predicatesText)) + 3), 40, FlowWidget.Direction.VERTICAL);
        versionColumn.addChild(new TextWidget(f_96541_, Component.m_237113_(versionText).m_130940_(ChatFormatting.GRAY), f_96541_.f_91062_.m_92895_(versionText), f_96541_.f_91062_.f_92710_, 1, true));
        row.addChild(versionColumn);
        Button button = createButton(0, 0, 100, 20, context.downloadButtonText, context.pressAction.apply(platformMod));
        button.f_93623_ = context.active;
        // Stored so the Context's handler and the auto-download button act on this row's button.
        context.button = Optional.of(button);
        row.addChild(WrappedElementWidget.builder(this.f_96541_).element(button).build());
        Button clipboard = createButton(0, 0, 100, 20, Component.m_237115_("chat.copy"), p -> {
            // Passes the mod's link, direct or not, to f_91068_.
            this.f_96541_.f_91068_.m_90911_(platformMod.downloadLink().link());
        });
        row.addChild(WrappedElementWidget.builder(this.f_96541_).element(clipboard).build());
        return row;
    }

    public double getScrollAmount() {
        // Returns 0 until the first list has been built.
        return flowWidget == null ? 0 : flowWidget.m_93517_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        // Draws a fixed translated title centred at y 5, not the title given to the constructor.
        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.modpack-update-checker.missing-mods.title"), this.f_96543_ / 2, 5, 0xFFFFFF);
    }
}
