package com.fentalix.controler.tools.infor;

/**
 * One piece of the live information InforCenter keeps (time, battery, missed calls...): its value.
 */
public class InforData {

	Object value;

	InforData(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
