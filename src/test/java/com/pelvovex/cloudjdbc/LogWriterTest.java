package com.pelvovex.cloudjdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pelvovex.cloudjdbc.LogWriter.CmdState;

public class LogWriterTest {

	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void writesEachKindOfEntryToTodaysFile() throws Exception
	{
		// The log goes under user.dir, read on the first getInstance call.
		System.setProperty("user.dir", dir.getRoot().getAbsolutePath());
		LogWriter lw = LogWriter.getInstance();
		File file = new File(dir.getRoot(), "log/cloudjdbc_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
		assertTrue(file.exists());

		lw.write(0, "jdbc:x", CmdState.serverUrl);
		lw.write(0, "select 0", CmdState.beginNormal);
		lw.write(7, "", CmdState.endK);
		lw.write(7, "", CmdState.endK, 12);
		lw.write(7, "select 1,blocked", CmdState.blockState);
		lw.write(7, "select 1|next", CmdState.rsMethod);
		lw.write(7, "next", CmdState.rsMethod);
		lw.write(7, "close|select 1", CmdState.closeMethod);
		lw.write(7, "close", CmdState.closeMethod);
		lw.write("raw");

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
}
