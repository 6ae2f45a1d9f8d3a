/*
 * Contract for a subsystem or scene: init and clear, logic, painting, pointer input, and the
 * saving inherited from Saveable.
 */
package framework;

import framework.storage.Saveable;

import javax.microedition.lcdui.Graphics;

/**
 * 子系统（也可以是场景）要实现该接口，才能成为一个标准子系统，并加入到子系统管理器中
 */
public interface SubSys extends Saveable {
	/*
	 * 初始化
	 */
	void init();

	void clear();

	void logic();

	void paint(Graphics g);

	void pointerPressed(int mx, int my);

	void pointerReleased(int mx, int my);

	void pointerDragged(int mx, int my);
}
