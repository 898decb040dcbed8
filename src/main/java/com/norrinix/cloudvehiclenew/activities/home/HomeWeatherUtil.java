/*
 * Maps weather text to an icon and fetches current weather for a fixed city code on a background
 * thread. getWeatherInfo runs two HTTP GETs one after the other and fills a single Bundle with a
 * temperature range, the weather text and a car-washing index. It then hands that bundle to the
 * caller's Handler in a message whose what is 1000. The "weather" value can then be passed to
 * getWeatherIcon to pick a drawable.
 */
package com.norrinix.cloudvehiclenew.activities.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norrinix.cloudvehiclenew.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public   class HomeWeatherUtil{
		private static final int GET_WEATHER_INFO = 5;

		/**
		 * Tests run in order and the first substring match wins, so "雷阵雨" is checked before "阵雨",
		 * which it contains. Text that matches none of them gets the default icon. weather must be
		 * non-null.
		 */
		public static int getWeatherIcon(String weather){
			return weather.contains("晴") ? R.drawable.weatheriron1: weather.contains("多云") ? R.drawable.weatheriron2: weather.contains("阴") ? R.drawable.weatheriron3: weather.contains("雾") ? R.drawable.weatheriron4: weather.contains("沙尘暴") ? R.drawable.weatheriron5 :weather.contains("雷阵雨") ?  R.drawable.weatheriron9 :weather.contains("阵雨") ?  R.drawable.weatheriron6 :weather.contains("小雨") || weather.contains("中雨") ?  R.drawable.weatheriron7 :weather.contains("大雨") ?  R.drawable.weatheriron8 :weather.contains("小雪") ?  R.drawable.weatheriron10 :weather.contains("大雪") ?  R.drawable.weatheriron11 :weather.contains("雨夹雪") ?  R.drawable.weatheriron12 :  R.drawable.weatheriron;
		}
		/**
		 * Returns at once: the bundle is filled on the background thread under "temp", "weather"
		 * and "weathercar", and the message carrying it is sent once both requests are done.
		 */
		public static Bundle getWeatherInfo(Context  mContext,final Handler handler) {
			final Bundle bundle = new Bundle();
			new Thread() {
				@Override
				public void run() {
					try {
						String cityCode = "101300101";
						String url = "http://www.weather.com.cn/data/cityinfo/"+ cityCode + ".html";
						String charset = "UTF-8";
						HttpGet get = new HttpGet(url);
						HttpClient httpClient = new DefaultHttpClient();
						HttpResponse response = httpClient.execute(get);

						// Any status other than 200 skips this block, but the second request still
						// runs.
						if (response.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(response.getEntity(), charset);
							if (!TextUtils.isEmpty(result)) {
								JSONObject weatherJsonObj = new JSONObject(result).getJSONObject("weatherinfo");
								System.out.println("rrrrrrrrrrrrr"+weatherJsonObj);
								if (weatherJsonObj != null) {
									// getString throws when a key is missing, which jumps to the
									// catch and also skips the second request. The message is
									// still sent with whatever was stored so far.
									if (!TextUtils.isEmpty(weatherJsonObj.getString("temp1"))&& !TextUtils.isEmpty(weatherJsonObj.getString("temp2"))) {
										// For example, temp1 "25℃" and temp2 "18℃" are stored as
										// "25℃~18℃".
										bundle.putString("temp",weatherJsonObj.getString("temp1") + "~"+ weatherJsonObj.getString("temp2"));
									} else {
										bundle.putString("temp", null);
									}
									if (!TextUtils.isEmpty(weatherJsonObj.getString("weather"))) {
										bundle.putString("weather",
												weatherJsonObj.getString("weather"));
									} else {
										bundle.putString("weather", null);
									}
								}
							}
						}

						url = "http://m.weather.com.cn/atad/" + cityCode + ".html";
						get = new HttpGet(url);
						// A new client is built for the second request instead of reusing the
						// first one.
						httpClient = new DefaultHttpClient();

						response = httpClient.execute(get);

						if (response.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(response.getEntity(),
									"UTF-8");
							if (!TextUtils.isEmpty(result)) {
								JSONObject weatherJsonObj = new JSONObject(result).getJSONObject("weatherinfo");
								if (!TextUtils.isEmpty(weatherJsonObj.getString("index_xc"))) {
									bundle.putString("weathercar",weatherJsonObj.getString("index_xc"));
								} else {
									// An empty index_xc is replaced by a fixed default text rather
									// than left out of the bundle.
									bundle.putString("weathercar", "适宜洗车");
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Reached both after success and after any caught exception, so receivers
					// should check what == 1000 and allow any key to be missing.
					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 1000;
					handler.sendMessage(msg);
				}

			}.start();
			return bundle;
		}
	}
