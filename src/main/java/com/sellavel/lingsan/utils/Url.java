/*
 * Collects the server endpoint URLs the app uses as public static final String constants on one
 * holder class, so callers pass a name instead of spelling out an address. The class has no
 * methods and no mutable state; each value is a string literal, so it is a compile-time constant
 * that javac copies into every class that reads it, and changing one means recompiling those
 * classes too. Most entries are a shared prefix plus a Controller_action name. A few use a
 * slash-separated controller path, a different host, or a standalone PHP page instead. Several
 * differently named constants hold the identical string.
 */
package com.sellavel.lingsan.utils;

/**
 * Every member is static, so callers read Url.NAME directly; the class still has the implicit
 * public no-argument constructor, but no field depends on an instance.
 */
public class Url {

	/********************************************************接口********************************************************************************/
	public static final String JINIANTANGSHOUYE = "https://wx.memorial-park.example/Api/Api/Memorialhall_index";// 电子纪念堂首页
	/**
	 * Uses the slash form Api/User/login rather than the underscore form, so it equals HEADER
	 * followed by "User/login", not HEADER_IMG_RL followed by an action name.
	 */
	public static final String USER_LOGIN = "https://wx.memorial-park.example/Api/User/login";// 登录
	public static final String USER_REGISTER = "https://wx.memorial-park.example/Api/User/Register";// 注册
	/**
	 * XUANZHEXUEWEI and circle_goodslist on the next line hold the identical string but are
	 * separate constants, so editing one leaves the other pointing at the old endpoint.
	 */
	public static final String XUANZHEXUEWEI = "https://wx.memorial-park.example/Api/Api/circle_goodslist";//选择学位首页
	public static final String circle_goodslist = "https://wx.memorial-park.example/Api/Api/circle_goodslist";//墓穴商品列表
	public static final String XUANZHEXUEWEIZIXUN = "https://wx.memorial-park.example/Api/Api/Circle_News";//选择学位资讯
	public static final String XUANZHEXUEWEIJIAGE = "https://wx.memorial-park.example/Api/Api/Circle_get_skuprice";//选择学位进行价格获取
	/**
	 * Holds the same string as SHOUYEDATA further down; the two names reach one endpoint, and each
	 * must be changed on its own.
	 */
	public static final String INDEX_INDEX = "https://wx.memorial-park.example/Api/Api/Index_index";//首页
	/**
	 * Differs from Ucenter_index on the next line in more than letter case: this one uses the
	 * slash form Ucenter/index, the other the underscore action Ucenter_index, so the two are
	 * different endpoints.
	 */
	public static final String UCENTER_INDEX= "https://wx.memorial-park.example/Api/Ucenter/index";//我的
	public static final String Ucenter_index = "https://wx.memorial-park.example/Api/Api/Ucenter_index";//个人中心首页
	public static final String UCENTER_MODUSERINFO = "https://wx.memorial-park.example/Api/Ucenter/modUserinfo";// 修改头像接口
	public static final String UCENTER_GETUNIQUENAME = "https://wx.memorial-park.example/Api/Api/Ucenter_GetUniqueName";//获取用户昵称
	/**
	 * Points at the changePass action of the User controller, while User_EditPass points at its
	 * EditPass action; the two are distinct endpoints, not aliases.
	 */
	public static final String CHANGEPASS = "https://wx.memorial-park.example/Api/User/changePass";//修改密码
	public static final String ABOUTUS = "https://wx.memorial-park.example/Api/Ucenter/AboutUs";//关于我们
	public static final String MEMBERRIGHTS = "https://wx.memorial-park.example/Api/Ucenter/MemberRights";//会员权益
	/**
	 * Uses the slash form Ucenter/AddEvaluate, whereas Ucenter_AddEvaluate further down uses the
	 * underscore action Ucenter_AddEvaluate, so the two constants do not hold the same URL.
	 */
	public static final String ADDEVALUATE = "https://wx.memorial-park.example/Api/Ucenter/AddEvaluate";//意见反馈提交接口
	public static final String CIRCLE_SEARCH = "https://wx.memorial-park.example/Api/Api/Circle_Search";//搜索接口


