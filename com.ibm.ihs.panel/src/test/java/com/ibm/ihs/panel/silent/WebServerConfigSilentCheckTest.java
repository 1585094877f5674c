/*
 * Runs WebServerConfigSilentCheck in silent mode against response-file values and checks the
 * status and the profile values written back. A test instance holds one profile, and check only
 * adds keys, so later calls in a test inherit earlier values.
 */
package com.ibm.ihs.panel.silent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.ihs.panel.message.Messages;

import host.AgentJob;
import host.Context;
import host.PluginRuntime;
import host.Profile;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WebServerConfigSilentCheckTest {

    private final Profile profile = new Profile("Web Server", "product");

    @BeforeAll
    static void silentHost() throws Exception {
        System.setProperty("eclipse.commands", "-silent");
        PluginRuntime.install(".");
    }

    /**
     * Each pair is split at its first '=', so a value may itself contain '='.
     */
    private IStatus check(boolean windows, boolean administrator, String... pairs) {
        System.setProperty("host.windows", String.valueOf(windows));
        System.setProperty("host.administrator", String.valueOf(administrator));
        for (String pair : pairs) {
            profile.setUserData(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return new WebServerConfigSilentCheck().evaluate(new Context(new AgentJob(profile, true), null));
    }

    private IStatus checkService(String password, String startType) {
        return check(true, true, "user.ihs.httpPort=80", "user.ihs.installHttpService=true", "user.ihs.win.serverServiceLogOnAsLocalSystem=false",
                "user.ihs.win.serverServiceUser=webadmin", "user.ihs.win.serverServicePassword=" + password, "user.ihs.win.serverServiceStartType=" + startType);
    }

    @Test
    void serviceAccountIsSetUpAndVerified() {
        // A plain password is accepted and stored encrypted. "Manual" is stored as "demand", and
        // the service name and key come from the profile ID.
        assertEquals(IStatus.OK, checkService("Secret1", "Manual").getSeverity());
        assertEquals("Web Server", profile.getUserData("user.ihs.http.server.service.name"));
        assertEquals("WebServer", profile.getUserData("user.ihs.http.server.service.name.key"));
        assertEquals("demand", profile.getUserData("user.ihs.win.serverServiceStartType"));
        assertEquals("false", profile.getUserData("user.ihs.win.serverServiceLogOnAsLocalSystem"));
        String stored = profile.getUserData("user.ihs.win.serverServicePassword");
        assertNotEquals("Secret1", stored);
        assertEquals("Secret1", EncryptionUtils.decrypt(stored));

        IStatus status = checkService("wrong", "auto");
        assertEquals(IStatus.ERROR, status.getSeverity());
        assertEquals(Messages.web_server_config_panel_invalid_user_password, status.getMessage());
    }

    @Test
    void encryptedPasswordIsKept() {
        // An already encrypted password passes verification and is stored unchanged.
        String encrypted = EncryptionUtils.encrypt("Secret1");
        assertEquals(IStatus.OK, checkService(encrypted, "auto").getSeverity());
        assertEquals(encrypted, profile.getUserData("user.ihs.win.serverServicePassword"));
    }

    @Test
    void startTypeForms() {
        for (String startType : new String[] { "Automatic", "auto" }) {
            assertEquals(IStatus.OK, checkService("Secret1", startType).getSeverity());
            assertEquals("auto", profile.getUserData("user.ihs.win.serverServiceStartType"));
        }
        // "AUTO" fails, so the start type is matched case-sensitively. Removing the key then
        // leaves installHttpService=true from earlier calls, so the empty check returns the same
        // error, this time from the missing value.
        IStatus status = checkService("Secret1", "AUTO");
        assertEquals(IStatus.ERROR, status.getSeverity());
        assertEquals("The start type must be Automatic or Manual.", status.getMessage());
        profile.getUserData().remove("user.ihs.win.serverServiceStartType");
        assertEquals(status.getMessage(), check(true, true).getMessage());
    }

    @Test
    void nonAdministratorIsRefusedUnlessAllowed() {
        IStatus status = check(false, false, "user.ihs.httpPort=8080");
        assertEquals(IStatus.ERROR, status.getSeverity());
        assertEquals(Messages.bind(Messages.response_file_nonAdmin_warning, "user.ihs.allowNonRootSilentInstall"), status.getMessage());
        // Boolean parsing ignores case, so "TRUE" allows the install. Windows without
        // administrator rights takes the else branch, which forces the service flag to "false" and
        // leaves the default name "none". The port 8080 left by the first call passes.
        assertEquals(IStatus.OK, check(true, false, "user.ihs.allowNonRootSilentInstall=TRUE", "user.ihs.installHttpService=true").getSeverity());
        assertEquals("false", profile.getUserData("user.ihs.installHttpService"));
        assertEquals("none", profile.getUserData("user.ihs.http.server.service.name"));
    }

    @Test
    void portBounds() {
        for (String port : new String[] { "0", "65535" }) {
            assertEquals(IStatus.OK, check(false, true, "user.ihs.httpPort=" + port).getSeverity(), port);
        }
        // Ports 0 and 65535 pass, while the empty string, "abc", -1 and 65536 give the
        // invalid-port message.
        for (String port : new String[] { "", "abc", "-1", "65536" }) {
            IStatus status = check(false, true, "user.ihs.httpPort=" + port);
            assertEquals(Messages.ports_input_validation_invalid, status.getMessage(), port);
        }
        profile.getUserData().remove("user.ihs.httpPort");
        assertEquals(IStatus.ERROR, check(false, true).getSeverity());
    }
}
