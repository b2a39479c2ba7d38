package com.fentalix.screensaver.view.saver.module;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.screensaver.controler.tools.CacheCleaner;
import com.fentalix.screensaver.view.saver.ScreenSaverLayout;
import com.fentalix.screensaver.view.saver.xml.LayoutXmlParser;

import java.io.InputStream;

/**
 * A page of an old-format skin: the modules of its folder's own modules.xml, put into the layout at the page's
 * place. A page that changes with its information (getSubFolder) loads the modules of the matching sub-folder
 * instead, in place of the ones it had.
 */
public class GroupModule implements InforListener {

	private final Context context;
	private String folderName = "";
	private ScreenSaverLayout layout;
	private int pageIndex;
	private String loadedFolder;

	public GroupModule(Context context) {
		this.context = context;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	/** Where the page's modules are in the layout. */
	public int getPageIndex() {
		return pageIndex;
	}

	public InforCenter.Concern getInfoType() {
		return null;
	}

	/** The sub-folder of the page's folder for the information now ("" the folder itself). */
	protected String getSubFolder() {
		return "";
	}

	/** The layout takes the page at its place. */
	public void attach(ScreenSaverLayout layout, int pageIndex) {
		this.layout = layout;
		this.pageIndex = pageIndex;
		load();
	}

	@Override
	public void onInforChanged(InforData data) {
		load();
	}

	/** Loads the page's modules; on a change, in place of the ones it had, listening as they did. */
	private void load() {
		String folder = folderName + getSubFolder();
		if (folder.equals(loadedFolder)) {
			return;
		}
		boolean reload = loadedFolder != null;
		loadedFolder = folder;
		InforCenter center = InforCenter.getInstance(context);
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			InteractiveView module = (InteractiveView) layout.getChildAt(i);
			if (module.getTag() == this) {
				if (module.getInfoType() != null) {
					center.removeListener(module.getInfoType(), module);
				}
				layout.removeViewAt(i);
			}
		}
		InputStream stream = CacheCleaner.getInstance().openFile(folder + "/modules.xml", layout.getSkinName());
		if (stream != null) {
			new LayoutXmlParser().parse(stream, layout, context, this);
		}
		for (int i = 0; reload && i < layout.getChildCount(); i++) {
			InteractiveView module = (InteractiveView) layout.getChildAt(i);
			if (module.getTag() == this && module.getInfoType() != null) {
				center.addListener(module.getInfoType(), module, module);
				module.onInforChanged(center.getInfor(module.getInfoType()));
			}
		}
	}
}
