/*
 * Wraps a voice panel and a tip board, both found by id after inflation. startVoice starts
 * listening on the panel, refresh and refreshTips delegate to the tip board, and the getters
 * expose both children. Every other member depends on the lookups in onFinishInflate having run.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fentalix.tool.ResourceHelper;

public class Voiceboard extends RelativeLayout implements Refreshable {
	private VoiceContent voiceContent;
	private Tipboard tipboard;
	
	public Voiceboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final void refresh() {
		tipboard.refresh();
	}

	public static void reset() {
	}

	public final void startVoice() {
		voiceContent.startListening();
	}

	public final void refreshTips() {
		tipboard.showValue();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		voiceContent = (VoiceContent) findViewById(ResourceHelper.getId(getContext(),"pattern_voice_body"));
		tipboard = (Tipboard) findViewById(ResourceHelper.getId(getContext(),"tip_board"));
	}

	public final VoiceContent getVoiceContent() {
		return voiceContent;
	}

	public final Tipboard getTipboard() {
		return tipboard;
	}
}
