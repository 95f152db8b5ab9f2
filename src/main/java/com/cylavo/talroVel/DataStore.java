/*
 * Saves one object to a file path with Java serialization and reads it back. Both methods catch
 * every checked I/O or class error, print its stack trace and carry on, so callers never see an
 * exception from them. After such a failure load returns null, the same value a stored null gives
 * back.
 */
package com.cylavo.talroVel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public class DataStore {
    	
    /**
     * 从指定文件中反序列化读取一个对象，失败时返回null
     * @param path 
     */
    public static Object load(String path) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		Object res = null;
		if (in != null) {
			ObjectInputStream oin;
			try {
				oin = new ObjectInputStream(in);
				try {
					// If readObject throws, oin is not closed here, but the underlying file stream
					// is still closed below.
					res = oin.readObject();
					oin.close();
				} catch (OptionalDataException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return res;
    }  
    
	/**
	 * 将对象序列化写入指定文件
	 * @param path
	 * @param obj
	 */
	public static void store(String path, Object obj) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		if (out != null) {
			ObjectOutputStream oout;
			try {
				oout = new ObjectOutputStream(out);
				// obj must be Serializable; otherwise writeObject throws NotSerializableException,
				// which the IOException handler prints.
				oout.writeObject(obj);
				oout.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// Closing out after oout.close releases the file even when creating the object
				// stream or writing to it failed.
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
