/*
 * Holds one parameter's metadata and value as public fields, defaulting to ordinal 1 and native
 * type 1 with no name or data. Each setParamInfo overload changes a field only when given a
 * non-null name, an ordinal of 0 or more, or a positive type, flag or prec. Callers therefore pass
 * null, -1 or 0 to keep the current value. Every overload clears stored data and recomputes
 * sql_type through TypesUtil when the type changes.
 */
package com.pelvovex.cloudjdbc;

public class Parameter {
	public String 	name; //参数名
	public int	ordinal; //序号，0表示返回值
	public int	rh_typeid; //参数native类型
	public int	sql_type; //参数JDBC类型
	public int	flag; //标记
	public int 	prec;
	public int	scale; //精度
	public long 	datLen;
	public Object dat;
	public boolean 	isSet;
	public boolean 	isRegist = false;
	
	public Parameter()
	{
		name = null;
		ordinal = 1;
		rh_typeid = 1;
		sql_type = 0;
		flag = 0;
		prec = 0;
		scale = 0;
		datLen = 0;
		dat = null;
	}
	
	public void setParamInfo(String name, int ordinal, int rhTypeId, int prec, int scale, int flag)
	{
		if(name != null)
			this.name = name;
		if(ordinal >= 0)
			this.ordinal = ordinal;
		if(rhTypeId > 0) {
			this.rh_typeid = rhTypeId;
			this.sql_type = TypesUtil.toJavaType(rh_typeid);
		}
		if(flag > 0)
			this.flag = flag;
		if(prec > 0)
			this.prec = prec;
		
		// Compared with prec after the update above: prec 10 with scale 2 is kept, but scale 2
		// while prec is still 0 is ignored.
		if(scale > 0 && scale <= this.prec)
			this.scale = scale;
		
		datLen = 0;
		dat = null;
	}
	
	public void setParamInfo(String name, int ordinal, int rhTypeId, int flag)
	{
		if(name != null)
			this.name = name;
		
		if(rhTypeId > 0) {
			this.rh_typeid = rhTypeId;
			this.sql_type = TypesUtil.toJavaType(rh_typeid);
		}
		if(flag > 0)
			this.flag = flag;
		
		datLen = 0;
		dat = null;
	}
	
	public void setParamInfo(int ordinal, int rhTypeId, int flag)
	{
		
		if(ordinal >= 0)
			this.ordinal = ordinal;
		
		if(rhTypeId > 0) {
			this.rh_typeid = rhTypeId;
			this.sql_type = TypesUtil.toJavaType(rh_typeid);
		}

		if(flag > 0)
			this.flag = flag;
		
		datLen = 0;
		dat = null;
	}
	
	public int getRh_typeid(){
		return this.rh_typeid;
	}
}
