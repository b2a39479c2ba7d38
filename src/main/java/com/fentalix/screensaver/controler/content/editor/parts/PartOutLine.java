package com.fentalix.screensaver.controler.content.editor.parts;

/**
 * The outline (class 6) a password skin's keys are cut to: its own pictures frame a key (normal and pressed),
 * the masks cut pictures and photos to the key's shape, the input pictures mark the digits typed.
 */
public class PartOutLine extends AssemblyPart {

	private String inputImage;
	private String unInputImage;
	private String showPictureMask;
	private String pictureOutLineMask;
	private String photoOutlineMask;

	public PartOutLine() {
		super("out_line");
		setClassId("6");
	}

	public String getInputImage() {
		return inputImage;
	}

	public void setInputImage(String inputImage) {
		this.inputImage = inputImage;
	}

	public String getUnInputImage() {
		return unInputImage;
	}

	public void setUnInputImage(String unInputImage) {
		this.unInputImage = unInputImage;
	}

	public String getShowPictureMask() {
		return showPictureMask;
	}

	public void setShowPictureMask(String showPictureMask) {
		this.showPictureMask = showPictureMask;
	}

	public String getPictureOutLineMask() {
		return pictureOutLineMask;
	}

	public void setPictureOutLineMask(String pictureOutLineMask) {
		this.pictureOutLineMask = pictureOutLineMask;
	}

	public String getPhotoOutlineMask() {
		return photoOutlineMask;
	}

	public void setPhotoOutlineMask(String photoOutlineMask) {
		this.photoOutlineMask = photoOutlineMask;
	}
}
