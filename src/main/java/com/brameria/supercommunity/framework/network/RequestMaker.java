/*
 * Builds a request object for each server call the app makes, with one factory method per
 * endpoint. Each method fills a fastjson JSONObject from its arguments and serializes it to text.
 * It then puts two entries into a fresh map: that text under "info", and under "auth" the value
 * softApplication.getAuthJsonObject returns for the same text. The map, an endpoint constant from
 * ServerInterfaceDefinition and a newly made reply parser are wrapped in a Request. Any exception
 * while building is printed and the method returns null, so callers must check for null.
 */
package com.brameria.supercommunity.framework.network;

import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.application.TokenParser;
import com.brameria.supercommunity.framework.parser.SubBaseParser;
import com.brameria.supercommunity.framework.uploadimage.PublishParser;
import com.brameria.supercommunity.framework.uploadimage.UpLoadingImageParser;
import com.brameria.supercommunity.goodsmanager.parser.GoodsManagerGoodsBeanParser;
import com.brameria.supercommunity.goodsmanager.parser.GoodsTypesBeanParser;
import com.brameria.supercommunity.home.parser.BankCardBeanParser;
import com.brameria.supercommunity.home.parser.BenefitDetailBeanParser;
import com.brameria.supercommunity.home.parser.ClientEvaluationBeanParser;
import com.brameria.supercommunity.home.parser.EvaluateNumParser;
import com.brameria.supercommunity.home.parser.HomeBillsBeanParser;
import com.brameria.supercommunity.home.parser.HomeOrderBeanParser;
import com.brameria.supercommunity.home.parser.ReminderDetailParser;
import com.brameria.supercommunity.home.parser.WalletBeanParser;
import com.brameria.supercommunity.home.tixian.parser.AddBankCardParser;
import com.brameria.supercommunity.home.tixian.parser.BankCardDetailParser;
import com.brameria.supercommunity.home.tixian.parser.BankCardParser;
import com.brameria.supercommunity.home.tixian.parser.BankCardPhoneParser;
import com.brameria.supercommunity.home.tixian.parser.BindPassWordParser;
import com.brameria.supercommunity.home.tixian.parser.CancelBindCardParser;
import com.brameria.supercommunity.home.tixian.parser.JudgeBingParser;
import com.brameria.supercommunity.home.tixian.parser.ShopStatusParser;
import com.brameria.supercommunity.login.bean.ShopInfo;
import com.brameria.supercommunity.login.parser.LoginParser;
import com.brameria.supercommunity.login.parser.RegisterParser;
import com.brameria.supercommunity.login.parser.ShopTypesParser;
import com.brameria.supercommunity.login.parser.VillageParser;
import com.brameria.supercommunity.message.parser.AttentionUserBeanParser;
import com.brameria.supercommunity.mine.parser.ShareUrlParser;
import com.brameria.supercommunity.mine.parser.ShopDetailsParser;
import com.brameria.supercommunity.mine.parser.UpdateShopDetailParser;
import com.brameria.supercommunity.mine.parser.UpdateVersionParser;
import com.brameria.supercommunity.mine.parser.UrlItemListParser;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: RequestMaker 
 * @Description: 构造请求的工具类; 
 */
public class RequestMaker {
	/**
	 * Map key for the value derived from the payload text; every method here puts it next to the
	 * payload entry.
	 */
	private static final String PARAM_AUTH_KEY = "auth";
	/**
	 * Map key for the serialized JSON payload itself; the "auth" entry is always computed from
	 * exactly this string, so the two must be built from the same final text.
	 */
	private static final String PARAM_PARAMS_KEY = "info";
	
	/**
	 * Created by getInstance on first use and reused afterwards; no other code in the class
	 * assigns it.
	 */
	private static RequestMaker requestMaker = null;
	
	/**
	 * Read from the static SoftApplication.softApplication once, when the single instance is
	 * constructed. That static must already be set by then, and a later reassignment of it is not
	 * seen through this field.
	 */
	private SoftApplication softApplication = SoftApplication.softApplication;
	
