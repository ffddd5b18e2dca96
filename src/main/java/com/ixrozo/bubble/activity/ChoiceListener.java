/*
 * Receives a dialog button choice: 0 for cancel, 1 for OK.
 */
package com.ixrozo.bubble.activity;

public interface ChoiceListener {
    public void onChoice(int choice);
}
