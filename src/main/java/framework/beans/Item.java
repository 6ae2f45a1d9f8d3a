/*
 * Holds an item's id, name and a count kept in sum, which scripts change through the Calcable
 * value and arithmetic methods.
 */
package framework.beans;

import framework.script.bean.Calcable;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 用于保存游戏中的道具信息
 * 
 */
public class Item implements Calcable {
	public int id;
	public String name;

	private int sum;

	public Item(int id) {
		this.id = id;
	}

	public Item(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getValue() {
		return sum;
	}

	public void setValue(int sum) {
		this.sum = sum;
	}

	public void add(int value) {
		this.sum += value;
	}

	public void sub(int value) {
		this.sum -= value;
	}

	public void mul(int value) {
		this.sum *= value;
	}

	/**
	 * A zero value throws ArithmeticException, and integer division truncates, so 7 divided by 2
	 * leaves 3.
	 */
	public void div(int value) {
		this.sum /= value;
	}

	public String toString() {
		return name + "x" + sum;
	}

	/**
	 * Only the name is read; the id and count are left unchanged.
	 */
	public void read(DataInputStream dis) throws IOException {
		this.name = dis.readUTF();
	}
}
