/*
 * Lists document types, one per row, showing each type's name; no handler is given, so tapping a
 * row sends no message.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.binding.UserRegisterDocumentType;

import java.util.List;

/**
 * 注册时的证件类型下拉框
 */
public class UserRegisterDocumentTypeAdapter extends TextRowAdapter<UserRegisterDocumentType> {

	public UserRegisterDocumentTypeAdapter(Context context, List<UserRegisterDocumentType> documentTypes) {
		super(context, null, documentTypes);
	}

	@Override
	protected String textOf(UserRegisterDocumentType item) {
		return item.getPapersTypeName();
	}
}
