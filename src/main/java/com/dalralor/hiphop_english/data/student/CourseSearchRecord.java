/*
 * Serializable pair of a name and a creation-time string. Both are set in the constructor but stay
 * public and writable.
 */
package com.dalralor.hiphop_english.data.student;

import java.io.Serializable;

public class CourseSearchRecord implements Serializable {

    public CourseSearchRecord(String name, String createTime) {
        this.name = name;
        this.createTime = createTime;
    }

    public String name;
    public String createTime;
}
