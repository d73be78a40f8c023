/*
 * Client-side entry point for account login, SMS codes, phone registration and picture codes; it
 * is a singleton holding the current account in memory. Each public request method checks its
 * inputs and the network, builds a request object and usually starts a new thread whose
 * RequestRunner hands it to SocketConnect together with a callback inner class. Those callbacks
 * report timing through DataReport and copy a returned callback string into the shared
 * callbackData field and SharedPreferences. The login and registration callbacks also replace
 * accountData and may write it to the local database, so later calls such as isLogin, getAccount
 * or LoginWithDynamicToken see the new account. init(Context) must run before anything else, since
 * it creates accountData, clientCenter and the database helper.
 */
package com.yy.android.udbopensdk;

import android.content.Context;
import android.text.TextUtils;

import com.yy.android.sdkServices.SharedPreferencesHelper;
import com.yy.android.udbopensdk.callback.IAccountBackListener;
import com.yy.android.udbopensdk.callback.ISocketCallBack;
import com.yy.android.udbopensdk.callback.ITransferAccountBack;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.client.ClientCenter;
import com.yy.android.udbopensdk.connect.DataReport;
import com.yy.android.udbopensdk.connect.ISocketParams;
import com.yy.android.udbopensdk.connect.SocketConnect;
import com.yy.android.udbopensdk.connect.request.UdbGetPicReq;
import com.yy.android.udbopensdk.connect.request.UdbLoginReq2;
import com.yy.android.udbopensdk.connect.request.UdbRegister4PhoneReq;
import com.yy.android.udbopensdk.connect.request.UdbSendSmsReq2;
import com.yy.android.udbopensdk.connect.request.UdbSendSmsReq4Reg;
import com.yy.android.udbopensdk.db.DbUtils;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.DynamicToken;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;
import com.yy.android.udbopensdk.entity.JumpCode;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.entity.OtpCode;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;
import com.yy.android.udbopensdk.entity.SendSmsCodeAck2;
import com.yy.android.udbopensdk.entity.TransferAccount;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.utils.CommonUtils;
import com.yy.android.udbopensdk.utils.LoginHelper;
import com.yy.android.udbopensdk.utils.StringsUtils;
import com.yy.android.udbopensdk.utils.UdbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Enum with the single INSTANCE constant, used as a process-wide singleton; every caller and every
 * request thread's callback reads and writes the same instance fields below.
 */
public enum  OpenUdbSdk {
	INSTANCE;

	private static final String TAG = "OpenUdbSdk";
	/**
	 * Created only in init(); getOtherLoginList reaches it through getAccountList, so that call
	 * needs init(Context) to have run first.
	 */
	private ClientCenter clientCenter;
	/**
	 * Current account; null until init(Context). accountMemory2 and accountMemory_reg replace it
	 * with the callback's response object itself whenever that is an AccountData with a non-empty
	 * account. getAccount, isLogin, LoginWithDynamicToken, GetSMSCodeByPwd and refreshIdentifyCode
	 * read it.
	 */
	private AccountData accountData;
	/**
	 * Decrypted accounts from other apps, filled by getOtherLoginList; LoginWithPassword and
	 * GetSMSCodeByPwd search it for a password before falling back to the local database.
	 */
	private List<AccountData> otherAppAccountList = new ArrayList<AccountData>();
	/**
	 * Time of the last SMS-code response, set in SendSMSCallBack and SendRegSMSCallBack;
	 * GetSMSCodeByPwd refuses a new request within 60 000 ms of it. It starts at 0, so the first
	 * request is never blocked.
	 */
	private long preSendSmsMills;
	private Context context;
	/**
	 * Public and never assigned in this class; passed as the last argument of every DataReport
	 * call.
	 */
	public String currip;
	/**
	 * Maps account name to yyuid. An account record with yyuid above 0 stores its id here, and a
	 * later record for the same name with yyuid 0 or less gets that id filled back in.
	 */
	private Map<String,Long> uidMap = new HashMap<String, Long>();
	/**
	 * yyuid from the latest LoginAck2 or Register4PhoneAck, kept as a string; null until one of
	 * them arrives, which is why SendRegSMSCallBack checks it before saving.
	 */
	private String curryyuid ;

	/**
	 * Starts empty and is replaced by any non-empty callback string from a login, register or
	 * register-SMS ack; requests fall back to it when the caller gives none, so each request
	 * carries the value from the last reply.
	 */
	private String callbackData = "";
	/**
	 * Must be called before any other method. It stores the context, initialises DbUtils, resets
	 * accountData to an empty record, creates clientCenter and initialises HiidoHelper; calling it
	 * again discards the in-memory account.
	 */
	public void init(Context context){
		this.context = context;
		DbUtils.init(context);
		accountData = new AccountData();
		init();
		HiidoHelper.INSTANCE.init(context);
	}

	private void init() {
		clientCenter = new ClientCenter(context);
	}
	
	public Context getContext(){
		return  context;
	}

