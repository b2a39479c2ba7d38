package com.fentalix.screensaver.view.tools.notify;

/**
 * A notice a screen shows in its notice bar: its text, its icon, and the screen a tap on it opens.
 */
public final class NotifyMessage {

    private String message;
    private int imageResource;
    private String targetClass;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(String targetClass) {
        this.targetClass = targetClass;
    }
}
