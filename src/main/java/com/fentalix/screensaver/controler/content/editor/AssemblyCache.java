/*
 * Keeps one shared, in-memory cache of ScreenAssembly objects grouped by class id in two maps:
 * classAssemblies holds every assembly registered through addAssembly, and fallbackAssemblies
 * holds those whose resource file is already on disk or that were added to it directly. Each map
 * value is an ArrayList that is created on first access for a class id, so the list getters never
 * return null. Lookups and duplicate checks use lastIndexOf, so matching depends entirely on
 * ScreenAssembly.equals.
 */
package com.fentalix.screensaver.controler.content.editor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class caches all resources on memory.
 */
public final class AssemblyCache
{
    /**
     * Maps a class id string to an ArrayList of ScreenAssembly; every entry added through
     * addAssembly lands here.
     */
    private HashMap classAssemblies;
    /**
     * Same layout as classAssemblies, holding the entries registered through addFallbackAssembly.
     */
    private HashMap fallbackAssemblies;
    private static AssemblyCache instance = null;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static AssemblyCache getInstance()
    {
        if (instance == null) {
            instance = new AssemblyCache();
        }

        return instance;
    }

    private AssemblyCache()
    {
        classAssemblies = new HashMap();
        fallbackAssemblies = new HashMap();
    }

    /**
     * The probe has only its id set, so a hit depends on how ScreenAssembly.equals treats such an
     * object. The class list is searched first and the fallback list only on a miss; for example,
     * if class "3" holds an entry with id "x", findAssembly("3", "x") returns it, while
     * findAssembly("3", "y") falls through to the fallback list and returns null if nothing
     * matches there. Empty lists are created for classId as a side effect.
     */
    public ScreenAssembly findAssembly(String classId, String assemblyId)
    {
        if (classAssemblies.get(classId) == null) {
            classAssemblies.put(classId, new ArrayList());
        }

        ScreenAssembly target = new ScreenAssembly();
        target.setId(assemblyId);

        ScreenAssembly assembly = null;
        final int index = ((ArrayList) classAssemblies.get(classId))
                .lastIndexOf(target);

        if (index != -1) {
            assembly = (ScreenAssembly) ((ArrayList) classAssemblies
                    .get(classId)).get(index);
        } else {
            if (fallbackAssemblies.get(classId) == null) {
                fallbackAssemblies.put(classId, new ArrayList());
            }

            final int i = ((ArrayList) fallbackAssemblies.get(classId))
                    .lastIndexOf(target);

            if (i != -1) {
                assembly = (ScreenAssembly) ((ArrayList) fallbackAssemblies
                        .get(classId)).get(i);
            }
        }

        return assembly;
    }

    public ArrayList getClassAssemblies(String classId)
    {
        if (classAssemblies.get(classId) == null) {
            classAssemblies.put(classId, new ArrayList());
        }

        return (ArrayList) classAssemblies.get(classId);
    }

    /**
     * A null argument is ignored. If the resource file exists, the entry is marked "downloaded"
     * and also registered as a fallback before it is added to its class list. An entry equal to
     * one already in the list is skipped, so adding it twice keeps a single copy. getResourcePath
     * must not return null, because new File(null) throws NullPointerException.
     */
    public void addAssembly(ScreenAssembly assembly)
    {

        if (assembly != null) {
            if (new File(assembly.getResourcePath()).exists()) {
                assembly.setDownloadStatus("downloaded");
                addFallbackAssembly(assembly);
            }

            if (classAssemblies.get(assembly.getClassId()) == null) {
                classAssemblies.put(assembly.getClassId(), new ArrayList());
            }

            if (((ArrayList) classAssemblies.get(assembly.getClassId()))
                    .lastIndexOf(assembly) == -1) {
                ((ArrayList) classAssemblies.get(assembly.getClassId()))
                        .add(assembly);
            }
        }
    }

    /**
     * Returns the live list, so changes a caller makes to it change the cache.
     */
    public ArrayList getFallbackAssemblies(String classId)
    {
        if (fallbackAssemblies.get(classId) == null) {
            fallbackAssemblies.put(classId, new ArrayList());
        }

        return (ArrayList) fallbackAssemblies.get(classId);
    }

    /**
     * Returns the backing map itself, not a copy.
     */
    public HashMap getClassMap()
    {
        return classAssemblies;
    }

    /**
     * Ignores null and skips an entry equal to one already present in its class's fallback list.
     */
    public void addFallbackAssembly(ScreenAssembly assembly)
    {
        if (assembly != null) {
            if (fallbackAssemblies.get(assembly.getClassId()) == null) {
                fallbackAssemblies
                        .put(assembly.getClassId(), new ArrayList());
            }

            if (((ArrayList) fallbackAssemblies.get(assembly.getClassId()))
                    .lastIndexOf(assembly) == -1) {
                ((ArrayList) fallbackAssemblies.get(assembly.getClassId()))
                        .add(assembly);
            }
        }
    }

    /**
     * Returns the backing map itself, not a copy.
     */
    public HashMap getFallbackMap()
    {
        return fallbackAssemblies;
    }

    /**
     * Drops every class list in both maps; lists obtained earlier by callers are no longer
     * reachable through the cache.
     */
    public void clearAll()
    {
        classAssemblies.clear();
        fallbackAssemblies.clear();
    }
}
