package com.fentalix.screensaver.view.content.selection;

import java.util.HashMap;

/**
 * Which assembly the user chose in the editor, per assembly class.
 */
public final class ResourceSelectionManager {

    private static ResourceSelectionManager instance;
    private final HashMap<String, String> selections = new HashMap<String, String>();

    public static synchronized ResourceSelectionManager getInstance() {
        if (instance == null) {
            instance = new ResourceSelectionManager();
        }
        return instance;
    }

    public void select(String classId, String assemblyId) {
        selections.put(classId, assemblyId);
    }

    public boolean isSelected(String classId) {
        return selections.containsKey(classId);
    }

    /** The choices, class id to assembly id. */
    public HashMap<String, String> getSelections() {
        return selections;
    }
}
