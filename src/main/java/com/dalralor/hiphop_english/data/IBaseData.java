/*
 * Common contract for response objects: a numeric code and a message.
 */
package com.dalralor.hiphop_english.data;

public interface IBaseData {
    int getCode();
    String getMessage();
}
