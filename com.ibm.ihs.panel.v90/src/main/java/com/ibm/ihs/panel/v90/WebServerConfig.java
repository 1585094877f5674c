/*
 * Builds an installer panel that collects the HTTP server port and, on Windows, whether and how to
 * run the server as a Windows service. createWidgets lays out the port field and, on Windows, the
 * service check box, the log-on radio group, the account fields and the startup-type list, then
 * calls initialize to set their selection and enabled state. updateWidgets reacts to changes in
 * the check box and the radio group and keeps the checkboxSelected flag in step. validate reads
 * that flag to decide whether to copy the profile id into the service name and whether to check
 * the account password. postProcessUserData stores an encrypted copy of the entered password under
 * a separate key.
 */
package com.ibm.ihs.panel.v90;

import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.core.custompanel.api.TemplateCheckBox;
import com.ibm.cic.agent.core.custompanel.api.TemplateConstants;
import com.ibm.cic.agent.core.custompanel.api.TemplateCustomPanel;
import com.ibm.cic.agent.core.custompanel.api.TemplateLabel;
import com.ibm.cic.agent.core.custompanel.api.TemplateProperty;
import com.ibm.cic.agent.core.custompanel.api.TemplateRadioButton;
import com.ibm.cic.agent.core.custompanel.api.TemplateRadioGroup;
import com.ibm.cic.agent.core.custompanel.api.TemplateSingleSelectList;
import com.ibm.cic.agent.core.custompanel.api.TemplateWidgetContainer;
import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.ihs.panel.v90.message.Messages;
import com.ibm.ihs.panel.v85.utils.Utils;
import com.ibm.ihs.panel.v85.utils.WebServerConfigValidation;

import org.eclipse.core.runtime.IProgressMonitor;

@SuppressWarnings("deprecation")
public class WebServerConfig extends TemplateCustomPanel {


    /**
     * Each UserData binds a widget or a derived value to an installer user data key. The port's
     * default is set in createWidgets, because it depends on whether the installer runs as an
     * administrator.
     */
    private UserData PortNumber = createUserData("user.ihs.httpPort", "User data for port number");
    private UserData checkbox_win_service = createUserData("user.ihs.installHttpService", "User data for check box");
    private UserData radio_button_win_service = createUserData("user.ihs.win.serverServiceLogOnAsLocalSystem", "log on as local system").defaultValue(Boolean.TRUE.toString());
    private UserData userName = createUserData("user.ihs.win.serverServiceUser", "username").defaultValue(System.getProperty("user.name"));
    /**
     * Holds the password as typed in the panel; postProcessUserData writes its encrypted form to
     * password_profile.
     */
    private UserData Password = createUserData("user.panel.password", "password");
    private final UserData password_profile = createUserData("user.ihs.win.serverServicePassword", "password profile only");
    private UserData PasswordButton = createUserData("user.ihs.win.serverServicePasswordButton", "passwordButton");
    private UserData startupType = createUserData("user.ihs.win.serverServiceStartType", "startup type");
    private UserData allownonroot_silent = createUserData("user.ihs.allowNonRootSilentInstall", "allow non root silent install").defaultValue(Boolean.TRUE.toString());
    /**
     * Set from the profile id when the service is requested, or to "none" when the check box is
     * cleared; the key variant holds the id after Utils.trimWhiteSpace.
     */
    private UserData server_service_name = createUserData("user.ihs.http.server.service.name", "http server service name");
    private UserData server_service_name_key = createUserData("user.ihs.http.server.service.name.key", "http server service name key");

    private TemplateProperty usernameProperty = null;
    private TemplateProperty passwordProperty = null;
    private TemplateLabel win_service_userright = null;
    private TemplateLabel startup_label = null;
    private TemplateCheckBox checkBox = null;
    private TemplateRadioGroup group = null;
    private TemplateRadioButton buttonSpecified = null;
    private TemplateRadioButton buttonLocal = null;
    private TemplateSingleSelectList selectList = null;
    /**
     * Stays false until the first initialize call; after that, initialize restores the widgets
     * from stored user data instead of applying defaults.
     */
    private boolean skipCreation = false;
    /**
     * Mirrors the service check box and starts true, so the box is first shown ticked.
     * createWidgets, initialize and validate read it to enable options and to choose which values
     * to set and check.
     */
    private boolean checkboxSelected = true;
    private boolean setPort = true;
    private String previousPass = null;

    public WebServerConfig() {
        super(Messages.web_server_config_panel_title);
    }

