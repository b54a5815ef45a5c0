/*
 * Wraps the loopj async HTTP library for the app's API calls. get and post compare the session's
 * token expiry with the current epoch second, refresh the token synchronously through refreshToken
 * when it has passed, and set it as the Authorization header on the shared client. They then hand
 * off to the matching WithoutToken method, which sends the request. The handlers of the public
 * methods pass results to the caller's IJSONArray or IJSONObject listener and, except in login,
 * answer a 401 by reopening LoginActivity with FLAG set to RELOGIN. postSync sends on the calling
 * thread with its own blocking client, and login posts with no token logic.
 */
package app.belverex.dkppengawasan.HttpHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.belverex.dkppengawasan.LoginActivity;
import app.belverex.dkppengawasan.R;
import app.belverex.dkppengawasan.SessionManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one Context and a SessionManager built from it. Response callbacks use
 * that Context to start LoginActivity, to show toasts and to name the caller in logs, so it has to
 * stay usable while requests are in flight.
 */
public class RequestHandler {

    private final Context mContext;

    private final SessionManager session;

    /**
     * Shared by all the async methods of this instance. A header added here by get or post is set
     * on the client, not on a single request, so it also goes out with later calls made through
     * this instance.
     */
    @SuppressWarnings("deprecation")
    private AsyncHttpClient client;

    @SuppressWarnings("deprecation")
    public RequestHandler(final Context mContext){
        // The client is built from an explicit registry that maps http to port 80 with plain
        // sockets and https to port 443 with the library's default SSL socket factory.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        client = new AsyncHttpClient(schemeRegistry);
        // The timeout is in milliseconds, so 3000000 allows 3000 seconds, which is fifty minutes,
        // before a connection or read gives up.
        client.setTimeout(3000000);
        // With encoding off, url is sent exactly as passed. Callers must supply an already encoded
        // URL, because a space or non-ASCII character in a query string is not escaped here.
        client.setURLEncodingEnabled(false);
        client.cancelAllRequests(true);
        this.mContext = mContext;

        // The session supplies the token, its expiry and the stored credentials that refreshToken
        // reuses.
        session = new SessionManager(this.mContext);
    }

    /**
     * Token-checked GET for endpoints whose success body is a JSON array. The passed token is used
     * only while the session's expiry is still ahead. For example, with an expiry of 1000 and a
     * current time of 1001, the token is refreshed and replaced. At exactly 1000 the strict
     * comparison keeps the old one.
     */
    public void get(final String url, RequestParams params, String token, final IJSONArray listener){
        // Dividing milliseconds by 1000 gives whole epoch seconds, the unit the refresh response's
        // access_token_exp is stored in.
        long unixTime = System.currentTimeMillis() / 1000L;

        // refresh the access token once it has expired
        if(unixTime > session.getTokenExp()){
            refreshToken();
            // refreshToken returns only after the session has been updated, or the refresh has
            // failed, so this read sees the new token when one arrived.
            token = session.getUsableToken();
        }
        client.addHeader("Authorization", token);
        getWithoutToken(url, params, listener);
    }

    /**
     * Sends a GET with no expiry check. Any Authorization header already set on the shared client
     * still goes out. Every callback is relayed to the listener before the logging and any relogin
     * step.
     */
    public void getWithoutToken(final String url, RequestParams params, final IJSONArray listener){
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                listener.onStart();
                Log.v("▒▒▒▒▒▒▒ GET ", url);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                listener.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // An error body that parsed as a JSON object can't be handed to an array listener,
                // so it goes through the array overload with a null body instead.
                onFailure(statusCode, headers, throwable, (JSONArray) null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                listener.onFailure(statusCode, headers, throwable, errorResponse);

                // A 401 means the server rejected the token. The listener has already been told,
                // and the user is then sent to LoginActivity to sign in again.
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FLAG", "RELOGIN");
                    mContext.startActivity(intent);
                }

                Log.e("▒▒▒▒▒▒▒ GET FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ GET FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ GET FAILED ", throwable.getLocalizedMessage());
            }

