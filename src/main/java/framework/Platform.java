/*
 * Services an engine calls back on its host: exiting, and requesting or flushing repaints.
 */
package framework;

/**
 * 运行引擎的平台：退出与重绘
 */
public interface Platform {
	void exit();

	void repaint();

	void serviceRepaints();
}
