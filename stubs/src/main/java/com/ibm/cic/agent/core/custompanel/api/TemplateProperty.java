// Stand-in of the installer host's template text property: its value is its user data's value.
package com.ibm.cic.agent.core.custompanel.api;

import com.ibm.cic.agent.core.custompanel.api.TemplateCustomPanel.UserData;

public class TemplateProperty extends TemplateWidget {

    TemplateProperty(UserData userData, String label) {
        super(label, userData, null);
    }
}
