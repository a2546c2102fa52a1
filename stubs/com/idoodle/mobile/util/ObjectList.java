/*
 * Stand-in for the in-house engine, which cannot be had: the same list as IndexedList under the
 * other name some files use.
 */
package com.idoodle.mobile.util;

public class ObjectList extends IndexedList {
    public ObjectList(int size) {
        super(size);
    }
}
