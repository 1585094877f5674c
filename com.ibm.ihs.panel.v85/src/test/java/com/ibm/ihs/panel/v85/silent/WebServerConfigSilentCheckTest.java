/*
 * Runs WebServerConfigSilentCheck on silent install jobs and checks both the returned status and
 * the values it writes back to the profile. All calls in one test share one profile, so keys set
 * by an earlier call are still there for later ones. The check helper sets the administrator flag,
 * loads key=value pairs and evaluates, while checkAccount fills in a full specified-account
 * service request.
 */
package com.ibm.ihs.panel.v85.silent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.ihs.panel.v85.message.Messages;

import host.AgentJob;
import host.Context;
import host.PluginRuntime;
import host.Profile;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WebServerConfigSilentCheckTest {

    private final Profile profile = new Profile("Web Server", "product");
    private boolean install = true;

    @BeforeAll
    static void silentHost() throws Exception {
        // Marks the host command line as silent. Without it, evaluate returns OK before it reads
        // the profile.
        System.setProperty("eclipse.commands", "-silent");
        PluginRuntime.install(".");
    }

    @AfterEach
    void enableValidation() {
        // Clears the disable property so later tests run the password check again.
        System.clearProperty("was.install.disable.ihs.panel.user.password.validation");
    }

    private IStatus check(boolean administrator, String... pairs) {
        System.setProperty("host.windows", "true");
        System.setProperty("host.administrator", String.valueOf(administrator));
        for (String pair : pairs) {
            // Splits at the first '=', so "user.ihs.httpPort=80" gives key user.ihs.httpPort and
            // value 80, and a pair ending in '=' stores an empty value.
            profile.setUserData(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return new WebServerConfigSilentCheck().evaluate(new Context(new AgentJob(profile, install), null));
    }

    private IStatus checkAccount(String user, String password) {
        return check(true, "user.ihs.httpPort=80", "user.ihs.installHttpService=true", "user.ihs.win.serverServiceStartType=demand",
                "user.ihs.win.serverServiceUser=" + user, "user.ihs.win.serverServicePassword=" + password);
    }

    @Test
    void serviceAccountIsSetUpAndVerified() {
        assertEquals(IStatus.OK, checkAccount("webadmin", "Secret1").getSeverity());
        assertEquals("Web Server", profile.getUserData("user.ihs.http.server.service.name"));
        // The key drops the space from the profile id, giving WebServer.
        assertEquals("WebServer", profile.getUserData("user.ihs.http.server.service.name.key"));
        assertEquals("false", profile.getUserData("user.ihs.win.serverServiceLogOnAsLocalSystem"));
        assertEquals("demand", profile.getUserData("user.ihs.win.serverServiceStartType"));
        // The password key must hold a form that decrypts back to the value that was given.
        assertEquals("Secret1", EncryptionUtils.decrypt(profile.getUserData("user.ihs.win.serverServicePassword")));
        assertEquals(Messages.web_server_config_panel_invalid_user_password, checkAccount("webadmin", "wrong").getMessage());
        assertEquals(Messages.web_server_config_panel_invalid_user_password, checkAccount("", "Secret1").getMessage());
    }

    @Test
    void accountCheckPassesDomainUsersAndHonoursTheDisableProperty() {
        assertEquals(IStatus.OK, checkAccount("CORP\\websvc", "Passw0rd").getSeverity());
        // A domain user passes with a wrong password, but an empty password is still an error.
        assertEquals(IStatus.OK, checkAccount("CORP\\other", "wrong").getSeverity());
        assertEquals(IStatus.ERROR, checkAccount("CORP\\other", "").getSeverity());
        System.setProperty("was.install.disable.ihs.panel.user.password.validation", "true");
        assertEquals(IStatus.OK, checkAccount("webadmin", "wrong").getSeverity());
    }

    @Test
    void startTypeMustBeAutoOrDemand() {
        IStatus missing = check(true, "user.ihs.httpPort=80", "user.ihs.installHttpService=true", "user.ihs.win.serverServiceLogOnAsLocalSystem=true");
        assertEquals(Messages.bind(Messages.web_server_config_silent_no_startup_type_error, "user.ihs.win.serverServiceStartType"), missing.getMessage());
        // Only the start type is given here. The port, service and local-system keys carry over
        // from the call above.
        IStatus english = check(true, "user.ihs.win.serverServiceStartType=Automatic");
        assertEquals("The start type must be auto or demand.", english.getMessage());
        assertEquals(IStatus.OK, check(true, "user.ihs.win.serverServiceStartType=auto").getSeverity());
        assertEquals("true", profile.getUserData("user.ihs.win.serverServiceLogOnAsLocalSystem"));
    }

    @Test
    void onlyInstallJobsAreChecked() {
        install = false;
        // With install false the job is skipped, so even a non-numeric port gives OK and the
        // profile keeps only the one key set here.
        assertEquals(IStatus.OK, check(true, "user.ihs.httpPort=abc").getSeverity());
        assertEquals(1, profile.getUserData().size());
    }

    @Test
    void nonAdministratorAndPort() {
        IStatus refused = check(false, "user.ihs.httpPort=8080");
        assertEquals(Messages.bind(Messages.response_file_nonAdmin_warning, "user.ihs.allowNonRootSilentInstall"), refused.getMessage());
        // Allowing non-root install gets past the refusal, so the port check runs and rejects
        // 65536.
        IStatus badPort = check(false, "user.ihs.allowNonRootSilentInstall=true", "user.ihs.httpPort=65536", "user.ihs.installHttpService=true");
        assertEquals(Messages.ports_input_validation_invalid, badPort.getMessage());
        assertEquals(IStatus.OK, check(false, "user.ihs.httpPort=0").getSeverity());
        // The earlier call set the service key to true, and the non-administrator path forces it
        // back to false.
        assertEquals("false", profile.getUserData("user.ihs.installHttpService"));
    }
}
