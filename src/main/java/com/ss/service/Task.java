/*
 * Carries one request to MainService: an integer ID that picks both the DataService call in doTask
 * and the activity its Handler refreshes, plus a raw Map of parameters that travels with the task.
 * The constants below are the IDs the service routes on.
 */
package com.ss.service;

import java.util.Map;

/**
 * Task类 所有服务通过Task和MainService进行通信
 * 
 */

public class Task {

	/**
	 * Read by the worker only when the task reaches the head of allTask; an ID matching no case
	 * runs no call and refreshes nothing.
	 */
	private int taskID;
	/**
	 * MainService never reads this map itself; it passes the whole Task to the DataService method.
	 */
	private Map taskParam;

	// 登录相关
	public static final int GET_SERVICE_VERSION = 0;
	/**
	 * These IDs are case labels in both of MainService's switches, so each has to be distinct; a
	 * duplicate used there would not compile. All of 0 to 30 and 50 to 55 are taken.
	 */
	public static final int LOGIN_USER = 1;
	public static final int REGISTER_USER = 3;
	public static final int LOGIN_PASSWORD = 2;
	public static final int LOGIN_USER_02 = 4;
	public static final int IDENTIFY_LOGIN_USER = 30;
	// 首页
	public static final int GET_ESTATE_LIST = 5;
	public static final int SEND_SELECTED_ESTATE = 6;

	// 个人中心
	public static final int GET_NOTIFICATION_ALL = 7;
	public static final int GET_ONE_NOTIFICATION = 8;
	public static final int GET_PAYMENT_BASE = 9;
	public static final int GET_FEEPROGRESS_NEW = 10;
	public static final int GET_PROGRESS_NEW = 11;
	public static final int SEND_REGERERED_INFORMATION = 12;
	public static final int GET_REGERERED_INFORMATION = 13;
	public static final int GET_CUSTOMER_AWARDDETAIL = 20;
	// 配置
	public static final int LOGOUT_USER = 22;
	public static final int SEND_FEED_BACK = 24;

	// 获取小区接口
	public static final int GET_AREACHOOSE_INFORMATION = 29;

	// 麦克活动
	public static final int GET_MICEVENT_NOW = 14;
	public static final int GET_MICEVENT_NOW_DETAIL = 15;
	public static final int SEND_MICEVENT_INTEREST = 16;
	public static final int SEND_MICEVENT_JOIN = 17;
	public static final int GET_MICEVENT_PAST = 18;
	public static final int GET_MICEVENT_PAST_DETAIL = 19;

	// 城市选择
	public static final int GET_CITY_INFORMATION = 21;
	public static final int SEND_SELECTED_ESTATE_NEW = 23;
	public static final int SET_IDENTIFYNO = 26;

	// 主界面
	public static final int GET_UNREAD_COUNT = 27;
	public static final int GET_AGREEMENT = 28;
	/**
	 * No case in MainService handles 25, so a task with this ID is dequeued with a null result and
	 * no activity is refreshed.
	 */
	public static final int GET_USEFUL_TELE_RECOMMEND = 25;

	// 社区信息
	public static final int GET_BROCHURE = 50;
	public static final int GET_BROCHURE_AREA = 51;
	public static final int SEND_FAVOR = 52;
	public static final int SET_COMMENT = 53;
	public static final int GET_COMMENT = 54;
	
	// 获取电话信息列表
	public static final int GET_TELE_INFO_LIST = 55;

	/**
	 * Neither argument is checked here; the ID is only examined when the worker switches on it.
	 */
	public Task(int taskID, Map taskParam) {
		this.taskID = taskID;
		this.taskParam = taskParam;
	}

	public int getTaskID() {
		return taskID;
	}

	/**
	 * Changing the ID of a queued task changes which call runs and where its result goes, because
	 * the worker reads the ID only when it takes the task.
	 */
	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	public Map getTaskParam() {
		return taskParam;
	}

	public void setTaskParam(Map taskParam) {
		this.taskParam = taskParam;
	}

}
