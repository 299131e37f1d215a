/*
 * Holds one request parameter, a key with one or more string values, and renders a list of them as
 * a form-style query string. A single value is written as key=value, while multiple values, or any
 * parameter marked as an array, are written as indexed pairs. Values are URL-encoded as UTF-8, and
 * keys are written as given.
 */
package ru.tordarix.vdgb_networklib.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;

public final class HttpParameter {
    private static String TAG = HttpParameter.class.getSimpleName();
    private String[] mValues;
    private final String mKey;
    private boolean mIsArray = false;

    public HttpParameter(String key, String val) {
        mKey = key;
        setValues(val);
    }

    public HttpParameter(String key, String val, boolean isArray) {
        mKey = key;
        setValues(val, isArray);
    }

    public HttpParameter(String key, List<String> valList) {
        mKey = key;
        setValues(valList);
    }

    public HttpParameter(String key, String[] valArr) {
        mKey = key;
        setValues(valArr);
    }

    public String getKey() {
        return mKey;
    }

    private void setValues(String val) {
        setValues(val, false);
    }

    private void setValues(String val, boolean isArray) {
        mValues = new String[1];
        mValues[0] = val;
        mIsArray = isArray;
    }

    /**
     * Stores the caller's array itself, so changes made to it later show up when the parameter is
     * rendered.
     */
    private void setValues(String[] valArr) {
        mValues = valArr;
        mIsArray = true;
    }

    private void setValues(List<String> valList) {
        // An empty list gives an empty array.
        String[] vals = valList.toArray(new String[0]);
        setValues(vals);
    }

    public static String parametersToString(List<HttpParameter> params) {
        if (params == null || params.size() == 0) {
            return "";
        }
        HttpParameter httpParam;
        StringBuilder builderParams = new StringBuilder();
        for(int i = 0; i < params.size(); ++i) {
            if (i > 0) {
                builderParams.append('&');
            }
            httpParam = params.get(i);

            // A flagged one-value parameter still takes the indexed form, so key "ids" with "5"
            // and isArray true gives ids[0]=5.
            if (httpParam.mValues.length > 1 || httpParam.mIsArray) {
                appendManyValuesParameter(builderParams, httpParam);
            } else {
                appendOneValueParameter(builderParams, httpParam);
            }
        }
        return builderParams.toString();
    }

    private static void appendOneValueParameter(StringBuilder builder, HttpParameter httpParam) {
        try {
            builder.append(httpParam.mKey);
            builder.append('=');
            // URLEncoder uses form encoding, so a value "a b&c" becomes a+b%26c.
            builder.append(URLEncoder.encode(httpParam.mValues[0], "UTF-8"));
        } catch (UnsupportedEncodingException enc_enc) {
            VdgbLogger.w(TAG, "error: " + enc_enc.toString(), enc_enc);
        }
    }

    /**
     * Writes key[0]=v0&key[1]=v1 and so on, joining pairs with '&' but adding none after the last,
     * since parametersToString adds the separators between parameters.
     */
    private static void appendManyValuesParameter(StringBuilder builder, HttpParameter httpParam) {
        for(int j = 0; j < httpParam.mValues.length; ++j) {
            builder.append(httpParam.mKey);
            builder.append('[');
            builder.append(j);
            builder.append(']');
            builder.append('=');
            try {
                builder.append(URLEncoder.encode(httpParam.mValues[j], "UTF-8"));
            } catch (UnsupportedEncodingException enc_enc_list) {
                VdgbLogger.w(TAG, "error: " + enc_enc_list.toString(), enc_enc_list);
            }
            if (j < httpParam.mValues.length - 1) builder.append('&');
        }
    }
}
