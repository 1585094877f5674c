// Stand-in of the installer host's template panel: keeps the panel's user data; the host side
// (finish) post-processes it and stores it in the profile.
package com.ibm.cic.agent.core.custompanel.api;

import com.ibm.cic.agent.core.api.IProfile;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

public abstract class TemplateCustomPanel {

    public static class UserData {
        private final String key;
        private String defaultValue;
        private String value;
        private String error;

        UserData(String key) {
            this.key = key;
        }

        public UserData defaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public String getValue() {
            return value != null ? value : defaultValue;
        }

        /**
         * A new value voids the error of the old one.
         */
        public void setValue(String value) {
            this.value = value;
            error = null;
        }

        public void error(String message, Object[] bindings) {
            error = NLS.bind(message, bindings);
        }

        public String getError() {
            return error;
        }

        public String getKey() {
            return key;
        }
    }

    public interface CustomPanelData {
        IProfile getProfile();
    }

    private final List<UserData> userData = new ArrayList<>();
    private CustomPanelData customPanelData;

    protected TemplateCustomPanel(String title) {
    }

    protected UserData createUserData(String key, String description) {
        UserData data = new UserData(key);
        userData.add(data);
        return data;
    }

    public abstract void createWidgets(TemplateWidgetContainer container);

    public abstract void updateWidgets(UserData userData);

    public boolean shouldSkip() {
        return false;
    }

    public abstract void validate(IProgressMonitor monitor);

    protected void postProcessUserData() {
    }

    public CustomPanelData getCustomPanelData() {
        return customPanelData;
    }

    public void setCustomPanelData(CustomPanelData customPanelData) {
        this.customPanelData = customPanelData;
    }

    public List<UserData> getUserData() {
        return userData;
    }

    /**
     * The host's finish: post-processes the user data and stores every value in the profile.
     */
    public void finish() {
        postProcessUserData();
        for (UserData data : userData) {
            if (data.getValue() != null) {
                customPanelData.getProfile().setUserData(data.getKey(), data.getValue());
            }
        }
    }
}
