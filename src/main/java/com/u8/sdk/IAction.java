package com.u8.sdk;

/**
 * 行为数据接口，包括创建角色、等级提升、任务系统、统计订单、充值事件等
 *
 */
public interface IAction extends IPlugin {
	/**
	 * Each plugin interface has its own PLUGIN_TYPE: 1, 3, 8, 12, 13 and 14 are taken here.
	 */
	int PLUGIN_TYPE = 8;
	/**
	 * 登录
	 * @param params 扩展项
	 */
	void login(SDKParams params);
	
	/**
	 * 注册
	 * @param params 扩展项
	 */
	void register(SDKParams params);
	
	/**
	 * 进入游戏
	 * @param params 扩展项
	 */
	void enterGame(SDKParams params);
	
	/**
	 * 创建角色
	 * @param params 扩展项
	 */
	void createRole(SDKParams params);
	
	/**
	 * 角色升级/修改等级
	 * @param params 扩展项
	 */
	void levelUp(SDKParams params);
	
	/**
	 * 接取/完成 任务
	 * @param params 扩展项
	 */
	void task(SDKParams params);

	/**
	 * 购买
	 * @param params 扩展项
	 */
	void buy(SDKParams params);
	
	/**
	 * 充值
	 * @param params 扩展项
	 */
	void purchase(SDKParams params);
	
	/**
	 * 自定义事件
	 * @param eventName 事件名
	 * @param params 扩展项
	 */
	void customEvent(String eventName, SDKParams params);
	
	/**
	 * Adjust事件
	 * @param eventName 事件名
	 * @param params 扩展项
	 */
	void customEventByAdjust(String eventName, SDKParams params);
	
	/**
	 * 获取设备ID
	 */
	public String getDeviceId();




	/**
	 * These event names match the method names of this interface.
	 */
	class EventName{
 		public static final String Login = "login";
 		public static final String Register = "register";
 		public static final String EnterGame = "enterGame";
 		public static final String CreateRole = "createRole";
 		public static final String LevelUp = "levelUp";
 		public static final String Task = "task";
 		public static final String Buy = "buy";
		public static final String Purchase = "purchase";
	}

	/**
	 * Each nested group has its own TAG next to its key names.
	 */
	class AdjustKey {
		public class Session {
			public static final String TAG = "Session";
			public static final String SessionAccountId = "SessionAccountId";
			public static final String SessionDistinctId = "SessionDistinctId";
		}

		public class AdmobRevenue {
			public static final String TAG = "Admob";
			public static final String AdmobMicros = "AdmobMicros";
			public static final String AdmobCurrencyCode = "AdmobCurrencyCode";
		}
	}

	/**
	 * Shared keys for a success flag and a failure reason, usable with any event.
	 */
	class CommonKey{
 		public static final String IsSuccess = "isSuccess";
 		public static final String FailReason = "failReason";
	}

	/**
	 * RegisterKey and LoginKey use the same strings ("userID", "method"), so one params object can
	 * be read with either set of keys.
	 */
	class RegisterKey{
 		public static final String UserId = "userID";//用户ID
 		public static final String Method = "method";//注册方式
	}
	
	class LoginKey{
 		public static final String UserId = "userID";//用户ID
 		public static final String Method = "method";//登录方式
	}

	/**
	 * 订单接口
	 */
	class PurchaseKey{
 		/**
 		 * The string value, not the constant name, is what goes into SDKParams and the JSON.
 		 */
 		public static final String ProductID     = "productID";//商品ID
 		public static final String ProductType   = "productType";//商品类型

 		public static final String ProductName   = "productName";//商品名称
 		public static final String Price  		 = "price";//商品价格
 		/**
 		 * Same key string as BuyKey.Currency, so both can hold a value for "currency" in one
 		 * params object.
 		 */
 		public static final String Currrency     = "currency";//币种
 		public static final String OrderID       = "orderID";//订单号
		public static final String PayType 		 = "payType";//支付类型
		/**
		 * The constant is ProductNum, but the key sent is "productCount".
		 */
		public static final String ProductNum    = "productCount";//数量
	}
	
	class RoleKey{
 		public static final String RoleID = "roleID";//角色ID
 		public static final String RoleName = "roleName";//角色昵称
 		public static final String RoleLevel = "roleLevel";//角色等级
 		public static final String ServerID = "serverID";//区服ID
 		public static final String ServerName = "serverName";//区服昵称
	}

	/**
	 * 任务接口
	 */
	class TaskKey{
 		public static final String TaskID = "taskID";//任务ID
 		public static final String TaskName = "taskName";//任务名称
 		public static final String TaskDesc = "taskDesc";//任务内容
 		public static final String TaskType = "taskType";//任务类型
 		public static final String TaskLevel = "taskLevel";//任务等级
	}

	/**
	 * 购买接口
	 */
	class BuyKey{
 		public static final String TargetID = "targetID";//购买目标 ID
 		public static final String TargetName = "targetName";//购买目标
 		/**
 		 * The constant is TargetNum, but the key sent is "targetCount".
 		 */
 		public static final String TargetNum = "targetCount";//购买目标数量
 		public static final String BuyType = "buyType";//购买类型
 		public static final String Currency = "currency";//购买商品使用的货币种类
 		/**
 		 * The constant is CostAmount, but the key sent is "amount".
 		 */
 		public static final String CostAmount = "amount";//购买消耗数量

		/**
		 * SDKParams.put(String, boolean) stores "true" or "false" as a string. Read it back with
		 * getBoolean.
		 */
		public static final String IsVirtualCurrency = "isVCurrency";//购买商品使用的货币是否为游戏币
		public static final String VirtualCurrencyName = "currencyName";//购买商品使用的游戏币种类名称
	}

}
