/*
 * A callback with two overloads: one takes a single position, the other a root position plus an
 * item position inside it.
 */
package com.dalralor.hiphop_english.events;

/**
 * recyclerview事件的发送
 */

public interface RecyclerViewItemClick {

    int COLLECTION_CHOOSE = 1;

    void onItemClick(int itemPosition);

    void onItemClick(int rootPosition, int itemPosition);

}
