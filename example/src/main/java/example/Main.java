/*
 * Runs the panel plug-ins outside the installer and prints what they produce. "panel" opens
 * WebServerConfig in a wizard and asks the selectors on finish. "template" feeds key=value pairs
 * to the v90 template panel, then validates it and finishes it. "silent" loads pairs into the
 * profile, runs the v80 or v85 silent check, and asks that version's selectors only if the check
 * passes. The plug-ins are stopped in finally, even after an exception.
 */
package example;

import com.ibm.cic.agent.core.custompanel.api.TemplateCustomPanel.UserData;
import com.ibm.cic.agent.core.custompanel.api.TemplateWidget;
import com.ibm.cic.agent.core.custompanel.api.TemplateWidgetContainer;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.ihs.panel.WebServerConfig;
import com.ibm.ihs.panel.selector.IsDomainUser;
import com.ibm.ihs.panel.selector.IsRunHTTPServerServiceBySpecificUser;
import com.ibm.ihs.panel.selector.IsRunningHTTPServerAsWinService;

import host.AgentJob;
import host.Context;
import host.PluginRuntime;
import host.Profile;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Does the installer host's part for the three plug-ins; run it from the project's root, where it
 * installs the plug-ins from com.ibm.ihs.panel/ and com.ibm.ihs.panel.v85/. Modes:
 * panel | template key=value... | silent v80|v85 key=value...
 */
public class Main {

    public static void main(String[] args) throws Exception {
        String mode = args.length > 0 ? args[0] : "";
        // The host's command line, read by the plug-ins' Utils.isSilent.
        System.setProperty("eclipse.commands", mode.equals("silent") ? "-silent" : "");
        PluginRuntime.install("com.ibm.ihs.panel");
        PluginRuntime.install("com.ibm.ihs.panel.v85");
        try {
            Profile profile = new Profile("Web Server", "product");
            Context context = new Context(new AgentJob(profile, true), null);
            if (mode.equals("panel")) {
                panel(profile);
            } else if (mode.equals("template")) {
                template(profile, args);
            } else if (mode.equals("silent") && args.length > 1 && args[1].matches("v80|v85")) {
                // Pairs start at index 2, after the mode and the version.
                for (int i = 2; i < args.length; i++) {
                    profile.setUserData(key(args[i]), args[i].substring(args[i].indexOf('=') + 1));
                }
                boolean v80 = args[1].equals("v80");
                IStatus status = (v80 ? new com.ibm.ihs.panel.silent.WebServerConfigSilentCheck()
                        : new com.ibm.ihs.panel.v85.silent.WebServerConfigSilentCheck()).evaluate(context);
                System.out.println("WebServerConfigSilentCheck: " + severity(status) + " " + status.getMessage());
                if (!status.isOK()) {
                    // The host stops at a failed check and asks no selector.
                    printProfile(profile);
                } else if (v80) {
                    print(profile, context, new IsRunningHTTPServerAsWinService(), new IsRunHTTPServerServiceBySpecificUser(), new IsDomainUser());
                } else {
                    print(profile, context, new com.ibm.ihs.panel.v85.selector.IsRunningHTTPServerAsWinService(),
                            new com.ibm.ihs.panel.v85.selector.IsRunHTTPServerServiceBySpecificUser(), new com.ibm.ihs.panel.v85.selector.IsDomainUser());
                }
            } else {
                System.err.println("usage: panel | template key=value... | silent v80|v85 key=value...");
            }
        } finally {
            PluginRuntime.stop();
        }
    }

    private static void printProfile(Profile profile) {
        profile.getUserData().forEach((key, value) -> System.out.println("  " + key + "=" + value));
    }

