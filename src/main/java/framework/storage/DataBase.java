package framework.storage;

import framework.Sys;
import framework.util.CatLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;


public class DataBase {
	/**
	 * Static, so creating a DataBase changes the store name used by every instance for storeRec
	 * and getRec.
	 */
	private static String databaseName;
	private RecordStore rs = null;
	private ByteArrayOutputStream bou;
	private DataOutputStream dou;

    /**
     * Creates the store if it is absent, and closes it again. The output buffer is created even if
     * opening fails.
     */
    public DataBase(String name) {
		databaseName = name;
		try {
			rs = RecordStore.openRecordStore(databaseName, true);
			rs.closeRecordStore();
		} catch (Exception e) {
			CatLog.printError(e);
		}
		bou = new ByteArrayOutputStream();
		dou = new DataOutputStream(bou);
	}

	public void deleteData(String databaseName) {
		try {
			RecordStore.deleteRecordStore(databaseName);
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void resetStream() {
		bou.reset();
	}

	public void putInt(int v) {
		try {
			dou.writeInt(v);
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	public void putChar(char c) {
		try {
			dou.writeChar(c);
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	public void putByte(byte b) {
		try {
			dou.writeByte(b);
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	public void putBool(boolean b) {
		try {
			dou.writeBoolean(b);
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	public void putUTF(String str) {
		try {
			dou.writeUTF(str);
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	/**
	 * Each store holds a single record, with ID 1. It is overwritten once it exists and added
	 * otherwise. The buffer is cleared only after a successful write, so on failure the pending
	 * bytes stay and are written with the next call. Returns whether the record was written.
	 */
	public boolean storeRec() {
		rs = null;
		try {
			dou.flush();
			byte[] b = bou.toByteArray();
			if (Sys.ENABLE_LOG) {
				System.out.println("len=" + b.length);
			}
			rs = RecordStore.openRecordStore(databaseName, true);
			if (Sys.ENABLE_LOG) {
				System.out.println("databaseName=" + databaseName);
			}
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, b, 0, b.length);
			} else {
				rs.addRecord(b, 0, b.length);
			}
			resetStream();
			return true;
		} catch (Exception e) {
			CatLog.printError(e);
			return false;
		} finally {
			if (rs != null) rs.closeRecordStore();
		}
	}

	/**
	 * Returns null when the store or record cannot be read.
	 */
	public byte[] getRec() {
		byte[] data = null;
		rs = null;
		try {
			rs = RecordStore.openRecordStore(databaseName, true);
			data = rs.getRecord(1);
		} catch (Exception e) {
			CatLog.printError(e);
		} finally {
			if (rs != null) rs.closeRecordStore();
		}
		return data;
	}

}
