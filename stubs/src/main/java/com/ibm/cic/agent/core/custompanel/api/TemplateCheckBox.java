// Stand-in of the installer host's template check box: selected while its user data holds the
// selected value.
package com.ibm.cic.agent.core.custompanel.api;

import com.ibm.cic.agent.core.custompanel.api.TemplateCustomPanel.UserData;

public class TemplateCheckBox extends TemplateWidget {

    private String deselectedValue = null;

    TemplateCheckBox(UserData userData, String label, String selectedValue) {
        super(label, userData, selectedValue);
    }

    public TemplateCheckBox deselectedValue(String deselectedValue) {
        this.deselectedValue = deselectedValue;
        return this;
    }

    public void setSelected(boolean selected) {
        getUserData().setValue(selected ? getSelectedValue() : deselectedValue);
    }
}
