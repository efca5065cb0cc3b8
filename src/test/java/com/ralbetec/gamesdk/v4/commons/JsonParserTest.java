/*
 * Checks the model objects JsonParser builds from server-style JSON: a saved login read back and a
 * rejected one, a list of logins, the game config with packages and their payment methods, several
 * payment answers, SMS options filtered against configured amounts and a country, version info and
 * a language list. The JSON literals use unquoted keys and single quotes, which org.json's lenient
 * parser accepts. Each test asserts exact values, so a renamed key in the parser shows up here.
 */
package com.ralbetec.gamesdk.v4.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.gamesdk.v4.core.RalbetecGameSDKConfig;
import com.ralbetec.gamesdk.v4.model.BankPaymentResult;
import com.ralbetec.gamesdk.v4.model.LanguageInfo;
import com.ralbetec.gamesdk.v4.model.PackageInfo;
import com.ralbetec.gamesdk.v4.model.RalbetecPaymentResult;
import com.ralbetec.gamesdk.v4.model.RalbetecUserLoginResult;
import com.ralbetec.gamesdk.v4.model.SMSPaymentResult;
import com.ralbetec.gamesdk.v4.model.VersionInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void loginResultsReadBackAndAWrongHashIsRejected() throws Exception {
        RalbetecUserLoginResult login = new RalbetecUserLoginResult();
        login.accessToken = "at";
        login.refreshToken = "rt";
        login.expireDate = "3600";
        login.userId = "7";
        login.username = "kim";
        login.shouldUpdatePassword = true;
        // loginResultToJson gives the stored form; wrapped under data, it is expected to read back
        // through parseLoginResult field for field.
        JSONObject saved = new JSONObject(JsonParser.loginResultToJson(login));

        RalbetecUserLoginResult read = JsonParser.parseLoginResult(new JSONObject().put("data", saved));
        assertEquals(Arrays.asList("at", "rt", "3600", "7", "kim"),
                Arrays.asList(read.accessToken, read.refreshToken, read.expireDate, read.userId, read.username));
        assertTrue(read.shouldUpdatePassword);

        // put changes saved in place, so this must run after the read above; the changed,
        // unwrapped object is expected to give null.
        assertNull(JsonParser.parseLoginResult(saved.put("username", "eve")));
        // An answer holding only an access token and expiry is also expected to give null rather
        // than a partial result.
        assertNull(JsonParser.parseLoginResult(new JSONObject("{data:{access_token:'at',expires_in:'60'}}")));

        // In the list form each account keeps its token fields inside a nested token object, yet
        // the parsed result exposes them directly.
        List<RalbetecUserLoginResult> list = JsonParser.parseLoginResults(new JSONObject("{data:[{username:'kim',user_id:'7',"
                + "email:'k@x.org',require_update_password:false,token:{access_token:'at',refresh_token:'rt',expires_in:'60'}}]}"));
        assertEquals(1, list.size());
        assertEquals("k@x.org", list.get(0).email);
        assertEquals("at", list.get(0).accessToken);
        assertEquals("60", list.get(0).expireDate);
    }

    @Test
    public void gameConfigHoldsPackagesAndTheirPaymentMethods() throws Exception {
        // The config is read from the top-level object, with no data wrapper.
        RalbetecGameSDKConfig config = JsonParser.parseGameConfig(new JSONObject("{checkUpdate:true,loginMethods:['LOGIN_RALBETEC'],"
                + "packages:[{packageId:'gold',packageAmount:2.5,currency:{type:'USD',data:'$'},paymentMethods:["
                + "{amount:20000,type:'SMS',currency:'VND',country:'VN'},{amount:1.99,type:'IAP',productId:'gold.1'}]}]}"));
        assertTrue(config.isCheckUpdate());
        assertEquals(Arrays.asList("LOGIN_RALBETEC"), config.getLoginMethods());
        PackageInfo pkg = config.getPackages().get(0);
        assertEquals("gold", pkg.packageId);
        assertEquals(2.5, pkg.packageAmount, 0);
        assertEquals("USD", pkg.currencyType);
        assertEquals("$", pkg.currencyData);
        assertEquals("VN", pkg.paymentMethods.get(0).country);
        assertEquals("gold.1", pkg.paymentMethods.get(1).productId);
        // A field missing from the JSON, here country on the IAP method, is expected to come back
        // null, not empty.
        assertNull(pkg.paymentMethods.get(1).country);
    }

    @Test
    public void paymentResponses() throws Exception {
        JSONObject urls = new JSONObject("{data:{inapp_id:'T1',url:'https://pay'}}");
        // The array depends on the payment type: the transaction id alone for baokim, id and URL
        // for MOL, and null for SMS.
        assertEquals(Arrays.asList("T1"), Arrays.asList(JsonParser.parsePaymentUrls(urls, "baokim")));
        assertEquals(Arrays.asList("T1", "https://pay"), Arrays.asList(JsonParser.parsePaymentUrls(urls, "MOL")));
        assertNull(JsonParser.parsePaymentUrls(urls, "SMS"));

        // The second entry has no amount yet still yields a result, so a missing amount does not
        // drop an entry.
        List<RalbetecPaymentResult> results = JsonParser.parsePaymentResults(new JSONObject(
                "{data:[{time:'t',type:'SMS',transaction_id:'T1',amount:5,currency:'VND'},{time:'t',type:'SMS',transaction_id:'T2',currency:'VND'}]}"));
        assertEquals(5, results.get(0).amount);
        assertEquals("T2", results.get(1).transactionId);

        JSONObject detail = new JSONObject("{data:{amount:10,currency:'VND',time:'t',transaction_id:'T3',type:'BAOKIM',state:'done',target:'g'}}");
        // Both parsers are expected to read the same detail object into the same four fields.
        for (RalbetecPaymentResult result : Arrays.asList(JsonParser.parsePaymentDetail(detail), JsonParser.parseTransactionDetail(detail))) {
            assertEquals(Arrays.asList("10", "T3", "done", "g"),
                    Arrays.asList(String.valueOf(result.amount), result.transactionId, result.state, result.target));
        }

        // Here the fields sit under data.transaction, with amount and currency one level deeper in
        // inapp; without a transaction the result is null.
        RalbetecPaymentResult status = JsonParser.parseTransactionStatus(new JSONObject(
                "{data:{transaction:{transaction_id:'T4',time:'t',type:'CARD',status:true,inapp:{amount:7,currency:'USD'}}}}"));
        assertTrue(status.status);
        assertEquals(7, status.amount);
        assertEquals("USD", status.currency);
        assertNull(JsonParser.parseTransactionStatus(new JSONObject("{data:{}}")));

        BankPaymentResult bank = JsonParser.parseBankPaymentResult(new JSONObject(
                "{data:{inapp_id:'T5',options:[{amount:50000,bank:'VCB',url:'https://bank',currency:'VND'}]}}"));
        assertEquals("T5", bank.transactionId);
        assertEquals(50000L, bank.options.get(0).amount);
        assertEquals("VCB", bank.options.get(0).bank);
    }

    @Test
    public void smsOptionsAreMatchedByAmountAndCountry() throws Exception {
        // The configured amount 10000 maps to the value 1.5; the SMS option takes that value and
        // the option's type from here, not from the server answer.
        RalbetecGameSDKConfig.PaymentAmount small = new RalbetecGameSDKConfig.PaymentAmount();
        small.amount = 10000;
        small.value = 1.5;
        RalbetecGameSDKConfig.PaymentOption option = new RalbetecGameSDKConfig.PaymentOption();
        option.type = "SMS";
        option.amounts = Arrays.asList(small);
        JSONObject json = new JSONObject("{error_code:0,data:{inapp_id:'T6',options:["
                + "{amount:10000,send:'8700',sms:'PAY 1',currency:'VND'},{amount:20000,send:'8700',sms:'PAY 2',currency:'VND'}]}}");

        // Of the two server options only the 10000 one matches a configured amount, so one option
        // remains, carrying that entry's SMS text.
        SMSPaymentResult result = JsonParser.parseSmsOptions(Arrays.asList(option), json, "VN");
        assertEquals("T6", result.transactionId);
        assertEquals(1, result.getSmsOptions().size());
        SMSPaymentResult.SmsOption sms = result.getSmsOptions().get(0);
        assertEquals("PAY 1", sms.getSms());
        assertEquals(1.5, sms.getValue(), 0);
        assertEquals("SMS", sms.getPaymentType());

        // The same answer with country MY is expected to give no options at all.
        assertTrue(JsonParser.parseSmsOptions(Arrays.asList(option), json, "MY").getSmsOptions().isEmpty());
    }

    @Test
    public void versionInfoAndLanguages() throws Exception {
        VersionInfo version = JsonParser.parseVersionInfo(new JSONObject(
                "{version:'4.1',change_log:'fixes',type:'force',install_url:'https://get',expires_time:'2027-01-01'}"));
        assertEquals("4.1", version.getVersion());
        assertEquals("force", version.getType());
        assertEquals("https://get", version.getInstallUrl());

        // Three entries go in and two come out: the one holding only lang is absent, and the
        // second result is the full English entry with its flag.
        List<LanguageInfo> languages = JsonParser.parseLanguages(new JSONArray(
                "[{flag:'vn.png',lang:'vi',nation:'VN',trans:'Tiếng Việt'},{lang:'en'},{flag:'gb.png',lang:'en',nation:'GB',trans:'English'}]"));
        assertEquals(2, languages.size());
        assertEquals("vi", languages.get(0).getLang());
        assertEquals("English", languages.get(1).getTrans());
        assertFalse(languages.get(1).getFlag().isEmpty());
    }
}
