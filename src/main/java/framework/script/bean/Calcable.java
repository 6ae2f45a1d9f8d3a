/*
 * An integer value that script arithmetic can read, assign and change in place with the four
 * operators.
 */
package framework.script.bean;

/**
 * 可参与脚本运算的值
 */
public interface Calcable {
	int getValue();

	void setValue(int value);

	void add(int value);

	void sub(int value);

	void mul(int value);

	void div(int value);
}
