/*
 * Tracks one resource-file download queued by downloadResourceFile. On start it sets the status to
 * "downloading" and reports the event. On each refresh it records the progress and reports it. On
 * completion it sets "downloaded", saves the assembly through AssemblyParser.saveAssembly, and
 * posts ResourceLoadedRunnable to the main looper.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.screensaver.controler.tools.ResultCallback;

final class ResourceDownloadCallback extends ResourceCallback
{
    private AssemblyResourceLoader loader;
    private final ScreenAssembly assembly;
    private final ResultCallback listener;

    ResourceDownloadCallback(AssemblyResourceLoader loader,
            ScreenAssembly assembly, ResultCallback listener)
    {
        this.loader = loader;

        this.assembly = assembly;
        this.listener = listener;
    }

    @Override
    public final void onStart()
    {
        assembly.setDownloadStatus("downloading");
        StatisticsReporter.getInstance(this.loader.context).report(
                "assembly_resource_process", assembly.getId(), null, false);
    }

    @Override
    public final void onProgress(Object... objects)
    {
        // The boxed progress becomes a string; for example, Integer 42 is stored as "42".
        assembly.setProgress("" + objects[0]);
        StatisticsReporter.getInstance(this.loader.context).report(
                "assembly_resource_process", assembly.getId(),
                "" + objects[0], false);
    }

    @Override
    public final void onOver(Object... objects)
    {
        // onOver runs for every end state DownloadEventHandler forwards, so this status is set
        // regardless of objects[1], which carries the actual outcome onward.
        assembly.setDownloadStatus("downloaded");
        AssemblyParser.saveAssembly(this.loader.context, assembly);
        this.loader.mainHandler.post(new ResourceLoadedRunnable(this,
                this.listener, this.assembly, objects));
    }
}
