package framework.script;

/**
 * 脚本的全局变量：0 扫描到的按键，1 选择框的选项，2 列表框的光标
 */
public interface ScGlobalVars {
	/**
	 * A variable's number is its index, so new names go at the end.
	 */
	public String[] vars = { //
"scanKey", "choice", "listIndex", //
	};
}
