package com.ibm.ihs.panel.utils;

/**
 * Validates user's input.
 */
interface PanelValidation {

    /**
     * Returns the error message, or null when the input is valid.
     */
    String verify();
    
}
