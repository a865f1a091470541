/*
 * Plain holder of the settings that DbManager.create reads: it creates the directory if it is
 * missing and writes the version into the opened database. The fields are package-private and have
 * no getters.
 */
package com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils;

import android.content.Context;

/**
 * Where DbManager keeps its database: the file dbDir/dbName, opened with version dbVersion.
 */
public class DbConfig {
    String dbDir;
    String dbName;
    /**
     * Written as the database's user version on every open.
     */
    int dbVersion;

    public DbConfig(Context context) {
    }

    public void setDbDir(String dbDir) {
        this.dbDir = dbDir;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }
}