	/**
	 * 刷新验证码
	 * @param  onResultListener
	 */
	public void refreshIdentifyCode( final OnResultListener onResultListener) {
		// Unlike the login methods, this calls SocketConnect directly rather than through a
		// RequestRunner thread.
		if (checkNetWorkFail(onResultListener)) return;
		final UdbGetPicReq udbGetPicReq = new UdbGetPicReq();
		// The sequence string is "test_udb" followed by the current milliseconds. The ack must
		// echo it back exactly for the listener to get onResult; any other value goes to
		// onFail("strSeq not the same ").
		udbGetPicReq.strSeq = "test_udb"+System.currentTimeMillis() ;
		udbGetPicReq.uPicCodeType = 1 ;
		udbGetPicReq.uYyuid = accountData.getYyUid();
		udbGetPicReq.strExtraData = "用户自定义数据，可以不填";
		final long start = System.currentTimeMillis();
		SocketConnect.INSTANCE.connect(udbGetPicReq, new ISocketCallBack() {

			@Override
			public void onResult(IUdbResult result, Object response) {
				// Reported before the type check below, so even a null or unexpected result is
				// counted as a success with its elapsed milliseconds.
				HiidoHelper.INSTANCE.refreshIdentifySuccess(result,System.currentTimeMillis() - start);
				LogUtil.e(TAG," UdbGetPicReq onResult ");
				// Any result that is not a GetPicCodeAck ends here without calling the listener at
				// all.
				if (result == null || !(result instanceof GetPicCodeAck)) return;
				GetPicCodeAck ack = (GetPicCodeAck) result;
				String seq = ack.strSeq;
				DataReport.Report_new("udbGetPicReq", start,
						start, System.currentTimeMillis(), accountData.getYyUid()+"", accountData.accountName, "0", "0", "0", "success",currip);
				if (seq.equals(udbGetPicReq.strSeq)){
					if (onResultListener != null)
						onResultListener.onResult(ack);
				}else{
					if (onResultListener != null)
						onResultListener.onFail("strSeq not the same ");
				}

			}

			@Override
			public void onFail(String response) {

				// Transport failure: reported with code "-1" and the failure text, then forwarded
				// unchanged to the listener.
				DataReport.Report_new("udbGetPicReq", start,
						start, System.currentTimeMillis(), accountData.getYyUid() + "", accountData.accountName, "0", "0", "-1", response,currip);
				HiidoHelper.INSTANCE.refreshIdentifyFailure(null, System.currentTimeMillis() - start, "EXCEPTION", response);
				if (onResultListener != null)
					onResultListener.onFail(response);
			}
		});


	}



	/** 获取本程序维护的所有登录账号信息 */
	public List<AccountData> getSelfLoginList() {
		// Returns database accounts stripped by hideLoginSecret; null if the database layer
		// returns null.
		return hideLoginSecret(DbUtils.getAccountDataList());
	}

	/** 删除数据库的保存的所有账号信息 */
	public void clearDbAccount() {
		DbUtils.clearAccount();
	}

	/** 删除数据库的保存的某个账号信息 */
	public void clearDbAccount(String account) {
		DbUtils.remove(account);
	}

	/** 获取所有应用账号列表 */
	public void getOtherLoginList(final IAccountBackListener listener) {

		// The full decrypted list, passwords included, is kept in otherAppAccountList for later
		// password lookup, while the listener only receives the stripped copy. When listener is
		// null the list is not refreshed.
		getAccountList(new ITransferAccountBack() {

			@Override
			public void onSuc(List<TransferAccount> data) {
				if (listener != null) {
					otherAppAccountList = CommonUtils.decryptAccount(data);
					listener.onSuc(hideLoginSecret(otherAppAccountList));
				}
			}

			@Override
			public void onFail(int code) {
				if (listener != null) {
					listener.onFail(code);
				}
			}
		});
	}

	/** 获取已经登录账号记录 */
	public AccountData getAccount() {
		// Returns null unless the in-memory account passes isLoginDataOK. Otherwise it returns a
		// new record carrying only the name, last login type, last login time and yyUid, so the
		// caller never gets the stored password or token.
		AccountData data = null;
		if (accountData.isLoginDataOK()) {
			data = new AccountData();
			data.accountName = accountData.getAccount();
			data.last_loginType = accountData.getLastLoginType();
			data.last_loginTime = accountData.getLastLoginTime();
			data.yyUid = accountData.getYyUid();
		}
		return data;
	}

	/** 判读是否处于登录状态<br> */
	public boolean isLogin() {
		// Needs both valid login data and a non-empty access token; a record restored without a
		// token counts as logged out.
		return accountData.isLoginDataOK()
				&& !TextUtils.isEmpty(accountData.getAccessToken());
	}

	private void getAccountList(ITransferAccountBack listener) {
		clientCenter.getAccount(listener);
	}

	/**
	 * Builds new records holding only name, last login type and last login time; unlike getAccount
	 * it leaves yyUid unset. A null list gives null, and an empty list gives an empty list.
	 */
	private List<AccountData> hideLoginSecret(List<AccountData> list) {
		List<AccountData> listTemp = null;
		if (list != null) {
			listTemp = new ArrayList<AccountData>();
			for (AccountData data : list) {
				AccountData accountData = new AccountData();
				accountData.accountName = data.getAccount();
				accountData.last_loginType = data.getLastLoginType();
				accountData.last_loginTime = data.getLastLoginTime();
				listTemp.add(accountData);
			}
		}
		return listTemp;
	}


	/**
	 * Returns true after telling the listener when no network is available; every caller returns
	 * immediately on true, so no request object or thread is created.
	 */
	private boolean checkNetWorkFail(OnResultListener onResultListener) {
		if (!CommonUtils.isNetworkAvailable()){
			LogUtil.e(TAG, "  NetWork unAvailable  ");
			if (onResultListener != null)
				onResultListener.onFail(" NetWork unAvailable ");
			return  true;
		}
		return  false;
	}
	
	private byte[] toEncodeTicket(byte[] data){
		byte[] ticketData = UdbProtoNative.toEncodeTicket(data);
		return ticketData;
	}
	
	/**
	 * Converts the string with the platform default charset, then passes the bytes to the native
	 * ticket encoder.
	 */
	public byte[] GetTicketBytes(String value){
		return toEncodeTicket(value.getBytes());
	}
	

