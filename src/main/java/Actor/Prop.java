/*
 * A collectible that uses the GoldIcon sprite and, once move is set nonzero, arcs across the map
 * and settles onto ground; prop places it, paint draws it and propmove advances it one step per
 * call.
 */
package Actor;

import Actor.attack.AttackableRole;

import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

import javax.microedition.lcdui.Graphics;

public class Prop extends AttackableRole{
	public int proptype=0;
	public int y1=0;  
	public int move=0;		
	public int[] step={2,-10};
	public int accelerat=2;
	
	public Prop() {
		super(-1, null, null, null);
		init();
	}


	public Prop(int order, Role hero, Entity bullet, PMap map) {
		super(order, hero, bullet, map);
		init();
	}
	
	public void prop(int x,int y,int m){
		this.x=x;
		this.y=y;
		proptype=m;
		y1=y;
	}
	
	public void init(){
		if(ag==null){
			this.ag=new Playerr("/rpg/sprite/GoldIcon");
		}
		type=4;
	}
	
	public void paint(Graphics g,int tx,int ty){
		ag.playAction(proptype, 6);
		ag.paint(g, x-tx, y-ty);
	}
	
	public void propmove(PMap map){
		int herotype=3000;
		if(move!=0){
			x+=step[0];
			if(x<0){
				x=0;
			}
			if(x>map.mapRealWidth){
				x=map.mapRealWidth;
			}
			// y1 follows the free arc: step[1] starts at -10 and grows by 2 per call up to a cap
			// of 10, so the prop rises 10+8+6+4+2=30 pixels before falling.
			y1+=step[1];
			step[1]+=accelerat;
			if(step[1]>=10){
				step[1]=10;
			}
			if(step[1]>0){
				// While falling, y is walked down 2 pixels at a time toward y1; a result from
				// actorOnMap below 3000 ends the walk and clears move.
				while(herotype==3000 && (y1-2)>= y){
					y+=2;
					herotype=actorOnMap(map, 0, true, 4,this.herotype);
					if(herotype<3000){
						move=0;
					}
				}
			}else{
				y=y1;
			}
		}
	}
	

}
