// Stand-in of the installer host's template widget: holds state only (label, user data, enabled,
// selected); the layout calls are accepted and change nothing.
package com.ibm.cic.agent.core.custompanel.api;

import com.ibm.cic.agent.core.custompanel.api.TemplateCustomPanel.UserData;

public class TemplateWidget {

    private final String label;
    private final UserData userData;
    /**
     * The value that the user data holds while this widget is selected (check box, radio button).
     */
    private final String selectedValue;
    private boolean enabled = true;
    private boolean triggerUpdate = false;

    TemplateWidget(String label, UserData userData, String selectedValue) {
        this.label = label;
        this.userData = userData;
        this.selectedValue = selectedValue;
    }

    public TemplateWidget enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public TemplateWidget triggerUpdate(boolean triggerUpdate) {
        this.triggerUpdate = triggerUpdate;
        return this;
    }

    public TemplateWidget indent(int indent) {
        return this;
    }

    public TemplateWidget description(String description) {
        return this;
    }

    public TemplateWidget style(TemplateConstants.TextStyle style) {
        return this;
    }

    public TemplateWidget extendHorizontal(boolean extend) {
        return this;
    }

    public boolean isSelected() {
        return selectedValue != null && selectedValue.equals(userData.getValue());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTriggerUpdate() {
        return triggerUpdate;
    }

    public String getLabel() {
        return label;
    }

    public UserData getUserData() {
        return userData;
    }

    String getSelectedValue() {
        return selectedValue;
    }
}
