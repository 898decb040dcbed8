/*
 * Sends a log-in reply through the same path as the wire. The reply JSON is AES-encrypted with
 * AESHelper, wrapped as {"ResultData": cipher} and parsed by Json2Bean.httpResponseParsor as
 * USER_INFORMATION. The tests cover a success, a refusal and two replies that parse to null.
 */
package com.norrinix.cloudvehiclenew.utils.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.encrypt.util.AESHelper;
import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The log-in reply: an AES envelope in ResultData, read by Json2Bean into the user. */
@RunWith(AppTestRunner.class)
public class LoginEnvelopeTest {
    private static UserInformation read(JSONObject reply) throws Exception {
        String wire = new JSONObject().put("ResultData", AESHelper.encrypt(reply.toString())).toString();
        return (UserInformation) Json2Bean.httpResponseParsor(wire, Json2Bean.HttpRespEntityType.USER_INFORMATION);
    }

    /**
     * Sets every user field to an empty string except UserName, which is "13800000000". It then
     * adds BindingStateId and PassPort "p1". For example, data(3) gives BindingStateId 3, which
     * comes back through getUserStatusID.
     */
    private static JSONObject data(Object state) throws Exception {
        JSONObject data = new JSONObject();
        for (String f : new String[] {"UserName", "Email", "NameOnId", "PapersTypeName", "PapersNumber", "BloodTypeName", "TelephoneNumber",
                "ProvinceName", "CityName", "SubdivisionName", "Address", "LinkmanName", "LinkmanTelephone", "Relation", "PapersFrontImgUrl",
                "PapersBackImgUrl", "HoldPapersImgUrl", "PostCode", "FixedTelephone", "ContactAddress", "ContactAddressPostCode",
                "DefaultReceiveAddress", "DefaultSendAddress"})
            data.put(f, f.equals("UserName") ? "13800000000" : "");
        return data.put("BindingStateId", state).put("PassPort", "p1");
    }

    @Test
    public void successCarriesTheUserStateAndPassport() throws Exception {
        // IsSuccess maps to getIsSuccessful and UserName maps to getAccount.
        UserInformation user = read(new JSONObject().put("IsSuccess", 1).put("Message", "").put("Data", data(3)));
        assertEquals(1, user.getIsSuccessful().intValue());
        assertEquals("13800000000", user.getAccount());
        assertEquals(3, user.getUserStatusID().intValue());
        assertEquals("p1", user.getPassPort());
    }

    @Test
    public void refusalCarriesTheServersMessage() throws Exception {
        // A refusal has no Data object; its Message is passed through to getMessage unchanged.
        UserInformation user = read(new JSONObject().put("IsSuccess", 0).put("Message", "用户名或密码错误").put("ErrorCode", "0102"));
        assertEquals(0, user.getIsSuccessful().intValue());
        assertEquals("用户名或密码错误", user.getMessage());
    }

    @Test
    public void aPlainOrStatelessReplyIsNoUser() throws Exception {
        // A ResultData that is not AES ciphertext gives null rather than a user.
        assertNull(Json2Bean.httpResponseParsor("{\"ResultData\":\"not aes\"}", Json2Bean.HttpRespEntityType.USER_INFORMATION));
        // Even with IsSuccess 1, a null BindingStateId yields no user.
        assertNull(read(new JSONObject().put("IsSuccess", 1).put("Message", "").put("Data", data(JSONObject.NULL))));
    }
}
