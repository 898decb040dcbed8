/*
 * Stores Pod records and reads them back either by id or as the set whose isBookable flag is true.
 * It uses the ORMLite DAO from the shared DbHelper, and every SQLException is printed.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PodDao {
	private DbHelper helper;
	private Dao<Pod, Integer> podDao;
	public PodDao(Context context){
		try {
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			podDao = helper.getDao(Pod.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void add(Pod pod){
		try {
			podDao.create(pod);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the pod with that id, or null when none exists or the query fails.
	 */
	public Pod getPodById(int podId){
		try {
			List<Pod> objs = podDao.queryBuilder()
					.where().eq("id",podId).query();
			if(objs!=null&&objs.size()>0)
				return objs.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the pods stored with isBookable true, or null when the query fails.
	 */
	public List<Pod> getBookablePods(){
		List<Pod> objs = null;
		try {
			objs = podDao.queryBuilder()
					.where().eq("isBookable",true)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objs;
		
	}
}
