package com.fentalix.screensaver.controler.content.editor.parts;

/**
 * The prompt over a password keyboard: its text (the value), the text shown after a wrong password,
 * its colour and size.
 */
public class PromptText extends AssemblyPart {

	private String wrongText;
	private int textSize;

	public PromptText() {
		super("prompt_text");
	}

	public String getWrongText() {
		return wrongText;
	}

	public void setWrongText(String wrongText) {
		this.wrongText = wrongText;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
}
