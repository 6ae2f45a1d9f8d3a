/*
 * Keeps map roles in a doubly linked list whose order is the drawing order, with start as head and
 * size as the count. add appends at the tail after a duplicate-id check and remove unlinks a role.
 * The sort methods reorder roles by bottomY (or by a distance value in sortZ), either one
 * neighbour step at a time or across the whole list. The full sorts relink only next pointers and
 * then rebuild the pre pointers.
 */
package framework.map.sprite;

import framework.Sys;
import framework.util.Tool;

/**
 * 角色链表类、角色之间是以双向链表关联的
 * 所有绘制顺序其实就是链表顺序，而绘制顺序根据角色的bottomY坐标变化
 * @see Map
 */
public class RoleList {
	/** 角色链表头指针 */
	public Role	start;
	/** 角色链表长度 */
	public int		size;

	/**
	 * 角色链表构造函数
	 */
	public RoleList() {
	}

	/**
	 * 角色链表构造函数
	 * @param sprite 链表头对象
	 */
	public RoleList(Role sprite) {
		// size starts at 0, so a list built with a head role has a size of 1.
		start =  sprite;
		size ++;
	}

	/**
	 * 向角色链表中增加一个角色
	 * @param sprite 被增加对象
	 */
	public void add(Role sprite) {
		if (start == null) {
			start = sprite;
			if(Sys.ENABLE_LOG) {
				System.out.println("add new role");
			}
		} else {
			// id为-1或-2的角色不做重复检查
			if (sprite.id != -1 && sprite.id != -2 && getRole(sprite.id) != null) {
				if(Sys.ENABLE_LOG) {
					System.out.println(" already contain ");
				}
				return;
			}
			if(Sys.ENABLE_LOG) {
				System.out.println(" not contain "+sprite.id);
			}
			// getTail walks from start, so each append costs one pass over the list.
			Role last = getTail();
			last.next = sprite;
			sprite.pre = last;
		}
		size ++;
	}

	/**
	 * 获得角色链表末尾角色
	 * @return 链表尾角色
	 */
	private Role getTail() {
		// Requires start to be non-null; add only calls this when the list already has a head.
		Role cur=start;
		if(start.next != null) {
			while (cur.next  != null) {
				cur = cur.next ;
			}
			return cur;
		}
		return cur;
	}

	/**
	 * 根据传入的id值来获得对应id的角色类
	 * @param id 要查找的角色id
	 * @return 与要查找的id相同的角色。若不存在id相同的角色，则返回null
	 */
	public Role getRole(int id) {
		Role sprite = start;
		while (true) {
			if(sprite == null) {
				break;
			}
			// Returns the first match from the head, which matters for ids -1 and -2 because they
			// may appear more than once.
			if (sprite.id== id) {
				return sprite;
			}
			sprite = sprite.next;
		}
		if(Sys.ENABLE_LOG) {
			System.out.println("Sprite get null of id "+id);
		}
		return null;
	}
	
	/**
	 * 从链表中删除角色
	 * @param role 被删除的角色
	 */
	public void remove (Role role){
		// The role must be in this list and start must be non-null. A role other than the head is
		// assumed to have a non-null pre.
		role.clear();
		if(start.equals(role)){
			start = start.next ;
			if (start != null) {
				start.pre = null;
			}
		}else{
			role.pre .next = role.next ;
			if (role.next != null) {
				role.next.pre = role.pre;
			}
		}
		size --;
	}

	/**
	 * Swaps A and its next role B, with both links of each and the head kept right.
	 */
	private void swap(Role A,Role B) {
		// B must be A.next. For example, P A B N becomes P B A N. When A was the head, B becomes
		// start.
		Role pre = A.pre;
		A.next = B.next;
		if(B.next != null) {
			B.next.pre = A;
		}
		B.next= A;
		A.pre = B;
		B.pre = pre;
		if(pre!= null) {
			pre.next = B;
		}else{
			start = B;
		}
	}
	
