package com.pelvovex.permission;

import java.sql.Connection;
import java.util.Vector;

/**
 * 
 * Description:此接口为权限管理提供方法
 */
public interface Permission {
	/**
	 * 读取权限信息
	 * 
	 * @param conn
	 *            数据库连接
	 * @param nameObject
	 *            对象名
	 * @param objectType
	 *            对象类型
	 */
	public Vector<Object> loadPermission(Connection conn, String nameObject,
			int objectType);
}
