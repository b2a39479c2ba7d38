package com.fentalix.controler.tools.help;

/** A question of the help screen with its answer. */
public final class HelpItem {
	private final String question;
	private final String answer;

	public HelpItem(String question, String answer) {
		this.question = question;
		this.answer = answer;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
