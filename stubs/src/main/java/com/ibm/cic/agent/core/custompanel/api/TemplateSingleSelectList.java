// Stand-in of the installer host's template list: selecting a value sets the user data to it.
package com.ibm.cic.agent.core.custompanel.api;

import com.ibm.cic.agent.core.custompanel.api.TemplateCustomPanel.UserData;

public class TemplateSingleSelectList extends TemplateWidget {

    TemplateSingleSelectList(UserData userData) {
        super("list", userData, null);
    }

    public TemplateSingleSelectList element(String label, String value) {
        return this;
    }

    public void setSelected(String value) {
        getUserData().setValue(value);
    }
}
