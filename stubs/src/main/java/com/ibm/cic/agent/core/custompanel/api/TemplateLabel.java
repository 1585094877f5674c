// Stand-in of the installer host's template label.
package com.ibm.cic.agent.core.custompanel.api;

public class TemplateLabel extends TemplateWidget {

    TemplateLabel(String text) {
        super(text, null, null);
    }
}
