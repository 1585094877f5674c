// Stand-in of the installer host's API: only the members that the plug-ins call.
package com.ibm.cic.agent.ui.api;

import org.eclipse.ui.forms.widgets.FormToolkit;

public interface IAgentUI {

    FormToolkit getFormToolkit();
}
