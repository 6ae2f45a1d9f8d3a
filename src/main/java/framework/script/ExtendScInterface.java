/*
 * Hook for script commands handled outside the interpreter, run with the current script.
 */
package framework.script;

/**
 * 扩展脚本指令的接口
 */
public interface ExtendScInterface {
	void execute(Script script);
}
