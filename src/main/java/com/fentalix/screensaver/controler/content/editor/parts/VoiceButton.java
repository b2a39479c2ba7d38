package com.fentalix.screensaver.controler.content.editor.parts;

import java.util.ArrayList;

/**
 * The voice password's button: its own pictures while listening, its background, the picture shown while
 * the voice is recognised and the frames of the press animation.
 */
public class VoiceButton extends AssemblyPart {

	private String backGroundPictureNormal;
	private String backGroundPicturePress;
	private String waitPicture;
	private final ArrayList<String> pressAnim = new ArrayList<String>();

	public VoiceButton() {
		super("voice_button");
	}

	public String getBackGroundPictureNormal() {
		return backGroundPictureNormal;
	}

	public void setBackGroundPictureNormal(String backGroundPictureNormal) {
		this.backGroundPictureNormal = backGroundPictureNormal;
	}

	public String getBackGroundPicturePress() {
		return backGroundPicturePress;
	}

	public void setBackGroundPicturePress(String backGroundPicturePress) {
		this.backGroundPicturePress = backGroundPicturePress;
	}

	public String getWaitPicture() {
		return waitPicture;
	}

	public void setWaitPicture(String waitPicture) {
		this.waitPicture = waitPicture;
	}

	public ArrayList<String> getPressAnim() {
		return pressAnim;
	}
}
