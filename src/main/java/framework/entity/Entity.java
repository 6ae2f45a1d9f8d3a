/*
 * Finds a 4-neighbour tile path for a Role by best-first search over two singly linked lists with
 * sentinel heads: an open list of tiles still to expand and a closed list of expanded ones. AStar
 * always expands the open node with the lowest c, adds in-bounds, unseen, passable neighbours, and
 * on reaching the target follows fatherNode links back to fill block.path. The list heads and
 * endx/endy are static, so all Entity instances share them; AStar clears both lists on entry and
 * exit.
 */
package framework.entity;

import framework.Sys;
import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

/**
 *
 * 寻路算法，A*，4方向
 */
public class Entity {
	/**
	 * Target tile of the current search, assigned before any node of that search is created.
	 */
	protected static int endx;
	protected static int endy;
	/**
	 * First capacity of walkinfo; a longer path doubles it.
	 */
	private static final int maxStep = 512;

	// 分别代表4方向的移动
	private static final int offsetx[] = { 0, -1, 0, 1 };
	/**
	 * Entry i of both arrays forms one step: (0,-1), (-1,0), (0,1), (1,0).
	 */
	private static final int offsety[] = { -1, 0, 1, 0 };
	/**
	 * Sentinel heads; real nodes start at nextNode.
	 */
	private static Node openHead = new Node();
	private static Node closedHead = new Node();
	private MapManager norm;

	public Entity(MapManager norm) {
		this.norm = norm;
	}

	/** A星寻路，寻到对象的目标位置 **/
	public int[] request(Role block) {
		// Integer division turns pixels into tile indices, e.g. x=70 with a tileWH of 32 gives
		// tile 2.
		return AStar(block.x / PMap.tileWH, block.y / PMap.tileWH, block.target.x / PMap.tileWH, block.target.y
				/ PMap.tileWH, block);
	}

	/** 设置目的地寻路 **/
	public int[] request(Role block, int x, int y) {
		return AStar(block.x / PMap.tileWH, block.y / PMap.tileWH, x / PMap.tileWH, y / PMap.tileWH, block);
	}

	private int[] AStar(int startx, int starty, int targetX, int targetY, Role block) {

		int walkinfo[] = new int[maxStep];
		int walkpos = 0;
		Node nowBlock;
		int nowx, nowy;

		endx = targetX;
		endy = targetY;

		openHead.nextNode = null;
		closedHead.nextNode = null;

		// The start tile enters the open list without a canPass check.
		AddList(openHead, new Node(startx, starty, null));

		nowBlock = null;
		while (openHead.nextNode != null)// 是否能寻路
		{
			nowBlock = getMiniCostList();
			// 是否寻到
			if (nowBlock.x == endx && nowBlock.y == endy) {
				break;
			}
			// Order matters: AddList links nowBlock at the closed tail while its nextNode still
			// points into the open list, and removeList then nulls that link, which also ends the
			// closed list.
			AddList(closedHead, nowBlock);// 当前节点属于移动结束节点
			removeList(openHead, nowBlock);// 当前节点不属于开的节点
			for (int i = 0; i < 4; i++) {
				nowx = nowBlock.x + offsetx[i];
				nowy = nowBlock.y + offsety[i];

				// A tile already in either list is never re-added, so a node keeps the father that
				// first reached it and its cost is never revised.
				if (nowx < 0 || nowx >= norm.map.tileXSum || nowy < 0 || nowy >= norm.map.tileYSum
						|| checkNodeInOneList(nowx, nowy, openHead) || checkNodeInOneList(nowx, nowy, closedHead)) {
					continue;
				}
				if (norm.map.canPass(block, nowx, nowy)) {
					AddList(openHead, new Node(nowx, nowy, nowBlock));
				}
			}
		}

		// Reaching the target breaks with the open list still non-empty. An exhausted open list
		// counts as success only when the last node taken is the target.
		if (openHead.nextNode != null || (nowBlock.x == endx && nowBlock.y == endy)) // 寻路成功
		{

			// The start node guarantees at least one pass of the loop, so nowBlock is non-null; if
			// start equals target the path has one entry.
			Node step = nowBlock;

			while (step != null) {
				if (walkpos == walkinfo.length) {
					int[] longer = new int[walkpos << 1];
					System.arraycopy(walkinfo, 0, longer, 0, walkpos);
					walkinfo = longer;
				}
				// Packs y into the high 16 bits and x into the low, e.g. tile (2,3) becomes
				// (3<<16)+2 = 196610.
				walkinfo[walkpos++] = (step.y << 16) + step.x;
				step = step.fatherNode;
			}
			block.path = new int[walkpos];
			// 输出路径
			for (int i = 0; i < walkpos; i++) {
				// walkinfo runs from target to start, so it is reversed: path[0] is the start
				// tile, the last entry the target.
				block.path[walkpos - i - 1] = walkinfo[i];
			}
			block.pIndex = 0;
		} else {
			if (Sys.ENABLE_LOG) {
				System.out.println("no way");
			}
			block.path = null;
		}

		openHead.nextNode = null;
		closedHead.nextNode = null;
		return block.path;
	}

	private static void AddList(Node head, Node item) {
		Node temp = head;
		// Appends at the tail, so the open list keeps insertion order.
		while (temp.nextNode != null) {
			temp = temp.nextNode;
		}
		temp.nextNode = item;

	}

	private static void removeList(Node head, Node item) {
		Node prev;
		Node node;
		prev = head;
		node = head.nextNode;

		while (node != null) {
			if (node == item) {
				prev.nextNode = node.nextNode;
				node.nextNode = null;
				break;

			}
			prev = node;
			node = node.nextNode;
		}
	}

	private static boolean checkNodeInOneList(int nowx, int nowy, Node head) {
		Node temp = head.nextNode;
		boolean isInList = false;
		while (temp != null) {
			if (temp.x == nowx && temp.y == nowy) {
				isInList = true;
				break;
			}
			temp = temp.nextNode;
		}
		return isInList;

	}

	private static Node getMiniCostList() {

		// Needs a non-empty open list; the strict < keeps the earliest-added node when c values
		// tie.
		Node cheapest = openHead.nextNode;
		Node node = cheapest.nextNode;

		while (node != null) {
			if (node.c < cheapest.c) {
				cheapest = node;
			}
			node = node.nextNode;
		}
		return cheapest;
	}
}
