// Stand-in of the installer host's API: only the members that the plug-ins call.
package com.ibm.cic.common.core.model;

import org.eclipse.core.runtime.IStatus;

public interface ISelectionExpression {

    /**
     * What the host hands to an expression; its contexts are adaptable to the profile and the job.
     */
    interface EvaluationContext {
    }

    IStatus evaluate(EvaluationContext context);
}
