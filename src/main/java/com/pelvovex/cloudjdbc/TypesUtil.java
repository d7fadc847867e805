package com.pelvovex.cloudjdbc;

import java.sql.Types;

/**
 * Maps the driver's native type ids to java.sql.Types.
 */
public class TypesUtil {
	
	/**
	 * 1 BOOLEAN, 2 TINYINT, 3 SMALLINT, 4 INTEGER, 5 BIGINT, 6 REAL, 7 DOUBLE, 8 NUMERIC, 9 CHAR,
	 * 10 VARCHAR, 11 DATE, 12 TIME, 13 TIMESTAMP, 14 VARBINARY, 15 BLOB, 16 CLOB; any other id
	 * gives Types.OTHER.
	 */
	public static int toJavaType(int rhTypeId)
	{
		switch(rhTypeId){
			case 1: return Types.BOOLEAN;
			case 2: return Types.TINYINT;
			case 3: return Types.SMALLINT;
			case 4: return Types.INTEGER;
			case 5: return Types.BIGINT;
			case 6: return Types.REAL;
			case 7: return Types.DOUBLE;
			case 8: return Types.NUMERIC;
			case 9: return Types.CHAR;
			case 10: return Types.VARCHAR;
			case 11: return Types.DATE;
			case 12: return Types.TIME;
			case 13: return Types.TIMESTAMP;
			case 14: return Types.VARBINARY;
			case 15: return Types.BLOB;
			case 16: return Types.CLOB;
			default: return Types.OTHER;
		}
	}
}
