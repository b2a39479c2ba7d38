/*
 * Background thread that rebuilds assemblies from folders on disk for one class id. Each subfolder
 * of the class directory is treated as one assembly whose id is the folder name. A fresh object of
 * the class-specific subtype receives paths from ConvertUtils. If both its resource file and its
 * description file exist, the description is parsed into it, it is marked "downloaded", and,
 * unless its user is "user", it is added to AssemblyCache's fallback list. Completion or failure
 * is posted to the loader's mainHandler.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.io.File;
import java.io.FileInputStream;

final class LocalResourceScanner extends Thread
{
    private AssemblyResourceLoader loader;
    private final String classId;
    private final ResultCallback listener;

    LocalResourceScanner(AssemblyResourceLoader loader, String classId,
            ResultCallback callback)
    {
        this.loader = loader;
        this.classId = classId;
        this.listener = callback;
    }

    @Override
    public final void run()
    {
        // For a class id other than "1", "3", "4", "5" or "6", root stays empty and the base
        // ScreenAssembly type is used.
        String root = "";
        ScreenAssembly assembly = new ScreenAssembly();

        if (classId.equals("1")) {
            root = ConvertUtils.getClassDirectory("1");
            assembly = new BgResource();
        }

        if (classId.equals("3")) {
            root = ConvertUtils.getClassDirectory("3");
            assembly = new ScreenWallpaper();
        }

        if (classId.equals("5")) {
            root = ConvertUtils.getClassDirectory("5");
            assembly = new ScreenSound();
        }

        if (classId.equals("4")) {
            root = ConvertUtils.getClassDirectory("4");
            assembly = new ScreenPasswordSkin();
        }

        if (classId.equals("6")) {
            root = ConvertUtils.getClassDirectory("6");
            assembly = new PartOutLine();
        }

        try {
            File rootFile = new File(root);
            // File.list returns null when root is not a directory or cannot be read; in that case
            // no folders are processed and the loaded result is still posted.
            String[] folderNames = rootFile.list();
            if (folderNames != null) {
                for (String folderName : folderNames) {
                    File assemblyRoot = new File(root + "/" + folderName);
                    String[] assemblyFiles = assemblyRoot.list();
                    // Plain files in the class directory also give null here and are skipped.
                    if (assemblyFiles != null) {
                        // A new object is created for each folder so that every cached entry is a
                        // distinct instance; reusing one object would make all cached entries the
                        // same assembly.
                        if (classId.equals("1")) {
                            assembly = new BgResource();
                        }

                        if (classId.equals("3")) {
                            assembly = new ScreenWallpaper();
                        }

                        if (classId.equals("5")) {
                            assembly = new ScreenSound();
                        }

                        if (classId.equals("4")) {
                            assembly = new ScreenPasswordSkin();
                        }

                        if (classId.equals("6")) {
                            assembly = new PartOutLine();
                        }

                        assembly.setClassId(classId);
                        assembly.setId(folderName);
                        assembly.setSign("local");
                        assembly.setResourcePath(ConvertUtils
                                .getResourcePath(assembly, loader.context));
                        assembly.setBigPicturePath(ConvertUtils
                                .getBigPicturePath(assembly, loader.context));
                        assembly.setSmallPicturePath(ConvertUtils
                                .getSmallPicturePath(assembly, loader.context));

                        if ((new File(assembly.getResourcePath())).exists()) {
                            if ((new File(ConvertUtils.getDescriptionPath(assembly,
                                    loader.context))).exists()) {
                                AssemblyParser.parseAssembly(
                                        new FileInputStream(ConvertUtils
                                                .getDescriptionPath(assembly,
                                                        loader.context)),
                                        assembly);
                                assembly.setDownloadStatus("downloaded");
                                // If getUser returns null, the NullPointerException reaches the
                                // outer catch, which ends the whole scan and posts the error
                                // runnable.
                                if (!assembly.getUser().equals("user")) {
                                    AssemblyCache.getInstance()
                                            .addFallbackAssembly(assembly);
                                }
                            }
                        }
                    }
                }
            }
            // Posted only after every folder has been processed.
            loader.mainHandler.post(new LocalLoadedRunnable(
                    this, listener));
        } catch (Exception localException) {
            // Any exception stops the scan; entries already added to the fallback list remain in
            // the cache.
            loader.mainHandler.post(new LocalLoadErrorRunnable(this,
                    listener));
            localException.printStackTrace();
        }
    }
}
