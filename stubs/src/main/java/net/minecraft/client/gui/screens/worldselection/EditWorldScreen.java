// Stand-in for Minecraft's EditWorldScreen: only its backup.
package net.minecraft.client.gui.screens.worldselection;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelStorageSource;

public class EditWorldScreen {
    /** makeBackupAndShowToast */
    public static void m_101258_(LevelStorageSource.LevelStorageAccess access) throws IOException {
        // Failures throw IOException here, whereas Minecraft catches them, shows a failure toast
        // and returns false.
        access.makeWorldBackup();
        Minecraft.m_91087_().m_91300_().m_94922_(new SystemToast(SystemToast.SystemToastIds.PACK_COPY_FAILURE, Component.m_237115_("selectWorld.edit.backupCreated"), Component.m_237113_(access.getLevelPath().getFileName().toString())));
    }
}
