/*
 * Static helpers that turn server JSON responses into SDK model objects and turn a login result
 * back into JSON. Every method except the private one catches JSONException and prints its stack
 * trace, but they differ on failure. Some return null (parseLoginResult, parseTransactionStatus).
 * Some return the object with only the fields read before the missing key (parseGameConfig,
 * parseVersionInfo, and the detail and payment parsers once "data" exists). The list parsers
 * return the entries parsed so far. parseLoginResult and loginResultToJson share a hash over the
 * same five fields in the same order, so a serialized result parses back only if that order
 * matches.
 */
package com.ralbetec.gamesdk.v4.commons;

import android.text.TextUtils;

import com.ralbetec.gamesdk.v4.core.RalbetecGameSDKConfig;
import com.ralbetec.gamesdk.v4.model.RalbetecPaymentResult;
import com.ralbetec.gamesdk.v4.model.RalbetecUserLoginResult;
import com.ralbetec.gamesdk.v4.model.BankPaymentResult;
import com.ralbetec.gamesdk.v4.model.LanguageInfo;
import com.ralbetec.gamesdk.v4.model.PackageInfo;
import com.ralbetec.gamesdk.v4.model.SMSPaymentResult;
import com.ralbetec.gamesdk.v4.model.VersionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {

	/**
	 * Parse payment urls from JSONObject (WEB_CARD - baokim & NGANLUONG &
	 * MOL)
	 * 
	 * @param json
	 *            JSONobject
	 * @param paymentType
	 *            - payment type
	 * @return array contains transaction id & url to web payment
	 */
	public static String[] parsePaymentUrls(JSONObject json, String paymentType) {
		// Stays null on a JSON error or on any payment type other than the three below. A null
		// paymentType throws NullPointerException, which is not caught.
		String[] result = null;
		try {
			JSONObject data = json.getJSONObject("data");
			// Matching ignores case, so "baokim" selects the one-element form holding only the
			// transaction id. NGANLUONG and MOL give two elements: the id, then the URL.
			if (paymentType.equalsIgnoreCase("BAOKIM")) {
				result = new String[1];
				result[0] = data.getString("inapp_id"); // transaction id
			} else if (paymentType.equalsIgnoreCase("NGANLUONG")
					|| paymentType.equalsIgnoreCase("MOL")) {
				result = new String[2];
				result[0] = data.getString("inapp_id"); // transaction id
				result[1] = data.getString("url"); // web payment url
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Parse game info & available payment methods
	 * 
	 * @param json
	 *            JSONObject
	 * @return {@link RalbetecGameSDKConfig}
	 */
	public static RalbetecGameSDKConfig parseGameConfig(JSONObject json) {
		// Created before parsing, so a missing key returns a config with the fields set so far and
		// defaults for the rest.
		RalbetecGameSDKConfig config = new RalbetecGameSDKConfig();
		try {

			// The keys "checkUpdate", "loginMethods" and "packages" are read in this order and all
			// are required; a missing one stops parsing at that point.
			config.setCheckUpdate(json.getBoolean("checkUpdate"));

			JSONArray loginData = json.getJSONArray("loginMethods");

			List<String> loginMethods = new ArrayList<String>();
			for (int i = 0; i < loginData.length(); i++) {
				String str = loginData.getString(i);
				loginMethods.add(str);
			}
			config.setLoginMethods(loginMethods);

			JSONArray array = json.getJSONArray("packages");

			List<PackageInfo> list;

			list = new ArrayList<PackageInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject pkgInfo = array.getJSONObject(i);
				PackageInfo pkg = new PackageInfo();
				List<PackageInfo.PackagePaymentMethod> methods = new ArrayList<PackageInfo.PackagePaymentMethod>();

				pkg.packageId = pkgInfo.getString("packageId");
				pkg.packageAmount = pkgInfo.getDouble("packageAmount");
				JSONObject currency = pkgInfo.getJSONObject("currency");

				pkg.currencyType = currency.getString("type");
				pkg.currencyData = currency.getString("data");

				JSONArray paymentMethodsData = pkgInfo
						.getJSONArray("paymentMethods");

				for (int j = 0; j < paymentMethodsData.length(); j++) {
					// PackagePaymentMethod is an inner class, so it is created through the
					// PackageInfo instance it belongs to.
					PackageInfo.PackagePaymentMethod method = pkg.new PackagePaymentMethod();
					JSONObject methodData = paymentMethodsData.getJSONObject(j);
					method.amount = methodData.getDouble("amount");
					method.type = methodData.getString("type");

					// "currency", "country" and "productId" are optional per method and keep their
					// defaults when absent; "amount" and "type" are required.
					if (methodData.has("currency")) {
						method.currency = methodData.getString("currency");
					}

					if (methodData.has("country")) {
						method.country = methodData.getString("country");
					}

					if (methodData.has("productId")) {
						method.productId = methodData.getString("productId");
					}
					methods.add(method);
				}
				pkg.paymentMethods = methods;
				list.add(pkg);
			}
			config.setPackages(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return config;
	}

	/**
	 * Parse http login result from JSONObject
	 * 
	 * @param json
	 *            - raw JSONObject
	 * @return {@link RalbetecUserLoginResult}, or null if the json data lacks a
	 *         required field or has a hash that does not match the login data
	 */
	public static RalbetecUserLoginResult parseLoginResult(JSONObject json) {
		RalbetecUserLoginResult result = null;
		try {

			JSONObject data;
			// Accepts the fields either wrapped in "data" or at the top level.
			if (json.has("data")) {
				data = json.getJSONObject("data");
			} else {
				data = json;
			}

			String accessToken, refreshToken, expireDate, userId, username;
			result = new RalbetecUserLoginResult();
			accessToken = data.getString("access_token");
			// Missing "refresh_token" and "username" become empty strings rather than null, so
			// they add nothing to the hash text below. "access_token", "expires_in" and "user_id"
			// are required.
			refreshToken = data.has("refresh_token") ? data
					.getString("refresh_token") : "";
			expireDate = data.getString("expires_in");
			username = data.has("username") ? data.getString("username") : "";
			userId = data.getString("user_id");
			if (data.has("email")) {
				result.email = data.getString("email");
			}
			if (data.has("require_update_password")) {
				result.shouldUpdatePassword = data
						.getBoolean("require_update_password");
			} else {
				result.shouldUpdatePassword = false;
			}

			result.accessToken = accessToken;
			result.refreshToken = refreshToken;
			result.expireDate = expireDate;
			result.userId = userId;
			result.username = username;

			// A response without "hash" is accepted unchecked.
			if (!data.has("hash")) {
				return result;
			}

			String hash = data.getString("hash");
			// Hash input order is accessToken, expireDate, refreshToken, userId, username. For
			// example "a", "3600", "", "42" and "bob" hash "a360042bob". Email and the password
			// flag are not covered, and a mismatch returns null.
			if (TextUtils.equals(hash,
					SdkUtils.hash(accessToken + expireDate + refreshToken + userId
							+ username))) {
				return result;
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Parse http login result from JSONObject
	 * 
	 * @param json
	 *            - raw JSONObject
	 * @return {@link List} of {@link RalbetecUserLoginResult}
	 */
	public static List<RalbetecUserLoginResult> parseLoginResults(JSONObject json) {
		// Every entry needs all of its fields. A failing entry ends the loop, and the entries
		// before it are returned.
		List<RalbetecUserLoginResult> results = new ArrayList<RalbetecUserLoginResult>();
		try {
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				RalbetecUserLoginResult result;
				JSONObject obj = data.getJSONObject(i);

				result = new RalbetecUserLoginResult();

				result.username = obj.getString("username");
				result.userId = obj.getString("user_id");
				result.email = obj.getString("email");
				result.shouldUpdatePassword = obj
						.getBoolean("require_update_password");

				// Token fields sit in a nested "token" object here, not beside user_id as in
				// parseLoginResult.
				JSONObject token = obj.getJSONObject("token");
				result.accessToken = token.getString("access_token");
				result.refreshToken = token.getString("refresh_token");
				result.expireDate = token.getString("expires_in");
				results.add(result);
			}
			return results;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Parse {@link RalbetecUserLoginResult} to json string
	 * 
	 * @param result
	 *            - {@link RalbetecUserLoginResult}
	 * @return json object string
	 */
	public static String loginResultToJson(RalbetecUserLoginResult result) {
		JSONObject json = new JSONObject();
		try {
			String userId = result.userId;
			String username = result.username;
			String accessToken = result.accessToken;
			String refreshToken = result.refreshToken;
			String expireDate = result.expireDate;
			json.put("access_token", accessToken);
			json.put("refresh_token", refreshToken);
			json.put("expires_in", expireDate);
			json.put("username", username);
			json.put("user_id", userId);
			json.put("email", result.email);
			json.put("require_update_password", result.shouldUpdatePassword);
			// Built from the same fields in the same order as the check in parseLoginResult;
			// changing either side makes stored results parse to null.
			json.put(
					"hash",
					SdkUtils.hash(accessToken + expireDate + refreshToken + userId
							+ username));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Parse in-app payment results from JSONObject
	 * 
	 * @param json
	 *            - raw JSONObject
	 * @return {@link List} of {@link RalbetecPaymentResult}
	 */
	public static List<RalbetecPaymentResult> parsePaymentResults(JSONObject json) {
		// On failure, returns the entries parsed before the bad one.
		List<RalbetecPaymentResult> results = new ArrayList<RalbetecPaymentResult>();
		try {
			RalbetecPaymentResult result;
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.getJSONObject(i);
				result = new RalbetecPaymentResult();
				result.time = obj.getString("time");
				result.type = obj.getString("type");
				result.transactionId = obj.getString("transaction_id");
				// "amount" is optional and keeps the result's default when absent; the other keys
				// are required.
				if (obj.has("amount")) {
					result.amount = obj.getInt("amount");
				}
				result.currency = obj.getString("currency");
				results.add(result);
			}
			return results;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return results;
	}

	public static SMSPaymentResult parseSmsOptions(
			List<RalbetecGameSDKConfig.PaymentOption> paymentOption, JSONObject json, String country) {
		// result stays null if "data" or its "options" array is missing. A later failure returns
		// result with whatever was set before it.
		List<SMSPaymentResult.SmsOption> smsOptions = new ArrayList<SMSPaymentResult.SmsOption>();
		SMSPaymentResult result = null;
		try {
			JSONObject data = json.getJSONObject("data");
			JSONArray serverOptions = data.getJSONArray("options");

			result = new SMSPaymentResult();

			for (RalbetecGameSDKConfig.PaymentOption option : paymentOption) {
				String paymentType = option.type;
				// A null or empty configured country counts as "VN".
				String paymentCountry = option.country == null || option.country.isEmpty() ? "VN"
						: option.country;
				List<RalbetecGameSDKConfig.PaymentAmount> paymentAmount = option.amounts;

				for (RalbetecGameSDKConfig.PaymentAmount packageAmount : paymentAmount) {
					// Every server option is parsed again for each configured amount, so a missing
					// "amount", "send" or "sms" in any server option aborts the whole parse, even
					// one that would not match.
					for (int i = 0; i < serverOptions.length(); i++) {
						JSONObject serverOption = serverOptions
								.getJSONObject(i);
						SMSPaymentResult.SmsOption smsOption = new SMSPaymentResult.SmsOption();
						int amount = serverOption.getInt("amount");
						smsOption.setAmount(amount);
						smsOption.setSendTo(serverOption.getString("send"));
						smsOption.setSms(serverOption.getString("sms"));
						// An option is kept only when its server amount equals the configured
						// amount and the caller's country equals the option's country. With
						// country "VN", a configured amount of 10000 and server amounts 10000 and
						// 20000, one SmsOption results.
						if (amount == packageAmount.amount
								&& TextUtils.equals(country, paymentCountry)) {
							smsOption.setValue(Double.valueOf(packageAmount.value));
							smsOption.setPaymentType(paymentType);
							smsOption.currency = serverOption.getString("currency");
							smsOptions.add(smsOption);
						}
					}
				}
			}

			result.setSmsOptions(smsOptions);
			result.transactionId = data.getString("inapp_id");
			// "error_code" is read from the top level, not from "data".
			result.errorCode = json.getInt("error_code");
			result.errorMessage = "";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static RalbetecPaymentResult parsePaymentDetail(JSONObject json) {
		// Null only when "data" is missing. Otherwise all seven keys are required, and those after
		// a missing one keep their defaults.
		RalbetecPaymentResult result = null;
		try {
			JSONObject data = json.getJSONObject("data");
			result = new RalbetecPaymentResult();
			result.amount = data.getInt("amount");
			result.currency = data.getString("currency");
			result.time = data.getString("time");
			result.transactionId = data.getString("transaction_id");
			result.type = data.getString("type");
			result.state = data.getString("state");
			result.target = data.getString("target");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Parse bank payment options from JSON-object
	 * 
	 * @param json
	 *            raw JSONObject
	 * @return {@link BankPaymentResult} with transaction id and bank options
	 */
	public static BankPaymentResult parseBankPaymentResult(JSONObject json) {
		// options is assigned only after every entry parses, so one bad entry leaves it unset
		// while transactionId is kept.
		BankPaymentResult result = null;
		try {
			JSONObject data = json.getJSONObject("data");
			result = new BankPaymentResult();
			result.transactionId = data.getString("inapp_id");
			JSONArray options = data.getJSONArray("options");
			List<BankPaymentResult.BankOption> bankOptions = new ArrayList<BankPaymentResult.BankOption>();
			for (int i = 0; i < options.length(); i++) {
				JSONObject option = options.getJSONObject(i);
				BankPaymentResult.BankOption bankOption = new BankPaymentResult.BankOption();
				bankOption.amount = option.getLong("amount");
				bankOption.bank = option.getString("bank");
				bankOption.url = option.getString("url");
				bankOption.currency = option.getString("currency");
				bankOptions.add(bankOption);
			}
			result.options = bankOptions;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the same keys as parsePaymentDetail and fails the same way.
	 */
	public static RalbetecPaymentResult parseTransactionDetail(JSONObject json) {
		RalbetecPaymentResult result = null;
		try {
			JSONObject data = json.getJSONObject("data");
			result = new RalbetecPaymentResult();
			result.amount = data.getInt("amount");
			result.currency = data.getString("currency");
			result.time = data.getString("time");
			result.transactionId = data.getString("transaction_id");
			result.type = data.getString("type");
			result.state = data.getString("state");
			result.target = data.getString("target");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads data.transaction for id, time, type and status, and data.transaction.inapp for amount
	 * and currency.
	 */
	public static RalbetecPaymentResult parseTransactionStatus(JSONObject json) {
		RalbetecPaymentResult result = null;
		try {
			result = new RalbetecPaymentResult();
			// throws if the response carries no "data" object
			JSONObject data = json.getJSONObject("data");
			JSONObject transaction = data.getJSONObject("transaction");
			result.transactionId = transaction.getString("transaction_id");
			result.time = transaction.getString("time");
			result.type = transaction.getString("type");
			result.status = transaction.getBoolean("status");
			JSONObject inapp = transaction.getJSONObject("inapp");
			result.amount = inapp.getInt("amount");
			result.currency = inapp.getString("currency");
		} catch (JSONException e) {
			e.printStackTrace();
			// Reset so that any missing key yields null, never a partly filled result.
			result = null;
		}
		return result;
	}

	/**
	 * Copies app_id and pay_key from proof_of_payment.adaptive_payment into a new object and
	 * returns it as a string.
	 */
	private static String parseAdaptivePaymentKey(JSONObject json) {
		JSONObject payKey = null;
		try {
			JSONObject proof = json.getJSONObject("proof_of_payment");
			JSONObject adaptivePayment;
			adaptivePayment = proof.getJSONObject("adaptive_payment");
			String appId = adaptivePayment.getString("app_id");
			String key = adaptivePayment.getString("pay_key");
			payKey = new JSONObject();
			payKey.put("app_id", appId);
			payKey.put("pay_key", key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payKey.toString();
	}

	/**
	 * Parse {@link VersionInfo} from {@link JSONObject}
	 * 
	 * @param json
	 *            raw JSONObject
	 * @return parsed {@link VersionInfo}
	 */
	public static VersionInfo parseVersionInfo(JSONObject json) {
		// All five keys are required, read in this order; parsing stops at the first missing one
		// and the rest keep their defaults.
		VersionInfo info = new VersionInfo();
		try {
			info.setVersion(json.getString("version"));
			info.setChangeLog(json.getString("change_log"));
			info.setType(json.getString("type"));
			info.setInstallUrl(json.getString("install_url"));
			info.setExpiresTime(json.getString("expires_time"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Parse {@link LanguageInfo} from {@link JSONArray}
	 * 
	 * @param json
	 *            raw JSONArray
	 * @return {@link List} of parsed {@link LanguageInfo}
	 */
	public static List<LanguageInfo> parseLanguages(JSONArray json) {
		List<LanguageInfo> result = new ArrayList<LanguageInfo>();
		int count = json.length();
		for (int i = 0; i < count; i++) {
			// The try sits inside the loop, so a bad entry is skipped and the rest still parse.
			// With three entries where the second lacks "trans", two are returned. Each entry is
			// added only after all four keys are read.
			try {
				JSONObject obj = json.getJSONObject(i);
				LanguageInfo info = new LanguageInfo();
				info.setFlag(obj.getString("flag"));
				info.setLang(obj.getString("lang"));
				info.setNation(obj.getString("nation"));
				info.setTrans(obj.getString("trans"));
				result.add(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
