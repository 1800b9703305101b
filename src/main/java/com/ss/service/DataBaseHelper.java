/*
 * Copies the database shipped as raw resource ss over the file named DBService.DBNAME in the app's
 * database directory, so DBService opens a ready-made database instead of creating tables.
 */
package com.ss.service;

import android.content.Context;

import com.ss.view.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把随应用发布的数据库(res/raw/ss)复制到应用的数据库目录, 供DBService使用
 */
public class DataBaseHelper {

	private Context context;

	public DataBaseHelper(Context context) {
		this.context = context;
	}

	/** 首次运行时建立数据库: 建好数据库目录后复制随包的数据库 */
	public void createDataBase() throws IOException {
		// The directory must exist first, or FileOutputStream in copyDataBase cannot create the
		// file.
		context.getDatabasePath(DBService.DBNAME).getParentFile().mkdirs();
		copyDataBase();
	}

	/** 用随包的数据库覆盖现有的数据库文件 */
	public void copyDataBase() throws IOException {
		File dbFile = context.getDatabasePath(DBService.DBNAME);
		InputStream in = context.getResources().openRawResource(R.raw.ss);
		// Opening the stream truncates any existing file, so any local changes to the database are
		// lost.
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		out.flush();
		out.close();
		in.close();
	}
}
