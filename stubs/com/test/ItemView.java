package com.test;

/**
 * Stand-in for the reason an item may not be picked, from the photo-picker library this picker
 * was built on (Matisse's IncapableCause), which is not served on Maven Central. Only the member
 * the app reads.
 */
public class ItemView {

    private final String message;

    public ItemView(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
