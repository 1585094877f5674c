/*
 * Checks that Utils finds the silent and console flags in newline-separated eclipse.commands
 * entries, given here as -S and -ConsoleMode.
 */
package com.ibm.ihs.panel.v85.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void flagsAreReadFromTheHostCommandLineInAnyCase() {
        System.setProperty("eclipse.commands", "-input\nresponse.xml\n-S\n-ConsoleMode");
        assertTrue(Utils.isSilent());
        assertTrue(Utils.isConsole());
    }
}
