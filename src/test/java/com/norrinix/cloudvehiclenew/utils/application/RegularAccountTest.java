/*
 * Checks the static input rules in Regular directly, without the Android runner. Each rule gets
 * accepted and refused samples that show which characters and lengths it allows.
 */
package com.norrinix.cloudvehiclenew.utils.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules of the account screens: accounts, passwords, names, phone numbers and e-mail. */
public class RegularAccountTest {
    @Test
    public void accountsAndPasswordsMixLettersAndDigits() {
        // Letters only and digits only are both refused, and so is the short mix "ab12", so length
        // counts as well.
        assertTrue(Regular.isAccout("weiming88"));
        assertFalse(Regular.isAccout("weiming"));
        assertFalse(Regular.isAccout("12345678"));
        assertFalse(Regular.isAccout("ab12"));
        // "abc1234" (7 characters) is refused while "abc12345" (8) passes; letters only are
        // refused at any length.
        assertTrue(Regular.isPassWord("abc12345"));
        assertFalse(Regular.isPassWord("abc1234"));
        assertFalse(Regular.isPassWord("abcdefghij"));
        // the new-password screens refuse a password of digits only
        assertTrue(Regular.isAccoutNameNum("12345678"));
        assertFalse(Regular.isAccoutNameNum("1234567a"));
    }

    @Test
    public void namesPhonesAndEmail() {
        // Chinese characters, or lower-case letters with a space, pass; capitals and mixed scripts
        // are refused.
        assertTrue(Regular.isName("韦明"));
        assertTrue(Regular.isName("li hua"));
        assertFalse(Regular.isName("Li Hua"));
        assertFalse(Regular.isName("韦ming"));
        assertTrue(Regular.isPhoneNumber("13911112222"));
        assertFalse(Regular.isPhoneNumber("1391111222"));
        // isMobileNO also refuses the 154 and 129 prefixes, which isPhoneNumber is not tested
        // against.
        assertTrue(Regular.isMobileNO("13911112222"));
        assertFalse(Regular.isMobileNO("15411112222"));
        assertFalse(Regular.isMobileNO("12911112222"));
        assertTrue(Regular.isEmail("weiming@example.com"));
        assertFalse(Regular.isEmail("weiming@example"));
        assertFalse(Regular.isEmail("wei ming@example.com"));
    }
}
