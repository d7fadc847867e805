package com.pelvovex.common;

/**
 * Strings the driver puts into names and codes, one per constant, read with getReplaceStr().
 */
public enum ReplaceEnum {
	logHeadName("cloudjdbc_"), //日志文件名前缀
	excStr("CJ"); //SQLState前缀
	
	private String replaceStr;
	private ReplaceEnum(String replaceStr){
		this.replaceStr = replaceStr;
	}
	
	public String getReplaceStr(){
		return replaceStr;
	}
}
