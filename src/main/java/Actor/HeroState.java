/*
 * Constant tables for the hero: animation indices (ANI_), state codes, 15-degree angle steps
 * (GEAR_) and a direction table that those steps index. State codes equal their animation indices
 * for STAND through DIZZY and for SUPERSKILL2 through STANDUP. SUPERSKILL1, however, is 34 while
 * ANI_SUPERSKILL1 is 15, so that one state cannot be passed through unchanged as an animation
 * index.
 */
package Actor;

public interface HeroState{
	public final byte ANI_STAND=0;
	public final byte ANI_RUN=1;
	public final byte ANI_ATTACK1=2;
	public final byte ANI_ATTACK2=3;
	public final byte ANI_TOSS1=4;
	public final byte ANI_TOSS2=5;
	public final byte ANI_TOSS3=6;
	public final byte ANI_JUMP1=7;
	public final byte ANI_JUMP2=8;
	public final byte ANI_FALL=9;
	public final byte ANI_LAND=10;
	public final byte ANI_HURT=11;
	public final byte ANI_HITDOWN=12;
	public final byte ANI_DIE=13;
	public final byte ANI_DIZZY=14;
	public final byte ANI_SUPERSKILL1=15;
	public final byte ANI_SUPERSKILL2=35;
	public final byte ANI_BEDAZE=36;
	public final byte ANI_REST =37;
	public final byte ANI_STANDUP = 38;
	
	public final byte STAND=0;
	public final byte RUN=1;
	public final byte ATTACK1=2;
	public final byte ATTACK2=3;
	public final byte TOSS1=4;
	public final byte TOSS2=5;
	public final byte TOSS3=6;
	public final byte JUMP1=7;
	public final byte JUMP2=8;
	public final byte FALL=9;
	public final byte LAND=10;
	/**
	 * BEATT, ATTFLY and DEAD take the values 11 to 13, the same as ANI_HURT, ANI_HITDOWN and
	 * ANI_DIE.
	 */
	public final byte BEATT=11;
	public final byte ATTFLY=12;
	public final byte DEAD=13;
	public final byte DIZZY=14;
	public final byte SUPERSKILL1=34;
	public final byte SUPERSKILL2=35;
	public final byte BEDAZE=36;
	public final byte REST =37;
	public final byte STANDUP = 38;
	/**
	 * CURRENCy1 to CURRENCy9 take 39 to 47, above every other state code, and no ANI_ constant has
	 * these values.
	 */
	public final byte CURRENCy1=39;
	public final byte CURRENCy2=40;
	public final byte CURRENCy3=41;
	public final byte CURRENCy4=42;
	public final byte CURRENCy5=43;
	public final byte CURRENCy6=44;
	public final byte CURRENCy7=45;
	public final byte CURRENCy8=46;
	public final byte CURRENCy9=47;
	/**
	 * Each GEAR_ value is its angle divided by 15, so GEAR_105_DEGREE is 7, and 0 to 24 covers
	 * exactly the 25 rows of angleData; these values overlap the state codes, so a byte alone does
	 * not say which family it belongs to.
	 */
	public final byte GEAR_0_DEGREE=0;
	public final byte GEAR_15_DEGREE=1;
	public final byte GEAR_30_DEGREE=2;
	public final byte GEAR_45_DEGREE=3;
	public final byte GEAR_60_DEGREE=4;
	public final byte GEAR_75_DEGREE=5;
	public final byte GEAR_90_DEGREE=6;
	public final byte GEAR_105_DEGREE=7;
	public final byte GEAR_120_DEGREE=8;
	public final byte GEAR_135_DEGREE=9;
	public final byte GEAR_150_DEGREE=10;
	public final byte GEAR_165_DEGREE=11;
	public final byte GEAR_180_DEGREE=12;
	public final byte GEAR_195_DEGREE=13;
	public final byte GEAR_210_DEGREE=14;
	public final byte GEAR_225_DEGREE=15;
	public final byte GEAR_240_DEGREE=16;
	public final byte GEAR_255_DEGREE=17;
	public final byte GEAR_270_DEGREE=18;
	public final byte GEAR_285_DEGREE=19;
	public final byte GEAR_300_DEGREE=20;
	public final byte GEAR_315_DEGREE=21;
	public final byte GEAR_330_DEGREE=22;
	public final byte GEAR_345_DEGREE=23;
	public final byte GEAR_360_DEGREE=24;
	
	/**
	 * Row i holds the cosine and sine of i*15 degrees scaled by 65536, so a GEAR_ value indexes it
	 * directly: row 6 (90 degrees) is {0, 65536} and row 3 (45 degrees) is {46341, 46341}, about
	 * 0.7071 each after dividing by 65536; row 24 repeats row 0 so 360 degrees needs no wrap.
	 */
	public static final int angleData[][]={
		{  65536,      0 },
		{  63303,  16962 },
		{  56756,  32768 },
		{  46341,  46341 },
		{  32768,  56756 },
		{  16962,  63303 },
		{      0,  65536 },
		{ -16962,  63303 },
		{ -32768,  56756 },
		{ -46341,  46341 },
		{ -56756,  32768 },
		{ -63303,  16962 },
		{ -65536,      0 },
		{ -63303, -16962 },
		{ -56756, -32768 },
		{ -46341, -46341 },
		{ -32768, -56756 },
		{ -16962, -63303 },
		{      0, -65536 },
		{  16962, -63303 },
		{  32768, -56756 },
		{  46341, -46341 },
		{  56756, -32768 },
		{  63303, -16962 },
		{  65536,      0 }
		};
	

}