	/**
	 * Ends in a slash, so appending an action name yields a full endpoint; for example, this value
	 * followed by "Circle_index" equals CIRCLE_INDEX exactly.
	 */
	public static final String HEADER_IMG_RL = "https://wx.memorial-park.example/Api/Api/";// 圆形头像前部分
	/**
	 * Holds only the scheme and host with no trailing slash, so any path appended to it has to
	 * supply its own leading slash.
	 */
	public static final String HEADER_IMG = "https://wx.memorial-park.example";// 默认头像前部分
	public static final String MEMORIALHALL_SIGN = "https://wx.memorial-park.example/Api/Api/MemorialHall_Sign";//电子纪念堂祭拜点蜡烛
	/**
	 * Ends in an action name rather than a media file name, so it is requested like the other
	 * action endpoints.
	 */
	public static final String VIDEOROADMP4 = "https://wx.memorial-park.example/Api/Api/Distribution_trainVideo";
	public static final String UPDATE = "https://wx.memorial-park.example/Api/Api/Index_version";//检测更新
	public static final String UCENTER_MYCOLLECTTION = "https://wx.memorial-park.example/Api/Api/Ucenter_myCollecttion";//收藏
	public static final String WODESHOUYESHANCANG = "https://wx.memorial-park.example/Api/Api/Ucenter_delCollection";//删除我的收藏
	public static final String ADDJIAZUPUDERENWU = "https://wx.memorial-park.example/Api/Api/Ucenter_addZuren";//创建家谱添加家族人物
	public static final String CHUANGJIANJIAPUJIANJI = "https://wx.memorial-park.example/Api/Api/Ucenter_addZupu";//创建家谱
	public static final String GOODS_GOODSDETAIL = "https://wx.memorial-park.example/Api/Api/Goods_GoodsDetail";//套餐选择详情
	public static final String GOODS_GETGOODSDETAIL = "https://wx.memorial-park.example/Api/Api/Goods_getGoodsDetail";//获取商品详情
	public static final String GOODS_GOODSCOMMEMT = "https://wx.memorial-park.example/Api/Api/Goods_GoodsCommemt";//商品评价
	public static final String GOODS_COLLECTGOODS = "https://wx.memorial-park.example/Api/Api/Goods_collectGoods";//收藏商品
	public static final String GOODS_CANCLECOLLECTGOODS = "https://wx.memorial-park.example/Api/Api/Goods_cancleCollectGoods";//取消收藏商品
	public static final String Memorialhall_VIEWMORE = "https://wx.memorial-park.example/Api/Api/Memorialhall_ViewMore";//点击查看更多，循环之前查看的
	public static final String INDEX_CREATEMEET = "https://wx.memorial-park.example/Api/Api/Index_CreateMeet";//创建会网点
	public static final String INDEX_CREATEDENGWEI = "https://wx.memorial-park.example/Api/Api/Index_CreateDengwei";//创建灯位点
	public static final String INDEX_CREATESACRIFICE = "https://wx.memorial-park.example/Api/Api/Index_CreateSacrifice";//创建会网祭
	/**
	 * Holds the same string as Ucenter_Zupu near the end of the class; both name the Ucenter_Zupu
	 * action.
	 */
	public static final String ZUPUSHOUYE = "https://wx.memorial-park.example/Api/Api/Ucenter_Zupu";//家谱首页
	public static final String JINIANTANGSHOUYJIFEN = "https://wx.memorial-park.example/Api/Api/Ucenter_Myintegral";//电子纪念堂首页积分
	public static final String SHOUYEJICHUFUWU = "https://wx.memorial-park.example/Api/Api/Index_JichuDetail";//基础服务具体详情


	/**
	 * Identical to INDEX_INDEX, both ending in Index_index.
	 */
	public static final String SHOUYEDATA = "https://wx.memorial-park.example/Api/Api/Index_index";//首页的数据
	public static final String SHOUYEDATAZHUANYEFUWU = "https://wx.memorial-park.example/Api/Api/Index_ZhuanyeDetail";//专业服务具体详情
	public static final String SHOUYEDATAZHUANYEFUWUYUYUE = "https://wx.memorial-park.example/Api/Api/Index_YuyueZhuanye";//专业服务点击预约


