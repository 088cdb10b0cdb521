package com.valnovio.mpuc;

import launch.Launch;

import org.junit.jupiter.api.Test;

class WorldJobsTest {
    private static void run(String scenario) throws Throwable {
        try {
            Launch.run(WorldScenarios.class.getName(), scenario);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof java.lang.reflect.InvocationTargetException inner ? inner.getCause() : e.getCause();
        }
    }

    @Test
    void saveRecordsModpackInfo() throws Throwable {
        run("saveRecordsModpackInfo");
    }
}
