// Stand-in for the Interstage BPM common library (host): a message catalogue; a key it lacks is its own message.
package com.fujitsu.iflow.common.locale;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageCatalog {

    private final ResourceBundle bundle;

    public MessageCatalog(String bundleName) {
        bundle = ResourceBundle.getBundle(bundleName);
    }

    public String getMsg(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
