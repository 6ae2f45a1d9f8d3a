/*
 * Serializes game state to record stores and reads it back. saveGame and loadGame share one
 * untagged field order: an item count with id and value pairs, hero and progress fields,
 * fixed-size arrays whose lengths are not stored, then a counted list of script constants, so a
 * field added to one must be added to the other at the same place. The public store, named rmsRoot
 * plus 3, holds rmsStrings and sms_save through saveGamePublic and loadGamePublic. Each write goes
 * through a fresh DataBase, whose storeRec result sets the matching existence flag.
 */
package framework.storage;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.beans.Item;
import framework.beans.Mission;
import framework.script.bean.Calcable;
import framework.script.bean.Const;
import framework.util.CatLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import sms_nortator_QQ.SMSPaymentSystem;

public class SaveManager {

	public SaveManager(SimpleGame instance) {
		this.main = instance;
	}

	public SimpleGame main;
	public Vector needStore = new Vector();

	public void deleteData(String databaseName) {
		try {
			RecordStore.deleteRecordStore(databaseName);
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes the store but leaves rmsExists untouched.
	 */
	public void deleteGame(int record) {
		deleteData(Global.rmsRoot + record);
	}

	/**
	 * Rows are written in order, each with rmsStrings[0].length entries, so every row must be at
	 * least that long; the sms_save flags follow, and rmsPublicExists[0] is set only when the
	 * write succeeds.
	 */
	public void saveGamePublic() {
		DataBase dataBase = new DataBase(Global.rmsRoot + 3);
		for (int i = 0; i < Global.rmsStrings.length; i++) {
			for (int j = 0; j < Global.rmsStrings[0].length; j++) {
				dataBase.putUTF(Global.rmsStrings[i][j]);
			}
		}

		for (int i = 0; i < SimpleGame.sms_save.length; i++) {
			dataBase.putBool(SimpleGame.sms_save[i]);
		}

		if (dataBase.storeRec()) Global.rmsPublicExists[0] = true;
	}

	public void saveGame(int record) {
		DataBase dataBase = new DataBase(Global.rmsRoot + record);

		// The count is written first so loadGame knows how many id and value pairs follow.
		dataBase.putInt(Global.itemList.length);
		for (int i = 0; i < Global.itemList.length; i++) {
			Item item = Global.itemList[i];
			dataBase.putInt(item.id);
			dataBase.putInt(item.getValue());
		}

		dataBase.putInt(Global.money);
		dataBase.putInt(Global.Alevel);
		dataBase.putInt(Global.AlevelHp);
		dataBase.putInt(Global.walkHero.gameMode);
		dataBase.putInt(Global.walkHero.ani_mode_start);
		// A hero at 0 or fewer HP is saved with 1, and the live hp[0] is raised to 1 as well, so
		// hp of -5 becomes 1 in both and a loaded game starts with at least 1 HP.
		if (Global.walkHero.hp[0] <= 0) {
			Global.walkHero.hp[0] = 1;
			dataBase.putInt(Global.walkHero.hp[0]);
		} else {
			dataBase.putInt(Global.walkHero.hp[0]);
		}
		dataBase.putInt(Global.walkHero.hp[1]);
		dataBase.putInt(Global.walkHero.mp[0]);
		dataBase.putInt(Global.walkHero.weaptype);
		dataBase.putInt(Global.walkHero.atttype);
		dataBase.putInt(Global.hpBox);
		dataBase.putInt(Global.toX);
		dataBase.putInt(Global.toY);
		dataBase.putInt(Global.Weapon);
		dataBase.putBool(Global.s_sisRunScript_100);
		dataBase.putBool(Global.s_sisRunScript_302);
		dataBase.putBool(Global.s_sisRunScript_703);
		dataBase.putBool(Global.s_sisRunScript_703_0);
		dataBase.putBool(Global.s_sisRunScript_703_1);
		// Array lengths are not written here or below; loadGame reads as many entries as its own
		// arrays hold, so their sizes must match between save and load.
		for (int i = 0; i < Global.mapopen.length; i++) {
			dataBase.putInt(Global.mapopen[i]);
		}
		dataBase.putInt(SMSPaymentSystem.SEND_START_NUM);
		dataBase.putInt(SMSPaymentSystem.SEND_CURRENT_NUM);
		dataBase.putInt(SMSPaymentSystem.SEND_TOTAL_NUM);
		dataBase.putInt(Global.integral);
		dataBase.putBool(Global.Teach_onoff_4);
		dataBase.putBool(Global.Teach_onoff_5);
		dataBase.putBool(Global.Teach_onoff_6);
		dataBase.putBool(Global.Teach_onoff_7);
		dataBase.putBool(Global.Teach_onoff_8);
		dataBase.putBool(Global.Teach_onoff_9);
		dataBase.putBool(Global.Teach_onoff_10);
		dataBase.putBool(Global.Teach_onoff_11);
		dataBase.putBool(Global.Teach_onoff_12);
		dataBase.putBool(Global.Teach_onoff_13);
		dataBase.putBool(Global.Teach_onoff_14);
		dataBase.putBool(Global.isopenlink);
		dataBase.putInt(Global.weaponDAtt);
		dataBase.putInt(Global.propDAtt);
		dataBase.putInt(Global.weaponAtt);
		dataBase.putInt(Global.propAtt);
		dataBase.putInt(Global.propDef);
		dataBase.putInt(Global.propBlood);

		if (Sys.ENABLE_LOG) {
			System.out.println("put money" + Global.money);
		}

		for (int i = 0; i < Global.propnum.length; i++) {
			dataBase.putInt(Global.propnum[i]);

		}

		for (int i = 0; i < Global.AlevelWeapon.length; i++) {
			dataBase.putInt(Global.AlevelWeapon[i]);

		}

		for (int i = 0; i < Global.WeaponAtt.length; i++) {
			dataBase.putInt(Global.WeaponAtt[i]);

		}

		for (int i = 0; i < Global.stageisopen.length; i++) {
			dataBase.putInt(Global.stageisopen[i]);

		}

		for (int i = 0; i < Global.mapisopen.length; i++) {

			// Only element 1 of each innermost mapisopen entry is saved and restored.
			for (int j = 0; j < Global.mapisopen[i].length; j++) {
				dataBase.putInt(Global.mapisopen[i][j][1]);
			}
		}

		dataBase.putInt(Global.mapN);

		for (int i = 0; i < Global.missions.length; i++) {
			Mission m = Global.missions[i];
			dataBase.putInt(m.state);
		}

		dataBase.putInt(Global.missionId);

		dataBase.putInt(Global.issave);

		int size = Global.sconst.size();

		if (Sys.ENABLE_LOG) {
			System.out.println("saved const = " + size);
		}

		// Constants follow as a count, then name and value pairs; getValue means names in
		// SysVars.vars are saved with their live global value, for example money's.
		dataBase.putInt(size);
		Enumeration enums = Global.sconst.elements();
		while (enums.hasMoreElements()) {
			Const c = (Const) enums.nextElement();
			dataBase.putUTF(c.name);
			dataBase.putInt(c.getValue());
		}

		// rmsExists[record] turns true only if the record was written.
		if (dataBase.storeRec()) Global.rmsExists[record] = true;
	}

	/**
	 * Reads the public store in the order saveGamePublic wrote it; each value has its own catch,
	 * so a short record logs one error per missing value and leaves those entries as they were.
	 */
	public void loadGamePublic() {
		DataBase dataBase = new DataBase(Global.rmsRoot + 3);
		DataInputStream din = new DataInputStream(new ByteArrayInputStream(
				dataBase.getRec()));
		for (int i = 0; i < Global.rmsStrings.length; i++) {
			for (int j = 0; j < Global.rmsStrings[0].length; j++) {
				try {
					Global.rmsStrings[i][j] = din.readUTF();
				} catch (IOException e) {
					System.out.println(e);
					e.printStackTrace();
				}
			}
		}
		// A missing array is created with seven flags; the loop reads sms_save.length booleans,
		// which lines up only if that matches the count saved.
		if (SimpleGame.sms_save == null) {
			SimpleGame.sms_save = new boolean[7];
		}

		for (int i = 0; i < SimpleGame.sms_save.length; i++) {
			try {
				SimpleGame.sms_save[i] = din.readBoolean();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			din.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Settings are reset first, then every field is read in saveGame's order inside one try, so
	 * the first IOException stops loading with earlier fields already applied and the rest left at
	 * whatever they held; the stream is then not closed.
	 */
	public void loadGame(int record) {
		DataBase dataBase = new DataBase(Global.rmsRoot + record);
		DataInputStream din = new DataInputStream(new ByteArrayInputStream(
				dataBase.getRec()));
		try {
			main.mm.resetSettings();
			int size = din.readInt();

			for (int i = 0; i < size; i++) {
				int id = din.readInt();
				// The saved id indexes itemList directly, so it must be below itemList.length.
				Item item = Global.itemList[id];
				item.setValue(din.readInt());
			}

			Global.money = din.readInt();
			Global.Alevel = din.readInt();
			Global.AlevelHp = din.readInt();

			Global.walkHero.gameMode = din.readInt();
			Global.walkHero.ani_mode_start = din.readInt();

			// Saved HP is at least 1, see saveGame.
			Global.walkHero.hp[0] = din.readInt();
			Global.walkHero.hp[1] = din.readInt();
			Global.walkHero.mp[0] = din.readInt();
			Global.walkHero.weaptype = din.readInt();
			Global.walkHero.atttype = din.readInt();

			Global.hpBox = din.readInt();
			Global.toX = din.readInt();
			Global.toY = din.readInt();

			Global.Weapon = din.readInt();

			Global.s_sisRunScript_100 = din.readBoolean();
			Global.s_sisRunScript_302 = din.readBoolean();
			Global.s_sisRunScript_703 = din.readBoolean();
			Global.s_sisRunScript_703_0 = din.readBoolean();
			Global.s_sisRunScript_703_1 = din.readBoolean();

			for (int i = 0; i < Global.mapopen.length; i++) {
				Global.mapopen[i] = din.readInt();
			}

			SMSPaymentSystem.SEND_START_NUM = din.readInt();
			SMSPaymentSystem.SEND_CURRENT_NUM = din.readInt();
			SMSPaymentSystem.SEND_TOTAL_NUM = din.readInt();
			Global.integral = din.readInt();
			Global.Teach_onoff_4 = din.readBoolean();
			Global.Teach_onoff_5 = din.readBoolean();
			Global.Teach_onoff_6 = din.readBoolean();
			Global.Teach_onoff_7 = din.readBoolean();
			Global.Teach_onoff_8 = din.readBoolean();
			Global.Teach_onoff_9 = din.readBoolean();
			Global.Teach_onoff_10 = din.readBoolean();
			Global.Teach_onoff_11 = din.readBoolean();
			Global.Teach_onoff_12 = din.readBoolean();
			Global.Teach_onoff_13 = din.readBoolean();
			Global.Teach_onoff_14 = din.readBoolean();
			Global.isopenlink = din.readBoolean();
			Global.weaponDAtt = din.readInt();
			Global.propDAtt = din.readInt();
			Global.weaponAtt = din.readInt();
			Global.propAtt = din.readInt();
			Global.propDef = din.readInt();
			Global.propBlood = din.readInt();

			for (int i = 0; i < Global.propnum.length; i++) {
				Global.propnum[i] = din.readInt();

			}

			for (int i = 0; i < Global.AlevelWeapon.length; i++) {
				Global.AlevelWeapon[i] = din.readInt();

			}

			for (int i = 0; i < Global.WeaponAtt.length; i++) {
				Global.WeaponAtt[i] = din.readInt();

			}

			for (int i = 0; i < Global.stageisopen.length; i++) {
				Global.stageisopen[i] = din.readInt();

			}

			for (int i = 0; i < Global.mapisopen.length; i++) {

				for (int j = 0; j < Global.mapisopen[i].length; j++) {
					Global.mapisopen[i][j][1] = din.readInt();
				}
			}

			Global.mapN = din.readInt();
			// Mission states are matched to missions by position, so missions must keep their
			// order.
			for (int i = 0; i < Global.missions.length; i++) {
				Mission m = Global.missions[i];
				m.state = din.readInt();
			}

			Global.missionId = din.readInt();
			Global.issave = din.readInt();

			size = din.readInt();
			// The table is emptied and refilled with fresh Const objects keyed by name; building a
			// Const does not call setValue, so nothing is written to the globals here.
			Global.sconst.clear();
			for (int i = 0; i < size; i++) {
				String name = din.readUTF();
				int value = din.readInt();
				Calcable c = new Const(name, value);
				Global.sconst.put(name, c);
			}
			din.close();
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

}
