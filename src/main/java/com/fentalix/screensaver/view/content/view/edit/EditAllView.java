package com.fentalix.screensaver.view.content.view.edit;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyResourceLoader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.tools.ResultCallback;
import com.fentalix.screensaver.view.content.activity.edit.EditHeaderChooseActivity;

import java.util.ArrayList;

/**
 * The detail screen's edit panel: for each kind of picture a skin can be given (its background) a strip of
 * the pictures the server offers; a tap opens the choice of that picture. It remembers the
 * skin's parts as they were when editing began, so the edit can be taken back (restore).
 */
public class EditAllView extends LinearLayout implements View.OnClickListener {

    /** The kinds of assembly the panel offers, with their names. */
    private static final String[][] CLASSES = {{"1", "背景"}};

    static boolean changed;
    private static ScreenAssembly currentAssembly;

    private EditHost host;
    private CommonResource resource;
    private final ArrayList<ScreenAssembly> saved = new ArrayList<ScreenAssembly>();
    private final AssemblyResourceLoader loader;
    private final int size;
    private final EditChangeReceiver changeReceiver = new EditChangeReceiver(this);

    /** Shows the panel again when a list or a picture arrived. */
    private final ResultCallback showCallback = new ResultCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onResult(String key, String status) {
            post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    };

    public EditAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loader = new AssemblyResourceLoader(context);
        size = context.getResources().getDisplayMetrics().widthPixels / 5;
        context.registerReceiver(changeReceiver, new IntentFilter("edit_allview_change"));
    }

    /** Whether the skin was edited since editing began. */
    public static boolean isChanged() {
        return changed;
    }

    /** The assembly tapped last. */
    public static ScreenAssembly getCurrentAssembly() {
        return currentAssembly;
    }

    public void setEditHost(EditHost host) {
        this.host = host;
    }

    /** Begins editing the skin: its parts now are what restore goes back to. */
    public void setResource(CommonResource resource) {
        this.resource = resource;
        saved.clear();
        saved.addAll(resource.getAssemblys());
        changed = false;
        for (String[] kind : CLASSES) {
            AssemblyPart part = new AssemblyPart(null); // only names the class of the page
            part.setClassId(kind[0]);
            AssemblyEditorManager.getInstance(getContext()).loadPage(getContext(), part, 1, 12, showCallback);
        }
        show();
    }

    /** Begins editing the skin the screen shows. */
    public void refresh() {
        setResource(host.requestCommonResource());
    }

    /** Takes the edit back: the skin's parts are as they were when editing began. */
    public void restore() {
        if (resource != null) {
            resource.getAssemblys().clear();
            resource.getAssemblys().addAll(saved);
        }
        changed = false;
        show();
    }

    public void release() {
        getContext().unregisterReceiver(changeReceiver);
    }

    final void show() {
        removeAllViews();
        for (String[] kind : CLASSES) {
            TextView name = new TextView(getContext());
            name.setText(kind[1]);
            addView(name);
            LinearLayout strip = new LinearLayout(getContext());
            for (Object candidate : AssemblyCache.getInstance().getClassAssemblies(kind[0])) {
                ScreenAssembly assembly = (ScreenAssembly) candidate;
                ImageView picture = new ImageView(getContext());
                picture.setImageBitmap(loader.loadSmallBitmap(assembly, showCallback, size, size));
                picture.setTag(assembly);
                picture.setSelected(resource != null && resource.getAssemblys().contains(assembly));
                picture.setOnClickListener(this);
                strip.addView(picture, new LinearLayout.LayoutParams(size, size));
            }
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.addView(strip);
            addView(scroll);
        }
    }

    /** A picture was tapped: its choice opens. */
    @Override
    public void onClick(View v) {
        currentAssembly = (ScreenAssembly) v.getTag();
        Intent intent = new Intent(getContext(), EditHeaderChooseActivity.class);
        intent.putExtra("whichId", currentAssembly.getId());
        intent.putExtra("whichType", currentAssembly.getClassId());
        intent.putExtra("resourceid", resource.getResourceId());
        getContext().startActivity(intent);
    }
}
