/*
 * Checks that WebServerConfigSilentCheck passes at once outside silent mode.
 */
package com.ibm.ihs.panel.silent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.AgentJob;
import host.Context;
import host.Profile;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

class GuiModeTest {

    @Test
    void panelsCheckTheirOwnInputInGuiMode() {
        // "-showlog" is not "-silent", so Utils.isSilent reports GUI mode. The invalid port is
        // never checked, and the profile keeps only its one entry.
        System.setProperty("eclipse.commands", "-showlog");
        Profile profile = new Profile("Web Server", "product");
        profile.setUserData("user.ihs.httpPort", "abc");
        assertEquals(IStatus.OK, new WebServerConfigSilentCheck().evaluate(new Context(new AgentJob(profile, true), null)).getSeverity());
        assertEquals(1, profile.getUserData().size());
    }
}