	/**
	 * Private so that instances come only from getInstance.
	 */
	private RequestMaker() {
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static RequestMaker getInstance() {
		if (requestMaker == null) {
			requestMaker = new RequestMaker();
		}
		return requestMaker;
	}
	
	/**
	 * 登陆请求
	 */
	public Request getLoginRequest(String mobile , String passwordMD5) {
		// Starting from null means any exception inside the try block leaves null as the result,
		// which is how failure reaches the caller.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			// The password is sent exactly as passed in; no hashing happens here, so the caller
			// must supply the already-digested value.
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			jo.put("pwd", passwordMD5);
			String pa = jo.toJSONString();
			// The auth value is derived from pa only after pa is complete; adding a field to jo
			// after this point would send a payload that no longer matches its auth entry.
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.LOGIN_REQUEST, paramsMap, new LoginParser());
		} catch (Exception e) {
			// Failures are only printed to the stack trace; the caller gets a null Request rather
			// than an exception.
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Sends only the mobile number to REGIST_YAnzhengCODE_REQUEST, and reads the reply with the
	 * SubBaseParser that many other calls in this class also use.
	 */
	public Request getRegist_YanzhengCode_Request(String mobile) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.REGIST_YAnzhengCODE_REQUEST, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Same single-key payload as getRegist_YanzhengCode_Request, but it posts to
	 * FindPassCODE_REQUEST instead.
	 */
	public Request getFindPassCode_Request(String mobile) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.FindPassCODE_REQUEST, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Sends mobile, "captcha" and "newPwd" together. The new password is forwarded unchanged, so
	 * any hashing is the caller's job.
	 */
	public Request getRESetNewPassWord_Request(String mobile,String captcha,String newPwdMD5) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			jo.put("captcha", captcha);
			jo.put("newPwd", newPwdMD5);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.RESetNewPassWord_REQUEST, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 重置密码
	 */
	public Request getResetPWDRequest(String mobile , String pwd,String newPwdMD5) {
		// Unlike getRESetNewPassWord_Request, this call sends the current password as "pwd" in
		// place of a captcha. Both password values are forwarded exactly as given.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			jo.put("pwd", pwd);
			jo.put("newPwd", newPwdMD5);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.ResetPWDRequest, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}	
	/**
	 * 注册请求
	 */
	public Request getRegisterRequest(String mobile, String passwordMD5 , String captcha) {
		// Sends mobile, the pre-hashed password and the captcha in one payload, and reads the
		// reply with RegisterParser rather than the shared SubBaseParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();	
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			jo.put("pwd", passwordMD5);
			jo.put("captcha", captcha);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.REGIST_REQUEST, paramsMap, new RegisterParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	public Request getVersionUpdateRequest(){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			// The "type" value is fixed as the string "2", so every call sends the same payload;
			// it is serialized as a JSON string, not a number.
			object.put("type", "2");
			// For a fastjson JSONObject, toString returns the same JSON text as toJSONString, so
			// methods using either form build identical payloads.
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.versionUpdate, paramsMap, new UpdateVersionParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/************************订单管理********************************/
	/**
	 * 
	 * @param sid 商家id
	 * @param type 订单状态类型
	 * @param currentPage 当前页
	 * @param pageSize 每页大小
	 * @return
	 */
	public Request getOrderList(String sid,String type,int currentPage,String pageSize) {
		// currentPage is an int and goes out as a JSON number, while pageSize is a String and,
		// when present, goes out quoted. For example, sid "7", type "1", page 2 and a null
		// pageSize give the keys sid, type and currentPage, with no pageSize entry.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("sid", sid);
			jo.put("type", type);
			jo.put("currentPage", currentPage);
			// A null pageSize adds no key at all rather than an explicit null entry.
			if (pageSize!=null) {
				jo.put("pageSize", pageSize);
			}
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetORDERLIST, paramsMap, new HomeOrderBeanParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/************************评价管理********************************/
	/**
	 * @param sid
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public Request getClientEvaluationLIST(String sid,int currentPage,String pageSize) {
		// Sends sid and the page number with the same paging shape as getOrderList, but without a
		// type filter; ClientEvaluationBeanParser reads the reply.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("sid", sid);
			jo.put("currentPage", currentPage);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetClientEvaluationLIST, paramsMap, new ClientEvaluationBeanParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/************************商品管理********************************/
	/**
	 * @param sid
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public Request getGoodsmanagerGoodsLIST(String mid,String sid,int type,int currentPage,String pageSize) {
		// Here type is an int and is serialized as a JSON number, unlike getOrderList, whose type
		// is a String and goes out quoted.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("mid", mid);
			jo.put("sid", sid);
			jo.put("type", type);
			jo.put("currentPage", currentPage);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetGoodsmanagerGoodsLIST, paramsMap, new GoodsManagerGoodsBeanParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 商家订单状态修改
	 */
	public Request getUpdateOrderStatus(String sid,String orderid,String orderNum,String status,String uid) {
		// The order is named twice, by "orderid" and by "orderNum", alongside the new status and
		// the uid; every value is passed through as a string.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("sid", sid);
			jo.put("orderNum", orderNum);
			jo.put("orderid", orderid);
			jo.put("status", status);
			jo.put("uid", uid);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetUpdateOrderStaus, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	
	/**店铺一级分类
	 */
	public Request getShopTypesRequest() {
		// No arguments are needed, yet the empty object is still serialized to "{}" and given an
		// auth entry, so this request carries both map entries like every other one built here.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetShopTypes, paramsMap, new ShopTypesParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 开店信息 添加接口 0
	 */
	public Request getAddShopDetailRequest(ShopInfo shopInfo) {
		// Serializes the whole ShopInfo bean in one step, so the payload keys are whatever
		// properties fastjson finds on that class; adding a property to ShopInfo changes this
		// request.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			String pa=  JSONObject.toJSONString(shopInfo); 
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.AddShopDetail, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 开店信息 已经审核 修改接口 0
	 */
	public Request getUpdateShopDetailRequest(ShopInfo shopInfo) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			String pa=  JSONObject.toJSONString(shopInfo); 
			
			//不提交img和status字段
			JSONObject  jo =JSONObject.parseObject(pa);
			// The bean is serialized and then parsed back into a JSONObject so that fields can be
			// dropped. Removing "img" and "status" must happen before pa is rebuilt and before the
			// auth value is computed from it.
			jo.remove("img");
			jo.remove("status");
			// pa is reassigned to the trimmed text, so both the payload and its auth entry reflect
			// the removal.
			pa = jo.toJSONString();
			
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			// UpdateShopDetailParser reads the reply. getUpdateShopDetailRequest2 posts to the
			// same endpoint but keeps every field and uses another parser.
			request = new Request(ServerInterfaceDefinition.UpdateShopDetail, paramsMap, new UpdateShopDetailParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * 开店信息 已经审核 修改接口 2
	 */
	public Request getUpdateShopDetailRequest2(ShopInfo shopInfo) {
		// Uses the same endpoint as getUpdateShopDetailRequest, but nothing is removed: the bean
		// is serialized, parsed and serialized again, so "img" and "status" are sent.
		// UpLoadingImageParser reads the reply.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			String pa=  JSONObject.toJSONString(shopInfo); 		 
						
			JSONObject  jo =JSONObject.parseObject(pa);
			pa = jo.toJSONString();
			
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.UpdateShopDetail, paramsMap, new UpLoadingImageParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	
	/**类型管理查询
	 */
	public Request getGoodsTypesLIST(String mid, String sid) {
		// Sends the mid and sid pair and reads the reply with GoodsTypesBeanParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("mid", mid);
			jo.put("sid", sid);			
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GoodsTypesLIST, paramsMap, new GoodsTypesBeanParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Creating a type sends no "ptid". getChangeGoodsTypes sends these same three fields plus the
	 * "ptid" of an existing type.
	 */
	public Request getAddGoodsTypes(String mid,String sid,String typeName) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("mid", mid);
			jo.put("sid", sid);	
			jo.put("typeName", typeName);	
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.AddGoodsTypesLIST, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Same fields as getAddGoodsTypes plus "ptid", which names the type being changed.
	 */
	public Request getChangeGoodsTypes(String mid,String sid,String typeName,String ptid) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("mid", mid);
			jo.put("sid", sid);	
			jo.put("typeName", typeName);	
			jo.put("ptid", ptid);	
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.ChangeGoodsTypesLIST, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Only "ptid" is sent, with no mid or sid alongside it.
	 */
	public Request getDeleteGoodsTypes(String ptid) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("ptid", ptid);	
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.DeleteGoodsTypesLIST, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * isOnstore and specialPrice are ints here, so they go out as JSON numbers. getUpdateGoods
	 * takes the same names as Strings and sends them quoted.
	 */
	public Request getAddGoods(String imgs,String title,String price,String mid,String sid,
			String ptid,int isOnstore,int specialPrice,String discountPrice,String shopName,String detail) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("title", title);
			jo.put("price", price);
			jo.put("mid", mid);
			jo.put("sid", sid);	
			jo.put("ptid", ptid);
			jo.put("isOnstore", isOnstore);
			jo.put("specialPrice", specialPrice);
			jo.put("discountPrice", discountPrice);
			jo.put("shopName", shopName);	
			jo.put("detail", detail);
		   // The images travel as one string under "imgs", so any joining of several images into
		   // that string happens before this call.
		   jo.put("imgs", imgs);
			
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			// PublishParser, not SubBaseParser, reads the reply; getUpdateGoodsWithImg uses the
			// same parser.
			request = new Request(ServerInterfaceDefinition.AddGoodsDetail, paramsMap, new PublishParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Identifies the goods by "pid" and sends no image or detail text. The flags and prices arrive
	 * as Strings and are sent as JSON strings.
	 */
	public Request getUpdateGoods(String title,String pid,String price,String mid,String sid,
			String ptid,String isOnstore,String specialPrice,String discountPrice) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("title", title);
			jo.put("pid", pid);
			jo.put("price", price);
			jo.put("mid", mid);
			jo.put("sid", sid);	
			jo.put("ptid", ptid);
			jo.put("isOnstore", isOnstore);
			jo.put("specialPrice", specialPrice);
			jo.put("discountPrice", discountPrice);
		
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.upDateGoodsDetail, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Same endpoint and fields as getUpdateGoods plus "imgUrl" and "detail", with the reply read
	 * by PublishParser. The image key is "imgUrl" here but "imgs" in getAddGoods.
	 */
	public Request getUpdateGoodsWithImg(String title,String pid,String price,String mid,String sid,
			String ptid,String isOnstore,String specialPrice,String discountPrice,String imgUrl,String detail) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("title", title);
			jo.put("pid", pid);
			jo.put("price", price);
			jo.put("mid", mid);
			jo.put("sid", sid);	
			jo.put("ptid", ptid);
			jo.put("isOnstore", isOnstore);
			jo.put("specialPrice", specialPrice);
			jo.put("discountPrice", discountPrice);
		    jo.put("imgUrl", imgUrl);	
		    jo.put("detail", detail);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.upDateGoodsDetail, paramsMap, new PublishParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * The string type is forwarded unchanged together with pid and shopName.
	 */
	public Request getOn_or_off_lineGoods(String type,String pid,String shopName) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("type", type);
			jo.put("pid", pid);
			jo.put("shopName", shopName);	
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.ChangeGoodsonline_or_offline, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * The discountPrice key appears only when isDis is true. With isDis false and a discountPrice
	 * of "9.9", the payload still carries only type, mid, sid and pid.
	 */
	public Request getDis_or_NotDis_PriceGoods(int type,String discountPrice
			,String mid,String sid,String pid,boolean isDis) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			// type is an int and is serialized as a JSON number.
			jo.put("type", type);
			if (isDis) {
				jo.put("discountPrice", discountPrice);
			}			
			jo.put("mid", mid);
			jo.put("sid", sid);	
			jo.put("pid", pid);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.ChangeGoodsPriceDetail, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Sends sid alone and reads the reply with AttentionUserBeanParser.
	 */
	public Request getAttentionUsersLIST(String sid) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("sid", sid);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetAttentionUsersLIST, paramsMap, new AttentionUserBeanParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	public Request getUserFeedBack(String content,String qq,String mobile) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("content", content);
			// qq and mobile are optional: a null or empty string adds no key. With both missing,
			// the payload holds only the content entry, which is put unconditionally.
			if (qq!=null&&!qq.equals("")) {
				jo.put("qq", qq);
			}
			if (mobile!=null&&!mobile.equals("")) {
				jo.put("mobile", mobile);
			}
			
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.AddUserFeedBack, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 设置营业状态
	 */
	public Request getOpenOrCloaseShop(String mid,String sid,String type) {
		// mid, sid and type all go out as strings, and the value of type is passed through without
		// any check here.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("mid", mid);
			jo.put("sid", sid);
			jo.put("type", type);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.OpenOrCloaseShop, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * Follows the same paging and null-pageSize rules as getOrderList, but has no type filter and
	 * targets selectBillDetails. It shares HomeBillsBeanParser with getBillsList.
	 */
	public Request getcanBillsList(String sid,int currentPage,String pageSize) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("sid", sid);
			jo.put("currentPage", currentPage);
			if (pageSize!=null) {
				jo.put("pageSize", pageSize);
			}
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.selectBillDetails, paramsMap, new HomeBillsBeanParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Adds a string type to the bill paging of getcanBillsList and posts to GetBillsLIST; pageSize
	 * follows the same null rule as getOrderList.
	 */
	public Request getBillsList(String sid,String type,int currentPage,String pageSize,boolean isType) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("sid", sid);
			if (isType) {
				jo.put("type", type);
			}else {
				jo.put("type", type);
			}
			
			jo.put("currentPage", currentPage);
			if (pageSize!=null) {
				jo.put("pageSize", pageSize);
			}
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetBillsLIST, paramsMap, new HomeBillsBeanParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * type is an int and goes out as a JSON number next to the string sid.
	 */
	public Request getBenefitDetail(String sid,int type) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("sid", sid);
			jo.put("type", type);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetBenefitDetail, paramsMap, new BenefitDetailBeanParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 我的钱包信息查询
	 */
	public Request getSelectWallet(String mid) {
		// Sends mid alone and reads the reply with WalletBeanParser.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("mid", mid);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetSelectWallet, paramsMap, new WalletBeanParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 申请提现
	 */
	public Request getReminderApply(String mid,String rbankid,String chargemoney,String receivingtime,
			String bankName,String username,String openbank,String city) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			// The holder name is sent under the key "orername", and chargemoney stays a string, so
			// the amount reaches the server exactly as the caller formatted it.
			jo.put("mid", mid);
			jo.put("rbankid", rbankid);
			jo.put("chargemoney", chargemoney);
			jo.put("bankName", bankName);
			jo.put("orername", username);
			jo.put("openbank", openbank);
			jo.put("city", city);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetReminderApply, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * 选择提现银行列表
	 */
	public Request getReminderApply(String sid) {
		// This overload posts an empty object "{}" to GetChooseBankCardName and reads the reply
		// with BankCardBeanParser. Java picks it over the eight-argument form by argument count
		// alone.
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetChooseBankCardName, paramsMap, new BankCardBeanParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * mid, sid and content go out together; the payload has the same three-key shape as
	 * getDeleteGoods, with text in place of pid.
	 */
	public Request getSendMessage(String mid,String sid,String content) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("mid", mid);
			jo.put("sid", sid);
			jo.put("content", content);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetSendMessage, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Identifies the goods by pid and also sends mid and sid.
	 */
	public Request getDeleteGoods(String mid,String sid,String pid) {
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();
			JSONObject jo = new JSONObject();
			jo.put("mid", mid);
			jo.put("sid", sid);
			jo.put("pid", pid);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.GetDeleteGoods, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	/**
	 * isnull picks the key for the same value: true sends it as "orderid" and false as "orderNum".
	 * For example, ("A1", true) sends {"orderid":"A1"}. The endpoint and ReminderDetailParser are
	 * the same either way.
	 */
	public Request getReminderDetail(String orderNum,boolean isnull){
		Request request = null;
		try {
		JSONObject object = new JSONObject();
		if (isnull) {
			object.put("orderid", orderNum);
		}else {
			
			object.put("orderNum", orderNum);
		}
		String paramString = object.toString();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
		paramsMap.put(PARAM_PARAMS_KEY, paramString);
		request = new Request(ServerInterfaceDefinition.orderDetail, paramsMap, new ReminderDetailParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Paging here uses the ints pageSize and firstResult, both sent as JSON numbers, rather than
	 * the currentPage counter of the list calls above. The coordinates stay strings and go out
	 * quoted.
	 */
	public Request getVillageList(String lat,String lng,int pageSize,int firstResult){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("lng", lng);
			object.put("lat", lat);
			object.put("pageSize", pageSize);
			object.put("firstResult", firstResult);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.myVillage, paramsMap, new VillageParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * The uid argument is sent under the key "mid", as several of the bank-card methods below also
	 * do with their id or uid parameters.
	 */
	public Request VerificationBindCode(String uid,String code){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", uid);
			object.put("code", code);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.checkBindCaptcha, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Sends mid to getPhone and reads the reply with BankCardPhoneParser; getDefaultBingPhone
	 * builds the identical payload but targets getBankCardPhone.
	 */
	public Request getDefaultPhone(String uid){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", uid);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.getPhone, paramsMap, new BankCardPhoneParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * The id argument goes as "mid" and phone is sent unchanged to sendCaptcha; SubBaseParser
	 * reads the reply.
	 */
	public Request getBindSmsCode(String id,String phone){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", id);
			object.put("phone", phone);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.sendCaptcha, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * The password goes out under "password" exactly as passed in, since nothing here hashes it.
	 */
	public Request setWithdrawalsPassWord(String id,String password){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", id);
			object.put("password", password);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.setPassWord, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Lists what is stored for mid on getBankCardList and reads it with AddBankCardParser. The
	 * no-argument getBankCard fetches a separate list from selecBankList.
	 */
	public Request getBankCards(String id){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", id);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.getBankCardList, paramsMap, new AddBankCardParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * An empty payload "{}" is still sent and given its auth entry; BankCardParser reads the
	 * reply.
	 */
	public Request getBankCard(){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.selecBankList, paramsMap, new BankCardParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * The payment password is sent as "paypassword" unchanged. bankid is a String here but an int
	 * in modifyCard, so it goes out quoted here and as a number there.
	 */
	public Request addBankCard(String id,String bankid,String bankname,String city,
			String openbank,String cardnum,String cardname,String pswMd5){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", id);
			object.put("bankid", bankid);
			object.put("bankname", bankname);

			object.put("city", city);
			object.put("openbank", openbank);
			object.put("cardnum", cardnum);
			object.put("cardname", cardname);
			object.put("paypassword", pswMd5);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			// CancelBindCardParser reads this reply, as it also does for getWithdrawCash,
			// modifyCard and cancelBindCard.
			request = new Request(ServerInterfaceDefinition.addBankCard, paramsMap, new CancelBindCardParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Sends mid and password to isPassWord. getBindPassWord shares BindPassWordParser but sends
	 * only mid, and to isSetPassWord.
	 */
	public Request checkPassword(String uid,String password){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", uid);
			object.put("password", password);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.isPassWord, paramsMap, new BindPassWordParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * uid and id are ints and go out as JSON numbers, while chargemoney and paypassword stay
	 * strings. For example, uid 5, id 12 and "100.00" give "mid":5, "id":12 and
	 * "chargemoney":"100.00".
	 */
	public Request getWithdrawCash(int uid,int id,String chargemoney,String paypassword){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", uid);
			object.put("id", id);
			object.put("chargemoney", chargemoney);
			object.put("paypassword", paypassword);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.getWithdrawCash, paramsMap, new CancelBindCardParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Same one-key payload and parser as getDefaultPhone, but aimed at getBankCardPhone.
	 */
	public Request getDefaultBingPhone(String uid){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", uid);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.getBankCardPhone, paramsMap, new BankCardPhoneParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	public Request getJudgeBing(String uid){
	
		// Sends mid to getMyBankCard and reads the reply with JudgeBingParser.
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", uid);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.getMyBankCard, paramsMap, new JudgeBingParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Only mid is sent; unlike checkPassword, no password travels with it.
	 */
	public Request getBindPassWord(String uid){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", uid);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.isSetPassWord, paramsMap, new BindPassWordParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Sends mid alone to checkShop and reads the reply with ShopStatusParser.
	 */
	public Request getShopStatus(String mid){
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", mid);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.checkShop, paramsMap, new ShopStatusParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Sends mobile and captcha without any password, unlike getRESetNewPassWord_Request, which
	 * also carries "newPwd".
	 */
	public Request checkPassCaptcha(String mobile, String captcha){
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			jo.put("captcha", captcha);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.checkPassCaptcha, paramsMap, new SubBaseParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * itemCode is an int and is sent as a JSON number; UrlItemListParser reads the reply.
	 */
	public Request getUrl(int itemCode){
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("itemCode", itemCode);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.getItems, paramsMap, new UrlItemListParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Both type codes go out as numbers. fastjson leaves null values out by default, so a null
	 * remark yields a payload without a "remark" key.
	 */
	public Request askShareUrl(int resourceType, int shareType, String remark){
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("resourceType", resourceType);
			jo.put("shareType", shareType);
			jo.put("remark", remark);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.askShareUrl, paramsMap, new ShareUrlParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Sends "{}" with its auth entry to token124 and reads the reply with TokenParser from the
	 * application package rather than a network parser.
	 */
	public Request getToken(){
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.token124, paramsMap, new TokenParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * The first int is sent as "mid" and bankid as "id", both as numbers; BankCardDetailParser
	 * reads the reply.
	 */
	public Request getbankinfo(int id, int bankid){
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("mid", id);
			jo.put("id", bankid );
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.getbankinfo, paramsMap,new BankCardDetailParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Parameter names and payload keys differ: id goes as "mid", id1 as "id", yinhang as
	 * "bankname", kaihu as "openbank", kahao as "cardnum" and xingming as "cardname". Here mid is
	 * a String, while getbankinfo sends it as an int.
	 */
	public Request modifyCard(String id, int id1, int bankid, String yinhang, String city, String kaihu, String kahao, String xingming, String pswMd5) {
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", id);
			object.put("id", id1);
			object.put("bankid", bankid);
			object.put("cardname", xingming);
			object.put("city", city);
			object.put("openbank", kaihu);
			object.put("bankname", yinhang);
			object.put("cardnum", kahao);
			object.put("paypassword", pswMd5);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.modifyCard, paramsMap, new CancelBindCardParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * The code argument is sent under "invitationCode", and the reply uses VillageParser, the same
	 * parser as getVillageList.
	 */
	public Request getVillage(String code){
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("invitationCode", code);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.getVillage, paramsMap, new VillageParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Sends sid alone and reads the reply with EvaluateNumParser.
	 */
	public Request getEvaluateCount(String sid){
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("sid", sid);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.getEvaluateCount, paramsMap, new EvaluateNumParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * Looks the shop up by mobile number rather than by sid or mid, and parses the reply with
	 * ShopDetailsParser.
	 */
	public Request getShopDetail(String mobile){
		Request request = null;
		try {
			Map<String, String> paramsMap = new HashMap<String, String>();			
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			String pa = jo.toJSONString();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(pa));
			paramsMap.put(PARAM_PARAMS_KEY, pa);
			request = new Request(ServerInterfaceDefinition.getShopDetail, paramsMap, new ShopDetailsParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * mid is a String while id is an int, so the payload mixes a quoted mid with a numeric id. The
	 * pswMd5 argument is sent as "paypassword" unchanged.
	 */
	public Request cancelBindCard(String mid,int id,String pswMd5) {
		Request request = null;
		try {
			JSONObject object = new JSONObject();
			object.put("mid", mid);
			object.put("id", id);
			object.put("paypassword", pswMd5);
			String paramString = object.toString();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(PARAM_AUTH_KEY, softApplication.getAuthJsonObject(paramString));
			paramsMap.put(PARAM_PARAMS_KEY, paramString);
			request = new Request(ServerInterfaceDefinition.cancelBindCard, paramsMap, new CancelBindCardParser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

}
