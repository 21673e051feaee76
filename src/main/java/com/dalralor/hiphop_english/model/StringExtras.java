/*
 * A mutable key/value pair of strings with public fields.
 */
package com.dalralor.hiphop_english.model;

public class StringExtras {
    public String key;
    public String value;
    public StringExtras(String key,String value){
        this.key = key;
        this.value = value;
    }
}