	public static final String JINIANTANGADDRENWU = "https://wx.memorial-park.example/Api/Api/Memorialhall_addMemorialhall";//添加人物接口
	public static final String CIRCLE_INDEX = "https://wx.memorial-park.example/Api/Api/Circle_index";//首页banner
	public static final String XUANZHECUEWEICIAYIBU = "https://wx.memorial-park.example/Api/Api/Goods_PreMakeOrder";//选择墓穴提交上一步，生成预订单
	public static final String XUANZHECUEWSHANPINTIJIAO = "https://wx.memorial-park.example/Api/Api/Goods_MakeOrder";//选择墓穴提交最后确认生成订单
	public static final String XIAOKONG_TANCHUANG = "https://wx.memorial-park.example/Api/Api/Distribution_get_dealInfo";//校控的弹窗接口
	/*购物车
	* Ucenter_myCart（我的购物车获取数据）
	* Ucenter_delCart(删除购物车传上来一个list其中hidden里面的值)
	* 传给他的是一个字符串数组上去json格式endata={"hidden":"57,67,69" ,"camount":"1,2,3"}*/
	public static final String Ucenter_myCart = "https://wx.memorial-park.example/Api/Api/Ucenter_myCart";//获得购物车
	public static final String Ucenter_delCart = "https://wx.memorial-park.example/Api/Api/Ucenter_delCart";//删除购物车传上来一个list其中hidden里面的值
	public static final String Goods_addToCart = "https://wx.memorial-park.example/Api/Api/Goods_addToCart";//提交购物车进行购物车列表的提交
	public static final String Goods_ContractView = "https://wx.memorial-park.example/Api/Api/Goods_ContractView";//合同协议
	public static final String Order_RealCartMakeOrder = "https://wx.memorial-park.example/Api/Api/Order_RealCartMakeOrder";//购物车直接生成订单接口
	/**
	 * Uses a different host from MY_MESSAGE and most other constants here, even though both sit
	 * under the Distribution controller.
	 */
	public static final String MESSAGE_DETAIL = "https://www.memorial-park.example/Api/Api/Distribution_MessageDetail";//消息具体详情
	/**
	 * Holds the same string as Distribution_systemMessage lower in the class.
	 */
	public static final String MY_MESSAGE = "https://wx.memorial-park.example/Api/Api/Distribution_systemMessage";//我的消息接口
	/**
	 * Ends in a question mark, so a query string can be appended directly; appending another "?"
	 * or a path would produce a different URL.
	 */
	public static final String NEW_USER_URL = "https://www.memorial-park.example/Api/Api/Goods_newGroom?";//新人专享文字描述
	/**
	 * Like the next constant, this one uses a different host from most entries while keeping the
	 * Api/Api/Controller_action path shape.
	 */
	public static final String WAIT_SHENHE_LIST = "https://www.memorial-park.example/Api/Api/Distribution_DiscountApplication";//分销上申请折扣待审核的列表点击待审核字样显示的数据
	public static final String CHECKED_DISCOUNT = "https://www.memorial-park.example/Api/Api/Distribution_checkDiscount";//审核折扣列表



	public static final String UCENTER_MYWALLET = "https://wx.memorial-park.example/Api/Api/Ucenter_Mywallet";//钱包
	public static final String Customer_index = "https://wx.memorial-park.example/Api/Api/Customer_index";//客户
	public static final String Customer_addCustom = "https://wx.memorial-park.example/Api/Api/Customer_addCustom";//新增客户提交
	public static final String Memorialhall_Mourn = "https://wx.memorial-park.example/Api/Api/Memorialhall_Mourn";//追思接口，也用来显示我的吊唁和我的预定
	public static final String Memorialhall_PreMourn = "https://wx.memorial-park.example/Api/Api/Memorialhall_PreMourn";//我要预定接口
	public static final String Memorialhall_MournDetail = "https://wx.memorial-park.example/Api/Api/Memorialhall_MournDetail";


