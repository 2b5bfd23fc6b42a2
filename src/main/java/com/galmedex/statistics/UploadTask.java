/*
 * Background uploader driving a session state machine on MHTService.sessionState: state 0 logs in,
 * state 1 drains the queue, and any failed post drops back to 0. Each request is posted as a JSON
 * object built from its pairs, with the cookies captured at login attached to later posts. The
 * loop runs inside doInBackground until MHTService.enabled is false. It sleeps 20 seconds between
 * passes, or 2 seconds while baseUrl lacks an "http" prefix.
 */
package com.galmedex.statistics;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class UploadTask extends AsyncTask {
  final MHTService service;
  
  /**
   * Response stream of the latest post, handed from the sending half of postJson to the reading
   * half.
   */
  InputStream is = null; 
  String json = "";
  /**
   * Filled only by posts made while sessionState is not 1, that is, during login; later posts
   * reuse cookieHeader.
   */
  List<Cookie> cookies;
  String cookieHeader;

    
  UploadTask(MHTService mhtService)
  {
    service = mhtService;
    Log.i("stats", "UpdateToServer()====>>>>mSessionState==" + service.sessionState);
  }
  
  /**
   * A failed login keeps state 0 and waits 20 seconds before the loop retries. Success moves to
   * state 1, so the next pass starts flushing.
   */
  private void login()
  {
    String url = service.baseUrl + "api/v1/logic/system/login";
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    params.add(new BasicNameValuePair("user", "statuser"));
    params.add(new BasicNameValuePair("password", "YOUR_PASSWORD"));
    Integer result = postJson(url, params);
    if (result != 0)
    {
      service.sessionState = 0;
      try {
        Thread.sleep(20000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }       
    }
    else {
      service.sessionState = 1;
    }
  }
  
  private void runLoop(AsyncTask task)
  {
    while (service.enabled)
    {
      if (service.baseUrl.startsWith("http"))
      {
        Log.i("stats", "mSessionState==" + service.sessionState);
        switch(service.sessionState)
        {
          case 0: 
            login();
            break;
          case 1:
            flushQueue();
            break;
          default:
            try {
              Thread.sleep(20000);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
        }
      }
      else
      {
        try {
          Thread.sleep(2000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }
  /**
   * Items leave the queue only after a successful post: element reads the head without removing
   * it, and poll removes it afterwards. On failure the head stays in place to be retried after the
   * next login.
   */
  private void flushQueue()
  {
    while (!service.queue.isEmpty())
    {
      QueuedRequest item = service.queue.element();
      Log.i("stats", "item.url=" + item.url);
      Integer result = postJson(item.url, item.params);
      
      if (result != 0) {
        // the session may have expired: log in again before the item is sent once more
        service.sessionState = 0;
        break;
      }
      
      service.queue.poll();
    }
    // Runs both after a full drain and after a failure, so each pass ends with a 20-second wait.
    try {
      Thread.sleep(20000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
  /**
   * Returns 0 for success and 1 for any network, encoding or response failure, so callers only
   * compare with 0.
   */
  public Integer postJson(String reqUrl, List<NameValuePair> params) {
    try {
              
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(reqUrl);
        
        // Set some headers to inform server about the type of the content   
        httpPost.setHeader("Content-type", "application/json");
        httpPost.setHeader("Accept", "application/json");
        
        try
        {
          JSONObject json = new JSONObject();
          for (int i = 0; i < params.size(); i++)
          {
            // JSONObject.put replaces an existing key, so with duplicate names only the last value
            // is sent; every value is sent as a string.
            json.put(params.get(i).getName(), params.get(i).getValue());
          }
          StringEntity stringEntity = new StringEntity(json.toString(), "UTF-8");
          httpPost.setEntity(stringEntity);
        } catch(JSONException e)
        {
          // A JSON error leaves the POST without a body, and it is still sent.
          e.printStackTrace();  
        }
        // Each call builds a new DefaultHttpClient with an empty cookie store, so once logged in,
        // the cookie string captured at login is added by hand.
        if (service.sessionState == 1)
        {
          httpPost.addHeader("Cookie", cookieHeader);
        }
        // Execute the POST request and store the response locally
        HttpResponse httpResponse = httpClient.execute(httpPost);
        HttpEntity httpEntity = httpResponse.getEntity();
        // Before login succeeds, this response's cookies are joined as name=value, each followed
        // by ";": cookies a=1 and b=2 give "a=1;b=2;".
        if (service.sessionState != 1)
        {
          cookies = httpClient.getCookieStore().getCookies();
          cookieHeader = "";
          for (int i = 0; i < cookies.size(); i++)
          {
            cookieHeader = cookieHeader + cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";
          }
        }
        // Extract data from the response
        is = httpEntity.getContent();
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        return 1;
    } catch (ClientProtocolException e) {
        e.printStackTrace();
        return 1;
    } catch (IOException e) {
        e.printStackTrace();
        return 1;
    }
    try {
      BufferedReader reader = new BufferedReader
                (new InputStreamReader(is, "iso-8859-1"),8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                sb.append(line + "\n");
            }
            is.close();
            json = sb.toString();
            Log.e("stats", "getjsonstr==" + json);
            
            // The body must be a JSON object with an integer "status"; unparsable JSON or a
            // missing or non-integer status lands in the catch and returns 1.
            JSONObject jObj = new JSONObject(json);
            int status = jObj.getInt("status");
            // Status 1 counts as failure, except during login when the response set at least one
            // cookie. In state 0, status 1 with cookies present returns 0 and the login succeeds.
            // Any other status returns 0 in both states.
            if (((service.sessionState == 0) && (cookies.isEmpty()) && (status == 1))
                || ((service.sessionState == 1) && (status == 1)))
            {
              return 1;
            }
            else
            {
              Log.i("stats", "quest OK==>>>");
              return 0;
            }
    } catch (Exception e) {
        return 1;
    }

  }
  
  protected Void runInBackground(Void... params) {
    runLoop(this);
    return null;
      }
      
      protected void deliverResult(Void result) {

      }
      
      /**
       * The raw AsyncTask passes Object arrays; the cast holds because MHTService calls execute
       * with a Void[].
       */
      @Override
      protected Object doInBackground(Object... arg0) {
        return runInBackground((Void[])arg0);
      }
      
      /**
       * Runs only after runLoop returns, once enabled has become false; deliverResult ignores the
       * value.
       */
      @Override
      protected void onPostExecute(Object result) {
        deliverResult((Void)result);
      }
}
