/*
 * Stand-in for the in-house engine, which cannot be had: a singly linked list over slots whose
 * indices stay fixed while the item is in the list. Walk it with
 * for (i = head; i != -1; i = next(i)). The size given is a start; the list grows when full.
 */
package com.idoodle.mobile.util;

import java.util.Arrays;

public class IndexedList {
    /** First index, or -1 when empty. */
    public int head = -1;
    private int tail = -1;
    /** First free slot; free slots are chained through links. */
    private int free;
    private Object[] items;
    private int[] links;

    public IndexedList(int size) {
        items = new Object[size];
        links = new int[size];
        chainFree(0);
    }

    private void chainFree(int from) {
        for (int i = from; i < links.length; i++)
            links[i] = i + 1 < links.length ? i + 1 : -1;
        free = from;
    }

    /** Appends at the tail. */
    public void add(Object item) {
        if (free == -1) {
            int n = items.length;
            items = Arrays.copyOf(items, n * 2);
            links = Arrays.copyOf(links, n * 2);
            chainFree(n);
        }
        int i = free;
        free = links[i];
        items[i] = item;
        links[i] = -1;
        if (tail == -1)
            head = i;
        else
            links[tail] = i;
        tail = i;
    }

    public Object get(int index) {
        return items[index];
    }

    /** The index after index, or -1 at the end. */
    public int next(int index) {
        return links[index];
    }

    /**
     * Unlinks index, whose live predecessor is prev (-1 when index is the head), frees its slot and
     * returns the index that followed it.
     */
    public int remove(int prev, int index) {
        int after = links[index];
        if (prev == -1)
            head = after;
        else
            links[prev] = after;
        if (tail == index)
            tail = prev;
        items[index] = null;
        links[index] = free;
        free = index;
        return after;
    }
}
