// Stand-in for the Interstage BPM model API (host): an enumeration over server records.
package com.fujitsu.iflow.model.util;

import java.util.Iterator;
import java.util.List;

public class IflowEnumeration {

    private final Iterator items;

    public IflowEnumeration(List items) {
        this.items = items.iterator();
    }

    public boolean hasMoreElements() throws ModelException {
        return items.hasNext();
    }

    public Object nextElement() throws ModelException {
        return items.next();
    }
}
