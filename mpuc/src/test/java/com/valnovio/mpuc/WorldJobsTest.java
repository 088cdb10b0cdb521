/*
 * Runs each world scenario by name inside the launcher, so WorldScenarios executes with the mod's
 * mixins applied. Every test method only forwards its name to run. Launch.run starts
 * WorldScenarios.main with that name, and run strips the reflection wrappers so a failed assertion
 * reaches JUnit as itself.
 */
package com.valnovio.mpuc;

import java.lang.reflect.InvocationTargetException;

import launch.Launch;

import org.junit.jupiter.api.Test;

/**
 * Each job runs in WorldScenarios through the stand-in loader, which applies the mod's mixins.
 */
class WorldJobsTest {
    private static void run(String scenario) throws Throwable {
        try {
            Launch.run(WorldScenarios.class.getName(), scenario);
        } catch (InvocationTargetException e) {
            // A scenario failure can arrive wrapped twice, once by WorldScenarios.main's invoke
            // and once by Launch.run. One or both layers are removed.
            throw e.getCause() instanceof InvocationTargetException inner ? inner.getCause() : e.getCause();
        }
    }

    @Test
    void saveRecordsModpackInfo() throws Throwable {
        run("saveRecordsModpackInfo");
    }

    @Test
    void worldListShowsPackAndLocksIncompatibleWorlds() throws Throwable {
        run("worldListShowsPackAndLocksIncompatibleWorlds");
    }

    @Test
    void playingAskedForBackupOrRefused() throws Throwable {
        run("playingAskedForBackupOrRefused");
    }

    @Test
    void retroWarningGovernsUnnamedWorlds() throws Throwable {
        run("retroWarningGovernsUnnamedWorlds");
    }
}
