/*
 * Runs the game's extended script commands: execute takes int argument 0 as a command code and
 * applies arguments 1 and 2 to Global game state, to the map's role list or to map loading. Codes
 * that match no case do nothing. Only command 0 writes curActor, and only command 25 loads maps
 * through the stored SimpleGame.
 */
package Actor;

import Actor.attack.AttackState;

import framework.Global;
import framework.SimpleGame;
import framework.map.sprite.Role;
import framework.script.ExtendScInterface;
import framework.script.Script;

public class ExtendCommand implements ExtendScInterface, AttackState {

    /**
     * Used to reach the current map's role list and to load maps.
     */
    private SimpleGame simplegame;
    /** 当前选择的角色 */
    public Role curActor;

    public ExtendCommand(SimpleGame game) {
        this.simplegame = game;
    }

    @Override
    public void execute(Script script) {

        // Arguments 1 and 2 mean different things for each code; their order must match the script
        // data.
        switch (script.getIntValue(0)) {
        case 0:
            // Selects the role whose id is argument 1 and sets its facing from argument 2; the
            // result of getRole is used without a null check.
            curActor = simplegame.mm.map.roleList.getRole(
                    script.getIntValue(1));
            curActor.direct = script.getIntValue(2);
            break;
        case 4:// 角色金钱操作

            // Argument 1 is added as is, so a negative value subtracts money and no bound is
            // applied.
            Global.money = Global.money + script.getIntValue(1);

            break;

        case 5:// 设置武器数量

            // Argument 1 indexes propnum, the same counts firePressed checks before a throw.
            Global.propnum[script.getIntValue(1)] = script
                    .getIntValue(2);

            break;

        case 6:// 屏幕渐隐

            Global.CloseShade = true;

            break;

        case 7:// 屏幕渐现

            Global.OpenShade = true;

            break;

        case 8:// 自动发动必杀

            Global.AutoSuperKill = true;

            break;

        case 9:// 次数关卡开启

            // Sets the global link flag together with the count stored at index argument 1.
            Global.isopenlink = true;

            Global.linknum[script.getIntValue(1)] = script
                    .getIntValue(2);

            break;

        case 10:// 设置关卡与地图开启
            
            // Marks stage argument 1 open and sets column 1 of map entry [argument 1][argument 2].
            Global.stageisopen[script.getIntValue(1)] = 1;
            
            Global.mapisopen[script.getIntValue(1)][script
                    .getIntValue(2)][1] = 1;
            
            break;
            
        case 11://设置流程档次
            Global.issave = script.getIntValue(1);
             
            
            break;
            
        case 12: //记录教学关卡是否打开,true为打开，false为关闭
            int isopen = script.getIntValue(1);
            
            // Commands 12 to 22 each set one teaching flag: 1 means true and any other value
            // false. Command 19 sets the flag AHero reads to allow a double jump.
            if(isopen == 1){
                Global.Teach_onoff_4 = true;
            }else{
                Global.Teach_onoff_4 = false;
            }
           
            break;
        case 13:
            int isopen5 = script.getIntValue(1);
            if(isopen5==1){
                Global.Teach_onoff_5 =true;
            }else{
                Global.Teach_onoff_5 =false;
            }
            break;
        case 14:
            int isopen6 = script.getIntValue(1);
            if(isopen6==1){
                Global.Teach_onoff_6 =true;
            }else{
                Global.Teach_onoff_6 =false;
            }
            break;
        case 15:
            int isopen7 = script.getIntValue(1);
            if(isopen7==1){
                Global.Teach_onoff_7 =true;
            }else{
                Global.Teach_onoff_7 =false;
            }
            break;
        case 16:
            int isopen8 = script.getIntValue(1);
            if(isopen8==1){
                Global.Teach_onoff_8 =true;
            }else{
                Global.Teach_onoff_8 =false;
            }
            break;
        case 17:
            int isopen9 = script.getIntValue(1);
            if(isopen9==1){
                Global.Teach_onoff_9 =true;
            }else{
                Global.Teach_onoff_9 =false;
            }
            break;
        case 18:
             if( script.getIntValue(1) == 1){
                 Global.Teach_onoff_10 = true;
             }else{
                 Global.Teach_onoff_10 = false;
             }
            break;
        case 19: 
             if( script.getIntValue(1)==1){
                 Global.Teach_onoff_11 = true;
             }else{
                 Global.Teach_onoff_11 = false;
             }
            break;
        
        case 20:
            // Unlike the other flag commands, this one reads the flag from argument 2 and also
            // selects the weapon from argument 1.
            if(script.getIntValue(2)== 1){
                Global.Teach_onoff_12 = true;
            }else{
                Global.Teach_onoff_12 = false;
            }
            Global.Weapon = script.getIntValue(1);
            break;
        case 21:
            if(script.getIntValue(1)==1){
                Global.Teach_onoff_13 = true;
            }else{
                Global.Teach_onoff_13 = false;
            }
            break;
        case 22:
            if( script.getIntValue(1)==1){
                Global.Teach_onoff_14 = true;
            }else{
                Global.Teach_onoff_14 = false;
            }
            break;
            
        case 23://设置隐藏地图的显示
            int isopen23 = script.getIntValue(1);
             // Indexes at or above mapopen.length are ignored.
             if(isopen23 < Global.mapopen.length){
                 Global.mapopen[isopen23] = 1;
             }
             break;
        case 24://设置存档点的显示
             int isopen24 = script.getIntValue(1);
             // Only argument 0 enables both save-point flags; any other value changes nothing.
             if(isopen24 == 0 ){
                 Global.s_saveGameopen = true;
                 Global.s_saveGameopen_0 = true;
             }           
            
            break;
            
        case 25://检查是否存在档案，以标志来判断跳转
            int isopen25 = script.getIntValue(1);
            // Acts only when argument 1 is 1: with save slot 0 present it loads map 203; otherwise
            // it loads map 202, calls jiFei(0) and resets key state.
            if(SimpleGame.sms_save[0] && isopen25==1){
               simplegame.mm.map.loadMap("203", 7, 9,false,true);
            
            }else if(!SimpleGame.sms_save[0] && isopen25==1){
                simplegame.mm.map.loadMap("202", 55, 18, false, true);
                simplegame.jiFei(0);
                Global.resetKeyState();
            }
             break;
            
        }

    }

}
