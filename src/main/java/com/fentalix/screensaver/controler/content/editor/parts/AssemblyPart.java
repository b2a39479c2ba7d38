package com.fentalix.screensaver.controler.content.editor.parts;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

/**
 * One editable part of an assembly (a key, the outline, the voice button, a prompt text...):
 * its pictures (normal and pressed), its text and its colour.
 */
public class AssemblyPart extends ScreenAssembly {

	private final String partType;
	private String pictureNormal;
	private String picturePress;
	private String value;
	private String color;

	public AssemblyPart(String partType) {
		this.partType = partType;
	}

	/** out_line, voice_button, prompt_text, password_button, connection_line, custom_text */
	public String getPartType() {
		return partType;
	}

	public String getPictureNormal() {
		return pictureNormal;
	}

	public void setPictureNormal(String pictureNormal) {
		this.pictureNormal = pictureNormal;
	}

	public String getPicturePress() {
		return picturePress;
	}

	public void setPicturePress(String picturePress) {
		this.picturePress = picturePress;
	}

	/** The part's text: a key's label, a prompt. */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** "#rrggbb" or a colour int in decimal. */
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