	/**
	 * 密码登录
	 */
	public void LoginWithPassword(String account, String password,String strPicId,String strCode,String[] jumpAppIds,String[] jumpSessionIds,String callbackData,final OnResultListener onResultListener ) {
		// Checks run in order: network, then account, then password. The first one that fails
		// calls onFail and returns before any thread starts. An empty account falls back to the
		// one held in accountData.
		if (checkNetWorkFail(onResultListener)) return;

		
		final UdbLoginReq2 req = new UdbLoginReq2();
		if(account == null || account.isEmpty()){
			account = accountData.getAccount();
		}
		if(account == null || account.isEmpty()){
			LogUtil.e(TAG, "User required!");
			if(null != onResultListener){
				onResultListener.onFail("user required");
			}
			return;
		}
		req.setUser(account);
		// Within this class, user token type 1 always carries a password, 2 a ticket, 3
		// third-party account info, 4 an OtpCode and 5 an access token.
		req.setUserTokenType(1);
		// A missing password is looked up first in otherAppAccountList, where the first matching
		// name wins even if its password is empty. The database is consulted only when no name
		// matched. So an in-memory match with an empty password still ends in "password required".
		if(password == null || password.isEmpty()){
			// 从内存中获取更新过的密码
			boolean _haveSame = false;
			if(null != otherAppAccountList){
				for (AccountData value : otherAppAccountList) {
					if(value != null && value.getAccount().equals(account)){
						password = value.getPwd();
						_haveSame = true;
						break;
					}
				}
			}
			if(!_haveSame){
				// 从本地数据库获取
				AccountData localAccount = DbUtils.getAccountDataByName(account);
				if(null != localAccount){
					password = localAccount.getPwd();
				}
			}
		}
		if(password == null || password.isEmpty()){
			LogUtil.e(TAG, "Password required!");
			if(null != onResultListener){
				onResultListener.onFail("password required");
			}
			return;
		}
		req.setUserToken(password);

		// 验证码
		if (strPicId != null && !strPicId.isEmpty() &&
                strCode != null && !strCode.isEmpty() ){
            // The picture id and code are set only when both are non-empty; if either is missing,
            // the request carries neither.
            req.setPicId(strPicId);
            req.setPicCode(strCode);
		}

		// Type 0 means no dynamic token; only LoginWithDynamicToken sets another type.
		req.setDynamicTokenType(0);
		// The jump arrays are only set when non-empty, so null and zero-length arrays behave the
		// same.
		if(null != jumpAppIds && jumpAppIds.length > 0){
			req.setJumpAppIds(jumpAppIds);
		}
		if(null != jumpSessionIds && jumpSessionIds.length > 0){
			req.setJumpSessionIds(jumpSessionIds);
		}

		// A null or empty callbackData argument falls back to the value saved from the last reply.
		if (callbackData != null && !callbackData.isEmpty()) {
			req.setCallbackData(callbackData);
		}else{
			req.setCallbackData(this.callbackData);
		}

		// The method returns at once; the socket call runs on a new thread. LoginCallBack updates
		// callbackData and the account before it forwards the result to the listener.
		final RequestRunner requestRunner = new RequestRunner(req, new LoginCallBack(onResultListener, req));
		new Thread(requestRunner).start();
	}
	
	public void LoginWithPassword(String account, String password,String[] jumpAppIds,String[] jumpSessionIds,String callbackData,final OnResultListener onResultListener ) {
		LoginWithPassword(account, password,"", "", jumpAppIds, jumpSessionIds, callbackData,onResultListener);
	}
	
	/**
	 * Overloads pass empty picture-code strings and null jump arrays, which the full method treats
	 * as absent.
	 */
	public void LoginWithPassword(String account, String password,String callbackData,final OnResultListener onResultListener ) {
		LoginWithPassword(account, password,"", "",null, null,callbackData,onResultListener);
	}
	
	public void LoginWithPassword(String account, String password,String strPicId,String strCode,String callbackData,final OnResultListener onResultListener ) {
		LoginWithPassword(account, password,strPicId, strCode,null, null,callbackData,onResultListener);
	}
	

	/** Ticket登录 */
	public void LoginWithTicket(long yyuid, byte[] ticket, String[] jumpAppIds,String[] jumpSessionIds, String callbackData,final OnResultListener onResultListener) {
		// Only the network is checked here; yyuid and the ticket are sent exactly as given.
		if (checkNetWorkFail(onResultListener)) return;
		final UdbLoginReq2 req = new UdbLoginReq2();
		req.setYYuid(yyuid);
		req.setUserTokenType(2);
		req.setTicket(ticket);
		req.setDynamicTokenType(0);
		if(null != jumpAppIds && jumpAppIds.length > 0){
			req.setJumpAppIds(jumpAppIds);
		}
		if(null != jumpSessionIds && jumpSessionIds.length > 0){
			req.setJumpSessionIds(jumpSessionIds);
		}
		if (callbackData != null && !callbackData.isEmpty()) {
			req.setCallbackData(callbackData);
		}else{
			req.setCallbackData(this.callbackData);
		}
		final RequestRunner requestRunner = new RequestRunner(req, new LoginCallBack(onResultListener, req));
		new Thread(requestRunner).start();
	}
	
	public void LoginWithTicket(long yyuid, byte[] ticket, String callbackData,final OnResultListener onResultListener) {
		LoginWithTicket(yyuid, ticket, null, null, callbackData, onResultListener);
	}
	

	/** 动态口令登录 <br>
	 * Object token  mobildtoken的String类型 , 短信验证码的String类型, 密码保护问题的LoginSecq类型<br>*/
	public void LoginWithDynamicToken(int tokenType, Object token, String[] jumpAppIds,String[] jumpSessionIds, String callbackData,final OnResultListener onResultListener) {
		// Requires a remembered account passing isLoginDataOK2. The request reuses that account's
		// stored name and password (token type 1) and adds the dynamic token as a second factor.
		if (checkNetWorkFail(onResultListener)) return;
		
		if(!accountData.isLoginDataOK2()){
			LogUtil.e(TAG, "No login account!");
			if(null != onResultListener){
				onResultListener.onFail("no login account");
			}
			return;
		}
		LogUtil.e(TAG," accountData.isLoginDataOK2() = %s", accountData.isLoginDataOK2());
		final UdbLoginReq2 req = new UdbLoginReq2();
		req.setUser(accountData.getAccount());
		req.setUserTokenType(1);
		req.setUserToken(accountData.getPwd());
		req.setDynamicTokenType(tokenType);
		// The token is checked after the request is built, but still before any thread starts, so
		// a rejected call sends nothing.
		if(null == token){
			LogUtil.e(TAG, "Dynamic token required!");
			if(null != onResultListener){
				onResultListener.onFail("dynamic token required");
			}
			return;
		}
		// A String goes to the string setter and a LoginSecq to the overloaded one; any other type
		// is rejected below.
		if(token instanceof String){
			req.setDynamicToken(token.toString());
		}else if(token instanceof DynamicToken.LoginSecq){
			req.setDynamicToken((DynamicToken.LoginSecq)token);
		}else{
			LogUtil.e(TAG, "Dynamic token type incorrect!");
			if(null != onResultListener){
				onResultListener.onFail("dynamic token type incorrect");
			}
			return;
		}
		if(null != jumpAppIds && jumpAppIds.length > 0){
			req.setJumpAppIds(jumpAppIds);
		}
		if(null != jumpSessionIds && jumpSessionIds.length > 0){
			req.setJumpSessionIds(jumpSessionIds);
		}
		if (callbackData != null && !callbackData.isEmpty()) {
			req.setCallbackData(callbackData);
		}else{
			req.setCallbackData(this.callbackData);
		}
		final RequestRunner requestRunner = new RequestRunner(req, new LoginCallBack(onResultListener, req));
		new Thread(requestRunner).start();
	}
	
