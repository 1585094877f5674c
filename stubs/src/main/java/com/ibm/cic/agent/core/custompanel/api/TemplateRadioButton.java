// Stand-in of the installer host's template radio button: selecting it sets its group's user data.
package com.ibm.cic.agent.core.custompanel.api;

import com.ibm.cic.agent.core.custompanel.api.TemplateCustomPanel.UserData;

public class TemplateRadioButton extends TemplateWidget {

    TemplateRadioButton(UserData userData, String label, String value) {
        super(label, userData, value);
    }

    public void setSelected() {
        getUserData().setValue(getSelectedValue());
    }
}
