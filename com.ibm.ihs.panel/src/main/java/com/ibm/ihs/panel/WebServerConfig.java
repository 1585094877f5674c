/*
 * Installer wizard panel that collects the web server's HTTP port and, on Windows for a native
 * administrator, whether to register the server as a Windows service, under which account and with
 * which start type. createControl builds the port-only layout on other platforms or the Windows
 * layout, and the widget listeners funnel into verifyComplete. verifyComplete validates the port,
 * sets page completion and the error message, and writes every choice into the associated
 * profile's user data. A specified service account must be confirmed with the verify button.
 * isPasswordVerified holds that outcome, and setInvalidPasswordMessage blocks the page again while
 * it is false.
 */
package com.ibm.ihs.panel;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.ihs.panel.message.Messages;
import com.ibm.ihs.panel.utils.Utils;
import com.ibm.ihs.panel.utils.WebServerConfigValidation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Holds only widgets, the profile handle and the verification flag; the user's choices end up in
 * the profile's user data, not in fields read later by this class.
 */
public class WebServerConfig extends CustomPanel {

	/**
	 * Created on every platform, so it is the one input verifyComplete can always read.
	 */
	private Text txtHttpPort = null;
	/**
	 * This and the other service widgets below stay null unless the Windows administrator branch
	 * built them.
	 */
	private Text txtUserId = null;
	private Text txtPassword = null;
	private Label userIdLabel = null;
	private Label userPasswordLabel = null;
	private Label userRightLabel = null;
	private Label startupTypeLabel = null;
	private Combo comboStartType = null;
	/**
	 * Null when the user is not a native administrator, which is why setInvalidPasswordMessage
	 * tests it before use.
	 */
	private Button bnRunHttpServerAsWinService = null;
	/**
	 * Invisible filler for the third column of the three-column user id row, so the password
	 * label, field and verify button start together on the next row.
	 */
	private Button bnVerifyPasswordDummy = null;
	private Button bnVerifyPassword = null;
	/**
	 * Index 0 is the local system account and index 1 a specified account; both share one
	 * composite, so SWT keeps them mutually exclusive.
	 */
	private Button[] bnAccountRadios = null;
	private FormToolkit toolkit = null;
	/**
	 * Reassigned from the first agent job on every verifyComplete call.
	 */
	private IProfile profile = null;
	/**
	 * Set true only by a successful verify click and cleared by any edit of the user id or
	 * password.
	 */
	private boolean isPasswordVerified = false;
	/**
	 * Static, so it is shared by all instances in the JVM and the first-visit check in shouldSkip
	 * runs once for all of them.
	 */
	private static boolean isInitialized = false;

	@Override
	public void updateButtons() {
		super.updateButtons();
	}

	/**
	 * Title and description both come from the message bundle.
	 */
	public WebServerConfig() {
		super(Messages.web_server_config_panel_title);
		super.setDescription(Messages.web_server_config_description);
	}

	@Override
	public void createControl(Composite parent) {
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - createControl()"); //$NON-NLS-1$

		// The toolkit must be fetched first because both platform builders create their composites
		// and labels through it.
		toolkit = ((IAgentUI) getInitializationData().getAdapter(IAgentUI.class)).getFormToolkit();
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout gridlayout = new GridLayout();
		gridlayout.verticalSpacing = 10;
		gridlayout.horizontalSpacing = 5;
		composite.setLayout(gridlayout);

		// The scrolled form sits inside the outer composite, and the platform controls go into its
		// body.
		ScrolledForm form = toolkit.createScrolledForm(composite);

		GridLayout layout = new GridLayout();
		form.getBody().setLayout(layout);

		GridData gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gd);

		// Windows adds the service section under the port row; every other platform shows the port
		// row alone.
		if (CicCommonSettings.isWindows()) {
			createWebServerConfigForWinControl(form.getBody());
		} else {
			createWebServerConfigForUnixControl(form.getBody());
		}
		setControl(composite);

