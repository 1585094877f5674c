/*
 * Drives the panel the way the installer host does. Each test sets the platform and administrator
 * properties, builds the widgets into a container, and changes user data. It then validates or
 * finishes. Widgets are looked up by label and data by key. The checks cover the Windows service
 * and account options, port validation and the values written to the profile.
 */
package com.ibm.ihs.panel.v90;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cic.agent.core.custompanel.api.TemplateCustomPanel.UserData;
import com.ibm.cic.agent.core.custompanel.api.TemplateWidget;
import com.ibm.cic.agent.core.custompanel.api.TemplateWidgetContainer;
import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.ihs.panel.v85.message.Messages;

import host.PluginRuntime;
import host.Profile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WebServerConfigTest {

    /**
     * JUnit creates a new instance for each test by default, so every test gets its own profile,
     * panel and container.
     */
    private final Profile profile = new Profile("Web Server", "product");
    private final WebServerConfig panel = new WebServerConfig();
    private final TemplateWidgetContainer container = new TemplateWidgetContainer();

    @BeforeAll
    static void consoleHost() throws Exception {
        // With -c added to -silent, the first test expects shouldSkip to return false.
        System.setProperty("eclipse.commands", "-silent -c");
        PluginRuntime.install("../com.ibm.ihs.panel.v85");
    }

    private void create(boolean windows, boolean administrator) {
        // System properties are global, so every test sets both of them before createWidgets
        // rather than relying on an earlier test's values.
        System.setProperty("host.windows", String.valueOf(windows));
        System.setProperty("host.administrator", String.valueOf(administrator));
        panel.setCustomPanelData(() -> profile);
        panel.createWidgets(container);
    }

    /** The user's entry, handed on as the host does for a trigger-update widget. */
    private void enter(String key, String value) {
        UserData data = userData(key);
        data.setValue(value);
        panel.updateWidgets(data);
    }

    private UserData userData(String key) {
        // get throws NoSuchElementException for an unknown key, which fails the test instead of
        // returning null.
        return panel.getUserData().stream().filter(d -> d.getKey().equals(key)).findFirst().get();
    }

    private TemplateWidget widget(String label) {
        return container.getWidgets().stream().filter(w -> w.getLabel().equals(label)).findFirst().get();
    }

    @Test
    void serviceOptionsAndAccountCheck() {
        create(true, true);
        assertFalse(panel.shouldSkip());
        // A Windows administrator gets port 80, the service option and the local system account by
        // default.
        assertEquals("80", userData("user.ihs.httpPort").getValue());
        assertTrue(widget("Run the web server as a Windows service").isSelected());
        assertTrue(widget("Log on as the local system account").isSelected());
        assertFalse(widget("User ID:").isEnabled());
        assertEquals("auto", userData("user.ihs.win.serverServiceStartType").getValue());

        // Choosing a specified account enables the password field; turning the service off
        // disables it again and resets the service name to none.
        enter("user.ihs.win.serverServiceLogOnAsLocalSystem", "false");
        assertTrue(widget("Password:").isEnabled());
        enter("user.ihs.installHttpService", "false");
        assertFalse(widget("Password:").isEnabled());
        assertFalse(widget("list").isEnabled());
        assertEquals("none", userData("user.ihs.http.server.service.name").getValue());
        // Turning the service back on re-enables the password because the specified account is
        // still chosen; the key is the profile name without its space.
        enter("user.ihs.installHttpService", "true");
        assertTrue(widget("Password:").isEnabled());
        assertEquals("WebServer", userData("user.ihs.http.server.service.name.key").getValue());

        userData("user.ihs.win.serverServiceUser").setValue("webadmin");
        userData("user.panel.password").setValue("wrong");
        // A wrong password puts the invalid-password error on the password entry, not on the user
        // id.
        panel.validate(null);
        assertEquals(Messages.web_server_config_panel_invalid_user_password, userData("user.panel.password").getError());

        userData("user.panel.password").setValue("Secret1");
        panel.validate(null);
        assertTrue(panel.getUserData().stream().allMatch(d -> d.getError() == null));
        // finish stores the password encrypted, so the test decrypts it to compare.
        panel.finish();
        assertEquals("Secret1", EncryptionUtils.decrypt(profile.getUserData("user.ihs.win.serverServicePassword")));
        assertEquals("Web Server", profile.getUserData("user.ihs.http.server.service.name"));
        assertEquals("true", profile.getUserData("user.ihs.allowNonRootSilentInstall"));
    }

    @Test
    void portIsValidated() {
        create(false, false);
        // A non-administrator on a non-Windows host gets 8080 and only two widgets.
        assertEquals("8080", userData("user.ihs.httpPort").getValue());
        assertEquals(2, container.getWidgets().size());
        userData("user.ihs.httpPort").setValue("abc");
        panel.validate(null);
        // A non-numeric port is rejected, and allowNonRootSilentInstall stays false for a
        // non-administrator.
        assertEquals(Messages.ports_input_validation_invalid, userData("user.ihs.httpPort").getError());
        assertEquals("false", userData("user.ihs.allowNonRootSilentInstall").getValue());
    }

    @Test
    void windowsNonAdministratorCannotCheckAnAccount() {
        create(true, false);
        enter("user.ihs.win.serverServiceLogOnAsLocalSystem", "false");
        userData("user.ihs.win.serverServiceUser").setValue("webadmin");
        // The default port passes, while the error on the password entry names the account,
        // webadmin, as lacking the privilege.
        panel.validate(null);
        assertNull(userData("user.ihs.httpPort").getError());
        assertEquals(Messages.bind(Messages.web_server_config_panel_user_no_privilege, "webadmin"), userData("user.panel.password").getError());
    }
}