	/**
	 * These wrappers fix the dynamic token type: 2 for a mobile token, 4 for a hardware token, 8
	 * for an SMS code and 16 for a security question.
	 */
	public void LoginWithMobileToken(String mobiletoken,String[] jumpAppIds,String[] jumpSessionIds, String callbackData, final OnResultListener onResultListener) {
		LoginWithDynamicToken(2, mobiletoken, jumpAppIds, jumpSessionIds, callbackData,onResultListener);
	}
	
	public void LoginWithMobileToken(String mobiletoken,String callbackData, final OnResultListener onResultListener) {
		LoginWithDynamicToken(2, mobiletoken, null, null, callbackData, onResultListener);
	}
	
	public void LoginWithHWToken(String hwtoken,String[] jumpAppIds,String[] jumpSessionIds, String callbackData, final OnResultListener onResultListener) {
		LoginWithDynamicToken(4, hwtoken,jumpAppIds, jumpSessionIds, callbackData, onResultListener);
	}
	
	public void LoginWithHWToken(String hwtoken, String callbackData, final OnResultListener onResultListener) {
		LoginWithDynamicToken(4, hwtoken, null, null, callbackData, onResultListener);
	}
	
	public void LoginWithSMSCode(String code,String[] jumpAppIds,String[] jumpSessionIds, String callbackData, final OnResultListener onResultListener) {
		LoginWithDynamicToken(8, code, jumpAppIds, jumpSessionIds, callbackData, onResultListener);
	}
	
	public void LoginWithSMSCode(String code, String callbackData, final OnResultListener onResultListener) {
		LoginWithDynamicToken(8, code, null, null, callbackData, onResultListener);
	}
	
	public void LoginWithSecQuestion(DynamicToken.LoginSecq secQuestion,String[] jumpAppIds,String[] jumpSessionIds, String callbackData, final OnResultListener onResultListener) {
		LoginWithDynamicToken(16, secQuestion, jumpAppIds, jumpSessionIds, callbackData, onResultListener);
	}
	
	public void LoginWithSecQuestion(DynamicToken.LoginSecq secQuestion, String callbackData, final OnResultListener onResultListener) {
		LoginWithDynamicToken(16, secQuestion, null, null, callbackData, onResultListener);
	}
	

	/**
	 * 第三方授权登录
	 */
	public void LoginWithAccountInfo(String strAuthName, String accountinfo, String[] jumpAppIds,String[] jumpSessionIds, String callbackData,final OnResultListener onResultListener ) {
		// Only the auth name is required; accountinfo is sent as the type 3 user token even if it
		// is null or empty.
		if (checkNetWorkFail(onResultListener)) return;
		
		final UdbLoginReq2 req = new UdbLoginReq2();
		if(strAuthName == null || strAuthName.isEmpty()){
			LogUtil.e(TAG, "User required!");
			if(null != onResultListener){
				onResultListener.onFail("user required");
			}
			return;
		}
		req.setUser(strAuthName);
		req.setUserTokenType(3);
		req.setUserToken(accountinfo);
		req.setDynamicTokenType(0);
		if(null != jumpAppIds && jumpAppIds.length > 0){
			req.setJumpAppIds(jumpAppIds);
		}
		if(null != jumpSessionIds && jumpSessionIds.length > 0){
			req.setJumpSessionIds(jumpSessionIds);
		}
		if (callbackData != null && !callbackData.isEmpty()) {
			req.setCallbackData(callbackData);
		}else{
			req.setCallbackData(this.callbackData);
		}
		final RequestRunner requestRunner = new RequestRunner(req, new LoginCallBack(onResultListener, req));
		new Thread(requestRunner).start();
	}
	
	public void LoginWithAccountInfo(String strAuthName, String accountinfo, String callbackData,final OnResultListener onResultListener ) {
		LoginWithAccountInfo(strAuthName, accountinfo, null, null, callbackData, onResultListener);
	}
	
	/** OTP快捷登录*/
	public void LoginWithOTP(long yyuid, OtpCode otpcode, String[] jumpAppIds,String[] jumpSessionIds, String callbackData,final OnResultListener onResultListener) {
		if (checkNetWorkFail(onResultListener)) return;
		final UdbLoginReq2 req = new UdbLoginReq2();
		req.setYYuid(yyuid);
		req.setUserTokenType(4);
		// The OtpCode object is passed whole as the user token, with type 4.
		req.setUserToken(otpcode);
		req.setDynamicTokenType(0);
		if(null != jumpAppIds && jumpAppIds.length > 0){
			req.setJumpAppIds(jumpAppIds);
		}
		if(null != jumpSessionIds && jumpSessionIds.length > 0){
			req.setJumpSessionIds(jumpSessionIds);
		}
		if (callbackData != null && !callbackData.isEmpty()) {
			req.setCallbackData(callbackData);
		}else{
			req.setCallbackData(this.callbackData);
		}
		final RequestRunner requestRunner = new RequestRunner(req, new LoginCallBack(onResultListener, req));
		new Thread(requestRunner).start();
	}
	
