/*
 * Replacement for the MIDP javax.microedition.rms.RecordStore, written for this project: each store
 * is a file under the app's files dir, written through on every change.
 */
package javax.microedition.rms;

import com.nordanex.ShanZhaiActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeMap;

public class RecordStore {
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;

	private RecordStore(File file) {
		this.file = file;
	}

	private static File fileOf(String name) {
		File dir = new File(ShanZhaiActivity.getInstance().getFilesDir(), "rms");
		dir.mkdirs();
		return new File(dir, name);
	}

	/**
	 * Each call builds a new object here, unlike MIDP, which returns the same store when it is
	 * already open.
	 */
	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException {
		RecordStore rs = new RecordStore(fileOf(name));
		if (!rs.file.exists()) {
			if (!createIfNecessary) {
				throw new RecordStoreNotFoundException(name);
			}
			rs.write();
			return rs;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(rs.file))) {
			rs.nextId = in.readInt();
			for (int n = in.readInt(); n > 0; n--) {
				int id = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				rs.records.put(id, data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
		return rs;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		if (!fileOf(name).delete()) {
			throw new RecordStoreNotFoundException(name);
		}
	}

	private void write() throws RecordStoreException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (java.util.Map.Entry<Integer, byte[]> e : records.entrySet()) {
				out.writeInt(e.getKey());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	public void closeRecordStore() {
	}

	public int getNumRecords() {
		return records.size();
	}

	public byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] data = records.get(recordId);
		if (data == null) {
			// A missing id gives a plain RecordStoreException in this stub, not MIDP's
			// InvalidRecordIDException.
			throw new RecordStoreException("no record " + recordId);
		}
		return data.clone();
	}

	public void setRecord(int recordId, byte[] data, int off, int len) throws RecordStoreException {
		if (!records.containsKey(recordId)) {
			throw new RecordStoreException("no record " + recordId);
		}
		records.put(recordId, java.util.Arrays.copyOfRange(data, off, off + len));
		write();
	}

	public int addRecord(byte[] data, int off, int len) throws RecordStoreException {
		int id = nextId++;
		// Null data throws here, whereas MIDP accepts null for an empty record.
		records.put(id, java.util.Arrays.copyOfRange(data, off, off + len));
		write();
		return id;
	}
}
