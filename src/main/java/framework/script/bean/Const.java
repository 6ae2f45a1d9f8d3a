/*
 * Named integer used by scripts: names listed in SysVars.vars read live globals instead of the
 * stored field, and the arithmetic methods go through getValue and then setValue.
 */
package framework.script.bean;

import framework.Global;
import framework.script.SysVars;

public class Const implements Calcable {
    public String name;
	int value;

	public Const(String name, int val) {
		this.name = name;
		this.value = val;
	}

	/**
	 * Looks the name up in SysVars.vars by index: 0 gives mapN, 1 money, 3 zero, 4 to 13 propnum[i
	 * - 4] (index 6 reads propnum[2]); other names return the stored field.
	 */
	public int getValue() {
		for (int i = 0; i < SysVars.vars.length; i++) {
			if (name.equals(SysVars.vars[i])) {
				switch (i) {
				case 0:
					return Global.mapN;
				case 1:
					return Global.money;
				case 3:
					return 0;
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
					return Global.propnum[i - 4];
				}
			}
		}

		return value;
	}

	/**
	 * Only index 1 writes through, to money; other system names keep just the field.
	 */
	public void setValue(int value) {
		this.value = value;

		for (int i = 0; i < SysVars.vars.length; i++) {
			if (name.equals(SysVars.vars[i])) {
				switch (i) {
				case 1:
					Global.money = value;
					break;
				}
			}
		}
	}

	public void add(int src) {
		int value = getValue() + src;
		setValue(value);
	}

	public void sub(int src) {
		int value = getValue() - src;
		setValue(value);
	}

	public void mul(int src) {
		int value = getValue() * src;
		setValue(value);
	}

	public void div(int src) {
		int value = getValue() / src;
		setValue(value);
	}

	public String toString() {
		return name + " " + value;
	}

}
