/*
 * Confirms an e-wallet payment in a dialog fragment. readArguments reads the payment type,
 * transaction id, API key and language from the fragment arguments, and builds the payment
 * service, preferences and progress dialog that the later steps share. onCreateView relies on
 * paymentType and strings already being set, and shows either an OTP field or a fixed confirmation
 * text. Tapping confirm sends the request through AuthService with listeners built here. Those
 * listeners dismiss the progress dialog, record tracking events, notify the SDK's payment callback
 * and show either an error message or a success dialog that can pop this fragment.
 */
package com.ralbetec.gamesdk.v4.ui.ewallet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetec.gamesdk.R;
import com.ralbetec.gamesdk.v4.api.AuthService;
import com.ralbetec.gamesdk.v4.commons.RalbetecPreferencesHelper;
import com.ralbetec.gamesdk.v4.commons.JsonParser;
import com.ralbetec.gamesdk.v4.commons.LogoutCallback;
import com.ralbetec.gamesdk.v4.commons.MessageUtils;
import com.ralbetec.gamesdk.v4.commons.SdkUtils;
import com.ralbetec.gamesdk.v4.core.RalbetecGameSDK;
import com.ralbetec.gamesdk.v4.model.RalbetecPaymentResult;
import com.ralbetec.gamesdk.v4.widget.ConfirmEwalletView;
import com.ralbetec.gamesdk.v4.widget.ConfirmView;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class EWalletFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Tag for the debug log of each raw payment response.
     */
    protected static final String TAG = EWalletFragment.class.getSimpleName();

    private String url;
    private String paymentType;
    private String transactionId;
    private String language;
    private EditText otpInput;
    private LinearLayout confirmButton;

    /**
     * Created once in readArguments and reused for every request. It is shown just before a
     * request is sent and dismissed by whichever listener answers.
     */
    ProgressDialog progressDialog;
    /**
     * Despite its type, this object is used only as a lookup for localized text keyed by the
     * language argument. Every user-visible string in this fragment comes from its getString.
     */
    LogoutCallback strings;
    /**
     * apiKey is handed to AuthService when it is initialised.
     */
    private String apiKey, sbApiKey;
    AuthService paymentManager;
    RalbetecPreferencesHelper preferences;
    /**
     * Read once when the arguments are processed. A null or empty value switches off every
     * trackEvent call below.
     */
    String trackingId;

    @Override
    protected final void readArguments() {
        // get language
        Bundle data = getArguments();
        // The argument bundle is required: if it is absent, this first getString throws. The
        // "type" entry must also be present, because equalsIgnoreCase is called on paymentType
        // just below.
        language = data.getString("lang");
        // init strings
        strings = new LogoutCallback(context, language);
        // get payment info
        paymentType = data.getString("type");
        // Type comparisons throughout ignore case, so "baokim" and "BAOKIM" take the same branch.
        if (!paymentType.equalsIgnoreCase("BAOKIM")) { // no url argument for BAOKIM
            url = data.getString("url");
        }
        transactionId = data.getString("transactionId");
        // get pref
        apiKey = data.getString("com.ralbetec.gamesdk.pref.apikey");
        sbApiKey = data.getString("com.ralbetec.gamesdk.pref.sb_apikey");
        // init recharge controller
        paymentManager = AuthService.getInstance().init(context, apiKey);
        // get preference
        preferences = RalbetecPreferencesHelper.getInstance().init(context);
        trackingId = preferences.getTrackingId();
        
        // Needs context and strings, so it must come after both are set.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(strings.getString("com_ralbetec_loading"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The 10 dp value is converted to pixels for the current screen density before it is
        // passed to the view.
        contentView = new ConfirmEwalletView(context, SdkUtils.dpToPx(context, 10), strings);

        otpInput = (EditText) contentView.findViewById(R.id.otp_input);

        TextView molText = (TextView) contentView.findViewById(R.id.confirm_mol_text);

        // NGANLUONG and MOLPOINT get the same layout: OTP field hidden and the confirmation text
        // shown. Every other type, BAOKIM included, shows the OTP field with a hint. A type
        // matching none of the three names shows the field, but onClick sends nothing for it.
        if (paymentType.equalsIgnoreCase("NGANLUONG")) {
            otpInput.setVisibility(View.GONE);

            molText.setVisibility(View.VISIBLE);
            molText.setText(strings.getString("com_ralbetec_mol_confirm_text"));
        } else if (paymentType.equalsIgnoreCase("MOLPOINT")) {
            otpInput.setVisibility(View.GONE);

            molText.setVisibility(View.VISIBLE);
            molText.setText(strings.getString("com_ralbetec_mol_confirm_text"));

        } else {
            otpInput.setVisibility(View.VISIBLE);
            otpInput.setHint(strings.getString("com_ralbetec_input_otp"));
        }
        // The confirm control is a LinearLayout, so it is cast to that type rather than to a
        // button.
        confirmButton = (LinearLayout) contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        return contentView;
    }

    /**
     * Nothing to do once ready; all setup happens in readArguments and onCreateView.
     */
    @Override
    protected final void onReady() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm control is handled; clicks from any other view id are ignored.
        if (id == R.id.confirm) {
            if (paymentType.equalsIgnoreCase("BAOKIM")) {
                // isEmpty checks only for length zero, so an OTP made of spaces passes this check
                // and is sent.
                if (TextUtils.isEmpty(otpInput.getText().toString())) {
                    Toast.makeText(context, strings.getString("com_ralbetec_input_otp"), Toast.LENGTH_SHORT).show();
                    return;
                }
                
                // Shown before the request goes out, so whichever listener runs can dismiss it.
                progressDialog.show();
                paymentManager.makeEwalletPayment(otpInput.getText().toString(), paymentType, transactionId, createResponseListener(), createErrorListener());
            } else if (paymentType.equalsIgnoreCase("NGANLUONG")) {
                // no request is sent for NGANLUONG
            } else if (paymentType.equalsIgnoreCase("MOLPOINT")) {
                progressDialog.show();
                // MOLPOINT has no OTP, so an empty string is sent in its place along with the
                // literal type name.
                paymentManager.makeEwalletPayment("", "MOLPOINT", transactionId, createResponseListener(), createErrorListener());
            }
        }
    }

    private Response.Listener<JSONObject> createResponseListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // Dismissed before parsing, so the spinner closes even when the JSON handling
                // below throws.
                progressDialog.dismiss();
                try {
                    // Success needs both fields: status true and error_code 0. For example, status
                    // true with error_code 5 takes the error branch. A missing field throws
                    // JSONException and goes to the catch block.
                    boolean status = response.getBoolean("status");
                    int errorCode = response.getInt("error_code");
                    if (status && errorCode == 0) {
                        if (!TextUtils.isEmpty(trackingId)) {
                            paymentManager.trackEvent(trackingId, "Make ewallet payment success");
                        }
                        // The parsed result supplies both the callback argument and the amount and
                        // id in the message below.
                        RalbetecPaymentResult info = JsonParser.parseTransactionDetail(response);
                        if (RalbetecGameSDK.getInstance().paymentCallback != null) {
                            // The payment state stored in preferences is passed along with the
                            // parsed result.
                            RalbetecGameSDK.getInstance().paymentCallback.onPaymentSuccess(info, preferences.getPaymentState());
                        }
                        // The message is the congratulations line, a newline, then the pay_success
                        // template filled with the amount and transaction id as strings, in that
                        // order. For amount 50000 and id "T1", both values go into the template as
                        // text.
                        String message = strings.getString("com_ralbetec_congrats") + "\n" +
                                String.format(strings.getString("com_ralbetec_pay_success"), String.valueOf(info.amount),
                                        info.transactionId);
                        showConfirmDialog(message);
                    } else {
                        // If "message" is missing, getString throws and the catch block reports a
                        // JSON error instead of the server's error.
                        String error = response.getString("message");
                        Log.e("SDK", "payment error:" + error);
                        if (!TextUtils.isEmpty(trackingId)) {
                            paymentManager.trackEvent(trackingId, "Make ewallet payment error " + error);
                        }
                        if (RalbetecGameSDK.getInstance().paymentCallback != null) {
                            RalbetecGameSDK.getInstance().paymentCallback.onPaymentError(error);
                        }
                        // The same server error text goes to the tracker, the game callback and
                        // the user.
                        MessageUtils.showMessage(context, error);
                    }
                } catch (JSONException e) {
                    // On a parse failure the user sees no message; only the game callback is told,
                    // with the exception text.
                    e.printStackTrace();
                    if (RalbetecGameSDK.getInstance().paymentCallback != null) {
                        RalbetecGameSDK.getInstance().paymentCallback.onPaymentError("JSON Exception:" + e.getMessage());
                    }
                }
            }

        };
    }

    /**
     * Shows the success message in a separate Dialog that this fragment does not keep a reference
     * to.
     */
    private void showConfirmDialog(String message) {
        final Dialog dialog = new Dialog(context);
        ConfirmView v = new ConfirmView(context, SdkUtils.dpToPx(context, 10), message,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The first button closes the dialog and leaves this fragment. The second
                        // button only closes the dialog and keeps the fragment open.
                        dialog.dismiss();
                        dismissFragment();
                    }

                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }

                },
                true);
        // nine-patch background of the dialog
        Bitmap bm = SdkUtils.decodeBitmap("iVBORw0KGgoAAAANSUhEUgAAAMYAAAC/CAYAAACltqNUAAAAVG5wVGMAAgIJAAAAAAAAAAAAAAAPAAAADwAAAA4AAAAQAAAAAAAAAA8AAAC3AAAADgAAAK8AAAABAAAAAQAAAAEAAAAB/+3v9AAAAAEAAAABAAAAAQAAAAELTt3bAAAPc0lEQVR42u1dz48lVRX+TvUdZsbpScysDPMjKr/GrXsSlgZiZhITNAESxLhQQkJcowL6F5i4IkAMGkWUDCHKwgUk7FywxsERItCRqASc7mamp/sdF1W37rm3blVPM93Qfer7DNbrnuruV+/Ved/5zk/BBI5eWD+9uYFzCr0bqreoyM1QXQZBHDSIrIrqCkQuieJPIchLn3zrC++Nnl41iN+vn9yAPgHgQagu7dqTUwVE2mP7ZNP35gCv138Qr0tkC4JnDt+Ex9fPHVvZ1jCW/rB2Hgs8V2UG3ti8sd0xCS5D5b6tbx972X67sV8cemH9USzw4qi7FF8okfzx3r1j5qjF9z6XTxmf1z/n91VxHMCFQy+sP1JljKXn185D8CIWCxl9Ufb7J8tOn99en7+frt/rde3a+c0CwPnIHGI0xZvQxXL7LTV2o2NS5PO/oP657dLz3e3ft2+u3+t17fL7Krh8+LCcXT93bKUBgA3RJ1v3ScwPypQ+/5QUrelYo9AdU/p2z3enlO31+vm+Xtf1K45fvYInAECOXlg/vbGhb9eiT6oKEYF2lh4fy55R7LRl3/Dz2eEnl7vr5/u6/d8T2bppSb4cNjdwbiwkG5+YfYJfOy647xRw1wng5BFgOexuiGBozbKDf7/R33+j5+/36/d6XcOfX90UvH8FeO1D4NfvAX9bnb6v+8eqS5ubi3MSnl99RYFvVC3bfHmoAX5+VvDg6b19CQliL/jq2X8CP76ouLaoEVjOMCLySgDw1VHL6w6HloDffR248wRfZOLgQQA8dAa4bVnwnTfQGseAoMT6Wrc0XZlH8s9Uc98NwM9uVxoFceBx5wngyduR3+uV+16hNzdQXe6jBVbEdI/vOAZ89wydJ8IHHjoD3HHc3OvVKJksN6rTYbX7qSkIZ27V/acGrlPGIKqKkN30ZdgLbfSJpkF4wl0nNE97lOIbQJMlZmyypjvp5BEaBeELJ4/IdIJRFSGT55VEye7mKQji88dyQJEAtJn79r4PmY81tzJyYsZiYyLBqIqQGUJFY1BfEC6RhWfLfJ8gVJMclmIIwi1jdLVSnVlIxhhAKqZCUYxLl4rwzBhjnpIATas7pFpYRcYgnFsHqtFYBUKpxtOJKLQGQThzpbTs5TBRKVU1MiM/gWZBeHalRoprAaDLfCdRkakMKgzCM2OIMRIpGCQMBQkYriXmIb4xThl55ruM6NImCNesMU4IYapXVim+CceuVOr5HlaIhExiF00bJAzCsytlOr4hWQZPEUpLGQxzIIiZuVIKoEnxJ+kT5P20HnpShFfCiP9XG4OFOLu261ySzmpEWA1CuJcYwy/MjZ9lvislIwThVWJkeYzsKOjKzq3LpSwiJGYiL8bEtcY8xpj41hsZpEsQB4A2+ttes5hTyIRHWXdO8U14poxCMlgKaDJxrhW1ThAu2WL40N72TSHGKSuI+ZFHZUtBGLhMZApiruxh7v1GJyxBaSWEa3vQ/h7XIsPXiJUcxeIZYUSKcCy+pftf+6Vp11MtGGOgQsgYhGf3qV4TIiIdY4yuJiNjEM5po3bj9wk+NYkMk9RTMMFH+MTWR//OGCLb+TeYXVukvqkxCM9ckearaVcjaDr41E5g241VtwRxkCQGUiuGpYcmH6+WQlfK9DfhnTGSL5WOfdl50eCXu1A0DMIvY6QGPu1YI7V0N9nJsdqwW7dEl4rwTRuS5kt1x6iwg2UG6ZqWhAVTxBxYo7KhuGeMFJK1NecKltgSc9EYRcFHyxhSPZ2MQcxIY2A4HCcAE4OnaCDEjNjDGkqwmiJm/6yhEIRXY9CJf2uycK1ZHiMi1BiEa1cqjo0qxTeAbj+GjKl2voCEY/cpekodGaQ6W0UQGdcSdKUI14xhagLL0qhudq1W5TlHOxO+WcMwBiQTDk1iDEklh/FL2gThWXx3FR7xcerO0DJcm9elcz8G4dqVsp/8ktcMduHapLbFjEMnYxDuBXgntsXOIlSgaW2g7kpRXxB+KSM1VqS1Md1whLbnOzu3P6qC8VrCL1vEMo9qHkMRULpOJq9BuyD8EobR0sjzGJ3GEEBG9mPQkyL8UsZAa1jNEdIkZ/Q7ZFhESMyAM0Y9IhGZXk7J8TmEW8KAQCV9/GvBGE11vpoNUhGET75IjUkmyRdbugOKnXsZR9AyCL+WkRijE942sR2spuBySmI+2jtVfKgMDSWgkhVnuJaYgys1hZCtda3xDUE4Fd/9iM6ui7UfOKjaDUOQiR8mCI+MoTpwq/qxUQIERZ/fI18Qc6KMfBKhHeoscXbtyJoA8gXh2ZWKpVItY5hZBwo0sLVUdj2GcAcfMQ9XqsYmbbjW+E5ifChqDMK3K1UfGwXE/Rh9fBbDkWwE4ZIykkcU9YVNU+TTzsv9GPSkCK+EMVULBSBIKyaS66R2egItg/CqMZCtGoOJSokgNiolxrC9r9QYhG+ZIUPCgKmV0rHBU7QLwjVr6Kib1URDGK4Z4/gcYiYao5AYqkAjtYxe349ByiD8aox+F6WmY5QVwYps6QJRqUSEhkE4F+AY7oVRja5Ulwq30xLoRBFzcaXKsVEiDNcSs2YLm8nO5xuE2PtKEPNjDDF6QzLmCDKhJWgwhHd9UdMYHWNMDLcliBkZiTWWZmrfMcO1hG9Xqg0zRUU93I8xkvkmcxC+WcJOXLMtfdLmMXJXypaIEIRj1jBGIpkrpWjUtOzZohChaRC+OSPL12lhMo299+1JWjmdIPywRaoBiXqjLxFBHJ+TuU4KqVoRQXjjC8n0hppEd7C9rNyPQcyKMyam/Acbe+omh3A/BjEP1rCJC83drFBuwJAB3RCER77AaDHUcD9GkeIjXxB+NQayhF7S2u2/NFFbxGrDVHVItiD8y+/qOmNo50pJffAUxTfhWHqbcVGlzJAiXGviuZFJCMItX2RRp1ReK+j2Y2BkSR9BeGaM0f0YAELpLmURKloI4Vph5G6VZB18Ezv4CMI7byQjyfuQJnfwEYRr8T0xJqSJ5ba1LiYOXCNcu1J2n72YvIZ0c6VG1xmTOgjvAhyVlm5F7McYulK0CcI5ZaR1F4UYhwANKrNqVbX7j68f4Vh3d6lvO08tPg5iym3jYj6bCScIr4xh8xh256RI1/Nt9wLkJSH0pwi/jCET1bUhiu5oCKo0CGImpDHmEQkQIktEA8kTfHSlCK+EIVDRUTcrWDoZJPiUzEF4lRiaj8+xhBDzGL2m4KoxYkbiW8VICGgWdArlNzLxTcsgvLpShiEGuQwBghXa8THDtcQMCCMT2yjaL0KW+a6U3xKET/FtJPRgfA4QFh/9Bxg5ocWX+CoS/hhjcj9GOdRZCksiCM+UYY0ki0opmmgtduJzX35LjUF4touxG1+7jUolvSjXGROzcKXEaG/JPKcwWD5WZxuCcEcZowm+uFEpnZDnMbjPlfBMGWris6q52M4nEcaVrn2nEjUG4ZUxzH4MQwPRNkKccF7nFDIG4Vlk1PdjdNW1heNlRQntgnAsMsbub1W0+zHGys5ZEkL4Jg0ddbNCtmJpMF6HlEH4lRij97eiFd9RhNhVAMohtsQcJEY3yLw/doq7ia6UdCpdjFpnUIpwbBppSogZAhLv/9CHaDHs+abGIPy6UiZfV6n4CLYeqvW5lNqCmIcrlcwEtiFDpNcY3c69bnBnmkRIAyH8iu+satBMYFPtxuckK+rGodOFItwzhk4yRjHUWabDWAThhzNyIW469FT7PIZmgoTim5iDK6VZ6VNWRVhzpWgQxLxcqVpiO5SWkjd906Ui/LtTNW3dWG0+NAUyB+GaNwoySJbQ9mP0CzSkP5ItiLmIb0sKqR8DYnihOj+HIJyyRXxUblWSdkTn2A9w8BrhmzO22Y8xJr6VzEG45gwdNZms7FzMIBGyBTFHtoj2EGoWpAzXErNgi/HZtE20HumHT0lVbxCETwFe95RCyRBDSyIIn85UqaU1YwxFhSHYwUfMgC20uOWN/mis52TdKbEzDAnCo/geKflQ1ZwxLKUoGYPwLr7HGEM6xhgV32QMwrvMqDEGNM6u1XrJORmDcC4zaowB7aJSGTOMPSYIj4yBtEXM7sdouDWJmD1xmPE52rFIE1XFyEA2gvDrRpWekaT/mjjgPA45V3sCjYPw7EZpTgaWIBqZ4hRqDMKz/yQ5GViCCGppJW6REaH2JpwzhoyXECoQUE41lyGBEIRn0d1mLoxpiCBM0gIpg/CuMwbqGyaPMTZ4ioZBuKULjO8zFmlrpUb3YxCEa8uIdiD9UToDCbBbW6WbGJJGsvH1I9yKb2T77O3eb+ky333Kj8ZAzFhrmKLCgLLvwu545T5jwjtr9HojW3hfzK4tRQhBuJUYOnSrJLVeBMskti08oxiC8Og/jUSlFBKXU6Ywlebz0Pn6EX51xfiC+3yu1FCAkzIIz65UKn1S07uqEre2ZiIEXI9BzMqVil6S7V4NhRnllkFPivBLGUXxbO5KNT2tWAGS9hkThFPCmL6/G4lGYI2iT/gJVq+RNghfWL2mRmNIemwIoml7XOuZbxHg/fVNvpKEK8R7uneMRPpjJIam7ekzrpOhGFXFq/+6yleScIV4T/djo8yxZ4xeZNu0uDGU5y5doQYnPEluPPf3T6Y1Rie+V9MQZ3PsLOfNjzbwzMU1vqKECzxzcQ1v/m9zGGTKDWW1AWQl9WOk2nSrNx5742O8/gFdKuJg4/UPruKxNz6uDP0oo7Gy0kDkUu9r2ZIQY0kbC+DeV/+Lpy+u0a0iDqT79PTFNdz72ofY0ApDDKfjXFrCPY98EcDd2/3yLQX+snIVL797BRsLxfFDgqOhwU0N8x3E/sPapuLty5v44zuf4NG/fozf/mMdW9f7qd40vxA89dYpXMM7UF2qZQBvqAx9p79vv/x9r9fFv7/9+SJbUPlKg+/f9h6AZ6uUYr9X/XtFr+yIRrnuDsGdnr8th366v+/1uub+vl7X+Ypf4eFb323DtYcP/xSNXK6o822eX1odUF0jcKOwEYN69GD3z/d6XXN/X6/v+lfRHPkJ0G1txffOrGCB+wBZ7GkPxk6f8F5/MtXO93pdc39ft7t+EYU0D+AHp99PhgEAD9/2MkQeBWSxV59E+/4NK3/G03Xt5e876NffNArgR/jhrRf6PzE46ZdvfROiv4Hi+J6HDnZblO0XeL0un9e/CmkesEaRM4ZljsNHzgLyFES29vQpfdafNJ8VvF6Xp+sX2YLI02iOni2Nos4YFm0o9xyAe6C4BdCbASyDIA4eVgFZgeASRP6MBV7Cw7e+O3by/wFoQCqawwAoWgAAAABJRU5ErkJggg==");
        // The padding rules come from the nine-patch chunk inside the decoded bitmap. getActivity
        // must be non-null here, so the fragment has to still be attached when the response
        // arrives.
        v.setBackgroundDrawable(new NinePatchDrawable(getActivity()
                .getResources(), bm, bm.getNinePatchChunk(), new Rect(),
                null));
        dialog.setContentView(v);
        // Back or an outside tap closes only the dialog and does not pop the fragment.
        dialog.setCancelable(true);
        // A ColorDrawable of 0 is fully transparent, so only the nine-patch background of the view
        // is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

    }

    /**
     * Handles transport-level failures, where no parsable JSON body was produced.
     */
    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Checked before dismissing, so calling it when the dialog is not showing is
                // avoided.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An event is tracked only when the error has a localized message and a tracking
                // id is set.
                if (error.getLocalizedMessage() != null) {
                    if (!TextUtils.isEmpty(trackingId)) {
                        paymentManager.trackEvent(trackingId, "Make ewallet payment error " + error.getLocalizedMessage());
                    }
                }
                // The message is the error's own text if it has one. Otherwise it is "PAYMENT
                // ERROR" with the HTTP status added when a response exists, for example "PAYMENT
                // ERROR(StatusCode 500)". Otherwise it stays plain "PAYMENT ERROR".
                String msg = "PAYMENT ERROR";
                if (error.getMessage() != null) {
                    msg = error.getMessage();
                } else if (error.networkResponse != null) {
                    msg += "(StatusCode " + error.networkResponse.statusCode + ")";
                }
                // notify the game
                if (RalbetecGameSDK.getInstance().paymentCallback != null) {
                    // The game receives the same text that is shown to the user on the next line.
                    RalbetecGameSDK.getInstance().paymentCallback.onPaymentError(msg);
                }
                MessageUtils.showMessage(context, msg);
            }
        };
    }

    /**
     * Leaves by popping the fragment manager's top back-stack entry rather than calling dismiss on
     * this dialog fragment.
     */
    private void dismissFragment() {
        getFragmentManager().popBackStack();
    }

}
