/*
 * Holds one string key paired with an int value in public mutable fields.
 */
package com.dalralor.hiphop_english.model;

public class IntExtras {

    public String key;
    public int value;

    public IntExtras(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