	public void LoginWithOTP(long yyuid, OtpCode otpcode, String callbackData,final OnResultListener onResultListener) {
		LoginWithOTP(yyuid, otpcode, null, null, callbackData, onResultListener);
	}

	/**
	 * Checks run in this order: network, then the one-minute limit, then account and password
	 * resolution as in LoginWithPassword. The clock is reset only when a response arrives, not
	 * when a request is sent. Example: a response at t=1 000 ms blocks a call at t=50 000 (gap 49
	 * 000 ≤ 60 000), but allows one at t=61 001 (gap 60 001).
	 */
	public void GetSMSCodeByPwd(String account, String password, String callbackData,final OnResultListener onResultListener ) {
		if (checkNetWorkFail(onResultListener )) return;

		//  一分钟 内
		if (System.currentTimeMillis() - preSendSmsMills <= 1  * 60 * 1000) {
			if (onResultListener != null)
				onResultListener.onFail("一分钟内只能发送一次");
			return;
		}

		// An empty account falls back to the remembered one, which must pass isLoginDataOK2.
		if(account == null || account.isEmpty()){
			if(!accountData.isLoginDataOK2()){
				LogUtil.e(TAG, "No login account!");
				if(null != onResultListener){
					onResultListener.onFail("no login account");
				}
				return;
			}
			account = accountData.getAccount();
		}
		// Same lookup order as in LoginWithPassword: other-app list first, then the local database
		// only if no name matched.
		if(password == null || password.isEmpty()){
			// 从内存中获取更新过的密码
			boolean _haveSame = false;
			if(null != otherAppAccountList){
				for (AccountData value : otherAppAccountList) {
					if(value != null && value.getAccount().equals(account)){
						password = value.getPwd();
						_haveSame = true;
						break;
					}
				}
			}
			if(!_haveSame){
				// 从本地数据库获取
				AccountData localAccount = DbUtils.getAccountDataByName(account);
				if(null != localAccount){
					password = localAccount.getPwd();
				}
			}
		}
		if(password == null || password.isEmpty()){
			LogUtil.e(TAG, "Password required!");
			if(null != onResultListener){
				onResultListener.onFail("password required");
			}
			return;
		}
		UdbSendSmsReq2 udbSendSmsReq = new UdbSendSmsReq2();
		udbSendSmsReq.setUser(account);
		udbSendSmsReq.setUserTokenType(1);
		udbSendSmsReq.setUserToken(password);
		if (callbackData != null && !callbackData.isEmpty()) {
			udbSendSmsReq.setCallbackData(callbackData);
		}else{
			udbSendSmsReq.setCallbackData(this.callbackData);
		}
		// SendSMSCallBack only reports and forwards; apart from resetting the one-minute clock it
		// changes no account state.
		final RequestRunner requestRunner = new RequestRunner(udbSendSmsReq, new SendSMSCallBack(onResultListener, udbSendSmsReq));
		new Thread(requestRunner).start();
	}
	
	public void GetSMSCodeByPwd(String account, String callbackData,final OnResultListener onResultListener) {
		GetSMSCodeByPwd(account, "", callbackData, onResultListener);
	}
	
	public void GetSMSCodeByPwd(String callbackData,final OnResultListener onResultListener) {
		GetSMSCodeByPwd("", "", callbackData, onResultListener);
	}

	/** Ticket获取SMS验证码 */
	public void GetSMSCodeByTicket(long yyuid, byte[] ticket, String callbackData,final OnResultListener onResultListener) {
		// Unlike GetSMSCodeByPwd, this and the next two variants skip the one-minute check, though
		// their responses still reset preSendSmsMills.
		if (checkNetWorkFail(onResultListener )) return;
		UdbSendSmsReq2 udbSendSmsReq = new UdbSendSmsReq2();
		udbSendSmsReq.setYYuid(yyuid);
		udbSendSmsReq.setUserTokenType(2);
		udbSendSmsReq.setTicket(ticket);
		if (callbackData != null && !callbackData.isEmpty()) {
			udbSendSmsReq.setCallbackData(callbackData);
		}else{
			udbSendSmsReq.setCallbackData(this.callbackData);
		}
		final RequestRunner requestRunner = new RequestRunner(udbSendSmsReq, new SendSMSCallBack(onResultListener, udbSendSmsReq));
		new Thread(requestRunner).start();
	}

	/** 第三方获取SMS验证码 */
	public void GetSMSCodeByAccountInfo(String strAuthName, String info, String callbackData,final OnResultListener onResultListener) {
		if (checkNetWorkFail(onResultListener )) return;
		UdbSendSmsReq2 udbSendSmsReq = new UdbSendSmsReq2();
		udbSendSmsReq.setUser(strAuthName);
		udbSendSmsReq.setUserTokenType(3);
		udbSendSmsReq.setUserToken(info);
		if (callbackData != null && !callbackData.isEmpty()) {
			udbSendSmsReq.setCallbackData(callbackData);
		}else{
			udbSendSmsReq.setCallbackData(this.callbackData);
		}
		final RequestRunner requestRunner = new RequestRunner(udbSendSmsReq, new SendSMSCallBack(onResultListener, udbSendSmsReq));
		new Thread(requestRunner).start();
	}

	/** OTP获取SMS验证码  */
	public void GetSMSCodeByOTP(long yyuid, OtpCode otpcode, String callbackData,final OnResultListener onResultListener){
		if (checkNetWorkFail(onResultListener )) return;
		UdbSendSmsReq2 udbSendSmsReq = new UdbSendSmsReq2();
		udbSendSmsReq.setYYuid(yyuid);
		udbSendSmsReq.setUserTokenType(4);
		udbSendSmsReq.setUserToken(otpcode);
		if (callbackData != null && !callbackData.isEmpty()) {
			udbSendSmsReq.setCallbackData(callbackData);
		}else{
			udbSendSmsReq.setCallbackData(this.callbackData);
		}
		final RequestRunner requestRunner = new RequestRunner(udbSendSmsReq, new SendSMSCallBack(onResultListener, udbSendSmsReq));
		new Thread(requestRunner).start();
	}

