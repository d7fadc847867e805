/*
 * Keeps a statement's parameters in an array indexed from 0, with one Parameter record per slot.
 * Type information goes in through the setParamInfo overloads, by index or, in one form, by
 * case-insensitive name. Values are stored with setObject and read back through index-based
 * getters. isAllSet reports whether every required input has a value, and paramDatClear resets
 * values while keeping the type information.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.common.ReplaceEnum;

import java.sql.SQLException;

public class ParamList {
	
	private Parameter[] params;
	/**
	 * Always equals params.length; add keeps the two in step.
	 */
	private int paramNum;
	
	public ParamList()
	{
		// With no array, getParameters returns null until add creates the first element.
		params = null;
		paramNum = 0;		 
	}
	
	public ParamList(int num)
	{
		paramNum = num;
		params = new Parameter[num];
		for(int i = 0; i< num; i++) params[i] = new Parameter();
	}
	
	/**
	 * Copies the whole array into one a slot longer on every call, so n adds copy O(n²)
	 * references. The new parameter gets ordinal ord and all other fields at their defaults.
	 */
	public void add(int ord){
		Parameter[] newPara = new Parameter[paramNum + 1];
		for(int i = 0 ; i< paramNum;i++) newPara[i] = params[i];
		Parameter para = new Parameter();
		para.ordinal = ord;
		newPara[paramNum] = para;
		params = newPara;
		paramNum++;
	}
	
	public void setParamInfo(int index, String name, int ord, int rhTypeId, int prec, int scale, int flag) throws SQLException{
		checkParamIndex(index);
		params[index].setParamInfo(name,ord,rhTypeId, prec, scale, flag);
	} 
	
	public void setParamInfo(int index, String name, int ord, int rhTypeId, int flag) throws SQLException
	{
		checkParamIndex(index);		
		params[index].setParamInfo(name,ord,rhTypeId, flag);
	}
	/**
	 * The first parameter whose name matches wins, and false means none did. Unlike the index
	 * form, scale is stored without checking it against prec, and prec is left unchanged.
	 */
	public boolean setParamInfo(String name, int rhTypeId, int scale, int flag){
		for(int i = 0; i<paramNum;i++){
			Parameter p = params[i];
			if(p.name!=null && p.name.compareToIgnoreCase(name)==0){
				p.rh_typeid = rhTypeId;
				p.sql_type = TypesUtil.toJavaType(p.rh_typeid); 
				p.scale = scale;
				p.flag = flag;
				return true;
			}
		}
		return false;		
	}

	
	public void setParamInfo(int index, int ord, int rhTypeId, int flag) throws SQLException
	{
		checkParamIndex(index);
		params[index].setParamInfo(ord, rhTypeId, flag);
	}
	
	/**
	 * Has no range check, so a bad index throws ArrayIndexOutOfBoundsException rather than
	 * SQLException. isSet is not changed.
	 */
	public void setParamResult(int index, int rhTypeId, int datalen, byte[] dat)
	{
		Parameter p = params[index];
		p.rh_typeid = rhTypeId;
		p.sql_type = TypesUtil.toJavaType(p.rh_typeid); 
		p.datLen = datalen;
		p.dat = dat;			
	}
	
	public void setObject(int index, short rhTypeId, short ord, long datalen, Object data) throws SQLException
	{
		checkParamIndex(index);
		Parameter p = params[index];
		p.rh_typeid = rhTypeId;
		p.sql_type = TypesUtil.toJavaType(p.rh_typeid);
		p.datLen = datalen;
		p.dat = data;
		// Marks the slot as filled for isAllSet and also overwrites its ordinal.
		p.isSet = true;
		p.ordinal = ord;
	}
		
	public Parameter[] getParameters()
	{
		return params;
	}
	
	public int getParamType(int index)
	{
		return params[index].sql_type;
	}
	
	public boolean isReturnVale(int index)
	{
		// Ordinal 0 marks the return-value parameter.
		if(params[index].ordinal == 0) return true;
		else return false;
	}
	
	public int getParamNativeType(int index)
	{
		return params[index].rh_typeid;
	}  
	
	public int getParamJavaType(int index)
	{
		return params[index].sql_type;
	}
	
	public long getParamLength(int index)
	{
		return params[index].datLen;
	}
	
	public long getParamScal(int index)
	{
		return params[index].scale;
	}
	
	public int getParaminoutType(int index)
	{
		// Returns the ordinal field.
		return params[index].ordinal;
	}
	
	public Object getParamData(int index)
	{
		return params[index].dat;
	}
	
	void setParamData(int index, Object data)
	{		
		params[index].dat = data;
	}
	
	public boolean getParamIsSet(int index)
	{
		return params[index].isSet;
	}
	
	public boolean getParamIsRegist(int index)
	{
		return params[index].isRegist;
	}
	
	public String getParamName(int index)
	{
		return params[index].name;
	}
	
	public boolean isAllSet()
	{
		for(int i =0 ; i< paramNum ;i++){
			// An unset parameter is allowed only when flag bit 2 is set or it is the return value
			// (ordinal 0). For example, flag 3 unset passes, while flag 1 with ordinal 1 unset
			// makes the result false. An empty list is all set.
			if(params[i].isSet == false) {
				//标记位2的参数及返回值参数无需设置
				if((params[i].flag & 2) == 0) 
						if(params[i].ordinal != 0) 
								return false;					
			}
		}
		return true;
	}
	
	/**
	 * Clears values only; name, types, flag, ordinal and isRegist survive, so the list can be
	 * refilled.
	 */
	public void paramDatClear()
	{
		for(int i =0 ; i< paramNum ; i++){
			params[i].dat = null;
			params[i].datLen = 0;
			params[i].isSet = false;			
		}
	}
	
	int getParamNum()
	{
		return paramNum;
	}

	private void checkParamIndex(int index) throws SQLException
	{		
		// Only the upper bound is checked; a negative index reaches the array and throws
		// ArrayIndexOutOfBoundsException.
		if(index>=getParamNum())
		{
			throw Error.createSQLException("[E50036]Beyond the parameter range", 
					ReplaceEnum.excStr.getReplaceStr() + 51042, 51042);
		}
	}
}
