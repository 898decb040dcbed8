/*
 * Shows a modal dialog as soon as the object is constructed, with a title above a WebView that
 * renders the given HTML string. The constructor does all the work: it dims the screen behind,
 * fills the title and page, and wires the image button and outside taps to close the dialog. The
 * dialog is held only in a local variable.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

/**
 * 此类是用户加载Html样式的alertDialog
 *
 */
public class AlertDialogUi {

	public Context context;
	private WebSettings wbSetting;
	private WebView news_detail_webview_content;
	
	public AlertDialogUi(Context context,String title, String html) {
	    this.context = context;
	    final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		// Sets the dim behind the dialog to half strength; dimAmount takes effect only together
		// with FLAG_DIM_BEHIND, which is added next.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogview);

		TextView dialog_title = (TextView) dialog
		.findViewById(R.id.dialog_title);
		dialog_title.setText(title);
		// The WebView is looked up by the same id three times. Each lookup returns the same view,
		// so the settings, the client and the loaded HTML all apply to one instance.
		wbSetting = ((WebView) dialog
				.findViewById(R.id.news_detail_webview_content)).getSettings();
		wbSetting.setJavaScriptEnabled(true); // 设置Javascript
		wbSetting.setDefaultFontSize(16); // 设置字体大小
		news_detail_webview_content = (WebView) dialog
		.findViewById(R.id.news_detail_webview_content);
			// With a WebViewClient set, links tapped inside the HTML load in this WebView rather
			// than being handed to another app.
			news_detail_webview_content.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					handler.cancel(); // Reject pages with invalid SSL certificates
				}
			});
			((WebView) dialog
			.findViewById(R.id.news_detail_webview_content))
			.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8",
					null);
			((ImageView) dialog.findViewById(R.id.ok))
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
				}
			});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		}
}
