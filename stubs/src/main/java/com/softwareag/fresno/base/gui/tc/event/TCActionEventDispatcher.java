// Stand-in for Software AG's UI classes (host): an action listener that calls the named method of a target.
package com.softwareag.fresno.base.gui.tc.event;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

public class TCActionEventDispatcher implements ActionListener {

    private final Object target;
    private final Method method;
    private final boolean passEvent;

    /** Calls target.methodName(AWTEvent) when passEvent, else target.methodName(). */
    public TCActionEventDispatcher(Object target, String methodName, boolean passEvent) throws NoSuchMethodException {
        this.target = target;
        this.passEvent = passEvent;
        this.method = passEvent ? target.getClass().getMethod(methodName, AWTEvent.class)
                : target.getClass().getMethod(methodName);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            method.invoke(target, passEvent ? new Object[] { e } : new Object[0]);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
