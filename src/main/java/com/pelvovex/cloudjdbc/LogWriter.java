/*
 * Appends driver log entries to a per-day file in a "log" folder under the working directory,
 * named from a configured prefix plus the date. One lazily created shared instance owns a single
 * buffered writer. The main write method builds each entry from a "\r\nsessionid=<id>" prefix plus
 * a tag chosen by CmdState, then flushes it. Most execution-phase kinds are dropped when sessionId
 * is 0. Open and write failures are printed, not thrown, and an instance whose file failed to open
 * silently ignores all writes.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.common.ReplaceEnum;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {

	private BufferedWriter bw = null;
	/**
	 * Built once, on the first successful getInstance call, and reused by no later call.
	 */
	private static StringBuffer logName = null;
	private static LogWriter lw = null;

	/**
	 * The date in the file name is fixed on the first call, so a process that keeps running past
	 * midnight goes on writing to the first day's file. If an exception escapes the setup, it is
	 * printed, null is returned and the next call tries again.
	 */
	public static synchronized LogWriter getInstance(){
		if(lw==null){
			try {
				logName = new StringBuffer(ReplaceEnum.logHeadName.getReplaceStr());
				logName.append(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				String logFilePath = System.getProperty("user.dir");				
				File logFolder = new File(logFilePath + File.separator + "log");
				if (!logFolder.exists()) {
					// mkdirs also creates any missing parent folders.
					logFolder.mkdirs();
				}
				File file = new File(logFolder.getAbsolutePath() + File.separator + logName + ".log");
				lw = new LogWriter(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lw;
	}
	
	/**
	 * Opens in append mode, so a later run on the same day adds to the existing file instead of
	 * truncating it. Open errors are printed, not thrown, and the writes that follow are skipped.
	 */
	private LogWriter(File file){
		try {
			bw = new BufferedWriter(new FileWriter(file, true));
    	} catch (Exception e) {
			System.out.println(e.getMessage());
    	}
	}
	
	

	/**
	 * 写日志
	 * 
	 * @param sessionId
	 *            会话号，为0时部分类型不记录
	 * @param text
	 *            日志内容
	 * @param level
	 *            操作类型
	 * @param exeTime
	 *            耗时（毫秒）
	 */
	public void write(int sessionId,String text,CmdState level,long exeTime){
		// Returns quietly when the constructor could not open the file.
		if(bw==null) return;
		// Each entry starts with CRLF, so entries are separated by a leading line break and the
		// file does not end with one.
		StringBuffer buff = new StringBuffer("\r\nsessionid=").append(sessionId).append(" ");
		try{
		// Holding the lock from formatting through flush stops entries from different threads
		// interleaving on the shared writer. A return inside the switch leaves the lock and the
		// try, so nothing is written for that call.
		synchronized(this){
			switch(level){
				case beginHandshake:
					buff.append("[Hand successful] ").append(text);
					break;
				case serverUrl:
					buff.append("[server-URL] ").append(text);
					break;
				case loginUrl:
					buff.append("[login-URL] ").append(text);
					break;
				case buildNewConnection:
					buff.append("[Build NewConnection]  ").append(text);
					break;
				case connectError:
					buff.append("[connect Error]  ").append(text);
					break;
				case beginNormal:
				case beginPre:
				case beginPreCall:
				case callPre:
				case serverSQL:
					// For these kinds and every other one that checks it below, sessionId 0 means
					// the entry is discarded.
					if(sessionId==0) return;
					buff.append("[SQL] ").append(text);
					break;
				case innerPara:
					if(sessionId==0) return;
					buff.append("[innerPara] ").append(text);
					break;
				case serverPara:
					if(sessionId==0) return;
					buff.append("[serverPara] ").append(text);
					break;
				case normalRecvTurn:
					if(sessionId==0) return;
					buff.append("[RecvTurn] ").append(text);
					break;
				case paramRecv:
					if(sessionId==0) return;
					buff.append("[paramRecv] ").append(text);
					break;
				case endCmd:
					if(sessionId==0) return;
					// endCmd ignores text and logs only the elapsed time.
					buff.append("[exec time] in ").append(exeTime).append(" msecs");
					break;
				case endRecv:
					if(sessionId==0) return;
					buff.append("[recive data time] in ").append(exeTime).append(" msecs");
					break;
				case batchSQL:
					if(sessionId==0) return;
					buff.append("[batchStr ] ").append(text).append("\r\n");
					buff.append("executeTime : ").append(exeTime).append(" msecs");
					break;
				case endK:
					if(sessionId==0) return;
					// The three-argument write passes exeTime 0, which gives a bare "[endK]"
					// marker instead of a total time.
					if(exeTime==0){
						buff.append("[endK]");
					}else{
						buff.append("[endK total time] in ").append(exeTime).append(" msecs");
					}
					break;					
				case blockState:
					if(sessionId==0) return;
					// Expects text as "sql,info" and prints the info before the SQL. It is split at the
					// last comma, so commas in the SQL stay; text with no comma is printed whole. The
					// three kinds below do the same.
					String[] strBlock = text.split(",(?=[^,]*$)");
					if(strBlock.length>1){
						buff.append("[IO-BLOCK] ").append(strBlock[1]).append("   sql is: ").append(strBlock[0]);
					}else{
						buff.append("[IO-BLOCK] ").append(strBlock[0]);
					}
					break;
				case stOverState:
					if(sessionId==0) return;
					String[] stOver = text.split(",(?=[^,]*$)");
					if(stOver.length>1){
						buff.append("[Statement-over] ").append(stOver[1]).append("   sql is: ").append(stOver[0]);
					}else{
						buff.append("[Statement-over] ").append(stOver[0]);
					}
					break;
				case rsOverState:
					if(sessionId==0) return;
					// No brackets or space here, so the text follows "ResultSet-over" directly.
					buff.append("ResultSet-over").append(text);
					break;
				case endEF:
					if(sessionId==0) return;
					// Unlike the IO-BLOCK and Statement-over kinds, the SQL comes first: "select
					// x,bad column" gives "[SQL-ERR] select x  Error : bad column".
					String[] strEF = text.split(",(?=[^,]*$)");
					if(strEF.length>1){
						buff.append("[SQL-ERR] ").append(strEF[0]).append("  Error : ").append(strEF[1]);
					}else{
						buff.append("[SQL-ERR] ").append(strEF[0]);
					}
					break;
				case endWM:
					if(sessionId==0) return;
					String[] strWM = text.split(",(?=[^,]*$)");
					if(strWM.length>1){
						buff.append("[SQL-WARNING] ").append(strWM[0]).append("  Warning : ").append(strWM[1]);
					}else{
						buff.append("[SQL-WARNING] ").append(strWM[0]);
					}
					break;
				// The four method-call kinds from here on are logged even when sessionId is 0.
				case dmMethod:
					buff.append("[DatabaseMetadata] ").append(text);
					break;
				case pstMethod:
					buff.append("[PreparedStatement] ").append(text);
					break;										
				case rsMethod:
					// Splits on every "|": "q|getInt" gives "[Resulset] getInt   sql is:  q", and
					// any segment after the second is dropped.
					String[] rsStr = text.split("\\|");
					if(rsStr.length>1){
						buff.append("[Resulset] ").append(rsStr[1]).append("   sql is:  ").append(rsStr[0]);
					}else{
						buff.append("[Resulset] ").append(rsStr[0]);
					}
					break;
				case closeMethod:
					String[] closeStr = text.split("\\|");
					if(closeStr.length>1){
						// The order is the reverse of rsMethod: the first segment is the method
						// and the second is the SQL.
						buff.append("[CloseMethods]  ").append(closeStr[0]).append("   sql is:   ").append(closeStr[1]);
					}else{
						buff.append("[CloseMethods]  ").append(closeStr[0]);
					}
					break;
				case violateProtocol:
					if(sessionId==0) return;
					buff.append("[violateProtocol] ").append(text);
					break;
				case Other:
					if(sessionId==0) return;
					// text is logged as a row count and exeTime as the time it took.
					buff.append("[FirstRecvRows] ").append(text).append("  rows ,  use ").append(exeTime).append(" msecs");
					break;
				default:
					buff.append("[Command] ").append(text);
					break;
			}			
			bw.write(buff.toString());
			// Flushing each entry keeps the file current without any close call.
			bw.flush();
		}
		}catch(IOException e){
			System.out.println(e.getMessage());
		}finally{
			buff=null;
		}
	}
	
	/**
	 * exeTime is 0 here, so the time-based kinds log "0 msecs" and endK writes its bare marker.
	 */
	public void write(int sessionId,String text,CmdState level){
		this.write(sessionId, text, level, 0);
	}
	
	/**
	 * Writes text exactly as given, with no session prefix, line break or CmdState filtering, and
	 * outside the lock the other write takes.
	 */
	public void write(String text){
		if(bw==null) return;
		try {
			bw.write(text);
			bw.flush();
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}
	
	

	public static void main(String[] args) {
		// Only creates the instance, which creates the log folder and opens the day's file.
		LogWriter.getInstance();
	}
	
	/**
	 * Each constant picks the entry's tag and whether sessionId 0 suppresses it. write switches on
	 * the constant itself, and the state number is not read in this file.
	 */
	public enum CmdState{
		//===================================下面是连接建立过程操作类===============
		beginHandshake(0), //握手成功信息
		serverUrl(1), //服务器URL信息
		loginUrl(2), //登入URL信息
		buildNewConnection(3), //构建新的连接操作
		connectError(4), //连接错误
		//==============================================================
		//===================================下面是有关执行顺序的日志信息 =========
		
		beginNormal(10), //常规sql操作开始
		beginPre(11),	 //pprepareasql操作操作开始
		beginPreCall(12), //preparecall操作开始
		callPre(13),      //常规sql操作开始
		serverSQL(14),     //sql语句发送操作
		innerPara(20),     //本地参数真正设置
		serverPara(21),    //服务器参数设置
		normalRecvTurn(30),//常规sql操作第一轮结果集接收
		paramRecv(31),      //参数及out等参数接收
		endCmd(40),          //操作结束
		endRecv(41),         //结果集接收完毕
		batchSQL(42),        //批量sql操作
		blockState(100),      //IO信息
		stOverState(101),     //状态机操作结束
		rsOverState(102),     //结果集近效转完成
		endK(50),    //执行完成强制操作点
		endEF(51),    //执行错误操作
		endWM(52),    //执行警告操作
		//=======================================
		//====================================下面是有关方法调用的日志信息
		dmMethod(200),//databaseMataDAta操作日志
		pstMethod(201),//PreparedStatement操作日志
		rsMethod(202),//Resultset操作日志
		closeMethod(203),//close操作日志
		//========================================
		violateProtocol(2220),//协议违规提示
		Other(2222); //其它操作
		
		private int state;
		private CmdState(int state){
			this.state = state;
		}
	}
	
}
