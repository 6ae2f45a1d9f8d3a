/*
 * Builds A* search nodes whose cost c is fixed at construction against the goal in Entity.endx and
 * Entity.endy, so the goal must be set first.
 */
package framework.entity;

/**
 * A* 寻路的节点：c = g（离起点的步数）+ h（到终点的曼哈顿距离）
 */
public class Node {
	public int x;
	public int y;
	public int c;
	public Node fatherNode;
	public Node nextNode;
	private int g;

	public Node() {
	}

	public Node(int x, int y, Node father) {
		this.x = x;
		this.y = y;
		this.fatherNode = father;
		g = father == null ? 0 : father.g + 1;
		// Example: at (3, 5) with a father of g 2 and goal (7, 1), g is 3 and h is 4 + 4, so c is
		// 11.
		c = g + Math.abs(x - Entity.endx) + Math.abs(y - Entity.endy);
	}
}
