// Stand-in for the afinal HTTP library's FinalHttp: downloads a URL into a file over HttpURLConnection.
package net.tsz.afinal;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class FinalHttp {

	public FinalHttp() {
	}

	/**
	 * Downloads url into the file target on a worker thread; the callback hears onStart, onLoading,
	 * then onSuccess(File) or onFailure on the main looper. With isResume an existing partial file is
	 * continued with a Range request. The returned handler's stop() cancels the download.
	 */
	public HttpHandler<File> download(String url, String target, boolean isResume, AjaxCallBack<File> callback) {
		HttpHandler<File> handler = new HttpHandler<File>(url, target, isResume, callback);
		handler.start();
		return handler;
	}
}
