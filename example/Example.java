/*
 * Describes a call with a return value and two inputs, binds the inputs, prints isAllSet before
 * and after along with each parameter, then traces the call through the shared LogWriter.
 */
import com.pelvovex.cloudjdbc.LogWriter;
import com.pelvovex.cloudjdbc.LogWriter.CmdState;
import com.pelvovex.cloudjdbc.ParamList;
import com.pelvovex.cloudjdbc.Parameter;
import com.pelvovex.common.ReplaceEnum;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Describes and binds the parameters of one call, then traces it.
 * Run after the build: java -cp target/classes example/Example.java
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// ? = call price(?, ?): a return value and two inputs.
		ParamList list = new ParamList(2);
		list.add(0);
		list.setParamInfo(0, "item", 1, 10, 0);
		list.setParamInfo(1, "qty", 2, 4, 0);
		// Index 2 is the one add(0) appended, with in/out type 0 like a return value; type id 8
		// maps to NUMERIC, with precision 12 and scale 2.
		list.setParamInfo(2, null, 0, 8, 12, 2, 0);
		// The name match ignores case, so qty becomes type 5, BIGINT; the boolean found result is
		// dropped.
		list.setParamInfo("QTY", 5, 0, 0);
		System.out.println("isAllSet before binding: " + list.isAllSet());

		list.setObject(0, (short)10, (short)1, 5, "apple");
		list.setObject(1, (short)5, (short)2, 8, 3L);
		System.out.println("isAllSet after binding: " + list.isAllSet());
		for (Parameter p : list.getParameters()) {
			System.out.println("  " + p.name + " JDBC type " + p.sql_type + " value " + p.dat);
		}

		LogWriter lw = LogWriter.getInstance();
		lw.write(1, "? = call price(?, ?)", CmdState.beginPreCall);
		lw.write(1, "item=apple, qty=3", CmdState.innerPara);
		lw.write(1, "", CmdState.endCmd, 4);
		// Text before the bar is logged as the SQL, and text after it as the result-set method.
		lw.write(1, "call price|getBigDecimal", CmdState.rsMethod);
		System.out.println("log: " + new File("log", ReplaceEnum.logHeadName.getReplaceStr()
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log").getAbsolutePath());
	}
}
