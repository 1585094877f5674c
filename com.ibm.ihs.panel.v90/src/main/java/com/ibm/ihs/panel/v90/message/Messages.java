/*
 * Holds the localized texts for the IHS install panels as public static String fields. When the
 * class loads, NLS fills each field from the bundle named by BUNDLE_NAME, matching each field name
 * to a key of the same name. The texts cover the admin server panel, the web server panel, port
 * validation and input descriptions. WebServerConfig reads its title, labels and descriptions from
 * here and formats the port label with Messages.bind.
 */
package com.ibm.ihs.panel.v90.message;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
   /**
    * Base name of the properties bundle that NLS loads. Renaming a field below without renaming
    * its key in the bundle leaves that field with a placeholder text.
    */
   private static final String BUNDLE_NAME = "com.ibm.ihs.panel.v90.message.messages"; //$NON-NLS-1$

   /**
    * Texts for rejected port values: one for an invalid entry and one for two identical ports.
    */
   public static String ports_input_validation_invalid;
   public static String ports_input_validation_identical;


    // panel
    public static String admin_server_config_panel_title;
    /**
     * Texts for the administration server panel: the admin port, authentication fields, the
     * Windows service option and user group creation, plus their error texts.
     */
    public static String admin_server_config_description;
    public static String admin_server_config_panel_label;
    public static String admin_server_config_panel_setup_admin_check_box;
    public static String admin_server_config_panel_admin_port_label;
    public static String admin_server_config_panel_http_admin_port_field;

    public static String admin_server_config_panel_authentication_label;
    public static String admin_server_config_panel_check_box;
    public static String admin_server_config_panel_field_userid;
    public static String admin_server_config_panel_field_password;
    public static String admin_server_config_panel_field_confirm_password;

    public static String admin_server_config_panel_run_http_admin_win_service_label;
    public static String admin_server_config_panel_check_box_run_admin_as_win_service;

    public static String admin_server_config_panel_user_id_missing;
    public static String admin_server_config_panel_user_password_missing;
    public static String admin_server_config_panel_user_password_mismatch;

    public static String admin_server_config_panel_create_user_group_label;
    public static String admin_server_config_panel_check_box_create_user_group;
    public static String admin_server_config_panel_user_group_user_id;
    public static String admin_server_config_panel_user_group_user_group;
    public static String admin_server_config_panel_invalid_user_password_admin_service;


    /**
     * Texts for the web server panel. web_server_config_port_label is formatted with two
     * arguments, the default port and the lowest non-admin port.
     */
    public static String web_server_config_panel_title;
    public static String web_server_config_description;
    public static String web_server_config_port_label;
    public static String web_server_config_http_port_field;
    public static String web_server_config_win_service_non_admin_label;
    public static String web_server_config_win_service_label;
    public static String web_server_config_panel_check_box_run_server_as_win_service;
    public static String web_server_config_panel_radio_local_account;
    public static String web_server_config_panel_radio_specified_account;
    public static String web_server_config_panel_field_userid;
    public static String web_server_config_panel_field_password;
    public static String web_server_config_panel_user_right;
    public static String web_server_config_panel_start_type;
    public static String web_server_config_panel_start_type_auto;
    public static String web_server_config_panel_start_type_manual;
    public static String web_server_config_panel_invalid_user_password;
    public static String web_server_config_panel_user_no_privilege;
	/**
	 * Error texts for a missing or invalid startup type in a silent install.
	 */
	public static String web_server_config_silent_startup_type_error;

	public static String web_server_config_silent_no_startup_type_error;


	/**
	 * Texts for a verify-password button and its prompt.
	 */
	public static String web_server_config_panel_button_verify_password;
    public static String web_server_config_panel_button_click_verify_password;

    public static String setup_admin_server_user_id_desc;

    /**
     * Rules for the admin user group name: not empty, no spaces, and otherwise valid.
     */
    public static String setup_admin_server_user_group_cannot_empty;
    public static String setup_admin_server_user_group_cannot_have_space;
    public static String setup_admin_server_user_group_invalid;
    public static String web_server_config_panel_user_password_verified;
    public static String ihs_server;
    public static String ihs_admin;
    /**
     * Warning text about a response file that is run by a non-administrator.
     */
    public static String response_file_nonAdmin_warning;
    /**
     * Hover descriptions that WebServerConfig attaches to the user name, password and port fields.
     */
    public static String username_input_description;
    public static String password_input_description;
    public static String port_input_description;
    public static String user_action_port;

    static {
        // initialize resource bundles
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
