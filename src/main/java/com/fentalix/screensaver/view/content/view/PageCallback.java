/*
 * An interface in this package that declares no methods.
 */
package com.fentalix.screensaver.view.content.view;

public interface PageCallback {
}
