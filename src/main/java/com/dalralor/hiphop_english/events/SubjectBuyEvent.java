package com.dalralor.hiphop_english.events;

/**
 * Tells the course screen whether the subject is bought: buyStatus 1 is bought.
 */
public class SubjectBuyEvent {

    private int buyStatus;

    public SubjectBuyEvent(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public int getBuyStatus() {
        return buyStatus;
    }
}
