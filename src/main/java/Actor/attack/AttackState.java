package Actor.attack;

/**
 * Interface fields are static, so the arrays below are single copies shared by every implementer,
 * and changing an element affects all of them.
 */
public interface AttackState {
	public final static int NOACT       =(int)0;
	public final static int NEAR       =(int)1;
	public final static int NEARATTACK  =(int)2;
	public final static int FARATTACK   =(int)3;
	public final static int SKILLATTACK =(int)4;
	public final static int STEALTH     =(int)5;
	public final static int FLASH       =(int)6;
	public final static int HIT       =(int)7;
	public final static int DIE       =(int)8;

	public final static int ACT_STAND   =(int)0;
	public final static int ACT_WALK    =(int)1;
	public final static int ACT_NEARATTACK =(int)2;
	public final static int ACT_FARATTACK  =(int)3;
	public final static int ACT_SKILLATTACK=(int)4;
	public final static int ACT_STEALTH    =(int)5;
	public final static int ACT_FLASH    =(int)6;
	public final static int ACT_HIT    =(int)7;
	public final static int ACT_DEAD    =(int)8;


	public final static byte p_0 =(byte)0;
	public final static byte p_1 =(byte)1;
	public final static byte p_2 =(byte)2;
	public final static byte p_3 =(byte)3;
	public final static byte p_4 =(byte)4;
	public final static byte p_5 =(byte)5;
	public final static byte p_6 =(byte)6;
	public final static byte p_7 =(byte)7;
	public final static byte p_8 =(byte)8;
	

	/**
	 * ENEMY_* values index the 12-entry per-enemy arrays: enemy_step, range, enemyHitNum, distance
	 * and dis_type.
	 */
	public final static int ENEMY_A=(int)0;
	public final static int ENEMY_B=(int)1;
	public final static int ENEMY_C=(int)2;
	public final static int ENEMY_D=(int)3;
	public final static int ENEMY_E=(int)4;
	public final static int ENEMY_F=(int)5;
	public final static int ENEMY_G=(int)6;
	public final static int ENEMY_H=(int)7;
	public final static int ENEMY_I=(int)8;
	public final static int ENEMY_J=(int)9;
	public final static int ENEMY_K=(int)10;
	public final static int ENEMY_L=(int)11;

	public int enemy_step[]={2,2,2,2,2,2,3,4,4,4,4,4};
	
	/**
	 * This has one row per enemy type, in ENEMY_A..ENEMY_L order, and always has three values per
	 * row.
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

	public final static int K_SIKILL1       =(int)19;
	public final static int K_SIKILL2       =(int)20;
	public final static int K_SIKILL3       =(int)21;

	public static final int enemy_bullet1   =(int)9;
	public static final int enemy_bullet2   =(int)9;
	public static final int enemy_bullet3   =(int)9;
	public static final int enemy_bullet4   =(int)10;
	public static final int enemy_bullet5   =(int)10;
	public static final int enemy_bullet6   =(int)10;
	public static final int enemy_bullet7   =(int)9;
	public static final int enemy_bullet8   =(int)9;

	public int[] enemyHitNum={3,5,2,5,5,3,3,3,3,3,3,3,};
	public int[] distance={75,65,30,50,30,36,50,65,60,60,60,60};
	public int[] dis_type=new int[12];
	/**
	 * This holds 9 entries, not 12, so it cannot be indexed by ENEMY_J to ENEMY_L.
	 */
	public int[] propsum={999,999,999,999,999,999,999,999,999};
}
