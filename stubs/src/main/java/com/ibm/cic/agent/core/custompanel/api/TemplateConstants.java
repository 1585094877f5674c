// Stand-in of the installer host's template panel API: only the constants that the plug-ins use.
package com.ibm.cic.agent.core.custompanel.api;

public class TemplateConstants {

    public enum LayoutType { HORIZONTAL }

    public enum ContainerStyle { NONE }

    public enum TextStyle { PASSWORD }
}
