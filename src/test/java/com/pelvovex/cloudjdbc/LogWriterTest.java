/*
 * Checks that the LogWriter singleton creates today's log file under user.dir and writes each kind
 * of entry in its expected text form. It also checks that writes still return without throwing
 * when the file cannot be made. A @Before step clears the private static instance, so each test
 * builds a new writer that reads the user.dir it has just set.
 */
package com.pelvovex.cloudjdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pelvovex.cloudjdbc.LogWriter.CmdState;

public class LogWriterTest {

	/**
	 * One temporary folder is shared by both tests and removed after the class.
	 */
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void dropInstance() throws Exception
	{
		// getInstance keeps the first instance, so each case starts without one.
		Field lw = LogWriter.class.getDeclaredField("lw");
		lw.setAccessible(true);
		// The field is static, so the receiver is null.
		lw.set(null, null);
	}

	@Test
	public void writesEachKindOfEntryToTodaysFile() throws Exception
	{
		// The log goes under user.dir, read on the first getInstance call.
		System.setProperty("user.dir", dir.getRoot().getAbsolutePath());
		LogWriter lw = LogWriter.getInstance();
		File file = new File(dir.getRoot(), "log/cloudjdbc_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
		assertTrue(file.exists());

		lw.write(0, "jdbc:x", CmdState.serverUrl);
		// The expected text below has no line for this entry.
		lw.write(0, "select 0", CmdState.beginNormal);
		lw.write(7, "", CmdState.endK);
		// Only the form that takes a number adds the "total time" label and the "in 12 msecs"
		// suffix.
		lw.write(7, "", CmdState.endK, 12);
		lw.write(7, "select 1,blocked", CmdState.blockState);
		lw.write(7, "select 1|next", CmdState.rsMethod);
		// Without a bar there is no SQL part, so the "sql is" tail is omitted.
		lw.write(7, "next", CmdState.rsMethod);
		lw.write(7, "close|select 1", CmdState.closeMethod);
		lw.write(7, "close", CmdState.closeMethod);
		// A plain string is appended as it is, with no line break or session id.
		lw.write("raw");

		// Each entry starts with CRLF rather than ending with it, which is why "raw" joins the
		// last line.
		assertEquals("\r\nsessionid=0 [server-URL] jdbc:x"
				+ "\r\nsessionid=7 [endK]"
				+ "\r\nsessionid=7 [endK total time] in 12 msecs"
				+ "\r\nsessionid=7 [IO-BLOCK] blocked   sql is: select 1"
				+ "\r\nsessionid=7 [Resulset] next   sql is:  select 1"
				+ "\r\nsessionid=7 [Resulset] next"
				+ "\r\nsessionid=7 [CloseMethods]  close   sql is:   select 1"
				+ "\r\nsessionid=7 [CloseMethods]  close"
				+ "raw", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void skipsWritesWhenTheFileCannotBeOpened() throws Exception
	{
		// user.dir is a plain file, so no log folder can be made under it.
		System.setProperty("user.dir", dir.newFile().getAbsolutePath());
		LogWriter lw = LogWriter.getInstance();
		lw.write(7, "select 1", CmdState.beginNormal);
		// The test has no assertion and passes as long as nothing throws.
		lw.write("raw");
	}
}
