/*
 * Records a script method's name, its parameter count and the script line where its body starts.
 */
package framework.script.bean;

/**
 * 脚本中的方法：名称、参数个数和入口行
 */
public class Method {
	public String name;
	public int param;
	public int entranceLine;

	public Method(String name, int param, int entranceLine) {
		this.name = name;
		this.param = param;
		this.entranceLine = entranceLine;
	}
}