		// Runs once right away so the default port is validated and saved to the profile before
		// the user edits anything.
		verifyComplete(); // check for validity
	}

	/**
	 * Builds an explanatory label and a single port row; each keystroke in the port field reruns
	 * verifyComplete, which validates and saves the port.
	 */
	private void createWebServerConfigForUnixControl(Composite parent) {
		Composite composite = null;
		Label label = null;
		Composite compositeSingleRow = null;
		GridLayout gridLayout = null;

		GridLayout gLayout = new GridLayout();
		gLayout.verticalSpacing = 5;
		gLayout.numColumns = 1;
		GridData gridData = new GridData(GridData.FILL_VERTICAL);		
		composite = toolkit.createComposite(parent);
		composite.setLayout(gLayout);
		composite.setLayoutData(gridData);
		GridData labelGridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		labelGridData.minimumWidth = 500;
		labelGridData.widthHint = 550;
		// The label text is filled with the default port for the current user and the minimum port
		// allowed for non-administrators.
		label = toolkit.createLabel(composite, Messages.bind(Messages.web_server_config_port_label, new Object[] {getDefaultPort(), Utils.S_HTTP_NONADMIN_MIN_PORT}),
		SWT.LEFT | SWT.WRAP);
		label.setLayoutData(labelGridData);	
		
		compositeSingleRow = toolkit.createComposite(composite);
		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.makeColumnsEqualWidth = false;
		compositeSingleRow.setLayout(gridLayout);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.verticalIndent = 5;
		compositeSingleRow.setLayoutData(gridData);
		
		label = toolkit.createLabel(compositeSingleRow, Messages.web_server_config_http_port_field, SWT.LEFT);
		gridData = new GridData();
		gridData.widthHint = 150;
		gridData.verticalIndent = 5;
		txtHttpPort = new Text(compositeSingleRow, SWT.SINGLE | SWT.BORDER);
		txtHttpPort.setLayoutData(gridData);
		// Five characters fit port numbers up to 65535; the numeric range itself is checked by
		// WebServerConfigValidation.
		txtHttpPort.setTextLimit(5);
		// Prefilled so the page can be completed without typing.
		txtHttpPort.setText(getDefaultPort());
		txtHttpPort.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				verifyComplete();
			}
		});
	}

	/**
	 * Builds the same port row as the Unix layout, then either the service controls for an
	 * administrator or a single explanatory label for anyone else.
	 */
	private void createWebServerConfigForWinControl(Composite parent) {
		Composite composite = null;
		Label label = null;
		Composite compositeSingleRow = null;
		GridLayout gridLayout = null;

		GridLayout gLayout = new GridLayout();
		gLayout.verticalSpacing = 5;
		gLayout.numColumns = 1;
		GridData gridData = new GridData(GridData.FILL_VERTICAL);		
		composite = toolkit.createComposite(parent);
		composite.setLayout(gLayout);
		composite.setLayoutData(gridData);
		GridData labelGridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		labelGridData.minimumWidth = 500;
		labelGridData.widthHint = 550;
		label = toolkit.createLabel(composite, Messages.bind(Messages.web_server_config_port_label, new Object[] {getDefaultPort(), Utils.S_HTTP_NONADMIN_MIN_PORT}), SWT.LEFT | SWT.WRAP);
		label.setLayoutData(labelGridData);	
		
		compositeSingleRow = toolkit.createComposite(composite);
		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.makeColumnsEqualWidth = false;
		compositeSingleRow.setLayout(gridLayout);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.verticalIndent = 5;
		compositeSingleRow.setLayoutData(gridData);
		
		label = toolkit.createLabel(compositeSingleRow, Messages.web_server_config_http_port_field, SWT.LEFT);
		gridData = new GridData();
		gridData.widthHint = 150;
		gridData.verticalIndent = 5;
		txtHttpPort = new Text(compositeSingleRow, SWT.SINGLE | SWT.BORDER);
		txtHttpPort.setLayoutData(gridData);
		txtHttpPort.setTextLimit(5);
		txtHttpPort.setText(getDefaultPort());
		txtHttpPort.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// verifyComplete clears the error and completes the page whenever the port is
				// valid, so the password rule is applied again afterwards. Otherwise an unverified
				// specified account would slip through after a port edit.
				if (verifyComplete()) {
					setInvalidPasswordMessage();
				}
			}
		});
		
		GridLayout serviceLayout = new GridLayout();
		serviceLayout.verticalSpacing = 5;
		serviceLayout.numColumns = 1;
		GridData serviceGridData = new GridData(GridData.FILL_VERTICAL);
		composite = toolkit.createComposite(parent);
		composite.setLayout(serviceLayout);
		composite.setLayoutData(serviceGridData);
		GridData serviceLabelGridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		serviceLabelGridData.minimumWidth = 500;
		serviceLabelGridData.widthHint = 550;
		serviceLabelGridData.verticalIndent = 20;
		// The service widgets and their listeners exist only here; the non-administrator branch
		// leaves all of them null.
		if (CicCommonSettings.isNativeAdministrator()) {
			label = toolkit.createLabel(composite, Messages.web_server_config_win_service_label, SWT.LEFT | SWT.WRAP);
			label.setLayoutData(serviceLabelGridData);	
			GridData serviceGridData2 = new GridData(GridData.VERTICAL_ALIGN_CENTER);
			serviceGridData2.verticalIndent = 10;
			this.bnRunHttpServerAsWinService = new Button(composite, SWT.CHECK);
			this.bnRunHttpServerAsWinService.setText(Messages.web_server_config_panel_check_box_run_server_as_win_service);
			// The defaults are a service logging on as the local system account, so a fresh page
			// stores a service install without asking for credentials.
			this.bnRunHttpServerAsWinService.setSelection(true);
			this.bnRunHttpServerAsWinService.setLayoutData(serviceGridData2);
			
			bnAccountRadios = new Button[2];
			
			GridData accountGridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
			accountGridData.verticalIndent = 10;
			accountGridData.horizontalIndent = 15;
			bnAccountRadios[0] = new Button(composite, SWT.RADIO);
			bnAccountRadios[0].setSelection(true);
			bnAccountRadios[0].setText(Messages.web_server_config_panel_radio_local_account);
			bnAccountRadios[0].setLayoutData(accountGridData);

			GridData accountGridData2 = new GridData(GridData.VERTICAL_ALIGN_CENTER);
			accountGridData2.verticalIndent = 5;
			accountGridData2.horizontalIndent = 15;
			bnAccountRadios[1] = new Button(composite, SWT.RADIO);
			bnAccountRadios[1].setSelection(false);
			bnAccountRadios[1].setText(Messages.web_server_config_panel_radio_specified_account);
			bnAccountRadios[1].setLayoutData(accountGridData2);
			
			compositeSingleRow = toolkit.createComposite(composite);
			gridLayout = new GridLayout();
			gridLayout.numColumns = 3;
			gridLayout.makeColumnsEqualWidth = false;
			compositeSingleRow.setLayout(gridLayout);
			gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
			gridData.verticalIndent = 5;
			gridData.horizontalIndent = 20;
			compositeSingleRow.setLayoutData(gridData);
			
			userIdLabel = toolkit.createLabel(compositeSingleRow, Messages.web_server_config_panel_field_userid, SWT.LEFT);
			userIdLabel.setEnabled(false);
			gridData = new GridData();
			gridData.widthHint = 150;
			gridData.verticalIndent = 5;
			// The credential row stays disabled until the specified-account radio is chosen.
			txtUserId = new Text(compositeSingleRow, SWT.SINGLE | SWT.BORDER);
			txtUserId.setLayoutData(gridData);
			
			String user = System.getProperty("user.name"); //$NON-NLS-1$
			// The text is set before the modify listener is attached further down, so this prefill
			// does not flag the password as needing verification.
			txtUserId.setText(user);
			txtUserId.setEnabled(false);
			
			bnVerifyPasswordDummy = new Button(compositeSingleRow, SWT.NONE);
			bnVerifyPasswordDummy.setLayoutData(gridData);
			bnVerifyPasswordDummy.setVisible(false);
			
			userPasswordLabel = toolkit.createLabel(compositeSingleRow, Messages.web_server_config_panel_field_password, SWT.LEFT);
			userPasswordLabel.setEnabled(false);
			
			gridData = new GridData();
			gridData.widthHint = 150;
			gridData.verticalIndent = 5;
			txtPassword = new Text(compositeSingleRow, SWT.SINGLE | SWT.BORDER | SWT.PASSWORD);
			txtPassword.setLayoutData(gridData);
			txtPassword.setEnabled(false);
			
			bnVerifyPassword = new Button(compositeSingleRow, SWT.NONE);
			bnVerifyPassword.setLayoutData(gridData);
			bnVerifyPassword.setEnabled(false);
			bnVerifyPassword.setText(Messages.web_server_config_panel_button_verify_password);
				
			serviceLayout = new GridLayout();
			serviceLayout.verticalSpacing = 2;
			serviceLayout.numColumns = 1;
			serviceGridData = new GridData(GridData.FILL_VERTICAL);
			composite = toolkit.createComposite(parent);
			composite.setLayout(serviceLayout);
			composite.setLayoutData(serviceGridData);
			serviceLabelGridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
			serviceLabelGridData.minimumWidth = 500;
			serviceLabelGridData.widthHint = 550;
			serviceLabelGridData.horizontalIndent = 20;
			userRightLabel = toolkit.createLabel(composite, Messages.web_server_config_panel_user_right, SWT.LEFT | SWT.WRAP);
			userRightLabel.setLayoutData(serviceLabelGridData);	
			
			compositeSingleRow = toolkit.createComposite(composite);
			gridLayout = new GridLayout();
			gridLayout.numColumns = 2;
			gridLayout.makeColumnsEqualWidth = false;
			compositeSingleRow.setLayout(gridLayout);
			gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
			gridData.verticalIndent = 5;
			compositeSingleRow.setLayoutData(gridData);
			
			startupTypeLabel = toolkit.createLabel(compositeSingleRow, Messages.web_server_config_panel_start_type, SWT.LEFT);
			gridData = new GridData();
			gridData.widthHint = 150;
			gridData.verticalIndent = 5;
			// Read-only, so the text is always one of the two items; index 0 is automatic and is
			// selected by default.
			comboStartType = new Combo(compositeSingleRow, SWT.READ_ONLY);
			comboStartType.setLayoutData(gridData);

			String[] startupTypeItems = new String[] {
				Messages.web_server_config_panel_start_type_auto,
				Messages.web_server_config_panel_start_type_manual,
			};
			comboStartType.setItems(startupTypeItems);
			comboStartType.select(0);
			
			bnRunHttpServerAsWinService.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Enables the credential controls and then disables them again when the local
					// account is selected. The net effect is that they end up enabled only for a
					// specified account, while the radios and start type follow the check box.
					if(bnRunHttpServerAsWinService.getSelection()) {
						bnAccountRadios[0].setEnabled(true);
						bnAccountRadios[1].setEnabled(true);
						setEnableWindowsServiceCreationControls(true);
						startupTypeLabel.setEnabled(true);
						comboStartType.setEnabled(true);
						if (bnAccountRadios[0].getSelection() == true) {
							setEnableWindowsServiceCreationControls(false);
						}
					} else {
						bnAccountRadios[0].setEnabled(false);
						bnAccountRadios[1].setEnabled(false);
						setEnableWindowsServiceCreationControls(false);
						startupTypeLabel.setEnabled(false);
						comboStartType.setEnabled(false);
					}
					// A true result means the port was valid and the page completed, so the
					// unverified-password block may need to be restored.
					if(verifyComplete()) {
						setInvalidPasswordMessage();
					}
				}
			});
			
			bnAccountRadios[0].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// SWT sends a selection event to the radio losing selection as well, so the
					// getSelection test makes only the newly chosen radio act.
					if (bnAccountRadios[0].getSelection() == true) {
						setEnableWindowsServiceCreationControls(false);
					}
					// No password is needed for the local account, so a valid port alone completes
					// the page.
					verifyComplete();
				}
			});
			
			bnAccountRadios[1].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Re-enabling the credentials keeps the verify button disabled if a
					// verification already succeeded; see setEnableWindowsServiceCreationControls.
					if (bnAccountRadios[1].getSelection() == true) {
						setEnableWindowsServiceCreationControls(true);
					}
					if (verifyComplete()) {
						setInvalidPasswordMessage();
					}
				}
			});
			
			txtUserId.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Any edit invalidates an earlier verification, re-enables the button and
					// blocks the page until the user verifies again.
					bnVerifyPassword.setEnabled(true);
					setPageComplete(false);
					isPasswordVerified = false;
					setErrorMessage(Messages.web_server_config_panel_button_click_verify_password);
				}
			});
			
			txtPassword.addModifyListener(new ModifyListener() {
				// Same invalidation as for the user id, since the pair is verified together.
				public void modifyText(ModifyEvent e) {
					bnVerifyPassword.setEnabled(true);
					setPageComplete(false);
					isPasswordVerified = false;
					setErrorMessage(Messages.web_server_config_panel_button_click_verify_password);
				}
			});
			
			bnVerifyPassword.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// On success the button is disabled and verifyComplete saves the account data
					// and completes the page. On failure verifyPassword has already shown the
					// error and blocked the page.
					if (verifyPassword()) {
						bnVerifyPassword.setEnabled(false);
						isPasswordVerified = true;
						verifyComplete();
					} else {
						isPasswordVerified = false;
					}
				}
			});
			
			comboStartType.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// The start type is only saved by verifyComplete, so each change reruns it and
					// then restores any pending password block.
					if(verifyComplete()) {
						setInvalidPasswordMessage();
					}
				}
			});
			
		} else {
			// Non-administrators see only this explanatory label, and verifyComplete stores no
			// service install for them.
			label = toolkit.createLabel(composite, Messages.web_server_config_win_service_non_admin_label, SWT.LEFT | SWT.WRAP);
			label.setLayoutData(serviceLabelGridData);
		}		
	}
	
	/**
	 * Blocks the page only when all four hold: service controls exist, the service box is checked,
	 * the specified account is selected, and no verification has succeeded.
	 */
	private void setInvalidPasswordMessage(){
		// the service controls only exist for administrators
		if(bnRunHttpServerAsWinService != null && bnRunHttpServerAsWinService.getSelection() && bnAccountRadios[1].getSelection() && !isPasswordVerified) {
			setPageComplete(false);
			setErrorMessage(Messages.web_server_config_panel_button_click_verify_password);
		}
	}
	
	/**
	 * Administrators and non-administrators get different defaults; the same value is used for the
	 * explanatory label and for the field's prefill.
	 */
	private String getDefaultPort() {
		if (CicCommonSettings.isNativeAdministrator()) {
			return Utils.S_HTTP_DEFAULT_PORT;
		} else {
			return Utils.S_HTTP_NONADMIN_DEFAULT_PORT;
		}
	}
	
	/**
	 * Toggles the credential row and the user-rights label together. The verify button stays
	 * disabled once verification succeeded; later edits re-enable it through the modify listeners.
	 */
	private void setEnableWindowsServiceCreationControls(boolean enabled) {
		userIdLabel.setEnabled(enabled);
		userPasswordLabel.setEnabled(enabled);
		txtUserId.setEnabled(enabled);
		txtPassword.setEnabled(enabled);
		if (isPasswordVerified == true) {
			bnVerifyPassword.setEnabled(false);
		} else {
			bnVerifyPassword.setEnabled(enabled);
		}
		userRightLabel.setEnabled(enabled);
	}

	@Override
	public IStatus performFinish(IProgressMonitor monitor) {
		return null;
	}
	
	@Override
	public boolean shouldSkip() {
		if (!isInitialized) {
			this.verifyComplete();
			isInitialized = true;
		}
		
		return false;
	}
	
	/**
	 * Builds a validator from only the user id and password, with the port and the last argument
	 * null. A null error from verifyPassword means success, which shows an information message but
	 * leaves page completion to the caller.
	 */
	private boolean verifyPassword() {
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - verifyPassword()"); //$NON-NLS-1$

		WebServerConfigValidation v = new WebServerConfigValidation(null, 
				txtUserId.getText(), 
				txtPassword.getText(), 
				false,
				null);

		String error = v.verifyPassword();
		if(error != null) {
			setPageComplete(false);
			setErrorMessage(error);
			return false;
		} else {
			setMessage(Messages.web_server_config_panel_user_password_verified, IMessageProvider.INFORMATION);
			return true;
		}
	}

	/**
	 * Returns false and writes nothing more when the profile is not a product profile or the port
	 * is invalid. Otherwise it completes the page, saves port and service settings, and returns
	 * true, which callers use to decide whether to reapply the password block.
	 */
	private boolean verifyComplete() {
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - verifyComplete()"); //$NON-NLS-1$

		// Expects at least one agent job and uses only the first job's profile.
		profile = ((IAgentJob[]) getInitializationData().getAdapter(IAgentJob[].class))[0].getAssociatedProfile();
		if (!profile.getProfileKind().equals("product")) { //$NON-NLS-1$
			setPageComplete(false);
			return false;
		}
		// Non-administrators always get this flag stored as false.
		if (!CicCommonSettings.isNativeAdministrator()) {
			profile.setUserData("user.ihs.allowNonRootSilentInstall", Boolean.FALSE.toString()); //$NON-NLS-1$
		}
		// Reset to none before validation, so even an invalid port leaves no service name from an
		// earlier pass; the service branch below overwrites it.
		profile.setUserData("user.ihs.http.server.service.name", "none"); //$NON-NLS-1$ //$NON-NLS-2$
		// Only the port is checked here; the password is handled separately by the verify button.
		WebServerConfigValidation v = new WebServerConfigValidation(
				txtHttpPort.getText(), 
				null, 
				null, // Do not check for password at this time.
				false,
				null);

		String error = v.verify();
		// Returning here skips the saves below, so the profile keeps the last valid port rather
		// than the invalid text.
		if(error != null) {
			setPageComplete(false);
			setErrorMessage(error);
			return false;
		} else {
			setPageComplete(true);
			setErrorMessage(null);
		}
		
		// save additional info from user to IUSER profile
		profile.setUserData("user.ihs.httpPort", txtHttpPort.getText().trim()); //$NON-NLS-1$

		// Both conditions match exactly the case in which the service widgets were created, so the
		// getSelection calls below never reach a null widget.
		if (CicCommonSettings.isWindows() && CicCommonSettings.isNativeAdministrator()) {
			if (bnRunHttpServerAsWinService.getSelection()) {
				profile.setUserData("user.ihs.installHttpService", Boolean.TRUE.toString()); //$NON-NLS-1$
				// The service name is the profile id as is, and its key is the same id passed
				// through Utils.trimWhiteSpace.
				profile.setUserData("user.ihs.http.server.service.name", profile.getProfileId()); //$NON-NLS-1$
				profile.setUserData("user.ihs.http.server.service.name.key", Utils.trimWhiteSpace(profile.getProfileId())); //$NON-NLS-1$
				if (bnAccountRadios[0].getSelection() == true) {
					profile.setUserData("user.ihs.win.serverServiceLogOnAsLocalSystem", Boolean.TRUE.toString()); //$NON-NLS-1$
				}else{
					profile.setUserData("user.ihs.win.serverServiceLogOnAsLocalSystem", Boolean.FALSE.toString()); //$NON-NLS-1$ 
					profile.setUserData("user.ihs.win.serverServiceUser", txtUserId.getText().trim()); //$NON-NLS-1$
					// need to encrypt password before storing
					profile.setUserData("user.ihs.win.serverServicePassword", EncryptionUtils.encrypt(txtPassword.getText().trim())); //$NON-NLS-1$
				}
				// Any text other than the automatic item, which with the read-only combo means the
				// manual item, is stored as demand.
				if (comboStartType.getText().equals(Messages.web_server_config_panel_start_type_auto)) {
					profile.setUserData("user.ihs.win.serverServiceStartType", "auto"); //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					profile.setUserData("user.ihs.win.serverServiceStartType", "demand"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} else {
				profile.setUserData("user.ihs.installHttpService", Boolean.FALSE.toString()); //$NON-NLS-1$
				profile.setUserData("user.ihs.http.server.service.name", "none"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			profile.setUserData("user.ihs.installHttpService", Boolean.FALSE.toString()); //$NON-NLS-1$
			profile.setUserData("user.ihs.http.server.service.name", "none"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Debug trace of every value this method may have written, read back from the profile.
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - setUserData : " + "user.ihs.httpPort=" +profile.getUserData("user.ihs.httpPort")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - setUserData : " + "user.ihs.installHttpService=" +profile.getUserData("user.ihs.installHttpService")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - setUserData : " + "user.ihs.win.serverServiceLogOnAsLocalSystem=" +profile.getUserData("user.ihs.win.serverServiceLogOnAsLocalSystem")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - setUserData : " + "user.ihs.http.server.service.name=" +profile.getUserData("user.ihs.http.server.service.name")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - setUserData : " + "user.ihs.win.serverServiceUser=" +profile.getUserData("user.ihs.win.serverServiceUser")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// the password itself is never written to the log
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - setUserData : " + "user.ihs.win.serverServicePassword=" +(profile.getUserData("user.ihs.win.serverServicePassword") != null ? "********" : null)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Logger.getGlobalLogger().debug(this.getClass().getName() + " - setUserData : " + "user.ihs.win.serverServiceStartType=" +profile.getUserData("user.ihs.win.serverServiceStartType")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		return true;
	}
}
