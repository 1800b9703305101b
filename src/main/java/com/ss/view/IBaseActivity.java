package com.ss.view;

/**
 * refresh takes an Integer operation type and its result payload.
 */
public interface IBaseActivity {

	public void init();

	/**
	 * 刷新
	 * 
	 * @param param
	 *            操作类型、操作内容
	 * 
	 */
	public void refresh(Object... param);

}
