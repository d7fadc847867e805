/*
 * Wraps message, SQLState and vendor code into one SQLException for driver errors.
 */
package com.pelvovex.cloudjdbc;

import java.sql.SQLException;

/**
 * Builds the driver's SQLExceptions.
 */
public class Error {
	
	public static SQLException createSQLException(String message, String sqlState, int vendorCode)
	{
		return new SQLException(message, sqlState, vendorCode);
	}
}
