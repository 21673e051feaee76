/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.dalralor.hiphop_english.events;

public class PublishTemp {
}
