package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.ArrayList;

/**
 * 预约的 CAP 列表的封装类
 */
public class BookingCapHttpResp extends HttpResp {
	/**
	 * CAP 项列表
	 */
	public ArrayList<CapItemHttpResp> capList;
}
