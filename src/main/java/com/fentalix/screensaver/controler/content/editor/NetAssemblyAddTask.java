/*
 * Runs on the main looper after ResourceLoadCallback has parsed one page of assemblies. For a
 * non-empty page, it calls onStart, marks each entry "net", adds each to AssemblyCache, and then
 * reports "-16" with the status from params[1]. An empty page reports "assembly_resource_nomore"
 * without calling onStart. The listener is not null-checked.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.util.ArrayList;

final class NetAssemblyAddTask implements Runnable
{
    private final ArrayList assemblies;
    private final ResultCallback listener;
    private final Object[] params;

    NetAssemblyAddTask(ResourceLoadCallback resourceLoadCallback,
            ArrayList assemblies, ResultCallback listener, Object[] params)
    {
        this.assemblies = assemblies;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void run()
    {
        if (assemblies.size() != 0) {
            final int n = this.assemblies.size();
            listener.onStart();
            for (int i = 0; i < n; i++) {
                ((ScreenAssembly) this.assemblies.get(i)).setSign("net");
                // addAssembly skips entries equal to ones already in the class list, so repeated
                // pages do not add duplicates.
                AssemblyCache.getInstance().addAssembly(
                        (ScreenAssembly) this.assemblies.get(i));
            }
            listener.onResult("-16", (String) this.params[1]);
        } else {
            listener.onResult(null, "assembly_resource_nomore");
        }
    }
}
