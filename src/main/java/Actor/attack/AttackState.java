/*
 * Shared constants for enemy attack logic: state codes NOACT to DIE and action codes ACT_STAND to
 * ACT_DEAD both run 0 to 8 in the same order, and the per-enemy tables are indexed by ENEMY_A (0)
 * through ENEMY_L (11).
 */
package Actor.attack;

public interface AttackState {
	public final static int NOACT       =0;
	public final static int NEAR       =1;
	public final static int NEARATTACK  =2;
	public final static int FARATTACK   =3;
	public final static int SKILLATTACK =4;
	public final static int STEALTH     =5;
	public final static int FLASH       =6;
	public final static int HIT       =7;
	public final static int DIE       =8;

	public final static int ACT_STAND   =0;
	public final static int ACT_WALK    =1;
	public final static int ACT_NEARATTACK =2;
	public final static int ACT_FARATTACK  =3;
	public final static int ACT_SKILLATTACK=4;
	public final static int ACT_STEALTH    =5;
	public final static int ACT_FLASH    =6;
	public final static int ACT_HIT    =7;
	public final static int ACT_DEAD    =8;


	public final static byte p_0 =(byte)0;
	public final static byte p_1 =(byte)1;
	public final static byte p_2 =(byte)2;
	public final static byte p_3 =(byte)3;
	public final static byte p_4 =(byte)4;
	public final static byte p_5 =(byte)5;
	public final static byte p_6 =(byte)6;
	public final static byte p_7 =(byte)7;
	public final static byte p_8 =(byte)8;
	

	public final static int ENEMY_A=0;
	public final static int ENEMY_B=1;
	public final static int ENEMY_C=2;
	public final static int ENEMY_D=3;
	public final static int ENEMY_E=4;
	public final static int ENEMY_F=5;
	public final static int ENEMY_G=6;
	public final static int ENEMY_H=7;
	public final static int ENEMY_I=8;
	public final static int ENEMY_J=9;
	public final static int ENEMY_K=10;
	public final static int ENEMY_L=11;

	/**
	 * Because it is declared in an interface, this array and every array below is implicitly
	 * public static final: the reference is fixed and shared by all implementers, but its elements
	 * can still be written, and any such write is seen by every implementer. Each of its twelve
	 * entries lines up with one ENEMY_ index, so enemy_step[ENEMY_H] is 4.
	 */
	public int enemy_step[]={2,2,2,2,2,2,3,4,4,4,4,4};
	
	/**
	 * One three-value row per ENEMY_ index; the third value is 0 for ENEMY_A through ENEMY_F and
	 * nonzero from ENEMY_G onward.
	 */
	public int[][] range={
		{240,60,0},
		{240,70,0},
		{240,90,0},
		{240,80,0},
		{250,120,0},
		{250,120,0},
		{250,130,80},
		{250,100,70},
		{250,100,50},
		{250,120,80},
		{250,120,60},
		{250,120,120},
	};

	public final static int K_SKILL1       =19;
	public final static int K_SKILL2       =20;
	public final static int K_SKILL3       =21;

	public static final int enemy_bullet1   =9;
	public static final int enemy_bullet2   =9;
	public static final int enemy_bullet3   =9;
	public static final int enemy_bullet4   =10;
	public static final int enemy_bullet5   =10;
	public static final int enemy_bullet6   =10;
	public static final int enemy_bullet7   =9;
	public static final int enemy_bullet8   =9;

	public int[] enemyHitNum={3,5,2,5,5,3,3,3,3,3,3,3,};
	public int[] distance={75,65,30,50,30,36,50,65,60,60,60,60};
	/**
	 * Twelve entries, one per ENEMY_ index, all starting at zero.
	 */
	public int[] dis_type=new int[12];
	/**
	 * Nine entries, each 999, so only ENEMY_A through ENEMY_I have a slot here.
	 */
	public int[] propsum={999,999,999,999,999,999,999,999,999};
}
