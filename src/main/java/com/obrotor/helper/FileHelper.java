/*
 * Extends java.util.Properties so that one settings file can be loaded, read with defaults and
 * saved back. Each typed getter returns the stored value, or else puts the default into the map so
 * the next save writes it to the file. The static helpers work on other files without keeping
 * state: each one opens the file again to read or write a single key.
 */
package com.obrotor.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Allows Access to .cfg files as well as an easy way to store data to them
 * 
 */

public class FileHelper extends Properties {

	/**
	 * Needed because Properties is Serializable.
	 */
	static final long serialVersionUID = 0;

	private String fileName;

	/**
	 * Basic Constructor
	 * 
	 * @param file
	 *            Path of the .cfg file
	 */
	public FileHelper(String file) {
		fileName = file;
	}

	/**
	 * This command loads the .cfg file. Use this after creating the
	 * FileHelper().
	 */
	public void load() {
		// Loads using FileInputStream
		File file = new File(fileName);

		// A missing file leaves the map empty, so every getter falls back to its default. Read
		// errors are ignored.
		if (file.exists()) {
			try (FileInputStream in = new FileInputStream(fileName)) {
				load(in);
			} catch (IOException e) {
			}
		}
	}

	/**
	 * This command saves the file back to disk.
	 * 
	 * @param start
	 *            Description at the top of the .cfg file.
	 */
	public void save(String start) {
		// Saves file using FileOutputStream
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			// Overwrites the whole file with the current map, with the text start written as a
			// comment header. A file that cannot be written is logged.
			store(out, start);
		} catch (IOException e) {
			IOHelper.log("Could not save " + fileName + ": " + e.getMessage());
		}
	}

	/**
	 * This command will return the Integer* of a property.
	 * 
	 * @param key
	 *            Property to lookup
	 * @param val
	 *            Default in case of not containing property.
	 * @return Either property is returned or default.
	 */
	public int getInteger(String key, int val) {
		if (containsKey(key)) {
			// A stored value that is not a number makes Integer.parseInt throw
			// NumberFormatException.
			return Integer.parseInt(getProperty(key));
		} else {
			// The default is stored as text. For example, getInteger("Level", 0) on an empty file
			// puts "0", and a later save writes Level=0.
			put(key, String.valueOf(val));
			return val;
		}
	}

	/**
	 * This command will return the Boolean* of a property.
	 * 
	 * @param key
	 *            Property to lookup
	 * @param val
	 *            Default in case of not containing property.
	 * @return Either property is returned or default.
	 */
	public boolean getBoolean(String key, boolean val) {
		if (containsKey(key)) {
			// Boolean.parseBoolean gives true only for "true", ignoring case. Any other text reads
			// as false.
			return Boolean.parseBoolean(getProperty(key));
		} else {
			put(key, String.valueOf(val));
			return val;
		}
	}

	/**
	 * This command will return the String* of a property.
	 * 
	 * @param key
	 *            Property to lookup
	 * @param val
	 *            Default in case of not containing property.
	 * @return Either property is returned or default.
	 */
	public String getString(String key, String val) {
		if (containsKey(key)) {
			return getProperty(key);
		} else {
			put(key, val);
			return val;
		}
	}

	/**
	 * Checks if a key exists in specified file and returns result.
	 * 
	 * @param p
	 *            Key to find property
	 * @param f
	 *            File object to load
	 * @return If property exists.
	 */
	public static boolean containskey(String p, File f) {
		// Returns false both when the key is absent and when the file cannot be read.
		Properties prop = new Properties();

		try (FileInputStream in = new FileInputStream(f)) {
			prop.load(in);

			if (!prop.containsKey(p)) {
				return false;
			}

		} catch (IOException e) {
			return false;
		}

		return true;
	}

	/**
	 * Writes a property to a specified file.
	 * 
	 * @param p
	 *            Key to write property to
	 * @param value
	 *            Property to write
	 * @param f
	 *            File object to write to
	 */
	public static void writeString(String p, String value, File f) {
		Properties prop = new Properties();

		// The file must already exist. Otherwise FileNotFoundException is caught and nothing
		// is written, which is why new account files are created before they are written.
		try (FileInputStream in = new FileInputStream(f)) {
			prop.load(in);

			prop.setProperty(p, value);
			// Every call loads and rewrites the whole file just to change one key.
			try (FileOutputStream out = new FileOutputStream(f)) {
				prop.store(out, null);
			}
		} catch (IOException e) {
		}

	}

	/**
	 * This command will return the String* of a property.
	 * 
	 * @param p
	 *            Key to lookup
	 * @param f
	 *            File object to load
	 * @return FileString
	 */
	public static String getString(String p, File f) {
		Properties prop = new Properties();

		try (FileInputStream in = new FileInputStream(f)) {
			prop.load(in);

			// Returns null for an absent key. Read failures return "Error" instead.
			return prop.getProperty(p);
		} catch (IOException e) {
			return "Error";
		}
	}

}
