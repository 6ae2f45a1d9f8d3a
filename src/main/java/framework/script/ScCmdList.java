/*
 * Three parallel tables indexed by command number: host gives each command's name, while strVarSum
 * and intVarSum give how many string and integer arguments follow it. All three hold 81 entries, 0
 * to 80, and must stay aligned when a command is added or moved.
 */
package framework.script;

/**
 * 脚本指令表：指令名，以及每条指令后跟的字符串参数和整型参数的个数（-1 表示个数存于脚本文件中）
 */
public interface ScCmdList {
	/**
	 * Position in the array is the command number, as the range comments show; Nop25 and Nop29
	 * occupy slots 25 and 29.
	 */
	public String[] host = { //
"DefConst", "JME", "JMB", "JMS", "Calc", "SetNpcPos", "MoveChr", "SetCharDir", "SetCharLoc", "ShowBoxMsg", // 0-9
"CloseBoxMsg", "ShowStory", "CloseStory", "Pause", "Goto", "ShowList", "CloseList", "ShowChoice", "CloseChoice", "Scan", // 10-19
"PutMission", "FinishMission", "SetGameState", "LoadEnemy", "LoadEvent", "Nop25", "MoveFocus", "LoadMap", "SetNpcStatus", "Nop29", // 20-29
"Random", "AddTeam", "RemoveTeam", "SaveGame", "LoadGame", "ShowInfo", "NextNotify", "EnterShop", "PlayAnim", "SetMapSpriteVisible", // 30-39
"PlaySound", "StopSound", "SetNpcVisible", "FocusNpc", "SetNpcEmo", "PressKey", "WalkNPC", "DropMission", "SwitchHero", "SetQuick", // 40-49
"SetWeather", "Trailer", "End", "SetNpcAI", "GameFinish", "Revive", "GameOver", "AddBullet", "BlackScreen", "PlayUIAnim", // 50-59
"DefInt", "Push", "Pop", "Return", "GetAttr", "GetHeroAttr", "InMethod", "RemoveConst", "Shock", "Splash", // 60-69
"ShutDownMap", "ExtendCmd", "SetSceneSize", "JMNE", "StopUIAnim", "SetCameraLoc", "JMNS", "JMNB", "LoadMonitorScript", "LockHero", // 70-79
"NpcPlayAction", // 80
	};
	/**
	 * Example: index 17, ShowChoice, takes 3 strings and 0 ints; -1, as for Calc (4) and ShowList
	 * (15), means the count is stored in the script file.
	 */
	public int[] strVarSum = { //
1, 1, 1, 1, -1, 0, 0, 0, 0, 1, // 0-9
0, 2, 0, 0, 0, -1, 0, 3, 0, 0, // 10-19
0, 0, 0, 0, 1, 0, 0, 1, 0, 0, // 20-29
1, 0, 0, 0, 0, 1, 0, 0, 1, 0, // 30-39
1, 0, 0, 0, 0, 0, 0, 0, 0, 0, // 40-49
0, 1, 0, 0, 0, 0, 0, 1, 0, 2, // 50-59
1, 1, 1, 0, 0, 1, 0, 1, 0, 2, // 60-69
0, 0, 0, 1, 1, 0, 1, 1, 1, 0, // 70-79
0, // 80
	};
	/**
	 * Example: AddBullet (57) takes 11 ints and 1 string; Scan (19), EnterShop (37) and ExtendCmd
	 * (71) have -1 here.
	 */
	public int[] intVarSum = { //
1, 2, 2, 2, 0, 3, 3, 2, 3, 2, // 0-9
0, 0, 0, 1, 1, 0, 0, 0, 0, -1, // 10-19
1, 1, 1, 4, 8, 0, 2, 2, 2, 0, // 20-29
2, 1, 1, 0, 1, 1, 0, -1, 6, 3, // 30-39
1, 0, 2, 1, 2, 1, 3, 1, 1, 1, // 40-49
3, 0, 0, 2, 0, 0, 0, 11, 1, 5, // 50-59
1, 0, 0, 0, 0, 1, 0, 0, 2, 1, // 60-69
1, -1, 4, 2, 0, 2, 2, 2, 0, 1, // 70-79
3, // 80
	};
}
