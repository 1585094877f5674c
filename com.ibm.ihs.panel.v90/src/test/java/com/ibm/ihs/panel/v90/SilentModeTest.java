/*
 * Sets eclipse.commands to just -silent and expects a new panel to report it should be skipped.
 */
package com.ibm.ihs.panel.v90;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SilentModeTest {

    @Test
    void panelIsSkippedInSilentModeWithoutConsole() {
        System.setProperty("eclipse.commands", "-silent");
        assertTrue(new WebServerConfig().shouldSkip());
    }
}
