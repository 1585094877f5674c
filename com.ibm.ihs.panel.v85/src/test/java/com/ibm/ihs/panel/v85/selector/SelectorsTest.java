/*
 * Checks the severity each selector returns: OK when its condition holds, WARNING when it does
 * not. Each case writes one key into a shared profile and evaluates it under an install job.
 */
package com.ibm.ihs.panel.v85.selector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.cic.common.core.model.ISelectionExpression;

import host.AgentJob;
import host.Context;
import host.Profile;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

class SelectorsTest {

    private final Profile profile = new Profile("Web Server", "product");

    /**
     * Overwrites the key before each evaluation, so one key can be tried with several values in a
     * row.
     */
    private int answer(ISelectionExpression selector, String key, String value) {
        profile.setUserData(key, value);
        return selector.evaluate(new Context(new AgentJob(profile, true), null)).getSeverity();
    }

    @Test
    void serviceQuestions() {
        String service = "user.ihs.installHttpService", local = "user.ihs.win.serverServiceLogOnAsLocalSystem";
        assertEquals(IStatus.WARNING, answer(new IsRunningHTTPServerAsWinService(), service, "yes"));
        assertEquals(IStatus.OK, answer(new IsRunningHTTPServerAsWinService(), service, "true"));
        assertEquals(IStatus.OK, answer(new IsRunHTTPServerServiceBySpecificUser(), local, "false"));
        assertEquals(IStatus.WARNING, answer(new IsRunHTTPServerServiceBySpecificUser(), local, "TRUE"));
    }

    @Test
    void domainUserMarkers() {
        String user = "user.ihs.win.serverServiceUser";
        // A backslash after the first character (index 4 here) marks a domain user.
        assertEquals(IStatus.OK, answer(new IsDomainUser(), user, "CORP\\websvc"));
        assertEquals(IStatus.OK, answer(new IsDomainUser(), user, ".\\websvc"));
        // A leading backslash sits at index 0, but the check needs an index above 0, and the value
        // does not start with .\ so it is not a domain user.
        assertEquals(IStatus.WARNING, answer(new IsDomainUser(), user, "\\websvc"));
        assertEquals(IStatus.WARNING, answer(new IsDomainUser(), user, "websvc"));
        assertEquals(IStatus.WARNING, answer(new IsDomainUser(), user, null));
    }
}
