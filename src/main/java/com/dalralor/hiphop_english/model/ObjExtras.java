/*
 * Pairs a string key with a Serializable value, both public and mutable after construction.
 */
package com.dalralor.hiphop_english.model;

import java.io.Serializable;

public class ObjExtras {

    public String key;
    public Serializable value;

    public ObjExtras(String key, Serializable value) {
        this.key = key;
        this.value = value;
    }
}