	/** 维护获取的账号信息 */
	private void accountMemory_reg(IUdbResult result, Object req) {
		// The response is used only when it is an AccountData with a non-empty account. The object
		// itself becomes accountData, so later edits to it are visible through this singleton.
		if (req == null || !(req instanceof AccountData)) return;
		String account = ((AccountData)req).getAccount();
		if (TextUtils.isEmpty(account)) return;
		accountData = (AccountData) req;

		LogUtil.e(TAG, " accountMemory_reg setAccount = %s", accountData);
		// Keeps uidMap in step: a positive yyuid is remembered, otherwise a remembered one for the
		// same name is filled in.
		if (accountData.getYyUid() > 0){
			uidMap.put(account,accountData.getYyUid());
		}else {
			Long yyuid = uidMap.get(account);
			if (yyuid != null){
				accountData.yyUid = yyuid;
			}
		}
		LogUtil.e(TAG, " accountMemory_reg yyuid = %s", accountData.yyUid);
		// Persisted only for a Register4PhoneAck with resCode 0: the record is inserted, then the
		// status of every stored account is updated relative to this one.
		if (result instanceof Register4PhoneAck && ((Register4PhoneAck)result).resCode == 0){
			LogUtil.e(TAG, " accountMemory_reg into db yyuid = %s", accountData.yyUid);
			DbUtils.insert(accountData);
			DbUtils.updateAllStatusExceptOne(1, account, 0);
		}

	}

	/** 维护获取的账号信息 */
	private void accountMemory2(IUdbResult result, Object req) {

			// Logs the account held before replacement; the same message below shows the new one.
			LogUtil.e(TAG, " accountMemory3 setAccount = %s", accountData );
		if (req == null || !(req instanceof AccountData)) return;
		String account = ((AccountData)req).getAccount();
		if (TextUtils.isEmpty(account)) return;
			accountData = (AccountData) req;

			LogUtil.e(TAG, " accountMemory3 setAccount = %s", accountData );
			if (accountData.getYyUid() > 0){
				uidMap.put(account,accountData.getYyUid());
			}else {
				Long yyuid = uidMap.get(account);
				if (yyuid != null){
					accountData.yyUid = yyuid;
				}
			}
			LogUtil.e(TAG, " accountMemory3 yyuid = %s", accountData.yyUid);

		// Any AccountData response replaces the in-memory account, but only a LoginAck2 with
		// resCode 0, 1 or 2 is inserted into the database. Other codes or result types leave the
		// database unchanged.
		if (result != null && result instanceof LoginAck2){
			LoginAck2 ack = (LoginAck2) result;
			if (ack.resCode == 0 || ack.resCode == 1 || ack.resCode == 2 ){
				LogUtil.e(TAG, " accountMemory3 存 yyuid = %s", accountData.yyUid);
				DbUtils.insert(accountData);
				DbUtils.updateAllStatusExceptOne(1, account, 0);
			}else {
				LogUtil.e(TAG, " accountMemory3 没有存--错误码 yyuid = %s", accountData.yyUid);
			}
		}else {
			LogUtil.e(TAG, " accountMemory3 没有存 yyuid = %s", accountData.yyUid);
		}

	}

	private final class LoginCallBack implements ISocketCallBack{
		/**
		 * The start time is taken when the callback is built on the caller's thread, so the
		 * reported duration includes thread startup.
		 */
		long starttime = System.currentTimeMillis();
		private OnResultListener listener;
		private UdbLoginReq2 req;
		public LoginCallBack(OnResultListener listener ,UdbLoginReq2 req) {
			this.listener = listener;
			this.req = req;
			starttime = System.currentTimeMillis();
		}

		@Override
		public void onResult(IUdbResult result, Object response) {

			// For a LoginAck2: report the outcome, record its yyuid in curryyuid, and store a
			// non-empty callback string both in memory and in SharedPreferences with that yyuid.
			if (result instanceof LoginAck2) {
				LoginAck2 loginAck = (LoginAck2) result;
				DataReport.Report_new("UdbLoginReq2", starttime,
						starttime, System.currentTimeMillis(),req.yyuid + "",req.user,req.userTokenType + "",req.dynamicTokenType + "", loginAck.resCode + "", loginAck.reason,currip);

				String callbackData = loginAck.callbackData;
				curryyuid = loginAck.yyuid + "";
				if (callbackData != null && !callbackData.isEmpty()) {
					OpenUdbSdk.this.callbackData = callbackData;
					if (OpenUdbSdk.this.callbackData != null) {
						SharedPreferencesHelper.saveS_time(context, OpenUdbSdk.this.callbackData, curryyuid);
					}
				}
			}
			// Runs for every result, before the listener is called, so isLogin and getAccount
			// already reflect the new account inside the listener.
			accountMemory2(result, response);
			if (listener != null)
				listener.onResult(result);

		}

		@Override
		public void onFail(String response) {

			// Transport failure: reported with code "-1"; accountData, callbackData and curryyuid
			// are left unchanged.
			DataReport.Report_new("UdbLoginReq2", starttime,
					starttime, System.currentTimeMillis(), req.yyuid+"", req.user, req.userTokenType+ "",
						req.dynamicTokenType + "",  "-1", response,currip);

			if (listener != null)
				listener.onFail(response);
		}
	}
	
	/**
	 * Callback for the four login-style SMS-code requests; the listener is always called with
	 * whatever result arrives.
	 */
	private final class SendSMSCallBack implements ISocketCallBack{
		long starttime = System.currentTimeMillis();
		private OnResultListener listener;
		UdbSendSmsReq2 req;

		public SendSMSCallBack(OnResultListener listener,UdbSendSmsReq2 req) {
			this.listener = listener;
			this.req = req;
			starttime =System.currentTimeMillis();
		}

