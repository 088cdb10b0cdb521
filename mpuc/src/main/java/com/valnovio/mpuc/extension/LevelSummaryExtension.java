/*
 * Exposes a level summary's modpack incompatibility check to other code.
 */
package com.valnovio.mpuc.extension;

public interface LevelSummaryExtension {

    boolean mpuc$modpackUnavailable();

}