	/*任务列表*/
	public static final String Task_TaskList = "https://wx.memorial-park.example/Api/Api/Task_TaskList";//任务列表接口
	/**
	 * The Distribution_ constants in this group all use the underscore form under the shared
	 * prefix; the extra space after String has no effect on the value.
	 */
	public static final String  Distribution_myTeam = "https://wx.memorial-park.example/Api/Api/Distribution_myTeam";//清总团队首页接口
	public static final String  Distribution_myIndex = "https://wx.memorial-park.example/Api/Api/Distribution_myIndex";//个人首页接口
	public static final String  Distribution_mycJTeam = "https://wx.memorial-park.example/Api/Api/Distribution_mycJTeam";//某个承接人团队
	public static final String Task_GetSaleperByDT = "https://wx.memorial-park.example/Api/Api/Task_GetSaleperByDT";//清总获取某个店铺下的承接人
	public static final String Customer_GetSaleperByDT = "https://wx.memorial-park.example/Api/Api/Customer_GetSaleperByDT";//客户页面获取某个店铺下的承接人
	public static final String Task_AddTaskByDT = "https://wx.memorial-park.example/Api/Api/Task_AddTaskByDT";//清总指派任务
	public static final String Task_NewOrderLog = "https://wx.memorial-park.example/Api/Api/Task_NewOrderLog";//添加一个跟进日志
	public static final String  Report_index = "https://wx.memorial-park.example/Api/Api/Report_index";//日报首页接口
	public static final String  Distribution_systemMessage = "https://wx.memorial-park.example/Api/Api/Distribution_systemMessage";//系统消息
	public static final String  Report_getDistri = "https://wx.memorial-park.example/Api/Api/Report_getDistri";//获取日报页面的分销
	public static final String  Distribution_ContractList = "https://wx.memorial-park.example/Api/Api/Distribution_ContractList";//合同页面显示
	/**
	 * Holds exactly the same string as Distribution_ContractList above; the separate name does not
	 * change the request target.
	 */
	public static final String  Distribution_ContractListSOUSUO= "https://wx.memorial-park.example/Api/Api/Distribution_ContractList";//合同页面显示
	public static final String  Order_myOrderList = "https://wx.memorial-park.example/Api/Api/Order_myOrderList";//我的订单
	public static final String  Order_OrderDetail = "https://wx.memorial-park.example/Api/Api/Order_OrderDetail";//订单具体详情

	public static final String  Order_ZhuanyeOrderList = "https://wx.memorial-park.example/Api/Api/Order_ZhuanyeOrderList";//专业订单
	public static final String  Order_FakeOrderList = "https://wx.memorial-park.example/Api/Api/Order_FakeOrderList";//虚拟订单
	public static final String  Order_RealMakeOrder= "https://wx.memorial-park.example/Api/Api/Order_RealMakeOrder";//实拍生成订单
	public static final String  Order_FakeMakeOrder = "https://wx.memorial-park.example/Api/Api/Order_FakeMakeOrder";//虚拟生成订单接口

	/**
	 * Ends after the first Api segment, so both path forms can be built from it: this value
	 * followed by "Api/Circle_index" gives CIRCLE_INDEX, and followed by "User/login" gives
	 * USER_LOGIN.
	 */
	public static final String HEADER = "https://wx.memorial-park.example/Api/";// 请求地址接口公共部分
	public static final String Ucenter_AddEvaluate = "https://wx.memorial-park.example/Api/Api/Ucenter_AddEvaluate";//意见反馈

	public static final String Distribution_FindPass = "https://wx.memorial-park.example/Api/Api/Distribution_FindPass";//找回密码接口
	public static final String Test_phoneNoExistSendCode = "https://wx.memorial-park.example/Api/Api/Test_phoneNoExistSendCode";//手机是否被注册的接口，只针对注册时的验证手机号字符串型号


	public static final String Test_phoneExistSendCode = "https://wx.memorial-park.example/Api/Api/Test_phoneExistSendCode";//手机存在验证手机型号请求验证码的接口


	public static final String Order_cancelZhuanye = "https://wx.memorial-park.example/Api/Api/Order_cancelZhuanye";//专业取消订单
	/**
	 * Uses the slash form under the User controller; Distribution_EditPass on the next line uses
	 * the same action name under the Distribution controller, so the two reach different handlers.
	 */
	public static final String User_EditPass = "https://wx.memorial-park.example/Api/User/EditPass";//修改密码接口
	public static final String Distribution_EditPass = "https://wx.memorial-park.example/Api/Distribution/EditPass";//清总取修改密码
	public static final String Distribution_Tixing = "https://wx.memorial-park.example/Api/Api/Distribution_Tixing";//清总我的提醒
	public static final String Test_CheckUserCode = "https://wx.memorial-park.example/Api/Api/Test_CheckUserCode";//检测验证码是否成功验证码检测
	public static final String Distribution_modUserinfo = "https://wx.memorial-park.example/Api/Api/Distribution_modUserinfo";
	public static final String Distribution_Zhuanhuan = "https://wx.memorial-park.example/Api/Api/Distribution_Zhuanhuan";//清总其他页面向首页分销跳转需要进行事业部转换
	public static final String DISTRIBUTION_ZHUANHUANTXING  = "https://wx.memorial-park.example/Api/Api/Distribution_ZhuanhuanTxing";//清总提醒页面其他页面改为清总页面
	public static final String Distribution_Ifcengji = "https://wx.memorial-park.example/Api/Api/Distribution_Ifcengji";//显示用户是否位于校
	public static final String Report_Detail= "https://wx.memorial-park.example/Api/Api/Report_Detail";//数据上报具体详情

