package com.norrinix.cloudvehiclenew.utils.application;

/**
 * These are mutable static strings, so a change made anywhere in the process affects every later
 * reader.
 */
public class HttpsGlobalVariable {
    /** Https证书文件 */
    public static String certificate = "1.88-Base64.cer";
    /** CertificateFactory 实例类型 X.509 */
    public static String certificateFactoryInstanceType = "X.509";
    /** keystore 密钥类型 PKCS12 */
    public static String keyStoreInstanceType = "PKCS12";
    /** keystore 提供者 BC */
    public static String keyStoreInstanceTypeProvicder = "BC";
    /** Https SchemeRegistry port-443 */
    public static int SchemePort = 443;

}
