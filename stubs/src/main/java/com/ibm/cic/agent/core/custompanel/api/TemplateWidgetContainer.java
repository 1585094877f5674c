// Stand-in of the installer host's template container: every widget made under one root is kept
// in one list, in the order of creation.
package com.ibm.cic.agent.core.custompanel.api;

import com.ibm.cic.agent.core.custompanel.api.TemplateCustomPanel.UserData;

import java.util.ArrayList;
import java.util.List;

public class TemplateWidgetContainer {

    private final List<TemplateWidget> widgets;

    public TemplateWidgetContainer() {
        this(new ArrayList<>());
    }

    private TemplateWidgetContainer(List<TemplateWidget> widgets) {
        this.widgets = widgets;
    }

    private <W extends TemplateWidget> W add(W widget) {
        widgets.add(widget);
        return widget;
    }

    public TemplateWidgetContainer createContainer() {
        return new TemplateWidgetContainer(widgets);
    }

    public TemplateWidgetContainer layout(TemplateConstants.LayoutType layout) {
        return this;
    }

    public TemplateWidgetContainer style(TemplateConstants.ContainerStyle style) {
        return this;
    }

    public TemplateLabel createLabel(String text) {
        return add(new TemplateLabel(text));
    }

    public TemplateProperty createProperty(UserData userData, String label) {
        return add(new TemplateProperty(userData, label));
    }

    public TemplateCheckBox createCheckBox(UserData userData, String label, String selectedValue) {
        return add(new TemplateCheckBox(userData, label, selectedValue));
    }

    public TemplateRadioGroup createRadioGroup(UserData userData) {
        return add(new TemplateRadioGroup(userData, widgets));
    }

    public TemplateSingleSelectList createSingleSelectList(UserData userData) {
        return add(new TemplateSingleSelectList(userData));
    }

    public List<TemplateWidget> getWidgets() {
        return widgets;
    }
}