	public static final String Order_cancelOrder = "https://wx.memorial-park.example/Api/Api/Order_cancelOrder";//取消订单

	public static final String Customer_CustomDetail = "https://wx.memorial-park.example/Api/Api/Customer_CustomDetail";//某个客户的详情

	public static final String Customer_SearchCustom = "https://wx.memorial-park.example/Api/Api/Customer_SearchCustom";//客户搜索接口


	public static final String Test_SendSfCode = "https://wx.memorial-park.example/Api/Api/Test_SendSfCode";//第三方登陆发送手机验证码的接口

	public static final String  Test_CheckUserSfCode = "https://wx.memorial-park.example/Api/Api/Test_CheckUserSfCode";//提交验证码验证是否成功
	public static final String  User_Sanfangregister = "https://wx.memorial-park.example/Api/Api/User_Sanfangregister";//第三方验证注册接口
	public static final String  User_Sflogin = "https://wx.memorial-park.example/Api/Api/User_Sflogin";//第三方验证登陆

	public static final String  Report_Tongji = "https://wx.memorial-park.example/Api/Api/Report_Tongji";//数据统计

	public static final String  Report_SalesSituation = "https://wx.memorial-park.example/Api/Api/Report_SalesSituation";//店铺销售具体
	public static final String Customer_AddCustomMsg = "https://wx.memorial-park.example/Api/Api/Customer_AddCustomMsg";//新增客户提交
	/**
	 * Identical to Customer_AddCustomMsg on the line above; both name the Customer_AddCustomMsg
	 * action.
	 */
	public static final String Customer_AddCustomMsgHUIFANFG = "https://wx.memorial-park.example/Api/Api/Customer_AddCustomMsg";//新增客户沟通反馈
	public static final String Ucenter_MyYuyue = "https://wx.memorial-park.example/Api/Api/Ucenter_MyYuyue";//服务预约

	public static final String Distribution_OrderList = "https://wx.memorial-park.example/Api/Api/Distribution_OrderList";//订单列表
	public static final String Distribution_login = "https://wx.memorial-park.example/Api/Api/Distribution_login";//清总登录
	public static final String Ucenter_Zupu= "https://wx.memorial-park.example/Api/Api/Ucenter_Zupu";//家谱
	public static final String Ucenter_ZupuView= "https://wx.memorial-park.example/Api/Api/Ucenter_ZupuView";//察看家谱树

	public static final String Circle_getKeyword = "https://wx.memorial-park.example/Api/Api/Circle_getKeyword";//搜索关键字
	public static final String Circle_MoreGoods = "https://wx.memorial-park.example/Api/Api/Circle_MoreGoods";//更多商品
	public static final String Circle_NewDetail = "https://wx.memorial-park.example/Api/Api/Circle_NewDetail";//资讯内容显示

	/**
	 * Uses the Memorialhall_IosMourn action, which is a different action name from
	 * Memorialhall_Mourn higher in the class.
	 */
	public static final String Memorialhall_IosMourn = "https://wx.memorial-park.example/Api/Api/Memorialhall_IosMourn";//点击安卓端的我要吊唁


	public static final String Ucenter_Qiehuan = "https://wx.memorial-park.example/Api/Api/Ucenter_Qiehuan";//切换追祭和预定
	public static final String Ucenter_Message = "https://wx.memorial-park.example/Api/Api/Ucenter_Message";//个人中心消息

	public static final String DISTRIBUTION_DELMESSAGE = "https://wx.memorial-park.example/Api/Api/Distribution_delMessage";//删除用户系统消息
	public static final String Distribution_fasongMessage = "https://wx.memorial-park.example/Api/Api/Distribution_fasongMessage";//向大神发送消息的