		@Override
		public void onResult(IUdbResult result, Object response) {

			// Set for any result, even one that is not a SendSmsCodeAck2, so every reply starts a
			// new one-minute window for GetSMSCodeByPwd.
			preSendSmsMills = System.currentTimeMillis();
			if (result instanceof SendSmsCodeAck2){
				SendSmsCodeAck2 sendSmsCodeAck2 = (SendSmsCodeAck2) result;
				DataReport.Report_new("UdbSendSmsReq2", starttime,
						starttime, System.currentTimeMillis(), req.yyuid+"", req.user, "", req.userTokenType
								+ "", sendSmsCodeAck2.resCode +"", sendSmsCodeAck2.reason,currip);
			}

		if (listener != null)
				listener.onResult(result);
		}

		@Override
		public void onFail(String response) {

			DataReport.Report_new("UdbSendSmsReq2", starttime,
					starttime, System.currentTimeMillis(), req.yyuid+"", req.user, "", req.userTokenType
							+ "", "-1", response,currip);

		if (listener != null)
			listener.onFail(response);
		}
	}

	/**
	 * Callback for phone registration; it works like LoginCallBack but takes the callback string
	 * from strSeq and stores the account through accountMemory_reg.
	 */
	private final class RegisterCallBack implements ISocketCallBack{
		long starttime = System.currentTimeMillis();
		private OnResultListener listener;
		UdbRegister4PhoneReq phonereq;

		public RegisterCallBack(OnResultListener listener,UdbRegister4PhoneReq req) {
			this.listener = listener;
			this.phonereq = req;
			starttime =System.currentTimeMillis();
		}
		@Override
		public void onResult(IUdbResult result, Object response) {

			// For a Register4PhoneAck: record the new yyuid, report, and save strSeq as
			// callbackData when it is non-empty.
			if (result instanceof Register4PhoneAck){

				 Register4PhoneAck registerAck = (Register4PhoneAck) result;
				curryyuid = registerAck.yyuid + "";
				DataReport.Report_new("UdbRegister4PhoneReq", starttime,
						starttime, System.currentTimeMillis(), curryyuid, phonereq.getPhone(), "", "", registerAck.resCode +"", registerAck.reason,currip);

				String callbackData = registerAck.strSeq;
				if (callbackData != null && !callbackData.isEmpty()) {
					OpenUdbSdk.this.callbackData = callbackData;
					if (OpenUdbSdk.this.callbackData != null) {
						SharedPreferencesHelper.saveS_time(context, OpenUdbSdk.this.callbackData, curryyuid);
					}
				}
			}
			// Runs before the listener, so a successful registration is already in memory and the
			// database when the caller is notified.
			accountMemory_reg(result, response);
			if (listener != null)
				listener.onResult(result);
		}

		@Override
		public void onFail(String response) {

			// Reports curryyuid as last set by an earlier ack; before any ack it is the text
			// "null".
			DataReport.Report_new("UdbRegister4PhoneReq", starttime,
					starttime, System.currentTimeMillis(), "" + curryyuid, phonereq.getPhone(), "", "", "-1", response,currip);
			if (listener != null)
				listener.onFail(response);
		}
	}
	/**
	 * Callback for registration SMS codes. It updates the one-minute clock and the saved callback
	 * string, and reports with no uid.
	 */
	private final class SendRegSMSCallBack implements ISocketCallBack{
		long starttime = System.currentTimeMillis();
		private OnResultListener listener;
		
		UdbSendSmsReq4Reg sms;

		public SendRegSMSCallBack(OnResultListener listener, UdbSendSmsReq4Reg sms) {
			this.listener = listener;
			this.sms = sms;
			starttime =System.currentTimeMillis();
		}

		@Override
		public void onResult(IUdbResult result, Object response) {
			
			preSendSmsMills = System.currentTimeMillis();
			// The listener is called only inside this branch, so a result that is not a
			// SendSmsCode4RegAck reaches neither onResult nor onFail.
			if (result instanceof SendSmsCode4RegAck){
				SendSmsCode4RegAck sendSmsCodeAck2 = (SendSmsCode4RegAck) result;
				DataReport.Report_new("UdbSendSmsReq4Reg", starttime,
						starttime, System.currentTimeMillis(), "", sms.getPhone(), "","",  sendSmsCodeAck2.resCode + "", sendSmsCodeAck2.reason,currip);
				String callbackData = sendSmsCodeAck2.strCallBack;
				if (callbackData != null && !callbackData.isEmpty()) {
					OpenUdbSdk.this.callbackData = callbackData;
					// Saved to SharedPreferences only once a login or registration ack has set
					// curryyuid; before that, the string is kept in memory only.
					if (OpenUdbSdk.this.callbackData != null  && curryyuid != null) {
						SharedPreferencesHelper.saveS_time(context, OpenUdbSdk.this.callbackData, curryyuid);
					}
				}
				if (listener != null)
					listener.onResult(result);
			}
		}

		@Override
		public void onFail(String response) {

			DataReport.Report_new("UdbSendSmsReq4Reg", starttime,
					starttime, System.currentTimeMillis(), "",sms.getPhone(), "", "", "-1",  response,currip);

			if (listener != null)
				listener.onFail(response);

		}
	}

	/** 兑换ticket */
	public void ExchangeTicket(final long yyuid, final String tagAppId, final OnResultListener onResultListener) {
		// Searches the local database rather than the network; only the first account whose yyuid
		// matches is used. If none matches, the listener is never called.
		List<AccountData> list = DbUtils.getAccountDataList();
		for (AccountData accountData : list) {
			if(yyuid == accountData.getYyUid()){
				byte[] otps = null;
				String strMsg = "获取失败";
				
				try {
					// The jump token bytes are built locally by LoginHelper. On UdbException its
					// message replaces the default failure text passed to onFail.
					otps = LoginHelper.instanceJumpTokenByte(yyuid, tagAppId);
				} catch (UdbException e) {
					strMsg = e.getMessage();
					e.printStackTrace();
				}
				
				if(null != onResultListener){
					if(null != otps){
						JumpCode ack = new JumpCode();
						ack.setOtps(otps);
						ack.setTagappid(tagAppId);
						onResultListener.onResult(ack);
					}else{
						onResultListener.onFail(strMsg);
					}
				}
				
				break;
			}
		}
	}
	
