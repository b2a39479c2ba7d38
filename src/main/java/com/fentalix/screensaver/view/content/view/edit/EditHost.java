package com.fentalix.screensaver.view.content.view.edit;

import com.fentalix.screensaver.controler.content.CommonResource;

/**
 * The screen an edit panel sits on: it gives the skin being edited and closes the panel.
 */
public interface EditHost {

    void closeEdit();

    CommonResource requestCommonResource();
}
