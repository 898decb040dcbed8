/*
 * Converts full-width characters to their ASCII forms, checks identifier strings, and holds fixed
 * Chinese interface labels as constants.
 */
package com.norrinix.cloudvehiclenew.utils.application;

public class StringUtil {
	 /** 
     * 全角转半角 
     */  
    public static String ToDBC(String input) {  
        // Works on a copy of the characters, so the input string is left as is and a new string is
        // returned.
        char[] c = input.toCharArray();  
        for (int i = 0; i< c.length; i++) {  
            // 12288 is the ideographic space U+3000, which becomes an ordinary space.
            if (c[i] == 12288) {  
                c[i] = (char) 32;   
                continue;  
            }   
            // Full-width forms U+FF01 to U+FF5E map to ASCII 33 to 126 by subtracting 65248;
            // full-width "A" at 65313 becomes 65. All other characters pass through unchanged.
            if (c[i]> 65280&& c[i]< 65375)  
            {
                c[i] = (char) (c[i] - 65248);
            }
        }  
        return new String(c);  
    }
    
    /**
     * 验证字符串(5-18位数字和字母)
     *
     */
    public static boolean isIdValid(String idStr){

        // Allows 5 to 18 ASCII letters or digits, matched against the whole string.
        String regx = "^[A-Za-z0-9]{5,18}$";
        boolean idFlag = idStr.matches(regx);
        return idFlag;
    }
    //"大约"
  	public static final String ascii_About ="大约";

  	//"到达"
  	public static final String ascii_Arrive ="到达";

  	//"步行"
  	public static final String ascii_ByFoot ="步行";

  	//"乘车"
  	public static final String ascii_ByBus ="乘车";

  	//"下车"
  	public static final String ascii_GetOff ="下车";

  	//"上车"
  	public static final String ascii_GetOn ="上车";

  	//"方向"
  	public static final String ascii_Direction ="方向";

  	//"米"
  	public static final String ascii_Meter ="米";

  	//"公里"
  	public static final String ascii_Kilometer ="公里";

  	//"上一步"
  	public static final String ascii_PrevStep ="上一步";

  	//"下一步"
  	public static final String ascii_NextStep ="下一步";

  	//"地址"
  	public static final String ascii_address ="地址";

  	//"类别"
  	public static final String ascii_type ="类别";

  	//"车站"
  	public static final String ascii_Station ="车站";

  	//"站"
  	public static final String ascii_Zhan ="站";

  	//"公交"
  	public static final String ascii_Gong ="公交";

  	//"目的地"
  	public static final String ascii_TargetPlace ="目的地";

  	//"出发地"
  	public static final String ascii_StartPlace ="出发地";

  	//"去往"
  	public static final String ascii_To ="去往";

  	//"交叉路口"
  	public static final String ascii_cross ="交叉路口";
}