            // Reached when the body could not be parsed as JSON or, as with a connection timeout,
            // no response arrived. The listener always gets a null error body here.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onFailure(statusCode, headers, throwable, null);
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FLAG", "RELOGIN");
                    mContext.startActivity(intent);
                }

                Log.e("▒▒▒▒▒▒▒ GET FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ GET FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ GET FAILED ", throwable.getLocalizedMessage());
                // Only a connect timeout, found as the wrapped cause, produces the user-visible
                // connection-failed toast. Other failures are only logged.
                if (throwable.getCause() instanceof ConnectTimeoutException) {
                    Toast.makeText(mContext, R.string.con_failed, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                Log.e("▒▒▒▒▒▒▒ RETRYING ", "....." + String.valueOf(retryNo));
            }
        });
    }

    /**
     * Same expiry check and header step as the array variant. It delegates to the object overload
     * of getWithoutToken, which passes JSON object error bodies through unchanged.
     */
    public void get(final String url, RequestParams params, String token, final IJSONObject listener){
        long unixTime = System.currentTimeMillis() / 1000L;

        if(unixTime > session.getTokenExp()){
            refreshToken();
            token = session.getUsableToken();
        }
        client.addHeader("Authorization", token);
        getWithoutToken(url, params, listener);
    }

    public void getWithoutToken(final String url, RequestParams params, final IJSONObject listener){
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                listener.onStart();
                Log.v("▒▒▒▒▒▒▒ GET ", url);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                listener.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                listener.onFailure(statusCode, headers, throwable, errorResponse);

                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FLAG", "RELOGIN");
                    mContext.startActivity(intent);
                }

                Log.e("▒▒▒▒▒▒▒ GET FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ GET FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ GET FAILED ", throwable.getLocalizedMessage());
                // The error body is null when the server's reply had no JSON object, so it is
                // logged only when present.
                if(errorResponse != null){
                    Log.e("▒▒▒▒▒▒▒ GET FAILED ", errorResponse.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onFailure(statusCode, headers, throwable, null);
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FLAG", "RELOGIN");
                    mContext.startActivity(intent);
                }

                Log.e("▒▒▒▒▒▒▒ GET FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ GET FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ GET FAILED ", throwable.getLocalizedMessage());
                if (throwable.getCause() instanceof ConnectTimeoutException) {
                    Toast.makeText(mContext, R.string.con_failed, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                Log.e("▒▒▒▒▒▒▒ RETRYING ", "....." + String.valueOf(retryNo));
            }
        });
    }

    /**
     * Token-checked POST whose success body is a JSON array. The token handling is the same as in
     * get.
     */
    public void post(final String url, RequestParams params, String token, final IJSONArray listener){
        long unixTime = System.currentTimeMillis() / 1000L;

        if(unixTime > session.getTokenExp()){
            refreshToken();
            token = session.getUsableToken();
        }
        client.addHeader("Authorization", token);
        postWithoutToken(url, params, listener);
    }

    public void postWithoutToken(final String url, RequestParams params, final IJSONArray listener){
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                listener.onStart();
                Log.v("▒▒▒▒▒▒▒ POST ", url);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                listener.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // As in the array GET, an object error body is dropped and reported to the array
                // listener as null.
                onFailure(statusCode, headers, throwable, (JSONArray) null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                listener.onFailure(statusCode, headers, throwable, errorResponse);
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FLAG", "RELOGIN");
                    mContext.startActivity(intent);
                }

                Log.e("▒▒▒▒▒▒▒ POST FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", String.valueOf(statusCode));
                // The simple class name of the Context is added so the log shows which screen made
                // the failing call.
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", mContext.getClass().getSimpleName() + " -> " + throwable.getLocalizedMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onFailure(statusCode, headers, throwable, null);
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FLAG", "RELOGIN");
                    mContext.startActivity(intent);
                }

                Log.e("▒▒▒▒▒▒▒ POST FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", throwable.getLocalizedMessage());
                if (throwable.getCause() instanceof ConnectTimeoutException) {
                    Toast.makeText(mContext, R.string.con_failed, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                Log.e("▒▒▒▒▒▒▒ RETRYING ", "....." + String.valueOf(retryNo));
            }
        });
    }

    /**
     * Token-checked POST for JSON object responses. After the token step it delegates to the
     * object overload of postWithoutToken.
     */
    public void post(final String url, RequestParams params, String token, final IJSONObject listener){
        long unixTime = System.currentTimeMillis() / 1000L;

        if(unixTime > session.getTokenExp()){
            refreshToken();
            token = session.getUsableToken();
        }
        client.addHeader("Authorization", token);
        postWithoutToken(url, params, listener);
    }

    /**
     * Fetches a new access token using the phone number and password kept in the session, and
     * stores the token and its expiry there. It returns only once that work has ended.
     */
    private void refreshToken(){
        // the refresh is a synchronous call, which Android refuses on the main thread: run it on a worker and wait
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Looper.myLooper() is null on a fresh thread, so this nested call takes the
                    // synchronous path below instead of spawning another worker.
                    refreshToken();
                }
            });
            worker.start();
            try {
                // Joining blocks the caller until the worker finishes, which lets get, post and
                // postSync read the refreshed token right after this returns.
                worker.join();
            } catch (InterruptedException e) {
                // If the wait is interrupted, the flag is restored and the method returns at once.
                // The session may then still hold the old token.
                Thread.currentThread().interrupt();
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.put("no_telpon", session.getNoTelp());
        params.put("password", session.getPassword());

        // A SyncHttpClient runs the request and its callbacks on the current thread, so the
        // session is updated before post returns.
        SyncHttpClient client = new SyncHttpClient();
        client.post("https://api.example/api/v1/refresh", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("RefTokenX", String.valueOf(statusCode));
                try {
                    // If access_token is missing, nothing is stored. If only access_token_exp is
                    // missing, the new token is stored but the old expiry stays, so the next call
                    // refreshes again.
                    String accessToken = response.getString("access_token");
                    int exp = response.getInt("access_token_exp");
                    session.setToken(accessToken);
                    session.setTokenExp(exp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                // On failure, the session keeps its previous token and expiry. Because that expiry
                // is still in the past, the next token-checked call tries to refresh again.
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", "https://api.example/api/v1/refresh");
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", mContext.getClass().getSimpleName() + " -> " + error.getLocalizedMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", "https://api.example/api/v1/refresh");
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * Blocking POST that runs on the calling thread with a fresh SyncHttpClient, so its
     * Authorization header does not touch the shared client. The listener's success or failure
     * callback has run by the time the method returns. No onStart is reported.
     */
    public void postSync(final String url, RequestParams params, String token, final IJSONObject listener){
        long unixTime = System.currentTimeMillis() / 1000L;

        if(unixTime > session.getTokenExp()){
            refreshToken();
            token = session.getUsableToken();
        }

        SyncHttpClient client = new SyncHttpClient();

        client.addHeader("Authorization", token);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                listener.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                listener.onFailure(statusCode, headers, throwable, errorResponse);

                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FLAG", "RELOGIN");
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a Context
                    // that is not an Activity. This method may be called with such a Context from
                    // a background thread.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

                Log.e("▒▒▒▒▒▒▒ POST FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", mContext.getClass().getSimpleName() + " -> " + throwable.getLocalizedMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onFailure(statusCode, headers, throwable, null);
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FLAG", "RELOGIN");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

                Log.e("▒▒▒▒▒▒▒ POST FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", throwable.getLocalizedMessage());
                // On a connect timeout, this method also ends the session through logoutUser after
                // showing the toast.
                if (throwable.getCause() instanceof ConnectTimeoutException) {
                    Toast.makeText(mContext, R.string.con_failed, Toast.LENGTH_LONG).show();
                    session.logoutUser();
                }
            }
        });
    }

    /**
     * Sends a POST with no expiry check and reports JSON object responses. A 401 from an object
     * error body adds FLAG_ACTIVITY_NEW_TASK to the relogin intent, while a 401 from a non-JSON
     * failure does not.
     */
    public void postWithoutToken(final String url, RequestParams params, final IJSONObject listener){
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                listener.onStart();
                Log.v("▒▒▒▒▒▒▒ POST ", url);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                listener.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                listener.onFailure(statusCode, headers, throwable, errorResponse);
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FLAG", "RELOGIN");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", mContext.getClass().getSimpleName() + " -> " + throwable.getLocalizedMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onFailure(statusCode, headers, throwable, null);
                if (statusCode == 401) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("FLAG", "RELOGIN");
                    mContext.startActivity(intent);
                }

                Log.e("▒▒▒▒▒▒▒ POST FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", throwable.getLocalizedMessage());
                // As in postSync, a connect timeout both shows the toast and logs the user out.
                if (throwable.getCause() instanceof ConnectTimeoutException) {
                    Toast.makeText(mContext, R.string.con_failed, Toast.LENGTH_LONG).show();
                    session.logoutUser();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                Log.e("▒▒▒▒▒▒▒ RETRYING ", "....." + String.valueOf(retryNo));
            }
        });
    }

    /**
     * Posts the credentials in params for sign-in, with no token check. Here a 401 means the
     * credentials were rejected, so it shows the login-failed toast instead of opening the relogin
     * screen.
     */
    public void login(final String url, RequestParams params, final IJSONObject listener){
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                listener.onStart();
                Log.v("▒▒▒▒▒▒▒ POST ", url);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                listener.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                listener.onFailure(statusCode, headers, throwable, errorResponse);
                if (statusCode == 401) {
                    Toast.makeText(mContext, R.string.login_failed, Toast.LENGTH_LONG).show();
                }
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", mContext.getClass().getSimpleName() + " -> " + throwable.getLocalizedMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onFailure(statusCode, headers, throwable, null);
                if (statusCode == 401) {
                    Toast.makeText(mContext, R.string.login_failed, Toast.LENGTH_LONG).show();
                }

                Log.e("▒▒▒▒▒▒▒ POST FAILED ", url);
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", String.valueOf(statusCode));
                Log.e("▒▒▒▒▒▒▒ POST FAILED ", throwable.getLocalizedMessage());
                // A connect timeout during login also calls logoutUser after the connection-failed
                // toast.
                if (throwable.getCause() instanceof ConnectTimeoutException) {
                    Toast.makeText(mContext, R.string.con_failed, Toast.LENGTH_LONG).show();
                    session.logoutUser();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                Log.e("▒▒▒▒▒▒▒ RETRYING ", "....." + String.valueOf(retryNo));
            }
        });
    }
}
