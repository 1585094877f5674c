// Stand-in of the installer host's template radio group: its buttons share its user data.
package com.ibm.cic.agent.core.custompanel.api;

import com.ibm.cic.agent.core.custompanel.api.TemplateCustomPanel.UserData;

import java.util.List;

public class TemplateRadioGroup extends TemplateWidget {

    private final List<TemplateWidget> widgets;

    TemplateRadioGroup(UserData userData, List<TemplateWidget> widgets) {
        super("radio group", userData, null);
        this.widgets = widgets;
    }

    public TemplateRadioButton createRadioButton(String label, String value) {
        TemplateRadioButton button = new TemplateRadioButton(getUserData(), label, value);
        widgets.add(button);
        return button;
    }
}
