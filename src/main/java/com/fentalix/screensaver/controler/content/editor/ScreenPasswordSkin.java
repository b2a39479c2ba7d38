package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.content.editor.parts.PromptText;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A password skin (class 4): the outline its keys are cut to (its first part) and the parts of each lock mode,
 * the number keyboard's ten keys, the nine-grid's nine points and line, the voice button and photo, each
 * with its prompt. Its previews differ by lock mode (small previews 0 number, 1 nine-grid, 2 voice).
 */
public class ScreenPasswordSkin extends ScreenAssembly {

	/** The parts of one lock mode. */
	public static final class Group {
		private final ArrayList<PasswordButton> buttons = new ArrayList<PasswordButton>();
		private final AssemblyPart connectionLine = new AssemblyPart("connection_line");
		private final PromptText promptText = new PromptText();
		private final VoiceButton voiceButton = new VoiceButton();
		private String photo;

		Group(String name, int buttonCount) {
			for (int i = 0; i < buttonCount; i++) {
				PasswordButton button = new PasswordButton();
				button.setId(name + "_" + i);
				buttons.add(button);
			}
			connectionLine.setId(name + "_line");
			promptText.setId(name + "_prompt");
			voiceButton.setId(name + "_button");
		}

		public List<PasswordButton> getButtons() {
			return buttons;
		}

		public AssemblyPart getConnectionLine() {
			return connectionLine;
		}

		public PromptText getPromptText() {
			return promptText;
		}

		public VoiceButton getVoiceButton() {
			return voiceButton;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}
	}

	private final Group numberSkin = new Group("number", 10);
	private final Group nineSkin = new Group("nine", 9);
	private final Group voiceSkin = new Group("voice", 0);

	public ScreenPasswordSkin() {
		setClassId("4");
		PartOutLine outLine = new PartOutLine();
		outLine.setId("out_line");
		addAssemblyParts(outLine);
	}

	public PartOutLine getOutLine() {
		return (PartOutLine) getAssemblyParts().get(0);
	}

	public Group getNumberSkin() {
		return numberSkin;
	}

	public Group getNineSkin() {
		return nineSkin;
	}

	public Group getVoiceSkin() {
		return voiceSkin;
	}

	/** The preview of the lock mode the settings chose: 0 number, 1 nine-grid, 2 voice. */
	private static int previewIndex(Context context) {
		String mode = SettingsStore.getInstance(context).getString("lock_password_group");
		return "lock_password_nine".equals(mode) ? 1 : "lock_password_voice".equals(mode) ? 2 : 0;
	}

	public String getSmallPicturePath(Context context) {
		return ConvertUtils.getClassDirectory(getClassId()) + "/" + getId() + "/small" + previewIndex(context) + ".jpg";
	}

	public String getSmallPicture(Context context) {
		return getSmallPres().get(previewIndex(context));
	}
}
