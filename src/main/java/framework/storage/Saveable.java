/*
 * Contract for objects that write themselves to a DataBase and read themselves back from a stream.
 */
package framework.storage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 可存档的对象
 */
public interface Saveable {
	void load(DataInputStream din) throws IOException;

	void save(DataBase dataBase);
}
