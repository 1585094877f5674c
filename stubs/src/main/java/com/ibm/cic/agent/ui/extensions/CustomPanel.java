// Stand-in of the installer host's custom panel: a JFace wizard page, shown the way the host
// shows its wizard pages.
package com.ibm.cic.agent.ui.extensions;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.WizardPage;

public abstract class CustomPanel extends WizardPage {

    private IAdaptable initializationData;

    protected CustomPanel(String title) {
        super(title, title, null);
    }

    /**
     * The host hands in the adaptable that gives the panel its IAgentUI and IAgentJob[].
     */
    public void setInitializationData(IAdaptable initializationData) {
        this.initializationData = initializationData;
    }

    public IAdaptable getInitializationData() {
        return initializationData;
    }

    public void updateButtons() {
        if (getContainer() != null) {
            getContainer().updateButtons();
        }
    }

    public boolean shouldSkip() {
        return false;
    }

    public abstract IStatus performFinish(IProgressMonitor monitor);
}
