/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): a line node.
 */
package com.vivo.advv.vaf.virtualview.view.line;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeLine extends ViewBase {

    public NativeLine(VafContext context) {
        super(context);
    }
}
