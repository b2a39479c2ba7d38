/*
 * Do-nothing EditorStrategy: every image, label, tag, value, outline and part it is asked for
 * comes back null, and every index comes back 0. PasswordEditorManager keeps one as its default
 * and installs it in init when no lock mode produced a real strategy. Calls through the manager
 * then return empty results instead of failing on a null strategy.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

final class EmptyPartStrategy extends EditorStrategy {
    /**
     * The manager argument is accepted but not kept.
     */
    EmptyPartStrategy(PasswordEditorManager manager) {
    }

    @Override
    public final Bitmap getPartImage(AssemblyPart assemblyPart, int partWidth, int partHeight) {
        return null;
    }

    @Override
    public final String getPartLabel(AssemblyPart part) {
        return null;
    }

    @Override
    public final Bitmap getPartThumbnail(AssemblyPart assemblyPart, int partWidth, int partHeight) {
        return null;
    }

    @Override
    public final Object getSkinObject(ScreenAssembly assembly) {
        return null;
    }

    @Override
    public final String getPartTag(AssemblyPart part) {
        return null;
    }

    @Override
    public final PartOutLine getOutLine(ScreenAssembly assembly) {
        return null;
    }

    @Override
    public final String getPartValue(AssemblyPart part) {
        return null;
    }

    @Override
    public final int getPartIndex(AssemblyPart part) {
        return 0;
    }

    @Override
    public final AssemblyPart getDefaultPart(ScreenAssembly assembly) {
        return null;
    }
}
