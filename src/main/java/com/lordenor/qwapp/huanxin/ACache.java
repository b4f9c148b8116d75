package com.lordenor.qwapp.huanxin;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Objects kept on disk under a key, one file each in the app's cache folder. */
public class ACache {
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	public void put(String key, Serializable value) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeObject(value);
		} catch (Exception e) {
			file(key).delete();
		}
	}

	/** The object kept under key, or null when there is none or it cannot be read. */
	public Object getAsObject(String key) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}
}
