// Stand-in for the Interstage BPM Studio (host): images found beside the class of their owner.
package com.fujitsu.iflow.gui.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class Resources {

    private final Class owner;

    public Resources(Object owner) {
        this.owner = owner.getClass();
    }

    public Image getImage(String name) {
        URL url = owner.getResource(name);
        if (url == null) {
            throw new IllegalArgumentException("No image " + name + " beside " + owner.getName());
        }
        return Toolkit.getDefaultToolkit().getImage(url);
    }
}
