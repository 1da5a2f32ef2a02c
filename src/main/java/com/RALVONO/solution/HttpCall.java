/*
 * Sends HTTP requests with the Apache HttpClient and logs the response body; nothing is returned
 * to callers. The list-based Send starts a new thread per call and dispatches to Post
 * (form-encoded UTF-8 body) or Get (UTF-8 query string). Exceptions from either are printed and
 * swallowed. The string-based Send parses "a=b&c=d" itself and blocks the calling thread until the
 * response is read.
 */
package com.RALVONO.solution;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpCall {
	public static void    Send(final String url, final List<NameValuePair> paramsLists, final String method ) {		
		Thread Sync = new Thread() {
	        public void run() {
	        	// Any method other than "POST", compared case-insensitively, falls through to GET,
	        	// so "get", "PUT" and "" all send a GET. A null method throws NullPointerException
	        	// inside the new thread.
	        	if (method.equalsIgnoreCase("POST") ) { 
					try {
						Post(url, paramsLists);
					} catch (Exception e) {
						e.printStackTrace();
					}
	        	} else {
					try {
						Get(url, paramsLists);
					} catch (Exception e) {
						e.printStackTrace();
					}        		
	        	}
	        }
		};
		Sync.start();	
	}
	/**
	 * Encodes the pairs as a UTF-8 form body and creates a new client for each call. The response
	 * body, if there is one, is read in full and logged at verbose level.
	 */
	public static void    Post(String url, List<NameValuePair> paramsLists) throws Exception {
        HttpClient client = new DefaultHttpClient();  
        String charset = HTTP.UTF_8;  
        HttpEntity entity;  
        HttpResponse response;  
        UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(paramsLists, charset);  
        HttpPost post = new HttpPost(url);                  // URL 설정  
        post.setEntity(entityRequest);  
        response = client.execute(post);                // 요청 전송  
        entity = response.getEntity(); 
    	if (entity != null) {  
    		Log.v("HttpCall",  EntityUtils.toString(entity));
        } 
	}
	
	public static void    Get(String url, List<NameValuePair> paramsLists) throws Exception {
        HttpClient client = new DefaultHttpClient();  
        String charset = HTTP.UTF_8;  
        HttpEntity entity;  
        HttpResponse response;  
        // Pairs gameid=A and ver=1.00 produce url?gameid=A&ver=1.00. An empty list still appends a
        // bare "?".
        String s = URLEncodedUtils.format(paramsLists, charset);
        HttpGet get = new HttpGet(url+"?"+s);	      // URL 설정  
		Log.v("HttpCall", url);
		Log.v("HttpCall", paramsLists.toString());
        response = client.execute(get);                // 요청 전송  
        entity = response.getEntity();  
    	if (entity != null) {  
    		Log.v("HttpCall", EntityUtils.toString(entity));
        } 
	}	
	/**
	 * Performs the same encode-and-execute steps as Post or Get, with its own parsing of params,
	 * and catches and prints every exception.
	 */
	public static void    Send(String url, String params, String method ) {  
		try {  
	        HttpClient client = new DefaultHttpClient();  
	        HttpEntity entity;  
	        HttpResponse response;  
	        if (method.equalsIgnoreCase("POST") ) {  
                List<NameValuePair> paramsLists = new ArrayList<NameValuePair>();  
                String paramsList[] = params.split("&");  
                for (String aparametor : paramsList) {  
                    // Only pieces that split into exactly two parts are kept: "a=b" becomes (a,b),
                    // while "flag", "a=" and "a=b=c" are dropped silently. "=b" is kept, with an
                    // empty name.
                    String parametor[] = aparametor.split("=");  
                    if (parametor.length == 2) {  
                        String name = parametor[0];  
                        String value = parametor[1];  
                        paramsLists.add(new BasicNameValuePair(name, value));  
                    }  
                }  
                String charset = HTTP.UTF_8;  
                UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(  
                        paramsLists, charset);  
	        	HttpPost post = new HttpPost(url);                  // URL 설정  
	          
	        	post.setEntity(entityRequest);  
	        	response = client.execute(post);                // 요청 전송  
	        	entity = response.getEntity();  
	      	
		    	if (entity != null) {  
		    		Log.v("HttpCall",  EntityUtils.toString(entity));
		        }  
	        } else {  
                List<NameValuePair> paramsLists = new ArrayList<NameValuePair>();  
                String paramsList[] = params.split("&");  
                for (String aparametor : paramsList) {  
                    // Uses the same parsing rule as the POST branch above.
                    String parametor[] = aparametor.split("=");  
                    if (parametor.length == 2) {  
                        String name = parametor[0];  
                        String value = parametor[1];  
                        paramsLists.add(new BasicNameValuePair(name, value));  
                    }  
                }  
	    		HttpGet get = new HttpGet(url + "?" + URLEncodedUtils.format(paramsLists, HTTP.UTF_8));                     // URL 설정  
		    	response = client.execute(get); // 요청 전송  
		    	entity = response.getEntity();  
	    	
		    	if (entity != null) {  
		    		Log.v("HttpCall",  EntityUtils.toString(entity));         		
		    	}
	        }  
		} catch (Exception e) {  
			e.printStackTrace();  
		} 
	}

}
