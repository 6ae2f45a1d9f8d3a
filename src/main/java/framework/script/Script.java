/*
 * Holds one loaded script as parallel per-line arrays: cmdScript gives each line's command, and
 * intScript and strScript give that line's arguments, all read at currentScriptLine. An int
 * argument of 1048576 or more is not a literal but an index into one combined variable list,
 * locals first and then the current temporaries. inMethod and outMethod swap the temporary set by
 * pushing and popping a stack, so each call needs a matching return. resetScript places execution
 * at the entrance line of the method named "main".
 */
package framework.script;

import framework.map.sprite.Role;
import framework.script.bean.Const;
import framework.script.bean.Method;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * 此类为一个脚本对象，脚本文件的具体内存载体,引用此对象可以赋值与执行脚本或脚本段。
 */

public class Script {

    /**
     * 常量:脚本入口函数的名字
     */
    public static final String initMethod = "main";

    /**
     * 参数的类型区分值,不小于此值的int参数指向变量
     */
    private static int add = 1048576;

    /**
     * 包含的短指令数组
     */
    public short[] cmdScript;

    /**
     * 包含的int型参数数组
     */
    public int[][] intScript;

    /**
     * 包含的字符串型参数数组
     */
    public String[][] strScript;

    /**
     * 当前执行的行号
     */
    public int currentScriptLine;

    /**
     * 脚本包含指令数
     */
    public int scriptSize;

    /**
     * 脚本名
     */
    public String name;

    /**
     * 是否停止执行
     */
    public boolean isPaused;

    public long pauseTime;

    /**
     * 脚本是否存活
     */
    public boolean alive;

    /**
     * 脚本拥有者
     */
    public Role owner;

    /**
     * 是否是快速脚本
     */
    public boolean isQuickScript;

    public boolean multiMode;

    /**
     * 本脚本中的局部变量集合
     */
    public Vector localVar = new Vector();

    /**
     * 本脚本中的临时变量集合
     */
    public Vector tempVar = new Vector();

    /**
     * 本脚本中的临时变量栈
     */
    public Stack tempVarStack = new Stack();

    /**
     * 方法的映射表
     */
    public Hashtable method = new Hashtable();

    /**
     * 是否是监视脚本
     */
    public boolean isMonitorScript;

    /**
     * 脚本对像的构造方法,为脚本分派一个拥有者
     *
     * @param owner 脚本的拥有者.
     */
    public Script(Role owner) {
        this.owner = owner;
    }

    /**
     * 重设脚本,主要是将脚本重置到初始化方法处
     */
    public void resetScript() {
        // When no "main" method is registered, execution starts from the first line instead.
        Method m = getMethod(initMethod);
        if (m == null) {
            this.currentScriptLine = 0;
        } else {
            this.currentScriptLine = m.entranceLine;
        }
    }

    /**
     * 获取脚本中的某方法,该方法指向脚本中的某一行
     *
     * @param name name 地址名
     *
     * @return 地址条目
     */
    public Method getMethod(String name) {
        return (Method) method.get(name);
    }

    /**
     * 释放脚本所占用的内存资源
     */
    public void release() {
        // Only the arrays and the two variable vectors are emptied; the method table and
        // tempVarStack keep their contents.
        cmdScript = null;
        int i;
        if (intScript != null) {
            for (i = 0; i < intScript.length; i++) {
                intScript[i] = null;
            }
            intScript = null;
        }
        if (strScript != null) {
            for (i = 0; i < strScript.length; i++) {
                strScript[i] = null;
            }
            strScript = null;
        }
        tempVar.removeAllElements();
        localVar.removeAllElements();
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("参数：");
        int i;
        // The argument rows are indexed by the current line, so the line must be in range and the
        // arrays must not have been released.
        for (i = 0; i < this.intScript[currentScriptLine].length; i++) {
            buf.append(this.intScript[currentScriptLine][i]);
            buf.append(" ");
        }
        for (i = 0; i < this.strScript[currentScriptLine].length; i++) {
            buf.append("\"");
            buf.append(this.strScript[currentScriptLine][i]);
            buf.append("\"");
            buf.append(" ");
        }
        return buf.toString();
    }

    /**
     * 获取脚本中的整型数据片段,获取的数据可能会是一个指针,指向脚本中的某个变量,
     * 因此该方法会自动判别,并返回该变量所存储的值
     *
     * @param index int类型参数索引
     *
     * @return int指令参数
     */
    public int getIntValue(int index) {
        int value = intScript[currentScriptLine][index];
        // Values below the threshold are literals. For example, 1048578 becomes getValue(2), which
        // is the third entry of the combined variable list.
        if (value >= add) {
            value = getValue(value - add);
        }
        return value;
    }

    /**
     * 获取布尔型数据片段,如果该int型数据片段为0，表示false，否则表示true
     *
     * @param index int类型参数索引
     *
     * @return boolean指令参数
     */
    public boolean getBoolValue(int index) {
        // A variable reference is resolved as in getIntValue.
        int value = getIntValue(index);
        return value != 0 ? true : false;
    }

    /**
     * 获取某些指令的String类型参数
     *
     * @param index String类型参数索引
     *
     * @return String指令参数
     */
    public String getStrValue(int index) {
        return strScript[currentScriptLine][index];
    }

    /**
     * @param index 变量集合中的下标
     *
     * @return 该变量的值
     */
    private int getValue(int index) {
        // Indexes are split across the two vectors. With 2 local variables, index 1 reads
        // localVar[1] and index 3 reads tempVar[1]. An index past both vectors throws.
        return (index < localVar.size()) ? ((Const) localVar.elementAt(index)).getValue()
                : (((Const) tempVar.elementAt(index - localVar.size())).getValue());
    }

    /**
     * Searches only the temporaries of the current method, and the first name match wins.
     */
    public Const getTempVar(String name) {
        Const con;
        for (int i = 0; i < tempVar.size(); i++) {
            con = (Const) tempVar.elementAt(i);
            if (con.name.equals(name)) {
                return con;
            }
        }
        return null;
    }

    /**
     * 进入一个新的方法,将之前的临时变量压栈并隐藏
     */
    public void inMethod() {
        // The caller's vector itself is kept on the stack, and a fresh empty vector takes its
        // place, so temporaries from outer calls are hidden until outMethod.
        tempVarStack.addElement(tempVar);
        tempVar = new Vector();
    }

    /**
     * 退出当前方法,恢复之前方法的临时变量
     */
    public void outMethod() {
        // The inner temporaries are discarded before the outer set is restored. Calling this
        // without a prior inMethod pops an empty Stack, which throws EmptyStackException.
        tempVar.removeAllElements();
        tempVar = (Vector) tempVarStack.pop();
    }

    public void back(int l) {
        // Subtracts l from the current line, so a positive l re-runs earlier lines and a negative
        // l skips ahead.
        currentScriptLine -= l;
    }

}
