/*
 * Lazily created singleton that owns the SDK's local database of pending statistics, with save,
 * load-all and delete methods per bean type. getInstance builds it on first use, creating
 * shinc_statistics_db under the app cache directory with one table per bean class. clearDb drops
 * the database, bumps the static version and discards the instance, so the next getInstance
 * rebuilds it. Save, load and delete pass DbException on to the caller, while clearDb only logs
 * it.
 */
package com.norsavel.shincdatastatisticssdk.utils;

import android.content.Context;

import com.norsavel.shincdatastatisticssdk.bean.ActivityStaBean;
import com.norsavel.shincdatastatisticssdk.bean.ErrorStaBean;
import com.norsavel.shincdatastatisticssdk.bean.EventStaBean;
import com.norsavel.shincdatastatisticssdk.bean.FragmentBean;
import com.norsavel.shincdatastatisticssdk.bean.PostClientBean;
import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.DbConfig;
import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.DbManager;
import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.exception.DbException;

import java.util.List;

public class MyDbUtils {
	private static MyDbUtils myDbUtils = null;
	private DbManager dbUtils;
	/**
	 * Starts at 0 and rises only in clearDb. Being static, it outlives the instance, so a rebuilt
	 * manager is configured with the next version number.
	 */
	private static int dbVersion;

	private MyDbUtils(Context context) throws DbException {
		try {
			DbConfig daoConfig = new DbConfig(context);
			// The database sits under the cache directory, which Android may clear, so stored rows
			// are not guaranteed to persist.
			daoConfig.setDbDir(context.getApplicationContext()
					.getCacheDir().getPath() + "/db");
			daoConfig.setDbName("shinc_statistics_db");
			daoConfig.setDbVersion(dbVersion);
			dbUtils = DbManager.create(daoConfig);
			// 初始化时，创建对应的表
			dbUtils.createTableIfNotExist(PostClientBean.class);
			dbUtils.createTableIfNotExist(ErrorStaBean.class);
			dbUtils.createTableIfNotExist(ActivityStaBean.class);
			dbUtils.createTableIfNotExist(FragmentBean.class);
			dbUtils.createTableIfNotExist(EventStaBean.class);
		} catch (DbException e) {
			CommonUtils.logException(e);
			// Not kept as the singleton, so the next getInstance tries again.
			throw e;
		}

	}

	public void clearDb(Context context) {
		try {
			// The version bump and discarding the instance happen only after dropDb succeeds. On
			// failure the old instance stays and the version is unchanged.
			dbUtils.dropDb();
			dbVersion++;
			myDbUtils = null;
		} catch (DbException e) {
			CommonUtils.logException(e);
		}
	}

	public static MyDbUtils getInstance(Context context) throws DbException {
		// Returns the same instance on every call until clearDb discards it.
		if (myDbUtils == null) {
			myDbUtils = new MyDbUtils(context);
		}
		return myDbUtils;
	}

	public void saveStatistics(Context context,
			ErrorStaBean errorStaBean) throws DbException {
		// A null bean is ignored and nothing is written; the same holds for every overload below.
		if (null != errorStaBean) {
			dbUtils.save(errorStaBean);
		}

	}

	public void saveStatistics(Context context,
			ActivityStaBean activityStaBean) throws DbException {
		if (null != activityStaBean) {
			// Activities go through saveOrUpdate rather than save, unlike the other bean types.
			dbUtils.saveOrUpdate(activityStaBean);
		}
	}

	public void saveStatistics(Context context,
			FragmentBean fragmentBean) throws DbException {
		if (null != fragmentBean) {
			dbUtils.save(fragmentBean);
		}
	}

	public void saveStatistics(Context context,
			EventStaBean eventStaBean) throws DbException {
		if (null != eventStaBean) {
			dbUtils.save(eventStaBean);
		}
	}

	public void saveStatistics(Context context,
			PostClientBean postClientBean) throws DbException {
		if (null != postClientBean) {
			dbUtils.save(postClientBean);
		}
	}


	public List getErrorStatistics() throws DbException {
		// Returns null when the table is missing and otherwise whatever findAll gives, so callers
		// must handle null as well as an empty list.
		if (!dbUtils.tableIsExist(ErrorStaBean.class)) {
			return null;
		}
		return dbUtils.findAll(ErrorStaBean.class);
	}

	public List getActivityStatistics() throws DbException {
		if (!dbUtils.tableIsExist(ActivityStaBean.class)) {
			return null;
		}
		return dbUtils.findAll(ActivityStaBean.class);
	}

	public List getFragmentStatistics() throws DbException {
		if (!dbUtils.tableIsExist(FragmentBean.class)) {
			return null;
		}
		return dbUtils.findAll(FragmentBean.class);
	}

	public List getEventStatistics() throws DbException {
		if (!dbUtils.tableIsExist(EventStaBean.class)) {
			return null;
		}
		return dbUtils.findAll(EventStaBean.class);
	}

	public List getPostClientStatistics() throws DbException {
		if (!dbUtils.tableIsExist(PostClientBean.class)) {
			return null;
		}
		return dbUtils.findAll(PostClientBean.class);
	}


	public void deletPostClient(PostClientBean postClientBean) throws DbException {
		// A null bean is a no-op; otherwise the row for that bean is removed through DbManager.
		if(null==postClientBean){
			return;
		}
		dbUtils.delete(postClientBean);
	}
	public void deletActivitySta(ActivityStaBean activityStaBean) throws DbException {
		if(null==activityStaBean){
			return;
		}
		dbUtils.delete(activityStaBean);
	}
	public void deletErrorSta(ErrorStaBean errorStaBean) throws DbException {
		if(null==errorStaBean){
			return;
		}
		dbUtils.delete(errorStaBean);
	}
	public void deletEventSta(EventStaBean eventStaBean) throws DbException {
		if(null==eventStaBean){
			return;
		}
		dbUtils.delete(eventStaBean);
	}
	public void deletFragmentSta(FragmentBean fragmentBean) throws DbException {
		if(null==fragmentBean){
			return;
		}
		dbUtils.delete(fragmentBean);
	}


}