	/*支  付*/
	public static final String Pay_JisiPay = "https://wx.memorial-park.example/Api/Api/Pay_JisiPay";//纪祀礼包支付的接口
	/**
	 * Holds the same string as Pay_JisiPay; the two names share one endpoint.
	 */
	public static final String Pay_JisiPay2 =  "https://wx.memorial-park.example/Api/Api/Pay_JisiPay";//纪祀礼包支付的接口验证码
	public static final String Pay_codeNotifyUrl =  "https://wx.memorial-park.example/Api/Api/Pay_codeNotifyUrl";//纪祀礼包支付异步回调接口

	public static final String Weikuanpay_Weikuan = "https://wx.memorial-park.example/Api/Api/Weikuanpay_Weikuan";//尾款支付
	/**
	 * Identical to Weikuanpay_Weikuan above it.
	 */
	public static final String Weikuanpay_Weikuan2 = "https://wx.memorial-park.example/Api/Api/Weikuanpay_Weikuan";//尾款支付验证码
	public static final String Weikuanpay_codeNotifyUrl = "https://wx.memorial-park.example/Api/Api/Weikuanpay_codeNotifyUrl";//尾款支付异步回调接口

	public static final String Chargepay_Charge = "https://wx.memorial-park.example/Api/Api/Chargepay_Charge ";//追份金支付
	/**
	 * Muxuepay_XueweiPay and Muxuepay_alipay on the next line carry the same trailing comment, but
	 * they name two different actions of the Muxuepay controller.
	 */
	public static final String Muxuepay_XueweiPay = "https://wx.memorial-park.example/Api/Api/Muxuepay_XueweiPay";//购买墓穴进行支付
	public static final String Muxuepay_alipay = "https://wx.memorial-park.example/Api/Api/Muxuepay_alipay";//购买墓穴进行支付
	public static final String Muxuepay_codealipayNotifyUrl = "https://wx.memorial-park.example/Api/Api/Muxuepay_codealipayNotifyUrl";//购买墓穴进行支付的回调接口
	/**
	 * Points at a PHP page on a different host rather than at an Api controller action, so it
	 * cannot be built from HEADER or HEADER_IMG_RL.
	 */
	public static final String JISI_UNPay = "https://www.memorial-park.example/upacp_demo_app/AppConsume.php";//纪祀礼包银联支付接口


	public static final String Pay_integralPay= "https://wx.memorial-park.example/Api/Api/Pay_integralPay";//尾款抵扣积分的接口


	/**
	 * Declared before Zhuanyepay_Pay yet holding the same string; since both initializers are
	 * literals, declaration order does not affect either value.
	 */
	public static final String Zhuanyepay_Pay2 = "https://wx.memorial-park.example/Api/Api/Zhuanyepay_Pay";//专业服务发送验证码的接口
	public static final String Zhuanyepay_Pay = "https://wx.memorial-park.example/Api/Api/Zhuanyepay_Pay";//专业服务申请支付的接口
	public static final String Zhuanyepay_codeNotifyUrl = "https://wx.memorial-park.example/Api/Api/Zhuanyepay_codeNotifyUrl";//专业服务支付接口的异步回调地址

	/**
	 * This and the next two constants point at PHP pages of the same name in three separate
	 * directories on the same host, one directory per payment flow.
	 */
	public static final String Zhuanyepay_UNPay2 = "https://www.memorial-park.example/unionpayAppzy/AppConsume.php";//专业服务的验证码接口
	public static final String Weikuanpay_UnPay = "https://www.memorial-park.example/unionpayAppLast/AppConsume.php";//尾款支付追份的银联发送验证码的接口
	public static final String Muxuepay_unionpayXWApp = "https://www.memorial-park.example/unionpayAppFirst/AppConsume.php";//选择墓穴支付

	/**
	 * Uses lowercase api/api segments and a different host from most entries, so it does not match
	 * HEADER_IMG_RL followed by the action name.
	 */
	public static final String GET_COUPON_LIST = "https://www.memorial-park.example/api/api/Ucenter_myCoupon";//用户优惠券获取
	public static final String InternalControl = "https://wx.memorial-park.example/Api/Api/Distribution_InternalControl";// 内控


	/**
	 * Uses the usual underscore action form under the shared prefix, like most of the
	 * Distribution_ constants.
	 */
	public static final String Distribution_AccessQuanxian= "https://wx.memorial-park.example/Api/Api/Distribution_AccessQuanxian";//获取用户的权限
	/**********************************************************************************************************************************/
}
