/*
 * Holds the RegisterThread that calls addPassenger. onResult has no body, so both the code and the
 * data go unused.
 */
package nj.road.activity;

import nj.road.api.ResultCallback;

/**
 * 注册后添加乘客的回调方法
 * <P>不处理返回结果</P>
 */
class RegisterCallback implements ResultCallback{
	final RegisterThread owner;
	
	RegisterCallback(RegisterThread thread){
		owner=thread;
	}
	@Override
	public void onResult(int code, Object data)
	{
		
	}
}