    public void createWidgets(TemplateWidgetContainer container) {
        IMLogger.getLogger("WASInstallLogger").debug(this.getClass().getName() + "createWidgets()");

        // The message gets two arguments: the default port ("80" or "8080") and the lowest port
        // for a non-administrator, "1024".
        container.createLabel("\n" + Messages.bind(Messages.web_server_config_port_label, new Object[] { getDefaultPort(), Utils.S_HTTP_NONADMIN_MIN_PORT }) + "\n\n");
        // Uses the same value as the label above, so the field's default matches the port the text
        // names.
        PortNumber.defaultValue(getDefaultPort());

        // The port field goes in the first of two side-by-side containers, and the second one
        // stays empty.
        TemplateWidgetContainer containerPortRow = container.createContainer().layout(TemplateConstants.LayoutType.HORIZONTAL).style(TemplateConstants.ContainerStyle.NONE);
        TemplateWidgetContainer containerPort = containerPortRow.createContainer().style(TemplateConstants.ContainerStyle.NONE);
        containerPortRow.createContainer().style(TemplateConstants.ContainerStyle.NONE);

        containerPort.createProperty(PortNumber, Messages.web_server_config_http_port_field).description(Messages.port_input_description);

        // Show Win Service panel only if its windows platform
        if (CicCommonSettings.isWindows()) {

            container.createLabel("\n\n" + Messages.web_server_config_win_service_label + "\n\n");

            // Adding check box for windows service
            checkBox = (TemplateCheckBox) container
                    .createCheckBox(checkbox_win_service, Messages.web_server_config_panel_check_box_run_server_as_win_service, Boolean.TRUE.toString()).triggerUpdate(true);
            // Restores the last known state when the widgets are built again. A ticked box stores
            // "true" and a cleared box stores "false".
            checkBox.setSelected(checkboxSelected);
            checkBox.deselectedValue(Boolean.FALSE.toString());

            // if checkbox for win service is selected , display options such as log on as and disable account options
            group = container.createRadioGroup(radio_button_win_service);
            // Local system stores "true" and the specified account stores "false" in
            // radio_button_win_service, whose default "true" selects local system.
            buttonLocal = (TemplateRadioButton) group.createRadioButton(Messages.web_server_config_panel_radio_local_account, Boolean.TRUE.toString()).triggerUpdate(true).indent(5);
            buttonSpecified = (TemplateRadioButton) group.createRadioButton(Messages.web_server_config_panel_radio_specified_account, Boolean.FALSE.toString()).triggerUpdate(true)
                    .indent(5);
            group.enabled(checkboxSelected);

            // If the program will set the user name and password
            usernameProperty = (TemplateProperty) container.createProperty(userName, Messages.web_server_config_panel_field_userid).description(Messages.username_input_description)
                    .indent(10).extendHorizontal(false);
            passwordProperty = (TemplateProperty) container.createProperty(Password, Messages.web_server_config_panel_field_password).description(Messages.password_input_description)
                    .style(TemplateConstants.TextStyle.PASSWORD).indent(10).extendHorizontal(false);

            win_service_userright = container.createLabel("\n\n" + Messages.web_server_config_panel_user_right + "\n\n");

            startup_label = container.createLabel(Messages.web_server_config_panel_start_type);
            startup_label.enabled(checkboxSelected);
            selectList = (TemplateSingleSelectList) container.createSingleSelectList(startupType).triggerUpdate(true);
            // The two display labels map to the stored startup values "auto" and "demand".
            selectList.element(Messages.web_server_config_panel_start_type_auto, "auto").element(Messages.web_server_config_panel_start_type_manual, "demand");
            selectList.enabled(checkboxSelected);
            // Runs last because it sets the selection and enabled state of the widgets created
            // above.
            initialize();
        }

    }

    /**
     * Called for widgets built with triggerUpdate(true). The startup-type list also triggers a
     * call here, but only the radio group and the check box change anything.
     */
    public void updateWidgets(UserData userData) {
        // Listening to changes in the state of radio widget
        if (userData.equals(radio_button_win_service)) {
            // The account fields are enabled only when the value is "false", meaning a specified
            // account.
            if (Boolean.parseBoolean(radio_button_win_service.getValue())) {
                usernameProperty.enabled(false);
                passwordProperty.enabled(false);
                win_service_userright.enabled(false);
            } else {
                usernameProperty.enabled(true);
                passwordProperty.enabled(true);
                win_service_userright.enabled(true);
            }
        }

        // Listening to state of checkbox
        if (userData.equals(checkbox_win_service)) {
            if (!checkBox.isSelected()) {
                // A cleared box records "none" as the service name and disables every service
                // option.
                server_service_name.setValue("none");
                // disable username,password and user rights options
                usernameProperty.enabled(false);
                passwordProperty.enabled(false);
                win_service_userright.enabled(false);
                selectList.enabled(false);
                group.enabled(false);
                startup_label.enabled(false);
                checkboxSelected = false;

            } else {
                // A ticked box sets the service name from the profile id and enables the group and
                // the startup list. The account fields come back only if the specified-account
                // button is chosen.
                IProfile profile = getCustomPanelData().getProfile();
                server_service_name.setValue(profile.getProfileId());
                server_service_name_key.setValue(Utils.trimWhiteSpace(profile.getProfileId()));
                group.enabled(true);
                selectList.enabled(true);
                startup_label.enabled(true);
                checkboxSelected = true;
                if (!Boolean.parseBoolean(radio_button_win_service.getValue())) {
                    usernameProperty.enabled(true);
                    passwordProperty.enabled(true);
                    win_service_userright.enabled(true);
                }
            }
        }
    }

