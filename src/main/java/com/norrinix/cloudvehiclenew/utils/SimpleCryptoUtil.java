/*
 * Inserts a fixed constant string after the first character of the input.
 */
package com.norrinix.cloudvehiclenew.utils;

public class SimpleCryptoUtil {
	/*密钥*/
	private static final String key = "swFYjk9piCZPGFxj5BOJCtZgKuCerBfVazTmQ/Vwpo97XZELVJX3M3qQ99joQ41QPu2thax2zHBtOKeZ6JfvyxNUpz9nNtcySDsTYpDbNtDIg6E8sc1rRWwKJAdbZSe1Rw57zoQI3FfgrNuxm99Ge8iNwlWIpZzh5WlmD0+yUu8=";
	/**
	 * 明文转换为密文：在第二个字符处插入密钥
	 * @param data 明文
	 * @return 密文
	 */
	public static String encrypt(String data) {
		StringBuilder stringBuilder = new StringBuilder(data);
		// For "ab" the result is "a", then the constant, then "b"; an empty input throws
		// StringIndexOutOfBoundsException because offset 1 exceeds length 0.
		stringBuilder.insert(1,key);
		return stringBuilder.toString();
	}
}
