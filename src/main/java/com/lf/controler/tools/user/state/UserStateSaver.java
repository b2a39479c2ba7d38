package com.lf.controler.tools.user.state;

import android.os.Bundle;

import com.fentalix.screensaver.view.content.selection.ResourceSelectionManager;

import java.util.HashMap;

/**
 * Keeps the user's choices in the editor in an activity's saved state, so they outlive the process.
 */
public final class UserStateSaver {

    public static void saveState(Bundle state) {
        state.putSerializable("user_selections", ResourceSelectionManager.getInstance().getSelections());
    }

    @SuppressWarnings("unchecked")
    public static void restoreState(Bundle state) {
        ResourceSelectionManager.getInstance().getSelections()
                .putAll((HashMap<String, String>) state.getSerializable("user_selections"));
    }
}