	/**
	 * 将角色与其前或后相邻角色按bottomY比较，必要时交换位置
	 */
	public void sort (Role s,boolean bs){
		// With bs true the role moves one place later if its bottomY exceeds the next role's. With
		// bs false it moves one place earlier if its bottomY is smaller than the previous role's.
		// Only one step is taken per call.
		if(bs) {
			if(s.next!= null ) {
				if(s.getBottomY() > s.next.getBottomY())
					swap(s,s.next);
			}
		}else {
			if(s.pre!= null ) {
				if(s.getBottomY() < s.pre.getBottomY())
					swap(s.pre,s);
			}
		}
	}
	
	/**
	 * 按bottomY对整个链表做选择排序，之后重建pre指针
	 */
	public void sort (){
		
		if(this.start == null)
			return ;
		Role maxH, maxPre, tempP, tempP2, tempPre;
		maxPre = null;
		tempPre = null;
		// Each outer pass finds the smallest bottomY from tempP onward and relinks it into tempP's
		// slot. tempPre holds the last placed role. Because the comparison is strict, equal values
		// keep their order. For example, A(5) B(3) C(1) becomes C B A after the first pass, and
		// the later passes find nothing to move.
		for ( tempP = this.start; tempP.next != null; tempP = maxH.next){
			for ( tempP2 = maxH = tempP; tempP2.next != null; tempP2 = tempP2.next){
				if (maxH.getBottomY() > tempP2.next.getBottomY()){
					maxPre = tempP2;
					maxH = tempP2.next;
				}
			}
			if (tempP == maxH) {
				tempPre = maxH;
				continue;
			}
			if (tempP == this.start){
				this.start = maxH;
			}else{
				tempPre.next = maxH;
			}
			Role temppost = maxH.next;
			// Adjacent roles need a different relink, because maxH.next would otherwise point back
			// to itself.
			if (tempP.next == maxH){
				maxH.next = tempP;
				tempP.next = temppost;
			} else{
				maxH.next = tempP.next;
				maxPre.next = tempP;
				tempP.next = temppost;
			}
			tempPre = maxH;
		}

		// Only next links were kept during the loop, so each pre is rebuilt from its predecessor
		// here.
		maxH = this.start;
		while (maxH != null && maxH.next != null) {
			maxH.next.pre = maxH;
			maxH= maxH.next;
		
		}
	}

	public void sortZ( int my, int dif) {
		if (this.start == null)
			return;
		int h1, h2;
		Role maxH, maxPre , tempP , tempP2, tempPre;
		maxPre = null;
		tempPre = null;
		// Same selection sort as sort(), ordered by the Tool.squaredDistance value of x and bottomY
		// instead of bottomY alone.
		for ( tempP = this.start; tempP.next != null; tempP = maxH.next){
			for ( tempP2 = maxH = tempP; tempP2.next != null; tempP2 = tempP2.next){
				// Both values are recomputed on every comparison from (my, dif) and each role's x
				// and bottomY. Roles with the smaller value end up earlier.
				h1 = Tool.squaredDistance(my, dif, maxH.x, maxH.getBottomY());
				h2 = Tool.squaredDistance(my, dif, tempP2.next.x, tempP2.next.getBottomY());
				if (h1 > h2) {
					maxPre = tempP2;
					maxH = tempP2.next;
				}
			}
			if (tempP == maxH) {
				tempPre = maxH;
				continue;
			}
			if (tempP == this.start){
				this.start = maxH;
			} else{
				tempPre.next = maxH;
			}

			Role temppost = maxH.next;
			if (tempP.next == maxH){
				maxH.next = tempP;
				tempP.next = temppost;
			} else{
				maxH.next = tempP.next;
				maxPre.next = tempP;
				tempP.next = temppost;
			}
			tempPre = maxH;
		}

		maxH = this.start;
		while (maxH != null && maxH.next != null) {
			maxH.next.pre = maxH;
			maxH= maxH.next;
		}
	}
	
	/**
	 * 清空链表
	 */
	public void removeAll () {
		if(size == 0 || start == null) {
			return ;
		}
		Role next;
		Role tempS = start;
		// Every node's links are cut, so removed roles no longer reference each other.
		while (tempS != null) {
			next = tempS.next ;
			tempS.pre = null;
			tempS.next = null;
			tempS = next;
		}
		start.pre=null;
		start.next=null;
		start = null;
		size=0;
	}
}
