/*
 * Exercises ParamList sizing and growth, describing parameters by index and by name, binding
 * values and results, the isAllSet rule, clearing bound data, and the error for an index past the
 * end.
 */
package com.pelvovex.cloudjdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.sql.Types;

import org.junit.Test;

public class ParamListTest {

	@Test
	public void buildsSizedAndGrowsWithAdd()
	{
		ParamList list = new ParamList(2);
		list.add(0);
		// Two slots plus one from add(0) gives 3, and only the added index 2 counts as the return
		// value.
		assertEquals(3, list.getParamNum());
		assertFalse(list.isReturnVale(1));
		assertTrue(list.isReturnVale(2));

		ParamList empty = new ParamList();
		empty.add(1);
		assertEquals(1, empty.getParamNum());
		// The argument to add becomes the in/out type of the new slot.
		assertEquals(1, empty.getParaminoutType(0));
	}

	@Test
	public void describesByIndexAndByName() throws SQLException
	{
		ParamList list = new ParamList(2);
		list.setParamInfo(0, "amount", 1, 8, 10, 2, 0);
		assertEquals(Types.NUMERIC, list.getParamJavaType(0));
		assertEquals(2, list.getParamScal(0));
		// A scale above the given precision keeps the old scale.
		list.setParamInfo(0, null, 1, 0, 10, 12, 0);
		// Scale 12 exceeds precision 10, so the old scale of 2 stays, and a null name leaves
		// "amount" unchanged.
		assertEquals(2, list.getParamScal(0));
		assertEquals("amount", list.getParamName(0));

		list.setParamInfo(1, 2, 99, 0);
		// Id 99 has no case in TypesUtil, so it maps to OTHER.
		assertEquals(Types.OTHER, list.getParamJavaType(1));
		assertEquals(2, list.getParaminoutType(1));

		assertTrue(list.setParamInfo("AMOUNT", 10, 0, 1));
		assertEquals(Types.VARCHAR, list.getParamJavaType(0));
		assertFalse(list.setParamInfo("missing", 10, 0, 1));
	}

	@Test
	public void bindsValuesAndResults() throws SQLException
	{
		ParamList list = new ParamList(2);
		list.setObject(0, (short)4, (short)1, 4, 42);
		byte[] out = {1, 2, 3};
		// Type id 14 maps to VARBINARY, and 3 is stored as the length.
		list.setParamResult(1, 14, 3, out);

		assertEquals(42, list.getParamData(0));
		assertEquals(Types.INTEGER, list.getParamType(0));
		assertTrue(list.getParamIsSet(0));
		assertArrayEquals(out, (byte[])list.getParamData(1));
		assertEquals(Types.VARBINARY, list.getParamJavaType(1));
		assertEquals(3, list.getParamLength(1));
	}

	@Test
	public void isAllSetExcusesFlagBit2AndReturnValue() throws SQLException
	{
		ParamList list = new ParamList(3);
		// Index 0 has flag bit 2 set and index 1 has in/out type 0, so only index 2 must be bound.
		list.setParamInfo(0, 1, 4, 3);
		list.setParamInfo(1, 0, 4, 1);
		list.setParamInfo(2, 1, 4, 1);
		assertFalse(list.isAllSet());
		list.setObject(2, (short)4, (short)1, 4, 7);
		assertTrue(list.isAllSet());
	}

	@Test
	public void paramDatClearKeepsDescriptions() throws SQLException
	{
		ParamList list = new ParamList(1);
		list.setParamInfo(0, "id", 1, 4, 0);
		list.setObject(0, (short)4, (short)1, 4, 7);
		// Clearing resets data, length and the set state but keeps names and types.
		list.paramDatClear();
		assertNull(list.getParamData(0));
		assertEquals(0, list.getParamLength(0));
		assertFalse(list.isAllSet());
		assertEquals("id", list.getParamName(0));
		assertEquals(Types.INTEGER, list.getParamJavaType(0));
	}

	@Test
	public void indexEqualToCountThrows()
	{
		try {
			new ParamList(1).setObject(1, (short)4, (short)1, 4, 7);
			fail();
		} catch (SQLException e) {
			// The SQLState is the "CJ" prefix followed by the code, and the code is also the
			// vendor error code.
			assertEquals("CJ51042", e.getSQLState());
			assertEquals(51042, e.getErrorCode());
		}
	}
}