    @Override
    public boolean shouldSkip() {
        // If its console mode , always show the panel
        if (Utils.isSilent() && !Utils.isConsole()) {
            return true;
        }

        return false;
    }

    @Override
    public void validate(IProgressMonitor monitor) {

        IMLogger.getLogger("WASInstallLogger").debug(this.getClass().getName() + " -validate");
        IMLogger.getLogger("WASInstallLogger").debug(this.getClass().getName() + "PortNumber is " + PortNumber.getValue());

        if (Utils.isConsole()) {
            IMLogger.getLogger("WASInstallLogger").debug(this.getClass().getName() + " Running in Console mode.");
        }

        // A non-administrator gets "false"; otherwise the default "true" is kept.
        if (!CicCommonSettings.isNativeAdministrator()) {
            allownonroot_silent.setValue(Boolean.FALSE.toString());
        }
        // lets validate the user input
        IProfile profile = getCustomPanelData().getProfile();
        // Without a profile or a requested service, the service name values are left unchanged.
        if (profile != null && checkboxSelected) {
            server_service_name.setValue(profile.getProfileId());
            server_service_name_key.setValue(Utils.trimWhiteSpace(profile.getProfileId()));
        }

        // Only the port is passed here. A port error stops validation, so the password is not
        // checked until the port passes.
        String sErrMsg = new WebServerConfigValidation(PortNumber.getValue(), null, null, false, null).verify();

        if (sErrMsg != null) {
            PortNumber.error(sErrMsg, new Object[0]);
            return;
        }
        // The password is verified only when a service is requested with a specified account
        // (radio value "false").
        if (checkboxSelected && !Boolean.parseBoolean(radio_button_win_service.getValue())) {
            // verify the user name and password
            IMLogger.getGlobalLogger().debug(this.getClass().getName() + " - verifyPassword()");

            sErrMsg = new WebServerConfigValidation(null, userName.getValue(), Password.getValue(), false, null).verifyPassword();
            IMLogger.getLogger("WASInstallLogger").debug(this.getClass().getName() + " - sErrMsg" + sErrMsg);

            if (sErrMsg != null) {
                Password.error(sErrMsg, new Object[0]);
                return;
            }
        }
    }

    /**
     * Administrators get Utils.S_HTTP_DEFAULT_PORT and everyone else gets the non-admin default.
     */
    private String getDefaultPort() {
        if (CicCommonSettings.isNativeAdministrator()) {
            return Utils.S_HTTP_DEFAULT_PORT;
        } else {
            return Utils.S_HTTP_NONADMIN_DEFAULT_PORT;
        }
    }

    /**
     * The first call selects local system, disables the account fields and picks "auto". Later
     * calls restore the startup type and the radio choice from user data.
     */
    private void initialize() {
        // this is a hack to avoid double initialization.
        if (skipCreation == false) {
            buttonLocal.setSelected();
            usernameProperty.enabled(false);
            passwordProperty.enabled(false);
            win_service_userright.enabled(false);
            selectList.setSelected("auto");
            skipCreation = true;
        } else {
            String value = startupType.getValue();
            selectList.setSelected(value);
            String radioValue = radio_button_win_service.getValue();
            // If local system is chosen or no service is requested, the account fields are
            // disabled and the Local button is selected.
            if (Boolean.parseBoolean(radioValue) || !checkboxSelected) {
                usernameProperty.enabled(false);
                passwordProperty.enabled(false);
                win_service_userright.enabled(false);
                buttonLocal.setSelected();

            } else {
                if (!Boolean.parseBoolean(radioValue) && checkboxSelected) {
                    usernameProperty.enabled(true);
                    passwordProperty.enabled(true);
                    win_service_userright.enabled(true);
                    buttonSpecified.setSelected();
                }
            }
        }
    }

	@Override
	protected void postProcessUserData() {
		String password = Password.getValue();
		password_profile.setValue(EncryptionUtils.encrypt(password));
	}
}
