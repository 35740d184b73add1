/*
 * Kinds of address events, each tied to a fixed integer code returned by getValue, e.g. WHEEL
 * gives 4 and ERROR gives 503.
 */
package cn.velvatra.mentor.db;

public enum AddressInfoEvent
{
	ADD(1),	//新增
	UPDATE(2),  //更新
	DELETE(3), //删除
	WHEEL(4),//选择地址
	ERROR(503),
	DEFAULT_VALUE(99999);
	private int value = 0;  
	  
    public int getValue() {  
        return value;  
    }  
    
    private AddressInfoEvent(int value) {
        this.value = value;  
    }
}