    /**
     * Builds its own Display and toolkit and hands the toolkit to the panel through the context
     * supplier.
     */
    private static void panel(Profile profile) {
        Display display = new Display();
        FormToolkit toolkit = new FormToolkit(display);
        Context context = new Context(new AgentJob(profile, true), () -> toolkit);
        WebServerConfig panel = new WebServerConfig();
        panel.setInitializationData(context);
        Wizard wizard = new Wizard() {
            @Override
            public boolean performFinish() {
                // Commits the panel's values before the profile and selectors are printed.
                panel.performFinish(null);
                print(profile, context, new IsRunningHTTPServerAsWinService(), new IsRunHTTPServerServiceBySpecificUser(), new IsDomainUser());
                return true;
            }
        };
        wizard.setWindowTitle(panel.getTitle());
        wizard.addPage(panel);
        WizardDialog dialog = new WizardDialog(new Shell(display), wizard) {
            // Without a stop button: its SVG icon needs a newer Java than this build's.
            @Override
            protected ProgressMonitorPart createProgressMonitorPart(Composite composite, GridLayout layout) {
                return new ProgressMonitorPart(composite, layout, false);
            }
        };
        dialog.create();
        // create() builds the dialog and its page controls, so shouldSkip runs on a built panel
        // before the dialog is shown.
        panel.shouldSkip();
        dialog.open();
        display.dispose();
    }

    private static void template(Profile profile, String[] args) {
        com.ibm.ihs.panel.v90.WebServerConfig panel = new com.ibm.ihs.panel.v90.WebServerConfig();
        panel.setCustomPanelData(() -> profile);
        TemplateWidgetContainer container = new TemplateWidgetContainer();
        panel.createWidgets(container);
        for (int i = 1; i < args.length; i++) {
            String key = key(args[i]);
            // A key the panel does not declare throws and ends the run.
            UserData data = panel.getUserData().stream().filter(d -> d.getKey().equals(key)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("the panel has no user data " + key));
            // The key ends at the first '=', so "user.ihs.httpPort=80=1" sets the value "80=1".
            data.setValue(args[i].substring(key.length() + 1));
            // Finds the widget by identity with its UserData, and updateWidgets runs only for
            // widgets that trigger updates.
            if (container.getWidgets().stream().anyMatch(w -> w.getUserData() == data && w.isTriggerUpdate())) {
                panel.updateWidgets(data);
            }
        }
        for (TemplateWidget widget : container.getWidgets()) {
            System.out.println(widget.getLabel().trim().replaceAll("\\s+", " ") + " | value=" + (widget.getUserData() == null ? "" : widget.getUserData().getValue())
                    + " | enabled=" + widget.isEnabled() + " | selected=" + widget.isSelected());
        }
        // Errors are collected after validate; finish runs only when no UserData has an error.
        panel.validate(null);
        boolean valid = true;
        for (UserData data : panel.getUserData()) {
            if (data.getError() != null) {
                System.out.println("error on " + data.getKey() + ": " + data.getError());
                valid = false;
            }
        }
        if (valid) {
            panel.finish();
            printProfile(profile);
        }
    }

    private static String key(String pair) {
        // Rejects both a missing '=' (index -1) and an empty key (index 0).
        if (pair.indexOf('=') < 1) {
            throw new IllegalArgumentException("not key=value: " + pair);
        }
        return pair.substring(0, pair.indexOf('='));
    }

    /**
     * Prints the profile's user data and the three selectors' answers; IsDomainUser is asked only
     * where a specific account runs the service, as the host asks it.
     */
    private static void print(Profile profile, Context context, ISelectionExpression asService, ISelectionExpression bySpecificUser, ISelectionExpression domainUser) {
        printProfile(profile);
        System.out.println("IsRunningHTTPServerAsWinService: " + severity(asService.evaluate(context)));
        IStatus specificUser = bySpecificUser.evaluate(context);
        System.out.println("IsRunHTTPServerServiceBySpecificUser: " + severity(specificUser));
        if (specificUser.isOK()) {
            System.out.println("IsDomainUser: " + severity(domainUser.evaluate(context)));
        }
    }

    private static String severity(IStatus status) {
        // Any severity other than OK or WARNING, such as INFO, prints as ERROR.
        return status.isOK() ? "OK" : status.getSeverity() == IStatus.WARNING ? "WARNING" : "ERROR";
    }
}
