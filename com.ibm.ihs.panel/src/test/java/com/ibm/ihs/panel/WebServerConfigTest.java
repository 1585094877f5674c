/*
 * Drives the WebServerConfig panel through real SWT widgets and checks both the panel's state and
 * what it writes to the profile. Each test calls open to build a fresh profile and panel for one
 * platform and administrator case. It then looks up controls by type with find and changes them
 * with setText or select, so the panel's own listeners run. Controls are picked by their index in
 * find's order, so the assertions depend on the panel's layout order.
 */
package com.ibm.ihs.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.ihs.panel.message.Messages;

import host.AgentJob;
import host.Context;
import host.PluginRuntime;
import host.Profile;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WebServerConfigTest {

    private final Shell shell = new Shell(Display.getDefault());
    private Profile profile;
    private WebServerConfig panel;

    /**
     * Sets the host.windows and host.administrator properties before the panel is built, so each
     * test picks its platform and administrator case. The toolkit reaches the panel through the
     * context as a supplier.
     */
    private void open(boolean windows, boolean administrator, String kind) {
        System.setProperty("host.windows", String.valueOf(windows));
        System.setProperty("host.administrator", String.valueOf(administrator));
        profile = new Profile("Web Server", kind);
        FormToolkit toolkit = new FormToolkit(shell.getDisplay());
        panel = new WebServerConfig();
        panel.setInitializationData(new Context(new AgentJob(profile, true), () -> toolkit));
        panel.createControl(shell);
    }

    /**
     * Walks the tree depth-first in child order, and a matching Composite is added before its
     * descendants. Index 0 is therefore the first matching control in the layout, such as the port
     * field.
     */
    private <T extends Control> List<T> find(Composite parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Control child : parent.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                found.addAll(find((Composite) child, type));
            }
        }
        return found;
    }

    /**
     * setSelection alone sends no Selection event in SWT, so the event is fired by hand to run the
     * panel's handler.
     */
    private void select(Button button, boolean selected) {
        button.setSelection(selected);
        button.notifyListeners(SWT.Selection, new Event());
    }

    @AfterEach
    void close() {
        shell.dispose();
    }

    @Test
    void portIsValidatedOnEveryEdit() {
        open(false, false, "product");
        Text port = find(shell, Text.class).get(0);
        assertEquals("8080", port.getText());
        assertTrue(panel.isPageComplete());
        assertEquals("8080", profile.getUserData("user.ihs.httpPort"));
        assertEquals("false", profile.getUserData("user.ihs.allowNonRootSilentInstall"));
        assertEquals("false", profile.getUserData("user.ihs.installHttpService"));
        assertEquals("none", profile.getUserData("user.ihs.http.server.service.name"));
        // setText fires Modify, so each value is checked as it is typed. The empty string, a
        // non-number, 70000 and -1 all fail, and the profile keeps the last valid port, 8080.
        for (String bad : new String[] { "", "abc", "70000", "-1" }) {
            port.setText(bad);
            assertFalse(panel.isPageComplete(), bad);
            assertEquals(Messages.ports_input_validation_invalid, panel.getErrorMessage());
        }
        assertEquals("8080", profile.getUserData("user.ihs.httpPort"));
        port.setText("65535");
        assertTrue(panel.isPageComplete());
        assertNull(panel.getErrorMessage());
        assertEquals("65535", profile.getUserData("user.ihs.httpPort"));
    }

    @Test
    void otherProfileKindKeepsPageIncomplete() {
        // An administrator with a profile of another kind sees 80, yet the page stays incomplete
        // and no port is stored.
        open(false, true, "extension");
        assertEquals("80", find(shell, Text.class).get(0).getText());
        assertFalse(panel.isPageComplete());
        assertNull(profile.getUserData("user.ihs.httpPort"));
    }

    @Test
    void windowsServiceOptionsFillTheProfile() {
        // Windows administrator: the service box starts checked, and both service values come from
        // the profile ID, "Web Server" for the name and "WebServer", without the space, for the
        // key.
        open(true, true, "product");
        List<Button> buttons = find(shell, Button.class);
        Button service = buttons.get(0);
        Text user = find(shell, Text.class).get(1);
        assertTrue(service.getSelection());
        assertFalse(user.isEnabled());
        assertEquals("true", profile.getUserData("user.ihs.installHttpService"));
        assertEquals("Web Server", profile.getUserData("user.ihs.http.server.service.name"));
        assertEquals("WebServer", profile.getUserData("user.ihs.http.server.service.name.key"));
        assertEquals("true", profile.getUserData("user.ihs.win.serverServiceLogOnAsLocalSystem"));
        assertEquals("auto", profile.getUserData("user.ihs.win.serverServiceStartType"));

        Combo startType = find(shell, Combo.class).get(0);
        // Index 1 of the start-type combo is stored as the sc value "demand"; the test sends the
        // Modify event itself.
        startType.select(1);
        startType.notifyListeners(SWT.Modify, new Event());
        assertEquals("demand", profile.getUserData("user.ihs.win.serverServiceStartType"));

        // A programmatic setSelection on a radio button leaves its siblings selected, so the
        // local-system button is cleared first. Choosing a specific user then blocks the page
        // until the account is verified.
        buttons.get(1).setSelection(false);
        select(buttons.get(2), true);
        assertTrue(user.isEnabled());
        assertFalse(panel.isPageComplete());
        assertEquals(Messages.web_server_config_panel_button_click_verify_password, panel.getErrorMessage());
        assertEquals("false", profile.getUserData("user.ihs.win.serverServiceLogOnAsLocalSystem"));

        // Clearing the service box disables every service option, completes the page and sets the
        // service name back to "none".
        select(service, false);
        assertFalse(user.isEnabled());
        assertFalse(buttons.get(1).isEnabled());
        assertFalse(startType.isEnabled());
        assertTrue(panel.isPageComplete());
        assertEquals("false", profile.getUserData("user.ihs.installHttpService"));
        assertEquals("none", profile.getUserData("user.ihs.http.server.service.name"));
    }

    @Test
    void windowsNonAdministratorSeesOnlyTheLabel() {
        open(true, false, "product");
        assertTrue(find(shell, Button.class).isEmpty());
        assertEquals(1, find(shell, Text.class).size());
        assertTrue(panel.isPageComplete());
        assertEquals("false", profile.getUserData("user.ihs.installHttpService"));
    }

    @Test
    void verifyButtonChecksTheAccountWithTheTool() throws Exception {
        // Unlike the other tests here, this one installs the plug-in from the working directory
        // before the panel is built, because it runs the account check.
        PluginRuntime.install(".");
        open(true, true, "product");
        List<Button> buttons = find(shell, Button.class);
        List<Text> texts = find(shell, Text.class);
        // Buttons 0 to 2 are the service box, the local-system button and the specific-user
        // button; index 4 is taken as the verify button.
        Button verify = buttons.get(4);
        buttons.get(1).setSelection(false);
        select(buttons.get(2), true);

        texts.get(1).setText("webadmin");
        texts.get(2).setText("wrong");
        select(verify, false);
        assertEquals(Messages.web_server_config_panel_invalid_user_password, panel.getErrorMessage());
        assertFalse(panel.isPageComplete());

        // With the right password the page completes and verify is disabled. The stored password
        // decrypts back to Secret1, so it is kept encrypted.
        texts.get(2).setText("Secret1");
        select(verify, false);
        assertTrue(panel.isPageComplete());
        assertNull(panel.getErrorMessage());
        assertEquals(Messages.web_server_config_panel_user_password_verified, panel.getMessage());
        assertFalse(verify.isEnabled());
        assertEquals("webadmin", profile.getUserData("user.ihs.win.serverServiceUser"));
        assertEquals("Secret1", EncryptionUtils.decrypt(profile.getUserData("user.ihs.win.serverServicePassword")));

        // Editing the user after a verification asks for a new one, and verifying an empty user
        // fails.
        texts.get(1).setText("");
        assertFalse(panel.isPageComplete());
        assertEquals(Messages.web_server_config_panel_button_click_verify_password, panel.getErrorMessage());
        select(verify, false);
        assertEquals(Messages.web_server_config_panel_invalid_user_password, panel.getErrorMessage());
    }
}
