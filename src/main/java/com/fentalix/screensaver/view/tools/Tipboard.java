/*
 * Shows the prompt text above a password keyboard, using the part that PasswordEditorManager
 * supplies for the keyboard type named in the layout. onFinishInflate picks the configuration from
 * the "type" attribute ("number", "nine" or "voice") and applies the part's label, font size and
 * colour to the text view. Setters hold pending changes to the value, wrong-answer text and
 * colour, and refresh writes them back into the part through AssemblyEditorManager.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.PasswordEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PromptText;
import com.fentalix.tool.ResourceHelper;

/**
 * 密码提示语
 */
public class Tipboard extends LinearLayout implements Refreshable {

  private String type;
  private TextView textView;
  private int textColor;
  private PasswordEditorManager editorManager;
  private AssemblyPart part;

  private String textValue;
  private String wrongText;

  public Tipboard(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // The attribute is read with no namespace; an absent or unknown type leaves editorName null
    // when the manager is initialised.
    this.type = attributeSet.getAttributeValue(null, "type");
    this.textView =
        (TextView) this.findViewById(ResourceHelper.getViewId(getContext(), "keyboard_text"));
  }

  public final int getTextColor() {
    // Zero means no colour was set, so black is reported.
    return this.textColor == 0 ? Color.BLACK : this.textColor;
  }

  public final void setTextColor(int color) {
    // OR-ing sets at least the 0x88 alpha bits, so 0x00FF0000 becomes 0x88FF0000, while an opaque
    // colour stays opaque.
    this.textColor = 0x88000000 | color;
    this.textView.setTextColor(this.textColor);
  }

  public final void setText(String label) {
    this.textView.setText(label);
  }

  protected final void markEditEnabled(boolean enable) {
    PasswordEdit edit =
        (PasswordEdit) findViewById(ResourceHelper.getViewId(getContext(), "password_keyboard_edit"));
    if (edit != null) {
      edit.setShowKeyBackground(true);
    }
  }

  /** Show tag instead of name */
  public final void showValue() {
    this.textView.setText(this.editorManager.getPartTag(this.part));
  }

  public final void setTextValue(String txt) {
    this.textValue = txt;
  }

  public final void showLabel() {
    this.textView.setText(this.editorManager.getPartLabel(this.part));
  }

  public final void setWrongText(String text) {
    wrongText = text;
  }

  public final String getLabel() {
    return this.editorManager.getPartLabel(this.part);
  }

  @Override
  public final void refresh() {
    // The manager is initialised before the static setters below use it.
    AssemblyEditorManager.init(getContext());

    if (this.textValue != null) {
      AssemblyEditorManager.setPartValue(this.part, textValue);
    }

    if (this.wrongText != null) {
      // Only prompt_text parts accept wrong text, and the type string guards the cast.
      if (this.part.getPartType().equals("prompt_text")) {
        ((PromptText) this.part).setWrongText(wrongText);
      }
    }

    if (this.textColor != 0) {
      // The colour is stored as a signed decimal string, such as -1996554240 for 0x88FF0000.
      AssemblyEditorManager.setPartColor(this.part, this.textColor + "");
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    this.textView =
        (TextView) findViewById(ResourceHelper.getViewId(getContext(), "keyboard_text"));
    String editorName = null;
    if ("number".equals(type)) {
      editorName = "lock_password_number";
    } else if ("nine".equals(type)) {
      editorName = "lock_password_nine";
    } else if ("voice".equals(type)) {
      editorName = "lock_password_voice";
    }

    this.editorManager = PasswordEditorManager.getInstance(getContext());
    this.editorManager.init(getContext(), editorName);
    this.part = this.editorManager.getDefaultPart();
    String txtValue = this.editorManager.getPartLabel(this.part);
    if (txtValue != null) {
      this.textView.setText(txtValue);
    }

    // The part index serves as the font size in dip; 0 keeps the size from the layout.
    final int fontSize = this.editorManager.getPartIndex(this.part);
    if (fontSize != 0) {
      this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    final String colorStr = this.editorManager.getPartValue(this.part);
    // A null colour or "#000000" leaves textColor at 0, so getTextColor reports black and refresh
    // writes no colour.
    if (colorStr != null && !"#000000".equals(colorStr)) {
      this.textColor = ViewFactory.parseColorValue(colorStr);
      this.textView.setTextColor(ViewFactory.parseColorValue(colorStr));
    }
  }
}
