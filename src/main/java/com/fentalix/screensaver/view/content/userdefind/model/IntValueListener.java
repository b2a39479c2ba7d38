package com.fentalix.screensaver.view.content.userdefind.model;

/**
 * Told each new value a chooser (a colour bar...) is moved to.
 */
public interface IntValueListener {

    void onValueChanged(int value);
}
