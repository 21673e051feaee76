/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.dalralor.hiphop_english.activity.teacher;

public class ClassNameActivity {}
