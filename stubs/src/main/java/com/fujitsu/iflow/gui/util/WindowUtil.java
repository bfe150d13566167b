// Stand-in for the Interstage BPM Studio (host): window helpers and the Studio's error and information dialogs.
package com.fujitsu.iflow.gui.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class WindowUtil {

    public static void center(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        window.setLocation(Math.max(0, (screen.width - window.getWidth()) / 2),
                Math.max(0, (screen.height - window.getHeight()) / 2));
    }

    /** Sizes a dialog to at least the given size (and its preferred size when asked). */
    public static void sizeDialog(Dialog dialog, int width, int height, boolean pack) {
        if (pack) {
            dialog.pack();
        }
        dialog.setSize(Math.max(width, dialog.getWidth()), Math.max(height, dialog.getHeight()));
    }

    private static JFrame studioFrame;

    /** The frame of a component, or the Studio's main frame for anything else. */
    public static synchronized Frame getFrame(Object c) {
        Window w = c instanceof Component ? SwingUtilities.getWindowAncestor((Component) c) : null;
        if (w instanceof Frame) {
            return (Frame) w;
        }
        if (studioFrame == null) {
            studioFrame = new JFrame("Interstage BPM Studio");
        }
        return studioFrame;
    }

    public static boolean isUsingNetscape() {
        return false;
    }

    public static void errDlg(int code, String message) {
        show("Error " + code + ": " + message, JOptionPane.ERROR_MESSAGE);
    }

    public static void errDlg(int code, Exception e) {
        errDlg(code, String.valueOf(e.getMessage()));
    }

    public static void errDlg(int code, Exception e, String detail) {
        errDlg(code, e.getMessage() + " " + detail);
    }

    public static void errDlg(String title, Exception e) {
        show(title.length() > 0 ? title + ": " + e.getMessage() : e.getMessage(), JOptionPane.ERROR_MESSAGE);
    }

    public static void infoDlg(int code, String message) {
        show(message, JOptionPane.INFORMATION_MESSAGE);
    }

    private static void show(String message, int type) {
        JOptionPane.showMessageDialog(null, message, type == JOptionPane.ERROR_MESSAGE ? "Error" : "Information", type);
    }
}