	/**
	 * Returns null when no stored account has this yyuid. If token creation throws, it returns a
	 * JumpCode that has only the exception message set.
	 */
	public JumpCode ExchangeTicketByte(final long yyuid, final String tagAppId) {
		List<AccountData> list = DbUtils.getAccountDataList();
		JumpCode ack = null;
		for (AccountData accountData : list) {
			if(yyuid == accountData.getYyUid()){
				ack = new JumpCode();
				try {
					ack.setOtps(LoginHelper.instanceJumpTokenByte(yyuid, tagAppId));
					ack.setTagappid(tagAppId);
				} catch (UdbException e) {
					e.printStackTrace();
					String strMsg = e.getMessage();
					ack.setMsg(strMsg);
				}
				break;
			}
		}
		return ack;
	}

	/** 快捷登录 */
	public void ShortcutLogin(final long yyuid, final OnResultListener onResultListener) {
		// Logs in again with the access token saved for the first matching database account. Any
		// callback string comes from the saved field, because null is passed.
		List<AccountData> list = DbUtils.getAccountDataList();
		for (AccountData accountData : list) {
			if(yyuid == accountData.getYyUid()){
				LoginWithAccessToken(yyuid, accountData.accessToken, null, null, null, onResultListener);
				return;
			}
		}

		// Reached only when no stored account has this yyuid.
		if (onResultListener != null)
			onResultListener.onFail("can not fond yyuid");
		
	}

	/**
	 * Same lookup as the two-argument version, but it also forwards the jump arrays.
	 */
	public void ShortcutLogin(long yyuid, String[] jumpAppIds, String[] jumpSessionIds, final OnResultListener onResultListener) {
		List<AccountData> list = DbUtils.getAccountDataList();
		for (AccountData accountData : list) {
			if(yyuid == accountData.getYyUid()){
				LoginWithAccessToken(yyuid, accountData.accessToken, jumpAppIds, jumpSessionIds, null, onResultListener);
				return;
			}
		}

		if (onResultListener != null)
			onResultListener.onFail("can not fond yyuid");
		
	}

	/** Token登录 */
	public void LoginWithAccessToken(final long yyuid, final String token, String[] jumpAppIds,String[] jumpSessionIds, String callbackData, final OnResultListener onResultListener) {
		if (checkNetWorkFail(onResultListener)) return;
		final UdbLoginReq2 req = new UdbLoginReq2();
		req.setYYuid(yyuid);
		// Type 5 carries the access token; ShortcutLogin supplies the one stored in the database.
		req.setUserTokenType(5);
		req.setUserToken(token);
		req.setDynamicTokenType(0);
		if(null != jumpAppIds && jumpAppIds.length > 0){
			req.setJumpAppIds(jumpAppIds);
		}
		if(null != jumpSessionIds && jumpSessionIds.length > 0){
			req.setJumpSessionIds(jumpSessionIds);
		}
		if (callbackData != null && !callbackData.isEmpty()) {
			req.setCallbackData(callbackData);
		}else{
			req.setCallbackData(this.callbackData);
		}
		final RequestRunner requestRunner = new RequestRunner(req, new LoginCallBack(onResultListener, req));
		new Thread(requestRunner).start();
	}
	

	/**
	 * No one-minute check and no callback string here; only the network is checked before the
	 * phone number is sent.
	 */
	public void registerGetSMSCode(String phoneNum, final OnResultListener onResultListener) {
		if (checkNetWorkFail(onResultListener)) return;
		// SendRegSMSCallBack resets preSendSmsMills and may update callbackData once the reply
		// arrives.
		final UdbSendSmsReq4Reg req = new UdbSendSmsReq4Reg();
		req.setPhone(phoneNum);
		final RequestRunner requestRunner = new RequestRunner(req, new SendRegSMSCallBack(onResultListener, req));
		new Thread(requestRunner).start();
	}


	public void registerByPhone(String phoneNum, String password, String smsCode, String callbackData,final OnResultListener onResultListener ) {
        // The phone number, password and SMS code are each checked for emptiness in that order,
        // and the first missing one is reported; the network is not checked here.
        if (StringsUtils.isEmpty(phoneNum)){
            if (onResultListener != null)
                onResultListener.onFail("手机号码必须填写");
            return;
        }

        if (StringsUtils.isEmpty(password)){
            if (onResultListener != null)
                onResultListener.onFail("密码必须填写");
            return;
        }

        if (StringsUtils.isEmpty(smsCode)){
            if (onResultListener != null)
                onResultListener.onFail("验证码必须填写");
            return;
        }

        UdbRegister4PhoneReq req = new UdbRegister4PhoneReq();

        req.setPhone(phoneNum);

        req.setStrPwd(password);
        req.setStrSmsCode(smsCode);
		// Only null falls back to the saved callback string; an empty string is sent as is, unlike
		// the login methods.
		if (callbackData != null) {
			req.setCallbackData(callbackData);
		}else{
			req.setCallbackData(this.callbackData);
		}
        final RequestRunner requestRunner = new RequestRunner(req, new RegisterCallBack(onResultListener, req));
        new Thread(requestRunner).start();

    }

	/**
	 * Carries one request and its callback onto a freshly started thread; one instance runs once
	 * per public request.
	 */
	private final class RequestRunner implements Runnable {
		private ISocketCallBack callback;
		private ISocketParams req;

		public RequestRunner(ISocketParams req, ISocketCallBack callBack) {
			this.req = req;
			this.callback = callBack;
		}

		@Override
		public void run() {

			// Runs on the new thread, so the calling method has already returned by the time the
			// socket call is made.
			SocketConnect.INSTANCE.connect(req, callback);
		}

	}

}
