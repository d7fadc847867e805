/*
 * Holds one output parameter's position, native type id and raw value bytes, as public fields.
 */
package com.pelvovex.cloudjdbc;

public class OutParameter {
	//参数序号
	public int paramNo;
	
	//参数类型
	public int rhTypeId;
	
	//参数值
	public byte[] value;
	
	public OutParameter(int paramNo, int rhTypeId, byte[] value) {
		this.paramNo = paramNo;
		this.rhTypeId = rhTypeId;
		this.value = value;
	}
}
